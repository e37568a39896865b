/*
 * Stand-in for GameAnalytics (its service can't be reached here): each event is written to the
 * log under the tag "GameAnalytics", with its values. The settings have nothing to change.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    public static final String TAG = "GameAnalytics";

    public static void setEnabledInfoLog(boolean enabled) {}
    public static void setEnabledVerboseLog(boolean enabled) {}
    public static void configureAutoDetectAppVersion(boolean enabled) {}
    public static void initialize(Activity activity, String gameKey, String secretKey) {}

    public static void addDesignEvent(String eventId) {
        Log.i(TAG, "design " + eventId);
    }

    public static void addDesignEvent(String eventId, double value) {
        Log.i(TAG, "design " + eventId + " " + value);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId,
                                        String cartType, String receipt, String store,
                                        String signature) {
        // GameAnalytics sends the receipt and signature with the event; here they are dropped, not
        // even logged.
        Log.i(TAG, "business " + currency + " " + amount + " " + itemType + " " + itemId + " "
                + cartType + " " + store);
    }
}
