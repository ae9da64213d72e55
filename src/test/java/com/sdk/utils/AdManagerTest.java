/*
 * Checks three things in AdManager: its forwarding of game calls to a registered ICommonMethod
 * channel, its delayed reward video, and its exit. The channel test records each call in order.
 * The video test counts RewardUtils's reward log on a launched activity, then cuts the network and
 * expects a toast instead. The exit test expects the activity to finish once the looper runs.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sdk.GameMainActivity;
import com.sdk.Ui;
import com.sdk.ads.ICommonMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void gameAdCallsReachTheRegisteredChannel() {
        StringBuilder calls = new StringBuilder();
        ICommonMethod channel = new ICommonMethod() {
            public void on_app_exit() { calls.append("exit "); }
            public void post_show_inter(int showIndex, long sec) { calls.append("inter" + showIndex + " "); }
            public void post_show_banner(int showIndex, long sec) { calls.append("banner" + showIndex + " "); }
            public void post_show_video(int type, long sec) { calls.append("video" + type + " "); }
            public void do_pay(String productId) { calls.append("pay "); }
            public void post_hide_banner_invisible(int show_index, long sec) { calls.append("hide" + show_index + " "); }
        };
        AdManager.onCreate(RuntimeEnvironment.getApplication(), channel, null);
        // A second onCreate with a null channel keeps the first one, because the calls below still
        // reach it.
        AdManager.onCreate(RuntimeEnvironment.getApplication(), null, null);

        AdManager.post_show_banner(1, 0);
        AdManager.post_hide_banner_invisible(2, 0);
        AdManager.post_show_inter(3, 0);
        AdManager.post_show_video(4, 0);
        AdManager.on_app_exit();
        // Idle runs anything the calls posted before the recorded order is compared.
        ShadowLooper.idleMainLooper();
        assertEquals("banner1 hide2 inter3 video4 exit ", calls.toString());
    }

    @Test
    public void postShowVideoPlaysAfterTheDelayAndHandsTheOutcomeToRewardUtils() {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // With a 1000 ms delay nothing is logged at 999 ms. The extra 501 ms covers the delay and
        // leaves room for the work the video posts, which gives exactly one reward.
        AdManager.post_show_video(1, 1000);
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, Ui.rewardLogged("执行了给奖励的方法"));
        ShadowLooper.idleMainLooper(501, TimeUnit.MILLISECONDS);
        assertEquals(1, Ui.rewardLogged("执行了给奖励的方法"));

        // With no active network the second video fails: the toast appears only after the delay,
        // and the reward count stays at one.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdManager.post_show_video(2, 1000);
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(501, TimeUnit.MILLISECONDS);
        assertEquals("激励视频未准备好, 请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Ui.rewardLogged("执行了给奖励的方法"));
    }

    @Test
    public void appExitFinishesTheGame() {
        GameMainActivity activity = Robolectric.setupActivity(GameMainActivity.class);
        // Idle runs anything the exit posted before the activity is checked.
        AdManager.on_app_exit();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
