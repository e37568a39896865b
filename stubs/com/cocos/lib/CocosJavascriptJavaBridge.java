/*
 * Stand-in for the Cocos engine's JS bridge (there is no JS engine here): each script that the
 * native side hands to the game is written to the log under the tag "evalString".
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
