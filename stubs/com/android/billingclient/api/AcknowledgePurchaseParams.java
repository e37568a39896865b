/*
 * Stand-in for Google Play Billing (the store is not rebuilt here); see BillingClient.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    /**
     * The token is dropped, unlike Play Billing.
     */
    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
