/*
 * Stand-in for the Cocos engine's activity (the engine is not rebuilt here). It is a plain
 * Activity: there is no game view, and AppActivity's lifecycle overrides reach Activity's own.
 */
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
