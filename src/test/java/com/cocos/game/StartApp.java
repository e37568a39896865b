/*
 * Finds the launcher activity through the manifest's launch intent at run time, so it starts
 * whatever the manifest declares. ShadowLog.stream sends every log line to standard out, and the
 * test asserts nothing.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as a device would, under Robolectric, and prints its log: the launcher activity
 * of the manifest is taken to resumed and the main looper runs so that the stand-ins answer.
 * Run it on its own: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launch).setup();
        // This runs delayed tasks up to five seconds of looper time, which covers the one-second
        // purchase sheet and other delayed answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
