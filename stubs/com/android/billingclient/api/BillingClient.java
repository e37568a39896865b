/*
 * Stand-in for Google Play Billing's client (the store is not rebuilt here). It answers unpaid:
 * the connection succeeds, product details answer one ProductDetails per requested id, the
 * account owns nothing, launchBillingFlow returns OK and the store then answers onPurchasesUpdated
 * with USER_CANCELED, and acknowledge and consume answer OK. Answers are posted to the main
 * looper, never given inside the call. Only a test's own call may set what the account owns and
 * how the next flow answers.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The purchase sheet stays open this long before the store answers the flow. */
    public static final long SHEET_MILLIS = 1000L;
    private static final String TAG = "BillingClient";
    private static final List<Purchase> owned = new ArrayList<>();
    private static int nextFlowCode = BillingResponseCode.USER_CANCELED;
    private static List<Purchase> nextFlowPurchases;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;

    /** For tests: what the account owns from now on. */
    public static void setOwned(Purchase... purchases) {
        owned.clear();
        owned.addAll(Arrays.asList(purchases));
    }

    /** For tests: how the next purchase flow answers; later flows are cancelled again. */
    public static void setNextFlow(int responseCode, List<Purchase> purchases) {
        nextFlowCode = responseCode;
        nextFlowPurchases = purchases;
    }

    /**
     * This returns the client itself and ignores the context; Play Billing's newBuilder returns a
     * BillingClient.Builder, and its build() makes the client.
     */
    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        main.post(() -> detailsListener.onProductDetailsResponse(ok(), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
                                    PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        main.post(() -> purchasesListener.onQueryPurchasesResponse(ok(), purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            Log.i(TAG, "purchase sheet for " + item.productDetails.getProductId());
        }
        BillingResult result = new BillingResult(nextFlowCode, "");
        List<Purchase> purchases = nextFlowPurchases;
        setNextFlow(BillingResponseCode.USER_CANCELED, null);
        // The listener is read only when the answer runs, so a client built without setListener
        // fails at that point; Play Billing's Builder.build() throws at once when no listener is
        // set.
        main.postDelayed(() -> listener.onPurchasesUpdated(result, purchases), SHEET_MILLIS);
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener ackListener) {
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(ok()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        main.post(() -> consumeListener.onConsumeResponse(ok(), params.purchaseToken));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
