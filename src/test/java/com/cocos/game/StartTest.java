/*
 * Checks what one start does: billing connects, the product details answer with four items, the
 * ads SDK initialises, and a rewarded ad and an interstitial ad load.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startConnectsBillingQueriesProductsAndLoadsAds() {
        Launch.start();

        List<String> pay = Launch.log(AppActivity.PAY_TAG);
        assertTrue(pay.contains("onBillingSetupFinished: "));
        assertTrue(pay.contains("onSkuDetailsResponse: size4"));
        List<String> app = Launch.log(AppActivity.TAG);
        assertTrue(app.contains("onSdkInitialized: "));
        assertTrue(app.contains("rewardedAd onAdLoaded: "));
        assertTrue(app.contains("interstitialAd onAdLoaded: "));
    }
}
