/*
 * Resets the AppActivity and MyApplication statics that an earlier start left behind, builds
 * AppActivity to resumed, and runs the main looper so posted answers arrive. log and game read
 * ShadowLog by tag. The log is not cleared here, so within one test it keeps the lines of every
 * earlier start, and counts must allow for them.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts AppActivity as the app does, after clearing what an earlier start in this JVM left in
 * the statics that the tests rely on, and reads what reached the log.
 */
final class Launch {
    /** Starts the app and lets the stand-ins answer. */
    static ActivityController<AppActivity> start() {
        AppActivity.isSdkInit = false;
        AppActivity.videoCloseTime = 0;
        AppActivity.intCloseTime = 0;
        MyApplication.noAd = 0;
        MyApplication.isPaused = false;
        MyApplication.appOpenManager = null;
        Arrays.fill(AppActivity.bannerView, null);
        Arrays.fill(AppActivity.isBannerShow, false);
        AppActivity.curPosType = -1;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return app;
    }

    static void idle() {
        // This runs only the tasks due now; delayed ones, such as the purchase sheet, need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under the tag, in order. */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
                .collect(Collectors.toList());
    }

    /** The scripts that the native side handed to the game. */
    static List<String> game() {
        return log(CocosJavascriptJavaBridge.TAG);
    }
}
