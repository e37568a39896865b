/*
 * Stand-in for AppLovin MAX (the ad service is not rebuilt here); see ads/FullscreenAd.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
