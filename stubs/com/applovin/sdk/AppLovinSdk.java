/*
 * Stand-in for the AppLovin SDK (the ad service is not rebuilt here): initialize answers
 * onSdkInitialized on the main looper.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** The application context that the SDK was started with; banners are made on it. */
    public static Context context;
    private static final AppLovinSdk instance = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        AppLovinSdk.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Ignores the configuration, so any SDK key starts it.
     */
    public void initialize(AppLovinSdkInitializationConfiguration configuration,
                           SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
