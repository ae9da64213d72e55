/*
 * Walks through the SDK's visible features in one Robolectric run and prints a tagged line for
 * each step. Each feature sits in its own try block that prints the failure and moves on, so one
 * broken feature does not stop the rest. The reward-video and back-key steps run unguarded. All
 * steps share the one activity built at the start and the main looper, which idle and
 * idleMainLooper advance to run posted work.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.android.common.SDKUtils;
import com.ixmevel.BGMUtils;
import com.ixmevel.GameDialogUtil;
import com.sdk.superfun.CoinFloatWindows;
import com.sdk.superfun.FloatWindows;
import com.sdk.superfun.YSXYWindows;
import com.sdk.utils.AdManager;
import com.sdk.utils.GameFloatView;
import com.sdk.utils.Parms;
import com.sdk.utils.ResUtil;
import com.sdk.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

/**
 * The start: launches the game activity under Robolectric and makes each call the Unity game's
 * scripts make, printing what shows. Not part of the test suite; the README's run command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    /**
     * Prints one line in the form [name] shows, which is the run's only output.
     */
    private static void step(String name, String shows) {
        System.out.println("[" + name + "] " + shows);
    }

    /**
     * Runs every task due on the main looper now; delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class);
        GameMainActivity activity = controller.setup().get();
        step("launch", "created, started, resumed, visible: " + activity.getClass().getSimpleName());
        // Pause then resume should print launchPause true, then false.
        controller.pause();
        step("pause", "Parms.launchPause=" + Parms.launchPause);
        controller.resume();
        step("resume", "Parms.launchPause=" + Parms.launchPause);

        try {
            // The same media info as in the unit test, so the shadow player can prepare the track.
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            BGMUtils.init(activity);
            BGMUtils.playBGM();
            step("music", "bgm.mp3 playing=" + Ui.bgmPlayer().isPlaying() + ", looping=" + Ui.bgmPlayer().isLooping());
            BGMUtils.pauseBGM();
            step("music", "paused, playing=" + Ui.bgmPlayer().isPlaying());
            BGMUtils.playBGM();
            BGMUtils.stopBGM();
            step("music", "stopped, playing=" + Ui.bgmPlayer().isPlaying());
            BGMUtils.playBGM();
            step("music", "played again, playing=" + Ui.bgmPlayer().isPlaying());
        } catch (Throwable e) {
            step("music", "failed: " + e);
        }

        try {
            View.OnClickListener tap = v -> step("float", "ball tapped");
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Window count before the balls are added, so the printed difference counts only the
            // three new windows.
            int before = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();
            FloatWindows.onCreate(activity, true, tap, "qq_group.png");
            YSXYWindows.onCreate(activity, true, tap, "qq_group.png");
            new CoinFloatWindows().onCreate(activity, true, Gravity.TOP | Gravity.RIGHT, tap, "qq_group.png", 60);
            step("float", "windows added: " + (((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size() - before)
                    + " (left ball, right ball, coin ball), each with its close icon");
            // Tapping the left ball runs tap, which prints "ball tapped".
            FloatWindows.floatWindowsImg.performClick();
        } catch (Throwable e) {
            step("float", "failed: " + e);
        }

        try {
            GameFloatView.ShowDialog(activity);
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            step("menu", "shows " + Ui.texts(menu));
            // Each menu entry opens its own dialog, and the privacy page's URL is read from the
            // WebView that dialog holds under priv_web.
            Ui.click(menu, "隐私协议");
            Dialog web = ShadowDialog.getLatestDialog();
            WebView webView = web.findViewById(ResUtil.id(activity, "priv_web"));
            step("menu", "隐私协议 loads " + shadowOf(webView).getLastLoadedUrl());
            Ui.click(web, "确定");
            Ui.click(menu, "联系我们");
            step("menu", "联系我们 shows " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            Ui.click(menu, "关闭");
            step("menu", "关闭: menu showing=" + menu.isShowing());
            // showSL opens an alert, and its title is printed as the age step.
            GameFloatView.showSL(activity);
            step("age", "shows " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        } catch (Throwable e) {
            step("menu", "failed: " + e);
        }

        try {
            ViewUtils.show_diy_dialog(activity, "dialog_bg.png", "dialog_close.png");
            Dialog diy = ShadowDialog.getLatestDialog();
            step("image dialog", "shows dialog_bg.png with dialog_close.png, showing=" + diy.isShowing());
            // The dialog's content view holds a ViewGroup of images, and its second child is
            // pressed as the close image.
            ViewGroup images = (ViewGroup) ((ViewGroup) diy.findViewById(android.R.id.content)).getChildAt(0);
            images.getChildAt(1).performClick();
            step("image dialog", "close image pressed: showing=" + diy.isShowing());
        } catch (Throwable e) {
            step("image dialog", "failed: " + e);
        }

        try {
            GameDialogUtil.showSettingDialog(activity);
            Dialog settings = ShadowDialog.getLatestDialog();
            step("settings", "shows " + Ui.texts(settings));
            Ui.click(settings, "关闭");
            step("settings", "关闭: showing=" + settings.isShowing());
        } catch (Throwable e) {
            step("settings", "failed: " + e);
        }

        // Not in a try block, so a failure here ends the run. The idle that follows runs the ad
        // callbacks that are due, each printing its listener method.
        SDKUtils.showRewardedVideo(new SDKUtils.IRewardVideoListener() {
            public void onReward() { step("ad", "onReward"); }
            public void onRewardClicked() { step("ad", "onRewardClicked"); }
            public void onRewardHidden() { step("ad", "onRewardHidden"); }
            public void onRewardLoaded() { step("ad", "onRewardLoaded"); }
            public void onRewardLoadedFail() { step("ad", "onRewardLoadedFail"); }
        });
        idle();

        try {
            // Even with no delay the video runs through posted work, so 500 ms of idle comes
            // before RewardUtils's reward log is counted.
            AdManager.post_show_video(1, 0);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            step("video", "AdManager.post_show_video(1, 0): RewardUtils logged "
                    + Ui.rewardLogged("执行了给奖励的方法") + "x 执行了给奖励的方法 (reward given)");
        } catch (Throwable e) {
            step("video", "failed: " + e);
        }

        try {
            // A 500 ms delay, matched by the 500 ms idle that follows, so the prompt is showing
            // when it is read.
            GameDialogUtil.showRewardedVideoDialog(activity, "观看视频领取奖励", 500);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Dialog prompt = ShadowDialog.getLatestDialog();
            step("reward", "shows " + Ui.texts(prompt));
            Ui.click(prompt, "获取");
            idle();
            step("reward", "获取: video played, prompt showing=" + prompt.isShowing());
        } catch (Throwable e) {
            step("reward", "failed: " + e);
        }

        // A full press, down then up, as a device sends it; the step prints whether the activity
        // began finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        step("back", "back key: activity finishing=" + activity.isFinishing());
    }
}
