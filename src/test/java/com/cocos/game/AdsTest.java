/*
 * Exercises the ad entry points that AppActivity gives the game: interstitial pacing and no-ad
 * levels, rewarded video callbacks and reloads, banner placement, and the app-open ad on return.
 * Each test starts through Launch and calls the static methods. It then idles the main looper so
 * posted work runs, and reads the scripts sent to the game and the logged events. Ad params and
 * isTest are put back in finally blocks for the tests that follow.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String INTERSTITIAL_READY = "window[\"AllAd\"].callBack(\"true\")";
    private static final String INTERSTITIAL_CLOSED = "window[\"AllAd\"].callBack(\"false\")";
    private static final String REWARDED = "window[\"Video\"].callBack(\"true\")";

    /**
     * The event name must be followed by a space, so an event whose name is a prefix of another's
     * does not match it.
     */
    private static boolean logged(String event) {
        return Launch.log(FirebaseAnalytics.TAG).stream().anyMatch(line -> line.startsWith(event + " "));
    }

    private static void showInterstitial(String name, int adType) {
        AppActivity.ShowIntVideo(name, adType);
        Launch.idle();
    }

    @Test
    public void interstitial() {
        Launch.start();
        // The first interstitial loads during start, and the game hears this as the ready
        // callback.
        assertTrue(Launch.game().contains(INTERSTITIAL_READY));

        showInterstitial("level", 0);
        assertTrue(logged("inters_level"));
        List<String> game = Launch.game();
        assertTrue(game.contains(INTERSTITIAL_CLOSED));
        // After the close a new ad loads, so the ready callback is the last script.
        assertEquals(INTERSTITIAL_READY, game.get(game.size() - 1));

        // Right after a close, an adType 1 request is held back by the pacing in force; below,
        // once SetAdParams(0, 0) is set, the same type is shown.
        showInterstitial("soon", 1);
        assertFalse(logged("inters_soon"));

        // A rewarded video just before also holds back a type 0 interstitial.
        AppActivity.showVideo2("reward");
        Launch.idle();
        showInterstitial("afterVideo", 0);
        assertFalse(logged("inters_afterVideo"));

        AppActivity.SetAdParams(0, 0);
        try {
            showInterstitial("now", 1);
            assertTrue(logged("inters_now"));

            AppActivity.SetNoAd(2);
            showInterstitial("noAd", 0);
            assertFalse(logged("inters_noAd"));
        } finally {
            AppActivity.SetAdParams(30, 60);
        }
    }

    @Test
    public void rewardedVideo() {
        Launch.start();
        AppActivity.showVideo2("double");
        Launch.idle();
        assertTrue(Launch.game().contains(REWARDED));
        assertTrue(logged("video_double"));
        // Launch.start does not reset this count, so the view after the restart logs videoAddNum2.
        assertTrue(logged("videoAddNum1"));

        Launch.start();
        AppActivity.showVideo2("again");
        // Asked again while the first ad is on screen: none is ready.
        AppActivity.showVideo2("tooSoon");
        Launch.idle();
        assertTrue(logged("videoAddNum2"));
        List<String> game = Launch.game();
        assertTrue(game.contains("window.Video.callBack2(\"Ad Not Ready! Please try again later\")"));
        assertTrue(game.contains("window[\"Video\"].callBack(\"false\")"));
        // A load at each start, one after each close, and the one that "tooSoon" started.
        assertEquals(5, Collections.frequency(Launch.log(AppActivity.TAG), "rewardedAd onAdLoaded: "));

        AppActivity.isTest = true;
        try {
            AppActivity.showVideo2("test");
            Launch.idle();
        } finally {
            AppActivity.isTest = false;
        }
        // Three granted callbacks are expected: the two views shown and the isTest call, which
        // logs no video_test event.
        assertEquals(3, Collections.frequency(Launch.game(), REWARDED));
        assertFalse(logged("video_test"));
    }

    @Test
    public void banners() {
        AppActivity activity = Launch.start().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Banners are added after the views the layout already has, so they are found by index
        // past this count.
        int views = content.getChildCount();

        AppActivity.HideBanner();
        AppActivity.SetNoAd(1);
        AppActivity.showBanner(0);
        Launch.idle();
        assertEquals(views, content.getChildCount());

        AppActivity.SetNoAd(0);
        AppActivity.showBanner(0);
        Launch.idle();
        View bottom = content.getChildAt(views);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottom.getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(50, params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertTrue(AppActivity.isBannerShow[0]);

        AppActivity.showBanner(1);
        Launch.idle();
        View top = content.getChildAt(views + 1);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);

        AppActivity.showBanner(2);
        Launch.idle();
        assertEquals(views + 2, content.getChildCount());
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void bannerLoadedAfterItsSlotWasLeft() {
        AppActivity activity = Launch.start().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        AppActivity.showBanner(1);
        Launch.idle();

        // These shows and the hide run before their loads answer, so the loads land after their
        // slot was left. The later shows are not followed by an idle, so they must make each
        // banner visible at once.
        AppActivity.showBanner(0);
        AppActivity.showBanner(1);
        AppActivity.HideBanner();
        Launch.idle();
        AppActivity.showBanner(1);
        assertEquals(View.VISIBLE, content.getChildAt(views).getVisibility());
        AppActivity.showBanner(0);
        assertEquals(View.VISIBLE, content.getChildAt(views + 1).getVisibility());
    }

    @Test
    public void appOpenAdShowsOnReturnToForeground() {
        ActivityController<AppActivity> app = Launch.start();
        assertTrue(Launch.log(AppActivity.TAG).contains("appOpenAd onAdLoaded: "));
        assertFalse(Launch.log(AppActivity.TAG).contains("appOpenAd onAdDisplayed: "));

        // After a full pause, stop and restart, onActivityStarted still sees isPaused true and
        // shows the loaded app-open ad.
        app.pause().stop().restart().start().resume();
        Launch.idle();
        assertTrue(Launch.log(AppActivity.TAG).contains("appOpenAd onAdDisplayed: "));
    }
}
