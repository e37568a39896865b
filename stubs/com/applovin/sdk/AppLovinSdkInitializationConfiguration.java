/*
 * Stand-in for the AppLovin SDK's start-up settings (the ad service is not rebuilt here).
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    /**
     * Drops key and context, and returns the configuration, not a builder.
     */
    public static AppLovinSdkInitializationConfiguration builder(String sdkKey, Context context) {
        return new AppLovinSdkInitializationConfiguration();
    }

    public AppLovinSdkInitializationConfiguration setMediationProvider(String mediationProvider) {
        return this;
    }

    public AppLovinSdkInitializationConfiguration build() {
        return this;
    }
}
