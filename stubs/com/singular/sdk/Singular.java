/*
 * Stand-in for Singular (its service can't be reached here): each revenue event is written to the
 * log under the tag "Singular", with its values.
 */
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public class Singular {
    public static final String TAG = "Singular";

    /**
     * Does nothing, while Singular starts tracking here.
     */
    public static void init(Context context, SingularConfig config) {}

    public static void revenue(String currency, double amount, Object purchase) {
        Log.i(TAG, "revenue " + currency + " " + amount);
    }
}
