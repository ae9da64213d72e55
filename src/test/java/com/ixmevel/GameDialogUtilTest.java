/*
 * Drives GameDialogUtil's reward prompt and settings panel on a launched GameMainActivity, using
 * the main looper to control when delayed posts and ad callbacks run. The prompt appears only
 * after its delay and offers 获取 and 不用. It stays open until a reward arrives for the current
 * attempt, and it shows a toast when the video cannot load. The listener variant hands both
 * buttons to the caller, and the settings panel shows fixed text and closes.
 */
package com.ixmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sdk.GameMainActivity;
import com.sdk.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameDialogUtilTest {

    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(GameMainActivity.class);
    }

    private Dialog showPrompt() {
        GameDialogUtil.showRewardedVideoDialog(activity, "领取奖励", 1000);
        // With a 1000 ms delay, 999 ms of idle shows nothing, and the last millisecond brings the
        // prompt.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Title first, then the two buttons, in view-tree order as Ui.texts collects them.
        assertEquals(Arrays.asList("领取奖励", "获取", "不用"), Ui.texts(prompt));
        return prompt;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getPlaysTheVideoAndClosesThePromptAfterTheReward() {
        Dialog prompt = showPrompt();
        Ui.click(prompt, "获取");
        // The click only starts the video; the prompt closes once the queued ad callbacks run.
        assertTrue(prompt.isShowing());
        idle();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void videoHiddenWithoutRewardLeavesThePromptOpen() {
        Dialog prompt = showPrompt();
        Ui.click(prompt, "获取");
        // Runs the queued ad callbacks one at a time, so that a second click can fall between the
        // first video's reward and its hide.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.runOneTask(); // loaded
        main.runOneTask(); // reward, for the first attempt
        Ui.click(prompt, "获取"); // a new attempt clears the reward
        main.runOneTask(); // the first video hides: no reward for this attempt
        assertTrue(prompt.isShowing());
    }

    @Test
    public void loadFailureShowsTheToastAndKeepsThePrompt() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the video fails to load, and the test observes that only through
        // the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog prompt = showPrompt();
        Ui.click(prompt, "获取");
        idle();
        assertEquals("激励视频未准备好, 请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
    }

    @Test
    public void declineClosesThePrompt() {
        Dialog prompt = showPrompt();
        Ui.click(prompt, "不用");
        // Declining closes the prompt at once, with no looper work in between.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void listenerVariantReportsGetAndCancel() {
        StringBuilder calls = new StringBuilder();
        // This variant shows the prompt at once and leaves the video to the caller: 获取 only
        // reports onGet and keeps the prompt open, while 不用 reports onCancel and closes it.
        GameDialogUtil.showRewardedVideoDialog(activity, "奖励", new GameDialogUtil.OnDialogActionListener() {
            @Override
            public void onGet() {
                calls.append("get ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel");
            }
        });
        Dialog prompt = ShadowDialog.getLatestDialog();
        Ui.click(prompt, "获取");
        assertTrue(prompt.isShowing());
        Ui.click(prompt, "不用");
        assertEquals("get cancel", calls.toString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void settingsPanelShowsItsTextAndCloses() {
        GameDialogUtil.showSettingDialog(activity);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("设置", "本游戏已为您智能匹配最优设置, 无需任何调整, 畅享最佳体验!", "关闭"), Ui.texts(panel));
        Ui.click(panel, "关闭");
        assertFalse(panel.isShowing());
    }
}
