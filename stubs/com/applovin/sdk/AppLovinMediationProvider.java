/*
 * Stand-in for the AppLovin SDK's mediation providers (the ad service is not rebuilt here).
 */
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
