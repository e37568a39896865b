/*
 * Stand-in for AppLovin MAX's full-screen ads (the ad service is not rebuilt here). Every load
 * fills; the ad is ready from then until it is shown, and a shown ad is watched to the end:
 * displayed, rewarded where it is a rewarded ad, then hidden. Answers are posted to the main
 * looper, never given inside the call. The ad stands for the loaded MaxAd too.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd implements MaxAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so onAdRevenuePaid never fires; MAX calls it for paid impressions.
     */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Plays even when no ad is ready, whereas MAX does not show an unloaded ad.
     */
    public void showAd(Activity activity) {
        ready = false;
        main.post(() -> {
            listener.onAdDisplayed(this);
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() {});
            }
            listener.onAdHidden(this);
        });
    }
}
