/*
 * Stand-in for the AppLovin SDK's start-up settings (the ad service is not rebuilt here).
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    String sdkKey;
    String mediationProvider;

    public static AppLovinSdkInitializationConfiguration builder(String sdkKey, Context context) {
        AppLovinSdkInitializationConfiguration configuration = new AppLovinSdkInitializationConfiguration();
        configuration.sdkKey = sdkKey;
        return configuration;
    }

    public AppLovinSdkInitializationConfiguration setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
        return this;
    }

    public AppLovinSdkInitializationConfiguration build() {
        return this;
    }
}
