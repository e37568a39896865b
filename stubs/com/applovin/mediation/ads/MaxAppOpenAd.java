/*
 * Stand-in for AppLovin MAX's app-open ad (the ad service is not rebuilt here); see FullscreenAd.
 */
package com.applovin.mediation.ads;

public class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId) {
    }

    public void showAd() {
        showAd(null);
    }
}
