/*
 * Hosts the Cocos game and connects it to Google Play Billing, AppLovin MAX ads, consent gathering
 * and analytics. Most of this work runs through static methods that share static state and call
 * back into the game by evaluating script strings on the game thread. onCreate sets the static
 * activity, context and preferences, starts a five-second playtime timer and initializes ads:
 * directly for a "cn" country locale, otherwise after consent. It then builds the BillingClient
 * and connects; on connection, product details and owned purchases are queried, and purchases flow
 * through processPurchaseList. processPurchaseList acknowledges or consumes them, records per-SKU
 * state in LiveData maps and reports success through PurchaseCallback and analytics. Ad objects
 * are created on the UI thread, reload themselves after failures with capped exponential delays,
 * and report results through the game's AllAd and Video callbacks.
 */
package com.cocos.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.fantasy.tidier.R;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.unity.yt.x_2;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the revenue listener on every interstitial, rewarded and banner object it
 * creates, and its onAdRevenuePaid body is empty. Static methods reach instance state through
 * _activity. Any static entry point that touches _activity, context, sharedPref or MFrameLayout
 * therefore needs onCreate to have run first.
 */
public class AppActivity extends CocosActivity implements MaxAdRevenueListener {

    /**
     * Same object as _activity, typed as Context. Assigned in onCreate and used to open the store
     * page, create the Firebase instance, build the BillingClient and create the app-open manager.
     */
    static Context context;
    static AppActivity _activity;
    static String TAG = "收纳收纳";
    static SharedPreferences sharedPref;
    /**
     * Holds the last code chosen by GetLanguage; stays empty until that method first runs.
     */
    static String language = "";
    /**
     * Set from the consent manager inside GDPRHandle's callback; when true, the game's showPrivacy
     * function is invoked.
     */
    static boolean isShowPrivacy=false;
    /**
     * One editor from sharedPref, shared by the first-open flag and the rewarded-video counter;
     * each writer calls commit, which writes synchronously.
     */
    static SharedPreferences.Editor editor;

    ///---------------------------GooglePay set begin--------------------------
    static String PAY_TAG = "pay-singular-jsw";
    /**
     * Position in INAPP_SKUS of the SKU most recently matched after an acknowledgment or
     * consumption, or -1 when the id is not in the table.
     */
    static int purchaseIndex = -1;
    /**
     * Delay before the next reconnect attempt. It may refer to the constant declared below because
     * that constant is a compile-time constant, so the value here is already 1000. Reset to one
     * second whenever setup succeeds.
     */
    private static long reconnectMilliseconds = AppActivity.RECONNECT_TIMER_START_MILLISECONDS;//谷歌支付重连需要的
    /**
     * Initial delay for reconnecting to Google Play (in milliseconds). This delay
     * is multiplied by two for each subsequent retry. See
     * {@link #retryBillingServiceConnectionWithExponentialBackoff} for more
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L;//谷歌支付重连需要的
    /**
     * Maximum reconnection delay for Google Play (900000 = Fifteen minutes).
     */
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L;//谷歌支付重连需要的
    /**
     * SKU details older than this (four hours) are queried again.
     */
    private static final long SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L;
    /**
     * True between a successful onBillingSetupFinished and the next disconnect; resume() refreshes
     * purchases only while it is true.
     */
    private static boolean billingSetupComplete;
    /**
     * elapsedRealtime of the last product-details response. Starting at minus four hours makes the
     * first freshness check in onActive see a stale value: at 10 s uptime, 10,000 + 14,400,000
     * exceeds 14,400,000.
     */
    private long skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;

    /**
     * Purchase state per product id. Only ids placed here by addSkuLiveData count as known;
     * lookups for any other id log an error instead of storing.
     */
    private static final Map<String, MutableLiveData<SkuState>> skuStateMap =
            new HashMap<>();
    /**
     * ProductDetails per product id. A value stays null until a successful
     * queryProductDetailsAsync response posts it, and launchBillingFlow refuses to start without
     * it.
     */
    private static final Map<String, MutableLiveData<ProductDetails>>
            productDetailsLiveDataMap = new HashMap<>();
    /**
     * Built in onCreate before ConnectGooglePay; every billing call in this class goes through
     * this single client.
     */
    private static BillingClient billingClient;
    /**
     * True from a successfully launched billing flow until onPurchasesUpdated handles its result;
     * while true, resume() skips refreshing purchases.
     */
    private static final MutableLiveData<Boolean> billingFlowInProcess =
            new MutableLiveData<>();
    /**
     * Bound to the main looper, so delayed reconnects run on the main thread, where
     * initializeLiveData's setValue is allowed.
     */
    private static final Handler handler =
            new Handler(Looper.getMainLooper());
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Created in GDPRHandle; the path that initializes ads directly for a "cn" locale never sets
     * it.
     */
    public static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * The window's content frame, looked up in onCreate; banner views are added to it as direct
     * children, placed by gravity.
     */
    static FrameLayout MFrameLayout;

