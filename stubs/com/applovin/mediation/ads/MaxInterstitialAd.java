/*
 * Stand-in for AppLovin MAX's interstitial ad (the ad service is not rebuilt here); see
 * FullscreenAd.
 */
package com.applovin.mediation.ads;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId) {
    }
}
