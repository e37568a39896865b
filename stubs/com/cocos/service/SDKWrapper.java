/*
 * Stand-in for the Cocos service wrapper (the engine is not rebuilt here). No SDK services are
 * configured, so the lifecycle calls pass nothing on.
 */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() {
        return instance;
    }

    public void init(Context context) {}
    public void onNewIntent(Intent intent) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onBackPressed() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onStop() {}
    public void onStart() {}
    public void onRestart() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
