/*
 * Tests purchasing against the BillingClient stub. It covers an unready store, a cancelled sheet,
 * a bad signature, a pending purchase, an item already owned, restore, the refresh on resume and
 * revenue reporting. A test scripts the store with setNextFlow or setOwned before it acts, then
 * lets the delayed flow answer with closeSheet. What the account owns is static, so ownNothing
 * empties it after every test.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gameanalytics.sdk.GameAnalytics;
import com.singular.sdk.Singular;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Builds purchase JSON from the product id in INAPP_SKUS, the given state and the token
     * "token" plus the index; the signature string is fixed, so h_2.c rejects every such purchase.
     */
    private static Purchase purchase(int index, int state) throws JSONException {
        return new Purchase("{\"productId\":\"" + AppActivity.INAPP_SKUS[index]
                + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token" + index + "\"}",
                "c2lnbmF0dXJl");
    }

    /** The purchase sheet closes and the store answers the flow. */
    private static void closeSheet() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BillingClient.SHEET_MILLIS));
    }

    private static boolean granted() {
        return Launch.game().stream().anyMatch(script -> script.startsWith("PurchaseCallback("));
    }

    @After
    public void ownNothing() {
        BillingClient.setOwned();
    }

    @Test
    public void buy() throws JSONException {
        // Not yet visible: the store has not answered the product details.
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        AppActivity.PurchaseHandle(0);
        Launch.idle();
        assertTrue(Launch.game().contains("showToast(\"支付环境有问题\");"));

        // The idle above let the product details arrive, so this attempt opens the sheet. The
        // stub's default answer cancels it, which brings the failure toast and no grant.
        AppActivity.PurchaseHandle(0);
        Launch.idle();
        assertTrue(Launch.log("BillingClient").contains("purchase sheet for com.cute.angelaworld1"));
        closeSheet();
        assertTrue(Launch.game().contains("showToast(\"支付失败\");"));
        assertFalse(granted());

        // A purchased item whose signature fails verification is neither processed nor granted.
        BillingClient.setNextFlow(BillingClient.BillingResponseCode.OK,
                Collections.singletonList(purchase(1, Purchase.PurchaseState.PURCHASED)));
        AppActivity.PurchaseHandle(1);
        closeSheet();
        assertTrue(Launch.log(AppActivity.PAY_TAG).contains(
                "Invalid signature on purchase. Check to make sure your public key is correct."));
        assertFalse(Launch.log(AppActivity.PAY_TAG).contains("processPurchaseList:购买成功 1"));
        assertFalse(granted());

        // A pending purchase is logged by setSkuStateFromPurchase and is not granted.
        BillingClient.setNextFlow(BillingClient.BillingResponseCode.OK,
                Collections.singletonList(purchase(2, Purchase.PurchaseState.PENDING)));
        AppActivity.PurchaseHandle(2);
        closeSheet();
        assertTrue(Launch.log(AppActivity.PAY_TAG).contains("setSkuStateFromPurchase: 2"));
        assertFalse(granted());

        // With isTest the grant arrives after a plain idle, with no sheet to close.
        AppActivity.isTest = true;
        try {
            AppActivity.PurchaseHandle(3);
            Launch.idle();
        } finally {
            AppActivity.isTest = false;
        }
        assertTrue(Launch.game().contains("PurchaseCallback(3);"));
    }

    @Test
    public void alreadyOwnedRestoresInstead() {
        Launch.start();
        // When the flow answers that the item is already owned, the failure toast is not shown.
        BillingClient.setNextFlow(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null);
        AppActivity.PurchaseHandle(0);
        closeSheet();

        assertTrue(Launch.log(AppActivity.PAY_TAG).contains(
                "onPurchasesUpdated: The user already owns this item"));
        assertFalse(Launch.game().contains("showToast(\"支付失败\");"));
    }

    @Test
    public void restoreAndNotPurchasedListAfterRefresh() throws JSONException {
        // A pending purchase of product 0 is left out of the not-purchased list "1,2,3", yet the
        // restore grants nothing and shows no success toast.
        BillingClient.setOwned(purchase(0, Purchase.PurchaseState.PENDING));
        Launch.start();

        AppActivity.ResumePurchase();
        AppActivity.SyncNotPurchasedMsg();
        Launch.idle();

        assertFalse(granted());
        assertFalse(Launch.game().contains("showToast(\"恢复购买成功\");"));
        assertTrue(Launch.game().contains("SyncNotPurchasedMsg(\"1,2,3\");"));
    }

    @Test
    public void resumeRefreshesUnlessAFlowIsOpen() {
        ActivityController<AppActivity> app = Launch.start();
        List<String> before = Launch.log(AppActivity.TAG);

        app.pause().resume();
        Launch.idle();
        int refreshed = Collections.frequency(Launch.log(AppActivity.TAG), "Refreshing purchases started.");
        assertTrue(refreshed > Collections.frequency(before, "Refreshing purchases started."));

        // While a sheet is open, resume must not refresh, so the count stays the same; closeSheet
        // lets that flow answer before the test ends.
        AppActivity.PurchaseHandle(0);
        Launch.idle();
        app.pause().resume();
        Launch.idle();
        assertEquals(refreshed, Collections.frequency(Launch.log(AppActivity.TAG), "Refreshing purchases started."));
        closeSheet();
    }

    @Test
    public void grantReportsRevenue() throws JSONException {
        Launch.start();
        // GameAnalytics gets the price in cents, 299, and Singular gets it as 2.99, both in USD.
        AppActivity.sendPurchaseEvent(purchase(1, Purchase.PurchaseState.PURCHASED),
                AppActivity.SKU_PRICE[1], "USD");

        assertTrue(Launch.log(GameAnalytics.TAG).contains(
                "business USD 299 item com.cute.angelaworld2 boutique google_play"));
        assertTrue(Launch.log(Singular.TAG).contains("revenue USD 2.99"));
    }
}