    /**
     * 应用内商品Id
     */
    final static String[] INAPP_SKUS = new String[]{"com.cute.angelaworld1",
            "com.cute.angelaworld2",
            "com.cute.angelaworld3",
            "com.cute.angelaworld4"};
    // Defines what type of state the SKU is in.
    private enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        /**
         * Reached only when acknowledgePurchase succeeds or a queried purchase already reports
         * acknowledged; ResumePurchase replays exactly the SKUs in this state.
         */
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }
    /**
     * Price per product, parallel to INAPP_SKUS by index: index 0 is 13.99 and indices 1 to 3 are
     * 2.99. Callers pass it to sendPurchaseEvent with currency "USD".
     */
    static final double[] SKU_PRICE = new double[]{13.99, 2.99, 2.99, 2.99};
    private static final List<String> knownInappSKUs =
            Arrays.asList(INAPP_SKUS);
    /**
     * 消耗的id设置号，所有的id使用之后会消耗
     */
    static final String[] AUTOCONSUME_SKUS = new String[]{};
    /**
     * The auto-consume table is empty, so contains never matches: processPurchaseList never
     * consumes, and IsAutoResumePurchase returns false for every id.
     */
    private static final List<String> knownAutoConsumeSKUs =
            Arrays.asList(AUTOCONSUME_SKUS);

    ///---------------------------GooglePay set end--------------------------
    private final static SingleMediatorLiveEvent<List<String>> purchaseConsumed
            = new SingleMediatorLiveEvent<>();
    /**
     * Receive a purchase's product ids through postValue: purchaseConsumed after a successful
     * consume, newPurchase after a successful acknowledge or consume.
     */
    private final static SingleMediatorLiveEvent<List<String>> newPurchase =
            new SingleMediatorLiveEvent<>();
    /**
     * Purchases whose consumeAsync is still pending. An entry is removed in the callback whether
     * consumption succeeded or not, so a purchase whose consumption failed can be consumed again
     * on a later pass.
     */
    private static final Set<Purchase> purchaseConsumptionInProcess =
            new HashSet<>();

    LevelPlayInterstitialAd mInterstitialAd = null;
    /**
     * Set before the AppLovin initialize call rather than in its callback, so a second
     * initMaxAdsSdk call returns even while the first is still running.
     */
    static boolean isSdkInit=false;
    //---------------------------------------ads--------------------------
    private static MaxInterstitialAd interstitialAd;
    private static MaxRewardedAd rewardedAd;
    /**
     * Consecutive interstitial load failures; it sets the retry delay and is reset to 0 on the
     * next successful load.
     */
    private static int retryAttempt=0;
    /**
     * Consecutive rewarded-ad load failures, used the same way as retryAttempt.
     */
    private static int videoRetryAttempt = 0;
    /**
     * Ad unit ids handed to MaxInterstitialAd and MaxRewardedAd when those objects are created.
     */
    static String IntVideoId = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    static String  VideoId="YOUR_MAX_REWARDED_AD_UNIT_ID";
    /**
     * When true, interstitial and banner calls return at once, rewarded requests report success to
     * the game without showing an ad, and PurchaseHandle reports success without billing.
     */
    static boolean isTest = false;
    /**
     * Set by ShowIntVideo and appended to the "inters_" event name when the interstitial displays.
     */
    static String intersTriggerName;
    /**
     * Set by showVideo2 and appended to the "video_" event name when the rewarded ad displays.
     */
    static String videoTriggerName;
    /**
     * Millisecond stamps of the last rewarded and interstitial close. They are zero until the
     * first close, which makes the first gap computed from them very large, so they do not block
     * the first interstitial.
     */
    static long videoCloseTime = 0;
    static long intCloseTime = 0;
    /**
     * Seconds that must pass after an interstitial closes before another adType 1 interstitial is
     * shown; SetAdParams can replace it.
     */
    static int interstitialShowInterval = 30;
    /**
     * Seconds that must pass after a rewarded video closes before any interstitial is shown;
     * SetAdParams can replace it.
     */
    static int intAndVideoDeltaTime = 60;
    static int sceneIndex = 0;

    /**
     * One ad unit id per screen position 0 to 5, matching the gravity cases in AddBannerAds; an
     * empty entry disables that position.
     */
    static final String[] BannerId = new String[]{
            "YOUR_MAX_BANNER_AD_UNIT_ID_0","YOUR_MAX_BANNER_AD_UNIT_ID_1","","","",""
    };

    /**
     * Banner per position, created on first use, kept for the activity's lifetime and reused after
     * being hidden.
     */
    static MaxAdView[]bannerView=new MaxAdView[]{
            null,null,null,null,null,null
    };
    /**
     * Per position, true once a load finishes while that banner is visible. AddBannerAds returns
     * early when it is true; hiding clears it.
     */
    static boolean[] isBannerShow = {
            false, false, false, false,false, false
    };
    /**
     * Active seconds counted by TimeCount in steps of five; only the timer thread touches it.
     */
    int count=0;
    /**
     * Created in TimeCount and shut down in onDestroy.
     */
    ScheduledExecutorService timeService;
    /**
     * Position of the banner most recently requested, or -1 before any; HideBanner acts only on
     * this position.
     */
    static int curPosType = -1;
    /**
     * Whole seconds between two millisecond stamps. The long division truncates before Math.ceil
     * sees the value, so 2,500 ms gives 2 and 999 ms gives 0.
     */
    public static int GetDeltaTimes(long startTime, long endTime) {
        return (int) Math.ceil((endTime - startTime) / 1000);
    }

    public static long GetNowTime() {
        return System.currentTimeMillis();//从1970年到现在的毫秒数
    }

    /**
     * Called from ConnectGooglePay on the main thread, as setValue requires. billingFlowInProcess
     * starts false, so resume() may refresh purchases.
     */
    private void initializeLiveData() {
        // For each known SKU, create a new MutableLiveData for the SKU state
        // and the product details.
        addSkuLiveData(knownInappSKUs);
        // Flag to determine whether a purchase flow is in process, to prevent
        // multiple purchase flows from being active at the same time.
        billingFlowInProcess.setValue(false);
    }

    /**
     * For each id, creates a fresh state LiveData and a ProductDetails LiveData and puts both in
     * the static maps. Any LiveData already stored for that id is replaced, together with the
     * value it held.
     */
    private void addSkuLiveData(List<String> skuList) {
        for (String sku : skuList) {
            MutableLiveData<SkuState> skuState = new MutableLiveData<>();
            MutableLiveData<ProductDetails> productDetails =
                    new MutableLiveData<ProductDetails>() {
                        /**
                         * Once someone starts observing the details, query them again
                         * if they are no longer fresh.
                         */
                        @Override
                        protected void onActive() {
                            // onActive runs when the LiveData gains its first active observer. The
                            // stamp is written before querying, so another product's onActive
                            // right after does not start a second query; the response writes the
                            // stamp again.
                            if (SystemClock.elapsedRealtime() - skuDetailsResponseTime >
                                    SKU_DETAILS_REQUERY_TIME) {
                                skuDetailsResponseTime =
                                        SystemClock.elapsedRealtime();
                                Log.v(PAY_TAG,
                                        "Skus not fresh, requerying");
                                querySkuDetailsAsync();
                            }
                        }
                    };
            skuStateMap.put(sku, skuState);
            productDetailsLiveDataMap.put(sku,
                    productDetails);
        }
    }

    /**
     * Queues a call to the game's showToast function on the game thread. The message is placed
     * between double quotes in the script, and every caller here passes a fixed literal.
     */
    static void showToast(final String message) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String text = "showToast(\"" + message + "\");";
                CocosJavascriptJavaBridge.evalString(text);
            }
        });
    }

    /**
     * 检查是否已连接到 Google Play，如果没有则重试
     */
    private void ConnectGooglePay() {
        // Connects asynchronously. A disconnect or a non-OK setup result schedules another
        // ConnectGooglePay through the backoff handler. An OK result resets the backoff and
        // requests both product details and owned purchases.
        billingClient.startConnection(new BillingClientStateListener() {
            //如果 Google Play 断开连接，请在此处重试逻辑
            @Override
            public void onBillingServiceDisconnected() {
                Log.e(PAY_TAG, "连接到GooglePay失败，请重试");
                // Cleared so resume() stops refreshing purchases until a later setup succeeds.
                billingSetupComplete = false;
                retryBillingServiceConnectionWithExponentialBackoff();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                final int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    Log.i(PAY_TAG, "onBillingSetupFinished: ");
                    reconnectMilliseconds =
                            RECONNECT_TIMER_START_MILLISECONDS;
                    billingSetupComplete = true;
                    // Both queries start here without waiting for each other; purchases are
                    // processed without needing the product details.
                    querySkuDetailsAsync();
                    refreshPurchasesAsync();
                } else {
                    final String debugMessage =
                            billingResult.getDebugMessage();
                    Log.e(PAY_TAG, "连接到GooglePay失败" + "    code = " + responseCode + "    msg = " + debugMessage);
                    retryBillingServiceConnectionWithExponentialBackoff();
                }
            }
        });

        // Runs right after startConnection on every call, including each backoff retry. Each time,
        // the SKU maps are rebuilt and billingFlowInProcess goes back to false.
        initializeLiveData();
    }

    /**
     * 处理购买的逻辑
     */
    private void processPurchaseList(List<Purchase> purchases,
                                     final List<String> skusToUpdate) {
        // Collects the SKUs in this batch that exist in skuStateMap; at the end, ids in
        // skusToUpdate missing from this set are marked unpurchased.
        final HashSet<String> knownSkus = new HashSet<>();
        if (purchases != null) {
            for (final Purchase purchase : purchases) {
                // For each item being purchased, grant entitlement to the user.
                for (final String sku : purchase.getProducts()) {
                    final MutableLiveData<SkuState> skuStateLiveData =
                            skuStateMap.get(sku);
                    if (null == skuStateLiveData) {
                        Log.e(PAY_TAG, "Unknown SKU " + sku
                                + ". Check to make sure SKU matches "
                                + "SKUS in the Play developer console.");
                    } else {
                        knownSkus.add(sku);
                    }
                }
                // Only PURCHASED purchases are acknowledged or consumed. PENDING and other states
                // just update the SKU state and wait for a later update or refresh.
                final int purchaseState = purchase.getPurchaseState();
                Log.i(PAY_TAG, "processPurchaseList: state="+purchaseState);
                if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Grant entitlement to the user.
                    if (!isSignatureValid(purchase)) {
                        Log.e(PAY_TAG, "Invalid signature on purchase. Check to make sure your public key is correct.");
                        // A purchase that fails the check gets no state change, no acknowledgment
                        // and no game callback.
                        continue;
                    }
                    // Posts PURCHASED or PURCHASED_AND_ACKNOWLEDGED first, so the state is
                    // recorded even if the acknowledgment below fails.
                    setSkuStateFromPurchase(purchase);
                    boolean foundConsumable = false;
                    boolean mixedItems = false;
                    // Only purchases made up entirely of auto-consume SKUs
                    // are consumed; a non-consumable after a consumable
                    // one is an error.
                    for (final String sku : purchase.getProducts()) {
                        // With AUTOCONSUME_SKUS empty this never matches, so foundConsumable stays
                        // false and each valid purchase takes the acknowledge branch. Example with
                        // a consumable list: products [A consumable, B not] sets foundConsumable
                        // at A, then flags mixedItems at B.
                        if (knownAutoConsumeSKUs.contains(sku)) {
                            foundConsumable = true;
                            continue;
                        }
                        if (foundConsumable) {
                            Log.e(PAY_TAG,
                                    "Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.getProducts().toString());
                            mixedItems = true;
                            break;
                        }
                    }
                    boolean shouldConsume = foundConsumable && !mixedItems;
                    Log.i(PAY_TAG, "processPurchaseList: "+shouldConsume+purchase.isAcknowledged());
                    // Purchases already acknowledged and not consumable fall through both
                    // branches. A refresh of owned items therefore only updates state and does not
                    // send PurchaseCallback again.
                    if (shouldConsume) {
                        consumePurchase(purchase);
                    } else if (!purchase.isAcknowledged()) {
                        // Acknowledge purchases that were not acknowledged yet.
                        final AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        // Runs when the acknowledgment returns; only here does a newly bought
                        // non-consumable reach the game and analytics.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                            Log.i(PAY_TAG, "processPurchaseList: "+billingResult.getResponseCode());
                            if (billingResult.getResponseCode() ==
                                    BillingClient.BillingResponseCode.OK) {
                                // Purchase was acknowledged and is a non-consumable.
                                for (final String sku : purchase.getProducts()) {
                                    Log.i(TAG, "processPurchaseList: "+sku);
                                    setSkuState(sku,
                                            SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                    purchaseIndex=-1;
                                    // Maps the product id to its index in INAPP_SKUS, e.g. the id
                                    // at position 2 gives 2. An id not in the table leaves -1,
                                    // which suppresses the callback and events.
                                    for(int i=0;i<INAPP_SKUS.length;i++){
                                        if( sku.equals(INAPP_SKUS[i]))
                                        {
                                            purchaseIndex=i;
                                            break;
                                        }
                                    }
                                    Log.i(PAY_TAG, "processPurchaseList:购买成功 "+purchaseIndex);
                                    CocosHelper.runOnGameThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(purchaseIndex!=-1){
                                                CocosJavascriptJavaBridge.evalString("PurchaseCallback("+purchaseIndex+");");
                                            }

                                        }
                                    });
                                    if(purchaseIndex!=-1){
                                        EventAnalytics("purchase"+purchaseIndex+"Suc");
                                        // SKU_PRICE is indexed by the same position, so the
                                        // reported revenue is the fixed table price for that
                                        // index, in USD.
                                        sendPurchaseEvent(purchase, SKU_PRICE[purchaseIndex], "USD");
                                    }

                                }
                                // Posted once per acknowledged purchase, after the per-SKU loop,
                                // with all of its product ids.
                                newPurchase.postValue(purchase.getProducts());
                            } else {
                                // A failed acknowledgment shows the failure toast. The purchase
                                // stays unacknowledged, so the next refresh from resume()
                                // acknowledges it again.
                                showToast("支付失败");
                            }
                        });
                    }
                } else {
                    Log.i(TAG, "processPurchaseList: 未购买");
                    // Pending or unspecified purchases only update state; PurchaseCallback comes
                    // later, when a refresh or update shows them as PURCHASED.
                    setSkuStateFromPurchase(purchase);
                }
            }
        } else {
            Log.d(PAY_TAG, "Empty purchase list.");
        }
        // Verify that all of the SKUs already owned by the user are correctly
        // reflected in our known SKUs.
        if (skusToUpdate != null) {
            // Only refreshPurchasesAsync passes a list here, so ids missing from a non-empty
            // owned-purchases result are reset to unpurchased. Purchase updates pass null and
            // reset nothing.
            for (String sku : skusToUpdate) {
                if (!knownSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Hands the purchase's original JSON and signature to h_2.c and returns its boolean result
     * unchanged.
     */
    private boolean isSignatureValid(final Purchase purchase) {
        return h_2.c(purchase.getOriginalJson(),
                purchase.getSignature());
    }
    /**
     * Turns the Play purchase state of each product id into a posted SkuState; ids not in
     * skuStateMap are logged and skipped. postValue takes effect later on the main thread, so
     * getValue right after may still return the old state.
     */
    private void setSkuStateFromPurchase(final Purchase purchase) {
        for (final String purchaseSku : purchase.getProducts()) {
            final MutableLiveData<SkuState> skuStateLiveData =
                    skuStateMap.get(purchaseSku);
            if (null == skuStateLiveData) {
                Log.e(PAY_TAG, "Unknown SKU " + purchaseSku
                        + ". Check to make sure SKU matches "
                        + "SKUS in the Play developer console."
                );
            } else {
                Log.i(PAY_TAG, "setSkuStateFromPurchase: "+ purchase.getPurchaseState());
                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PENDING:
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                        break;
                    case Purchase.PurchaseState.PURCHASED:
                        if (purchase.isAcknowledged()) {
                            skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        } else {
                            skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                        }
                        break;
                    default:
                        Log.e(PAY_TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
                }
            }
        }
    }

    /**
     * Static so the consume callback can use it; like setSkuStateFromPurchase, it ignores ids not
     * in skuStateMap.
     */
    private static void setSkuState(String sku, SkuState skuState) {
        final MutableLiveData<SkuState> skuStateLiveData =
                skuStateMap.get(sku);
        if (null == skuStateLiveData) {
            Log.e(PAY_TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
        } else {
            skuStateLiveData.postValue(skuState);
        }
    }

    /**
     * Consumes through Play and, on success, resets each product to unpurchased so it can be
     * bought again. It then notifies the game and analytics as the acknowledge path does, plus a
     * generic purchaseSuc event.
     */
    private static void consumePurchase(Purchase purchase) {
        // Weak check to make sure we're not already consuming the purchase.
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }
        purchaseConsumptionInProcess.add(purchase);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            // Removed before the result is checked, so both success and failure free the purchase
            // for another attempt.
            purchaseConsumptionInProcess.remove(purchase);
            if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.OK) {
                Log.d(PAY_TAG,
                        "Consumption successful. Delivering entitlement.");

                purchaseConsumed.postValue(purchase.getProducts());

                for (final String sku : purchase.getProducts()) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                    purchaseIndex=-1;
                    for(int i=0;i<INAPP_SKUS.length;i++){
                        if( sku.equals(INAPP_SKUS[i]))
                        {
                            purchaseIndex=i;
                            break;
                        }
                    }
                    Log.i(PAY_TAG, "processPurchaseList:购买成功 "+purchaseIndex);
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            if(purchaseIndex!=-1){
                                CocosJavascriptJavaBridge.evalString("PurchaseCallback("+purchaseIndex+");");
                            }
                        }
                    });
                    if(purchaseIndex!=-1){
                        EventAnalytics("purchase"+purchaseIndex+"Suc");
                        EventAnalytics("purchaseSuc");
                        sendPurchaseEvent(purchase, SKU_PRICE[purchaseIndex], "USD");
                    }
                }
                newPurchase.postValue(purchase.getProducts());

            } else {
                Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
            }
            Log.d(TAG, "End consumption flow.");
        });
    }

    /**
     * Requests details for all four INAPP_SKUS ids as in-app products in a single call. Each
     * returned ProductDetails is posted to its id's LiveData, which launchBillingFlow later reads.
     */
    private void querySkuDetailsAsync() {
        if (null != INAPP_SKUS && INAPP_SKUS.length > 0) {
            List<QueryProductDetailsParams.Product> productList =new ArrayList<>();
            for (int i=0;i<INAPP_SKUS.length;i++){
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(INAPP_SKUS[i])
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();


            billingClient.queryProductDetailsAsync(queryProductDetailsParams,new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list != null && !list.isEmpty()) {
                            Log.i(PAY_TAG, "onSkuDetailsResponse: size"+list.size());
                            for (ProductDetails productDetails : list) {
                                String sku = productDetails.getProductId();
                                MutableLiveData<ProductDetails> details =
                                        productDetailsLiveDataMap.get(sku);
                                if (null != details) {
                                    details.postValue(productDetails);
                                } else {
                                    Log.e(PAY_TAG, "Unknown sku: " + sku);
                                }
                            }
                        } else Log.e(PAY_TAG,
                                "onSkuDetailsResponse: "
                                        + "Found null or empty SkuDetails. "
                                        + "Check to see if the SKUs you requested are correctly published "
                                        + "in the Google Play Console.");
                        // Set timestamp for this request so we don't flood Google Play
                        // with too many requests.
                        skuDetailsResponseTime = SystemClock.elapsedRealtime();
                    } else {
                        Log.e(PAY_TAG,
                                "Billing queryProductDetailsAsync failed: + "
                                        + billingResult.getResponseCode()
                                        + billingResult.getDebugMessage());
                        // A failed query resets the stamp to minus four hours, so the next
                        // onActive treats details as stale and queries again instead of waiting
                        // four hours.
                        skuDetailsResponseTime =
                                -SKU_DETAILS_REQUERY_TIME;
                    }
                }
            });

        }
    }
    /**
     * Asks Play for the account's owned in-app purchases and feeds a non-empty result through
     * processPurchaseList, with all known SKUs as the set to reconcile. An empty or null result is
     * ignored, so existing SKU states stay as they were.
     */
    public void refreshPurchasesAsync() {
        Log.d(TAG, "Refreshing purchases started.");
        // Query for existing in-app items on the user's account
        QueryPurchasesParams queryPurchasesParams=QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                final int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    if (list != null && list.size() > 0) {
                        processPurchaseList(list,
                                knownInappSKUs);
                    }
                } else Log.e(PAY_TAG, "Problem getting purchases: " +
                        billingResult.getDebugMessage());
            }
        });
        Log.d(TAG, "Refreshing purchases started.");
    }


    /**
     * onResume calls this directly. Refreshing is skipped before billing setup finishes and while
     * a billing flow is open, because onPurchasesUpdated will deliver that flow's result.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(PAY_TAG, "ON_RESUME");
        // A null value is treated the same as false: no flow in process.
        Boolean inProcess = billingFlowInProcess.getValue();
        if (billingSetupComplete && (null == inProcess || !inProcess)) {
            refreshPurchasesAsync();
        }
    }

    /**
     * 支付结果回调
     */
    private PurchasesUpdatedListener purchasesUpdatedListener =
            new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult,
                                               List<Purchase> purchases) {
                    Log.i(PAY_TAG, "onPurchasesUpdated: "+billingResult.getResponseCode());
                    final int responseCode = billingResult.getResponseCode();
                    // Every outcome ends by clearing billingFlowInProcess below, so resume() can
                    // refresh purchases again.
                    switch (responseCode) {
                        case
                                BillingClient.BillingResponseCode.OK:
                            if (purchases != null) {
                                // Passes null for skusToUpdate, so this update does not reset
                                // other SKUs. The success toast is queued at once, before any
                                // acknowledgment started inside processPurchaseList returns.
                                processPurchaseList(purchases, null);
                                showToast("支付成功");
                            } else {
                                Log.d(PAY_TAG,
                                        "Null Purchase List Returned from OK response!");
                                showToast("支付失败");
                            }
                            break;
                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            Log.i(PAY_TAG, "onPurchasesUpdated: "
                                    + "User canceled the purchase");
                            showToast("支付失败");
                            break;
                        case
                                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                            Log.i(PAY_TAG, "onPurchasesUpdated: The user already owns this item");
                            // For an item already owned, ResumePurchase replays PurchaseCallback
                            // for every SKU currently held as acknowledged.
                            ResumePurchase();
                            break;
                        case
                                BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                            Log.e(PAY_TAG, "onPurchasesUpdated: " +
                                    "Developer error means that Google Play " +
                                    "does not recognize the configuration. If you are just getting started, " +
                                    "make sure you have configured the application correctly in the " +
                                    "Google Play Console. The SKU product ID must match and the APK you " +
                                    "are using must be signed with release keys."
                            );
                            showToast("支付失败");
                            break;
                        default:
                            Log.d(PAY_TAG,
                                    "BillingResult [" + billingResult.getResponseCode()
                                            + "]: " + billingResult.getDebugMessage());
                            showToast("支付失败");
                            break;
                    }
                    billingFlowInProcess.postValue(false);
                }
            };
    /**
     * Creates the interstitial on the UI thread, wires callbacks and starts the first load. The
     * callbacks tell the game through AllAd.callBack when an ad is ready ("true") and when it
     * closes ("false"). Returns early in test mode and when noAd is 2 or 3.
     */
    public static void InitIntVideoAds() {
        if (isTest) return;
        int noAd=MyApplication.noAd;
        if (noAd == 2|| noAd ==3) {
            return;
        }
        Log.i(TAG, "InitIntVideoAds: ");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new MaxInterstitialAd is built on each call; ShowIntVideo calls this only
                // while interstitialAd is null.
                interstitialAd = new MaxInterstitialAd(IntVideoId);
                interstitialAd.setRevenueListener(_activity);
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        Log.i(TAG, "interstitialAd onAdLoaded: ");
                        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                        // Reset retry attempt
                        retryAttempt = 0;
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                String text = "window[\"AllAd\"].callBack(\"true\")";
                                CocosJavascriptJavaBridge.evalString(text);
                            }
                        });
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        Log.i(TAG, "onAdLoadFailed: "+error.getCode()+error.getMessage());
                        // Interstitial ad failed to load
                        // Retry with exponentially higher delays up to a maximum delay of 64 seconds

                        retryAttempt++;
                        // Delay is 2^min(6, attempts) seconds: the 1st failure waits 2 s, the 2nd
                        // 4 s, the 6th and later 64 s.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.loadAd();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        // The game gets no AllAd callback here; the next onAdLoaded sends "true"
                        // again.
                        Log.i(TAG, "interstitialAd onAdDisplayFailed: " + error.getCode() + error.getMessage());
                        // Interstitial ad failed to display. Load the next ad
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {
                        adDisplayed(ad);
                        // The event name is "inters_" plus the trigger passed to ShowIntVideo,
                        // e.g. "inters_test" from showInterstitialAd.
                        EventAnalytics("inters_" + intersTriggerName);
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {}

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                String text = "window[\"AllAd\"].callBack(\"false\")";
                                CocosJavascriptJavaBridge.evalString(text);
                            }
                        });
                        // Reloads right after closing; the stamp written next starts the
                        // interstitialShowInterval gap that ShowIntVideo checks.
                        interstitialAd.loadAd();
                        // Interstitial ad is hidden. Pre-load the next ad
                        intCloseTime = GetNowTime();
                    }
                });

                // Start loading ads
                interstitialAd.loadAd();
            }
        });
    }
    /**
     * Sets up the rewarded ad for VideoId on the UI thread and starts loading. The game hears of a
     * reward only through onUserRewarded; closing, loading and failing send nothing to it. Unlike
     * interstitials, noAd is not checked, so it runs whenever isTest is false.
     */
    public static void InitRewardVideo() {
        if (isTest) return;
        Log.i(TAG, "InitRewardVideo: ");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd = MaxRewardedAd.getInstance( VideoId );
                rewardedAd.setRevenueListener( _activity );
                rewardedAd.setListener( new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd maxAd) {
                        videoRetryAttempt = 0;
                        Log.i(TAG, "rewardedAd onAdLoaded: ");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        Log.i(TAG, "rewardedAd onAdLoadFailed: "+error.getCode()+error.getMessage());
                        Log.i(TAG, "rewardedAd onAdLoadFailed: "+error.getWaterfall());

                        // Rewarded ad failed to load
                        // Retry with exponentially higher delays up to a maximum delay of 64 seconds.

                        videoRetryAttempt++;
                        // Same schedule as interstitials: 2, 4, 8, 16, 32 s, then 64 s for every
                        // later failure.
                        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, videoRetryAttempt ) ) );

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardedAd.loadAd();
                            }
                        }, delayMillis );
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                        Log.i(TAG, "rewardedAd onAdDisplayFailed: "+error.getCode()+error.getMessage());
                        // Rewarded ad failed to display. Load the next ad.
                        rewardedAd.loadAd();
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd maxAd) {
                        adDisplayed(maxAd);
                        EventAnalytics("video_" + videoTriggerName);
                        // Counted on display, not on reward, so a video closed early still
                        // increments videoAddNum.
                        videoAddNumEvent();
                    }

                    @Override
                    public void onAdClicked(final MaxAd maxAd) {}

                    @Override
                    public void onAdHidden(final MaxAd maxAd) {
                        Log.i(TAG, "rewardedAd onAdHidden: ");
                        // ShowIntVideo reads this stamp; no interstitial is shown until
                        // intAndVideoDeltaTime seconds after it.
                        videoCloseTime = GetNowTime();
                        // rewarded ad is hidden. Pre-load the next ad
                        rewardedAd.loadAd();
                    }

                    @Override
                    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                        Log.i(TAG, "onUserRewarded: ");
                        // Rewarded ad was displayed and user should receive the reward
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                String text = "window[\"Video\"].callBack(\"true\")";
                                CocosJavascriptJavaBridge.evalString(text);
                            }
                        });
                    }
                });

                // Load the first rewarded ad
                rewardedAd.loadAd();
            }
        });
    }

    /**
     * Persists a running count of displayed rewarded videos and logs one event per display. The
     * 1st to 20th send videoAddNum1 to videoAddNum20; later ones send videoAddNum20up. Example: a
     * stored 20 becomes 21, which logs videoAddNum20up and stores 21.
     */
    static void videoAddNumEvent() {
        int videoAddNum = sharedPref.getInt("videoAddNum", 0)+1;
        if (videoAddNum <= 20){
            EventAnalytics("videoAddNum" + videoAddNum);
        }else{
            Log.i(TAG, "videoAddNumEvent:20个以上 ");
            EventAnalytics("videoAddNum" +"20up");
        }
        editor.putInt("videoAddNum", videoAddNum);
        editor.commit();
    }
    /**
     * Sends the same name to Firebase Analytics with an empty parameter bundle and to
     * GameAnalytics as a design event; it needs onCreate to have assigned firebaseAnalytics.
     */
    static void EventAnalytics(String sceneName) {
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(sceneName, params);
        GameAnalytics.addDesignEvent(sceneName);
    }
    /**
     * This helper and the next three skip Firebase. sendGameAnalytics, sendGameAnalytics1 and
     * sendGameAnalytics3 send a GameAnalytics design event, while sendGameAnalytics2 only logs.
     */
    public static void sendGameAnalytics(String eventId) {
        Log.e(TAG, eventId);
        GameAnalytics.addDesignEvent(eventId);
    }
    /**
     * Sends the design event with value attached as its numeric value.
     */
    public static void sendGameAnalytics1(int value, String eventId) {
        Log.e(TAG, value + "--" + eventId);
        GameAnalytics.addDesignEvent(eventId, value);
    }
    public static void sendGameAnalytics2(String param1, String param2, String param3) {
        Log.e(TAG, param1 + "--" + param2 + "--" + param3);
    }
    /**
     * Only eventId is sent; param2 to param4 appear only in the log.
     */
    public static void sendGameAnalytics3(String eventId, String param2, String param3, String param4) {
        Log.e(TAG, eventId + "--" + param2 + "--" + param3 + "--" + param4);
        GameAnalytics.addDesignEvent(eventId);
    }
    /**
     * Reports revenue once per product id in the purchase. GameAnalytics gets a business event
     * with the amount in cents, and Singular gets the given currency and price plus the purchase.
     * The cast truncates toward zero after multiplying by 100.
     */
    public static void sendPurchaseEvent(Purchase purchase, Double price, String currency) {
        if (purchase == null) {
            return;
        }
        Log.i(PAY_TAG, "sendPurchaseEvent: start price=" + price);
        for (String sku : purchase.getProducts()) {
            String originalJson = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            // The currency here is the literal USD, regardless of the currency argument passed on
            // to Singular.
            GameAnalytics.addBusinessEvent("USD", (int) (price.doubleValue() * 100.0), "item", sku, "boutique",
                    originalJson, "google_play", signature);
            Singular.revenue(currency, price.doubleValue(), purchase);
        }
    }
    /**
     * Shows the interstitial only when one is loaded and the time gaps allow it; otherwise it
     * returns without telling the game. adType 1 also needs interstitialShowInterval seconds since
     * the last interstitial closed. Every type needs intAndVideoDeltaTime seconds since the last
     * rewarded video closed.
     */
    public static void ShowIntVideo(final String triggerName,int adType) {
        if (isTest) {
            return;
        }
        int noAd=MyApplication.noAd;
        if (noAd == 2|| noAd ==3) {
            return;
        }
        intersTriggerName = triggerName;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the ad is still null, this call only creates and loads it; nothing is
                // shown.
                if (interstitialAd == null) {
                    InitIntVideoAds();
                } else if (interstitialAd.isReady()) {
                    int deltaIntervalSeconds = 0;
                    // Example with defaults: adType 1 closed 20 s ago returns, because 20 < 30.
                    // Closed 40 s ago, it moves on; if a video closed 50 s ago, it still returns,
                    // because 50 < 60.
                    if (adType == 1 && (GetDeltaTimes(intCloseTime, GetNowTime()) < interstitialShowInterval)) {
                        return;
                    } else {
                        deltaIntervalSeconds = GetDeltaTimes(videoCloseTime, GetNowTime());
                    }
                    if (deltaIntervalSeconds < intAndVideoDeltaTime) {
                        return;
                    }

                    interstitialAd.showAd(_activity);
                }
            }
        });
    }

    /**
     * postType must be 0 to 5, the size of BannerId. Blocked in test mode, when noAd is 1 or 3,
     * when the position's id is empty, and when that position is already marked shown.
     */
    public static void AddBannerAds(final int postType) {
        if (isTest){
            return;
        }
        int noAd=MyApplication.noAd;
        if (noAd == 1|| noAd ==3) {
            return;
        }
        // Both sides are string literals, which Java interns, so the identity test matches the
        // empty entries; with the table as shown, only positions 0 and 1 can show.
        if( BannerId[postType]=="") return;
        Log.i(TAG, "AddBannerAds: postType=" + postType + "curPosType=" + curPosType+",isBannerShow="+isBannerShow[postType]);
        if (isBannerShow[postType]) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switching position hides the previous banner first. HideBanner's runOnUiThread
                // runs at once because this is already the UI thread, so it still sees the old
                // curPosType.
                if (curPosType != postType) {
                    HideBanner();
                }
                curPosType = postType;
                // A banner created earlier is reused; its isBannerShow flag turns true again only
                // at its next onAdLoaded.
                if (bannerView[curPosType] != null) {
                    bannerView[curPosType].setVisibility(View.VISIBLE);
                    bannerView[curPosType].startAutoRefresh();
                } else {
                    bannerView[curPosType] = new MaxAdView(BannerId[curPosType]);
                    bannerView[curPosType].setRevenueListener(_activity);

                    bannerView[curPosType].setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(final MaxAd ad) {
                            // Marked shown only if the view is visible when the load lands, so a
                            // load finishing after HideBanner leaves the flag false.
                            isBannerShow[postType] = bannerView[postType].getVisibility() == View.VISIBLE;
                        }

                        @Override
                        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                            Log.i(TAG, "AddBannerAds onAdLoadFailed: "+error.getCode()+error.getMessage());
                        }

                        @Override
                        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                            Log.i(TAG, "AddBannerAds onAdDisplayFailed: "+error.getCode()+error.getMessage());

                        }

                        @Override
                        public void onAdDisplayed(final MaxAd ad) {
                           adDisplayed(ad);
                        }

                        @Override
                        public void onAdClicked(final MaxAd ad) {}

                        @Override
                        public void onAdHidden(final MaxAd ad) {
                            isBannerShow[postType] = false;
                        }

                        @Override
                        public void onAdCollapsed(final MaxAd ad) {}
                        @Override
                        public void onAdExpanded(final MaxAd ad) {}
                    });

                    // Size comes from the banner_width and banner_height dimension resources, in
                    // pixels.
                    int width  = _activity.getResources().getDimensionPixelSize( R.dimen.banner_width );
                    int height = _activity.getResources().getDimensionPixelSize( R.dimen.banner_height );

                    if(bannerView[curPosType] != null) {
                        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        // The position index picks the edge or corner: 0 bottom centre, 1 top
                        // centre, 2 top end, 3 bottom end, 4 top start, 5 bottom start.
                        switch (curPosType) {
                            case 0:
                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                break;
                            case 1:
                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                                break;
                            case 2:
                                params.gravity = Gravity.END | Gravity.TOP;
                                break;
                            case 3:
                                params.gravity = Gravity.END | Gravity.BOTTOM;
                                break;
                            case 4:
                                params.gravity = Gravity.START | Gravity.TOP;
                                break;
                            case 5:
                                params.gravity = Gravity.START | Gravity.BOTTOM;
                                break;

                            default:
                                break;
                        }
                        // Added once per position, at creation; later shows only toggle
                        // visibility.
                        MFrameLayout.addView( bannerView[curPosType], params );
                    }

                    // Load the ad
                    bannerView[curPosType].loadAd();
                }
            }
        });
    }

    /**
     * Hides and stops refreshing only the banner at curPosType, and clears its flag. curPosType is
     * kept, so showing the same position again reuses that view.
     */
    public static void HideBanner() {
        if (isTest) {
            return;
        }
        if(curPosType==-1) return;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView!=null && bannerView[curPosType] != null) {
                    isBannerShow[curPosType] = false;
                    bannerView[curPosType].setVisibility(View.GONE);
                    bannerView[curPosType].stopAutoRefresh();
                }
            }
        });
    }
    /**
     * Passes i straight to AddBannerAds, so the same 0 to 5 range applies.
     */
    public static void showBanner(int i) {
        Log.e(TAG, "banner展示"+i);
        AddBannerAds(i);
    }

    /**
     * adType 15 skips the interstitial-to-interstitial gap and applies only the gap after a
     * rewarded video, with trigger name test.
     */
    public static void showInterstitialAd(){
        Log.e(TAG, "插屏广告展示");
        ShowIntVideo("test",15);
    }
    public static void showVideo(){
        Log.e(TAG, "激励视频展示1212");

    }
    /**
     * Plays a rewarded video if one is loaded. Otherwise it starts a load, creating the ad if
     * needed, and tells the game right away through callBack2 with errStr and then
     * Video.callBack("false"). In test mode it reports success at once.
     */
    public static void showVideo2(String msg){
        Log.e(TAG, "激励视频展示  "+msg);
        if (isTest) {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String text = "window[\"Video\"].callBack(\"true\")";
                    CocosJavascriptJavaBridge.evalString(text);
                }
            });
            return;
        }
        Log.i(TAG, "ShowRewardVideo: "+(rewardedAd != null && rewardedAd.isReady()));
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before showing, so the display event logged in onAdDisplayed is named video_
                // plus this message.
                videoTriggerName = msg;
                if (rewardedAd!= null && rewardedAd.isReady()) {
                    rewardedAd.showAd(_activity);
                } else {
                    if (rewardedAd == null) {
                        InitRewardVideo();
                    }else{
                        rewardedAd.loadAd();
                    }
                    // Both game notifications are queued on the game thread in this order:
                    // callBack2 first, then callBack("false").
                    _activity.onAdClose2();
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            String text = "window[\"Video\"].callBack(\"false\")";
                            CocosJavascriptJavaBridge.evalString(text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Only later calls see the new value; banners already shown and ads already loaded are left as
     * they are.
     */
    public static void SetNoAd(int _noAd) {
        //0默认显示广告，1没有横幅，2没有插屏，3 都没有
        MyApplication.noAd=_noAd;
        Log.i(TAG, "SetNoAd: " + _noAd);
    }

    public static void SetSceneIndex(int _sceneIndex) {
        sceneIndex = _sceneIndex;
        Log.i(TAG, "SetSceneIndex: " + sceneIndex);
    }

    /**
     * Both values are seconds and are compared with GetDeltaTimes results in ShowIntVideo.
     */
    public static void SetAdParams(int _interstitialShowInterval, int _intAndVideoDeltaTime) {
        interstitialShowInterval = _interstitialShowInterval;
        intAndVideoDeltaTime = _intAndVideoDeltaTime;
        Log.i(TAG, "SetAdParams: " + interstitialShowInterval + "," + intAndVideoDeltaTime);
    }

    /**
     * Tries the Play Store app page for this package first, then the same page on the web through
     * any app that handles it. Returns whether an activity was started; context is the activity,
     * so startActivity needs no extra flag.
     */
    public static boolean EvaluateHandle(){
        Log.e(TAG, "GoogleMarket Intent not found" + "111");
        boolean opened = false;
        try {
            Log.e(TAG, "GoogleMarket Intent not found" + "222");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            // resolveActivity returns null when nothing can handle the intent, so the fallback is
            // chosen without relying on an exception.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                intentWeb.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (intentWeb.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intentWeb);  //如果没有安装GooglePlay，则使用浏览器打开googlePlay地址
                } else {
                    // Neither intent has a handler, so false is returned.
                    return opened;
                }
            }
            opened = true;
        } catch (ActivityNotFoundException anfe) {
            Log.e(TAG, "GoogleMarket Intent not found");
        }
        return opened;
    }
    public static boolean evaluateHandle(){
        return EvaluateHandle();
    }

    /**
     * Calls GetLanguage for its effect on language and discards the returned code.
     */
    public static void getLanguage1(){
        GetLanguage();
    }
    //获取手机语言
    public static String GetLanguage() {
        // Uses the first locale of the current configuration (getLocales needs API level 24) and
        // lowercases language and country before matching.
        Locale locale=_activity.getResources().getConfiguration().getLocales().get(0);
        String localLanguage = locale.getLanguage().toLowerCase();
        String localCountry  = locale.getCountry().toLowerCase();
        Log.i("jsw", "GetLanguage: "+localLanguage);
        // Checks run in order and the first substring match wins. Example: language zh with
        // country TW gives zh-f, and zh with CN gives zh; any language not listed gives en.
        if(localLanguage.contains("zh") ){
            if(localCountry.equals("cn")){
                language ="zh";
            }else{
                language ="zh-f";
            }
        }else if(localLanguage.contains("es") ) {
            language = "es";
        } else if(localLanguage.contains("ar") ) {
            language = "ar";
        } else if(localLanguage.contains("pt") ) {
            language = "pt";
        } else if(localLanguage.contains("ru") ) {
            language = "ru";
        } else if(localLanguage.contains("fr") ) {
            language = "fr";
        } else if(localLanguage.contains("de") ) {
            language = "de";
        } else if(localLanguage.contains("ja") ) {
            language = "ja";
        }else if(localLanguage.contains("ko") ) {
            language = "ko";
        } else if(localLanguage.contains("tr") ) {
            language = "tr";
        }else if(localLanguage.contains("th") ) {
            language = "th";
        }else if(localLanguage.contains("in") ) {
            language = "in";
        } else{
            language = "en";

        }
        return language;
    }
    /**
     * This reports isRewarded to the game through Video.callBack.
     */
    public void onAdClose() {
        Log.e(TAG, "广告关闭"+isRewarded);
        if(isRewarded){
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String text = "window[\"Video\"].callBack(\"true\")";
                    CocosJavascriptJavaBridge.evalString(text);
                }
            });
        }else{
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String text = "window[\"Video\"].callBack(\"false\")";
                    CocosJavascriptJavaBridge.evalString(text);
                }
            });
        }
    }
    Boolean isRewarded=false;

    //    加载失败
    String errStr="Ad Not Ready! Please try again later";

    /**
     * Sends errStr to the game's Video.callBack2 on the game thread; showVideo2 calls this when no
     * rewarded ad is ready.
     */
    public void onAdClose2() {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String text =
                        "window.Video.callBack2(\"" +
                                errStr +
                                "\")";
                CocosJavascriptJavaBridge.evalString(text);
            }
        });
    }

    /**
     * True only when the first locale's country is CN, compared after lowercasing; onCreate uses
     * this to initialize ads without gathering consent.
     */
    boolean isMainland()
    {
        Locale locale = _activity.getResources().getConfiguration().getLocales().get(0);
        String localCountry  = locale.getCountry().toLowerCase();
        if(localCountry.equals("cn"))
        {
            return true;
        }
        return false;
    }
    /**
     * initMaxAdsSdk can be reached both from the immediate canRequestAds check, which uses consent
     * from an earlier session, and from the callback. isSdkInit limits this to one init.
     */
    void GDPRHandle(){
        Log.i(TAG, "GDPRHandle");
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(
                        getApplicationContext());

        googleMobileAdsConsentManager.gatherConsent(
                AppActivity.this,
                consentError -> {
                    // On a consent error the ads SDK is initialized anyway.
                    boolean initializeAdMobSdk = consentError != null;
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w(
                                TAG,
                                String.format(
                                        "%s: %s",
                                        consentError.getErrorCode(),
                                        consentError.getMessage()));
                    }
                    Log.i(TAG, "GDPRHandle-2: "+ googleMobileAdsConsentManager.isPrivacyOptionsRequired()+ googleMobileAdsConsentManager.canRequestAds() );
                    // On a consent error, ads start at once and the privacy check below is
                    // skipped; otherwise ads start only if consent allows requests.
                    if(initializeAdMobSdk) {
                        initMaxAdsSdk();
                    } else {
                        if (googleMobileAdsConsentManager.canRequestAds()) {
                            initMaxAdsSdk();
                        }
                        // When a privacy options entry is required, the game's showPrivacy
                        // function is called.
                        isShowPrivacy = googleMobileAdsConsentManager.isPrivacyOptionsRequired();
                        if(isShowPrivacy) {
                            showPrivacy();
                        }
                    }
                });
        Log.i(TAG, "GDPRHandle-0: "+ googleMobileAdsConsentManager.canRequestAds());
        // Runs before the callback, using consent stored from an earlier session; when it
        // initializes here, the later call from the callback stops at the isSdkInit check.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            Log.i(TAG, "GDPRHandle-1");
            initMaxAdsSdk();
        }

    }
    /**
     * Every 5 s on a background thread, until onDestroy, count grows by 5 while
     * MyApplication.isPaused is false. At 60, which is 12 active ticks, "AddOneMinute" is sent and
     * the count restarts, so paused time is not counted.
     */
    void TimeCount() {
        Runnable r = new Runnable() {
            public void run() {
                // The try block keeps an exception from ending the schedule, since a periodic task
                // that throws is not run again by the executor.
                try {
                    if (!MyApplication.isPaused) {
                        if ((count+=5) >=60) {
                            count = 0;
                            EventAnalytics("AddOneMinute");
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "try-catch: " + e.getMessage());
                }
            }
        };
        timeService = Executors.newSingleThreadScheduledExecutor();
        // First tick 5 s after onCreate, then every 5 s at a fixed rate.
        timeService.scheduleAtFixedRate(r, 5, 5, TimeUnit.SECONDS);
    }

    /**
     * Starts the AppLovin SDK with MAX mediation at most once while isSdkInit stays true. Only
     * after initialization finishes are the app-open manager, rewarded ad and interstitial set up,
     * in that order.
     */
    void initMaxAdsSdk(){
        if(isSdkInit) return;
        isSdkInit=true;
        Log.i(TAG, "initMaxAdsSdk0000");
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this )
                .setMediationProvider( AppLovinMediationProvider.MAX )
                .build();
        AppLovinSdk.getInstance(this).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                Log.i(TAG, "onSdkInitialized: ");
                MyApplication.appOpenManager = new MyApplication.ExampleAppOpenManager(context);
                InitRewardVideo();
                // InitIntVideoAds returns without creating anything when noAd is 2 or 3.
                InitIntVideoAds();
            }
        });
    }

    /**
     * On Android 9 and later, requests a full-screen layout and lets the window draw into the
     * short-edge display cutout; older versions are left unchanged. Exceptions are printed and
     * ignored.
     */
    public void FullScreen() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                WindowManager.LayoutParams lp = getWindow().getAttributes();

                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void adDisplayed(final MaxAd ad){
    }

    static boolean getTestFlag(){
        return isTest;
    }

    /**
     * The script calls showPrivacy only when that name holds a truthy value; exceptions from
     * posting are swallowed.
     */
    void showPrivacy() {
        try {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String text = "showPrivacy && showPrivacy();";
                    CocosJavascriptJavaBridge.evalString(text);
                }
            });
        }catch (Exception e){};
    }
    ///---------------------------START following is base cocos code set.--------------------------
    @Override
    public void onAdRevenuePaid(@NonNull MaxAd maxAd) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    /**
     * Calls resume() after the base class and SDKWrapper, so each return to the foreground
     * refreshes purchases once billing is set up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped on every destroy, before the task-root check; SDKWrapper's
        // onDestroy runs only when this activity is the task root.
        timeService.shutdown();
        if (!this.isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x_2.r(this);

        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
        // The content frame must be captured before any AddBannerAds call, since banners are added
        // to it.
        MFrameLayout = this.getWindow().getDecorView().findViewById(android.R.id.content);

        // Static references used by every static entry point; they are set before the analytics,
        // ads and billing setup below, which read them.
        _activity = this;
        context = this;

        // Preferences file named after the package; it holds firstAppOpen and videoAddNum.
        sharedPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedPref.edit();
        FullScreen();
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance( context );
        SingularConfig config = new SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_API_SECRET");
        Singular.init(getApplicationContext(), config);
        GameAnalytics.setEnabledInfoLog(false);
        GameAnalytics.setEnabledVerboseLog(false);
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.initialize(this,"YOUR_GAMEANALYTICS_GAME_KEY","YOUR_GAMEANALYTICS_SECRET_KEY");

        // Starts the playtime timer; onDestroy shuts it down.
        TimeCount();
        // A CN country locale initializes ads immediately; any other locale goes through consent
        // first.
        if(isMainland())
        {
            Log.i(TAG, "onCreate: 1111");
            initMaxAdsSdk();
        }else {
            Log.i(TAG, "onCreate: 2222");
            GDPRHandle();
        }

        // firstAppOpen is written after the event, so the event is sent on the first launch only,
        // unless the app's data is cleared.
        if(!sharedPref.getBoolean("firstAppOpen",false)){
            Log.i(TAG, "首次打开游戏");
            AppActivity.EventAnalytics("firstAppOpen");
            editor.putBoolean("firstAppOpen",true);
            editor.commit();
        }else{
            Log.i(TAG, "非首次打开游戏");
        }
        // Google 支付
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // The client must exist before ConnectGooglePay. enablePendingPurchases lets PENDING
        // purchases come back, and processPurchaseList records them as pending.
        ConnectGooglePay();
        Log.e(TAG, "123123");
    }
    /**
     * Posts ConnectGooglePay on the main handler after the current delay, then doubles the delay
     * for next time, capped at fifteen minutes. Retries wait 1 s, 2 s, 4 s and so on up to 512 s,
     * then 900 s for each later retry.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(
                this::ConnectGooglePay, reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2,
                RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    /*
     * 恢复已购买并确认的商品，通知游戏端
     */
    public static void ResumePurchase() {
        // While notEmpty is true the toast has not been shown yet; it limits the success toast to
        // one per call, however many SKUs are replayed.
        boolean notEmpty=true;
        for (int i = 0; i < INAPP_SKUS.length; ++i) {
            final String sku = INAPP_SKUS[i];
            // getValue reflects a postValue only after the main thread has applied it, so a state
            // posted moments earlier may not be seen yet.
            final LiveData<SkuState> skuState = skuStateMap.get(sku);
            if (null == skuState) {
                Log.e(PAY_TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
            } else if (skuState.getValue() == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED) {

                // Sends the SKU index plus a second argument 1; the new-purchase path sends only
                // the index.
                String text1 = "PurchaseCallback(" + i + ","+1+");";
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(text1);
                    }
                });
                if(notEmpty)
                {
                    showToast("恢复购买成功");
                    notEmpty=false;
                }

            }
        }
    }
    /**
     * Builds a comma-separated list of INAPP_SKUS indices whose state is unpurchased, skipping
     * auto-consume ids, and passes it to the game's SyncNotPurchasedMsg. Example: indices 1 and 3
     * unpurchased give "1,3". A SKU whose state was never posted has a null value and is left out;
     * nothing is sent when the list is empty.
     */
    public static void SyncNotPurchasedMsg(){
        String notPurchasedList="";
        for (int i = 0; i < INAPP_SKUS.length; ++i) {
            final String sku = INAPP_SKUS[i];
            if(IsAutoResumePurchase(sku)){
                continue;
            }
            final LiveData<SkuState> skuState = skuStateMap.get(sku);
            if (null == skuState) {
                Log.e(PAY_TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
            } else{
                if (skuState.getValue() == SkuState.SKU_STATE_UNPURCHASED) {
                    // Current product is not purchased but available to purchase, store product list.
                    if(notPurchasedList.equals("")){
                        notPurchasedList=notPurchasedList+i;
                    }else{
                        notPurchasedList=notPurchasedList+","+i;
                    }
                }
            }
        }
        Log.i(PAY_TAG, "SyncNotPurchasedMsg: "+notPurchasedList);
        // notPurchasedList starts as the empty literal, and concatenation makes a new string, so
        // this identity test matches only while no index was appended.
        if(notPurchasedList!=""){
            final String jsCallback="SyncNotPurchasedMsg(\""+notPurchasedList+"\");";
            Log.i(PAY_TAG, "SyncNotPurchasedMsg: "+jsCallback);
            // 同步到游戏端
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString(jsCallback);
                }
            });
        }
    }
    /**
     * Linear scan of AUTOCONSUME_SKUS; with that table empty, it returns false for every id.
     */
    public static boolean IsAutoResumePurchase(String sku){

        boolean isfound=false;
        for (int i = 0; i < AUTOCONSUME_SKUS.length; i++)
        {
            if (AUTOCONSUME_SKUS[i].equals(sku))
            {
                isfound=true;
            }

        }
        return isfound;
    }
    /**
     * index must be 0 to 3 outside test mode. In test mode, the game is told of success at once
     * for any index except -1. Otherwise the billing flow starts and purchase_ plus the index is
     * logged whether or not the flow launched.
     */
    public static void PurchaseHandle(final int index) {
        Log.i(TAG, "PurchaseHandle: index="+index);
        if (isTest) {
            final String jsCallback="PurchaseCallback("+index+");";
            // 同步到游戏端
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    if(index!=-1){
                        CocosJavascriptJavaBridge.evalString(jsCallback);
                    }
                }
            });
        }else{
            String sku = INAPP_SKUS[index];
            Log.i(PAY_TAG, "BuyHandle:sku=" + sku);
            launchBillingFlow(sku);
            EventAnalytics("purchase_" + index);
        }
    }
    public static void launchBillingFlow(String sku) {
        // sku must be a key from INAPP_SKUS, and its details must have arrived from
        // querySkuDetailsAsync. If they have not, the user sees a toast and no flow starts.
        ProductDetails skuDetails = productDetailsLiveDataMap.get(sku).getValue();
        if (null != skuDetails) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetails).build());
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            BillingResult billingResult = billingClient.launchBillingFlow(_activity, billingFlowParams);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Marks a flow as open so resume() does not refresh purchases while the Play
                // dialog is up; onPurchasesUpdated clears the flag.
                billingFlowInProcess.postValue(true);
            } else {
                Log.e(PAY_TAG, "Billing failed: + " +
                        billingResult.getDebugMessage());
            }
        } else {
            Log.e(PAY_TAG, "SkuDetails not found for: " + sku);
            showToast("支付环境有问题");
        }
    }

    ///---------------------------END following is base cocos code set.--------------------------
}
