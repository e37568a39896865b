/*
 * Stand-in for Unity LevelPlay's interstitial ad (the ad service is not rebuilt here). The game
 * only declares a field of this type.
 */
package com.unity3d.mediation.interstitial;

/**
 * Has no members, unlike LevelPlay's interstitial.
 */
public class LevelPlayInterstitialAd {
}
