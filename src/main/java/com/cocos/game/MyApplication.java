/*
 * Holds ad state for the whole process, shared with AppActivity, and shows an app-open ad when the
 * app comes back to the foreground. The lifecycle callbacks set isPaused on pause and clear it on
 * resume. onActivityStarted reads the flag before onActivityResumed clears it, so only a start
 * that follows a pause counts as a return. While appOpenManager is null, no app-open ad is shown.
 * ExampleAppOpenManager keeps one MaxAppOpenAd in hand by loading again after each hide or failed
 * show.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class MyApplication extends Application {
    /**
     * 0 shows every ad, 1 no banners, 2 no interstitials, 3 neither (see AppActivity.SetNoAd).
     */
    static int noAd = 0;
    /**
     * This is true while the app's activity is paused. AppActivity.TimeCount reads it on its own
     * thread and counts no play time then.
     */
    static volatile boolean isPaused = false;
    static ExampleAppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // These callbacks run for every activity of the app, so a pause of any of its activities
        // sets the flag.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Started again after a pause: the app is back in the foreground.
                if (isPaused && appOpenManager != null) {
                    appOpenManager.showAdIfReady();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                isPaused = false;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                isPaused = true;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * A MAX app-open ad: loaded when made, shown when the app comes back to the foreground if it is
     * ready, else loaded; loaded again after it hides or fails to show.
     */
    public static class ExampleAppOpenManager implements MaxAdListener {
        private final MaxAppOpenAd appOpenAd;

        public ExampleAppOpenManager(Context context) {
            appOpenAd = new MaxAppOpenAd("YOUR_MAX_APP_OPEN_AD_UNIT_ID");
            appOpenAd.setListener(this);
            appOpenAd.loadAd();
        }

        /**
         * A show that finds no ready ad starts a load instead, so a later return may find one
         * ready; the ad is not shown when that load ends.
         */
        void showAdIfReady() {
            if (appOpenAd.isReady()) {
                appOpenAd.showAd();
            } else {
                appOpenAd.loadAd();
            }
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i(AppActivity.TAG, "appOpenAd onAdLoaded: ");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.i(AppActivity.TAG, "appOpenAd onAdLoadFailed: " + error.getCode() + error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.i(AppActivity.TAG, "appOpenAd onAdDisplayed: ");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed show leaves no ad in hand, so a new one is loaded; onAdLoadFailed only logs
            // and does not retry.
            appOpenAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {}

        @Override
        public void onAdHidden(MaxAd ad) {
            appOpenAd.loadAd();
        }
    }
}
