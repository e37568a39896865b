/*
 * Stand-in for AppLovin MAX's rewarded ad (the ad service is not rebuilt here): one instance per
 * ad unit; see FullscreenAd.
 */
package com.applovin.mediation.ads;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    public static MaxRewardedAd getInstance(String adUnitId) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }
}
