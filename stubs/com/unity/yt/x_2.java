/*
 * Stand-in for outside code that is not served and whose work its one caller, AppActivity's
 * onCreate, does not show: it does nothing.
 */
package com.unity.yt;

import android.app.Activity;

public class x_2 {
    public static void r(Activity activity) {
    }
}
