/*
 * Stand-in for AppLovin MAX's banner (the ad service is not rebuilt here): a plain View, made on
 * the context that the SDK was started with. Every load fills, answered on the main looper.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends View implements MaxAd {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId) {
        super(AppLovinSdk.context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    /**
     * Does nothing, so a banner loads only on loadAd; MAX reloads banners on a timer.
     */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
