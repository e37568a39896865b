/*
 * Tests AppActivity's services other than ads and purchases: consent only outside mainland China,
 * analytics forwarding, the pause flag and play-time service, the rate intents and the language
 * code. The locale is set with RuntimeEnvironment.setQualifiers before Launch.start, so
 * AppActivity reads it when it starts.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Counts SDK starts in the log. Launch does not clear the log, so the count covers every start
     * in the test unless it is cleared first.
     */
    private static int sdkStarts() {
        return Collections.frequency(Launch.log(AppActivity.TAG), "onSdkInitialized: ");
    }

    @Test
    public void consentOutsideMainlandOnly() {
        Launch.start();
        // Under the default locale the GDPR flow runs, the SDK starts once and the game is told to
        // show its privacy prompt.
        assertTrue(Launch.log(AppActivity.TAG).contains("GDPRHandle"));
        assertEquals(1, sdkStarts());
        assertTrue(Launch.game().contains("showPrivacy && showPrivacy();"));

        // Cleared so that the checks below see only the zh-rCN start.
        ShadowLog.clear();
        RuntimeEnvironment.setQualifiers("zh-rCN");
        Launch.start();
        assertFalse(Launch.log(AppActivity.TAG).contains("GDPRHandle"));
        assertEquals(1, sdkStarts());
        assertFalse(Launch.game().contains("showPrivacy && showPrivacy();"));
    }

    @Test
    public void analytics() {
        Launch.start();
        // Two starts log firstAppOpen only once, so the first-open mark outlives a restart.
        Launch.start();
        assertEquals(1, Collections.frequency(Launch.log(FirebaseAnalytics.TAG), "firstAppOpen Bundle[{}]"));

        AppActivity.sendGameAnalytics("level1");
        // The value comes first, and it is sent after the name as a decimal number.
        AppActivity.sendGameAnalytics1(5, "coins");
        // This call only logs its three parts joined by "--" under AppActivity's tag and sends
        // nothing to GameAnalytics.
        AppActivity.sendGameAnalytics2("only", "the", "log");
        AppActivity.sendGameAnalytics3("shop", "a", "b", "c");
        AppActivity.EventAnalytics("tidied");
        List<String> events = Launch.log(GameAnalytics.TAG);
        assertTrue(events.contains("design level1"));
        assertTrue(events.contains("design coins 5.0"));
        assertTrue(events.contains("design shop"));
        assertTrue(events.contains("design tidied"));
        assertFalse(events.stream().anyMatch(line -> line.contains("only")));
        assertTrue(Launch.log(AppActivity.TAG).contains("only--the--log"));
        assertTrue(Launch.log(FirebaseAnalytics.TAG).contains("tidied Bundle[{}]"));
    }

    @Test
    public void playTimeStopsWhilePaused() {
        ActivityController<AppActivity> app = Launch.start();
        assertFalse(MyApplication.isPaused);
        app.pause();
        assertTrue(MyApplication.isPaused);
        app.resume();
        assertFalse(MyApplication.isPaused);
        app.pause().stop().destroy();
        assertTrue(app.get().timeService.isShutdown());
    }

    /**
     * Registers an activity for the intent so that PackageManager resolves it, as if an app that
     * handles it were installed.
     */
    private static void installFor(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void rateOpensStoreAppElseStorePage() {
        AppActivity activity = Launch.start().get();
        // With no app able to open either link, EvaluateHandle returns false.
        assertFalse(AppActivity.EvaluateHandle());

        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.fantasy.tidier");
        installFor(new Intent(Intent.ACTION_VIEW, page), "com.android.browser");
        // With only a browser installed, evaluateHandle opens the web page.
        assertTrue(AppActivity.evaluateHandle());
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=com.fantasy.tidier");
        installFor(new Intent(Intent.ACTION_VIEW, market).setPackage("com.android.vending"), "com.android.vending");
        // Once the Play Store app resolves the market link, that link is used instead of the page.
        assertTrue(AppActivity.EvaluateHandle());
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }

    private static String languageFor(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Launch.start();
        return AppActivity.GetLanguage();
    }

    @Test
    public void languageFromLocale() {
        // Mainland Chinese gives zh, Taiwan gives zh-f, French gives fr, and Dutch, a language not
        // handled, falls back to en.
        assertEquals("zh", languageFor("zh-rCN"));
        assertEquals("zh-f", languageFor("zh-rTW"));
        assertEquals("fr", languageFor("fr-rFR"));
        assertEquals("en", languageFor("nl-rNL"));
    }
}
