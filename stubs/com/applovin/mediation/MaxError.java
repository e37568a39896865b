/*
 * Stand-in for AppLovin MAX (the ad service is not rebuilt here); see ads/FullscreenAd.
 */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    Object getWaterfall();
}
