/*
 * Drives GameFloatView's floating-menu dialogs on a live GameMainActivity under Robolectric. Tests
 * set the static isFrist flag to true before ShowDialog, then fetch the shown dialog through
 * Robolectric's latest-dialog shadows and press items by their visible text via Ui.click. The
 * checks cover the order of the three menu entries, the privacy web page and its close button, the
 * contact message, closing the menu, and rebuilding the menu for a recreated activity.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

import com.sdk.GameMainActivity;
import com.sdk.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameFloatViewTest {

    @Test
    public void menuOpensThePrivacyPageShowsTheContactAndCloses() {
        Activity activity = Robolectric.setupActivity(GameMainActivity.class);
        // isFrist is static and outlives a single test, so it is set before each ShowDialog call.
        GameFloatView.isFrist = true;
        GameFloatView.ShowDialog(activity);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Entries must appear in this order: privacy agreement, contact us, close.
        assertEquals(Arrays.asList("隐私协议", "联系我们", "关闭"), Ui.texts(menu));

        Ui.click(menu, "隐私协议");
        Dialog page = ShadowDialog.getLatestDialog();
        // View ids are looked up by name through ResUtil at run time.
        WebView web = page.findViewById(ResUtil.id(activity, "priv_web"));
        assertEquals(PublicParams.PrivateService, shadowOf(web).getLastLoadedUrl());
        // The web view must be at least 200 dp tall, converted with dip2px for this screen.
        assertTrue(web.getLayoutParams().height >= ViewUtils.dip2px(activity, 200));
        page.findViewById(ResUtil.id(activity, "sure")).performClick();
        assertFalse(page.isShowing());

        Ui.click(menu, "联系我们");
        // The contact dialog message is the label followed by PublicParams.Email.
        assertEquals("反馈邮箱：" + PublicParams.Email, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        Ui.click(menu, "关闭");
        assertFalse(menu.isShowing());
    }

    @Test
    public void menuIsBuiltAgainForARecreatedActivity() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameFloatView.isFrist = true;
        GameFloatView.ShowDialog(controller.get());
        // After recreate, controller.get() returns a new activity; the second ShowDialog must
        // build views on it, so a menu kept from the first activity fails the assertSame below.
        controller.recreate();
        GameFloatView.ShowDialog(controller.get());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        assertSame(controller.get(), Ui.find(menu.getWindow().getDecorView(), "关闭").getContext());
    }

    @Test
    public void ageNoticeShows() {
        GameFloatView.showSL(Robolectric.setupActivity(GameMainActivity.class));
        assertEquals("适龄提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
