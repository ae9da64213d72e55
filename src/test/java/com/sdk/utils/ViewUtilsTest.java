/*
 * Runs view-helper checks against two ViewUtils classes at hdpi, where density is 1.5, so a dp
 * argument comes back as 1.5 times that many pixels. Before each test a GameMainActivity is set up
 * and passed to the helper's onCreate, and methods are reached by name through Ui.call. Tests
 * cover the button, text, frame and image builders and the layout params they choose, dp/px
 * conversion both ways, alert and progress dialogs, toasts, an image dialog built from assets, and
 * screen sizes.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.GameMainActivity;
import com.sdk.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Both copies of the view helpers, com.sdk.utils.ViewUtils and com.sdk.superfun.ViewUtils, at density 1.5. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ViewUtilsTest {

    /**
     * Each run is labelled with the class under test.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> copies() {
        return Arrays.asList(new Object[] {ViewUtils.class}, new Object[] {com.sdk.superfun.ViewUtils.class});
    }

    private final Class<?> copy;
    private Activity activity;

    public ViewUtilsTest(Class<?> copy) {
        this.copy = copy;
    }

    @Before
    public void launch() throws Exception {
        activity = Robolectric.setupActivity(GameMainActivity.class);
        // Some helpers, such as show_dialog and post_show_toast, take no context, so they rely on
        // what onCreate stores here.
        call("onCreate", activity);
    }

    private Object call(String name, Object... args) throws Exception {
        return Ui.call(copy, name, args);
    }

    /**
     * Joins left, top, right and bottom margins into one string so a failure shows all four at
     * once.
     */
    private static void assertMargins(ViewGroup.MarginLayoutParams lp, int... px) {
        assertEquals(Arrays.toString(px), Arrays.toString(new int[] {lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin}));
    }

    @Test
    public void viewBuildersTurnDpIntoPxAndPickTheParams() throws Exception {
        // Margins of 10, 20, 30, 40 dp become 15, 30, 45, 60 px and width 100 becomes 150, while
        // -2 (WRAP_CONTENT) passes through unscaled; a null last argument yields FrameLayout
        // params.
        Button button = (Button) call("getButtonView", activity, "按钮", Color.RED, 16, Gravity.CENTER, new int[] {10, 20, 30, 40}, null, 100, -2);
        assertEquals("按钮", button.getText().toString());
        assertEquals(Color.RED, button.getCurrentTextColor());
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(150, frameParams.width);
        assertEquals(-2, frameParams.height);
        assertMargins(frameParams, 15, 30, 45, 60);

        // Text views get LinearLayout params with wrap-content width and no margins.
        TextView text = (TextView) call("getTextView", activity, "文字", -1, 14, Gravity.LEFT);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        assertEquals(-2, textParams.width);
        assertMargins(textParams, 0, 0, 0, 0);

        // Height 50 dp becomes 75 px; with 888 as the gravity argument the params keep
        // UNSPECIFIED_GRAVITY, and a null last argument yields FrameLayout params.
        FrameLayout frame = (FrameLayout) call("getFrameLayout", activity, 100, 50, 888, new int[4], Color.BLUE, null);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(75, frameLayoutParams.height);
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, frameLayoutParams.gravity);
        assertEquals(Color.BLUE, ((ColorDrawable) frame.getBackground()).getColor());
        // Passing true instead yields LinearLayout params, and the gravity given is applied.
        frame = (FrameLayout) call("getFrameLayout", activity, -1, 50, Gravity.TOP, new int[4], Color.BLUE, true);
        assertEquals(Gravity.TOP, ((LinearLayout.LayoutParams) frame.getLayoutParams()).gravity);

        // 10 dp becomes 15 px for both width and bottom margin; true again selects LinearLayout
        // params.
        ImageView image = (ImageView) call("getImageView", activity, new ColorDrawable(Color.GREEN), 10, 10, Gravity.BOTTOM, new int[] {0, 0, 0, 10}, true);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        assertEquals(15, imageParams.width);
        assertEquals(Gravity.BOTTOM, imageParams.gravity);
        assertMargins(imageParams, 0, 0, 0, 15);
        assertNotNull(image.getDrawable());

        // 10×20 dp becomes 15×30 px, and margins 1, 2, 3, 4 dp give 1.5, 3, 4.5, 6, expected as 2,
        // 3, 5, 6, so halves round up.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) call("getFrameLayoutParams", 10, 20, 888, new int[] {1, 2, 3, 4});
        assertEquals(15, params.width);
        assertEquals(30, params.height);
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, params.gravity);
        assertMargins(params, 2, 3, 5, 6);
    }

    @Test
    public void px2dipInvertsDip2px() throws Exception {
        // 15 px / 1.5 = 10 dp.
        assertEquals(10, call("px2dip", activity, 15f));
        // The round trip must return the starting dp for every value from 0 to 200. For example, 1
        // dp gives 2 px (1.5 rounded up) and 2 / 1.5 = 1.33 truncates back to 1; 3 dp gives 5 px,
        // and 3.33 becomes 3.
        for (int dp = 0; dp <= 200; dp++) {
            int px = (Integer) call("dip2px", activity, (float) dp);
            assertEquals(dp, call("px2dip", activity, (float) px));
        }
    }

    @Test
    public void dialogsAndToastsShow() throws Exception {
        StringBuilder pressed = new StringBuilder();
        // The first listener belongs to the positive button and the second to the negative,
        // matching the order of the labels.
        DialogInterface.OnClickListener[] listeners = {(d, w) -> pressed.append("ok"), (d, w) -> pressed.append("cancel")};
        call("show_dialog", "提示", "确定退出?", new String[] {"确定", "取消"}, listeners);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出?", shadowOf(dialog).getMessage());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is handled through the main looper, so it is drained before the result is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("ok", pressed.toString());

        // The toast is posted rather than shown at once, so the looper is drained before it is
        // read.
        call("post_show_toast", "已保存");
        ShadowLooper.idleMainLooper();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        ProgressDialog progress = (ProgressDialog) call("show_progress_dialog", activity, "加载中");
        assertTrue(progress.isShowing());
        assertEquals("加载中", shadowOf(progress).getMessage());
    }

    @Test
    public void imageDialogShowsBothImagesAndTheCloseImageClosesIt() throws Exception {
        // onCreate is given the application here, yet assertSame shows the dialog's views must use
        // the activity passed to show_diy_dialog.
        call("onCreate", activity.getApplication());
        call("show_diy_dialog", activity, "dialog_bg.png", "dialog_close.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The content view's first child holds the background image, then the close image, in that
        // order.
        ViewGroup images = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(activity, images.getContext());
        ImageView background = (ImageView) images.getChildAt(0);
        ImageView close = (ImageView) images.getChildAt(1);
        assertNotNull(background.getDrawable());
        assertNotNull(close.getDrawable());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().height);
        // Only the vertical part of the gravity is checked, so any horizontal gravity passes.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneWidthIsTheShortSideAndHeightTheLongSide() throws Exception {
        int width = (Integer) call("getPhoneWidth", activity);
        int height = (Integer) call("getPhoneHeight", activity);
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        // Whatever the orientation, width is the smaller display side and height the larger.
        assertEquals(Math.min(display.getWidth(), display.getHeight()), width);
        assertEquals(Math.max(display.getWidth(), display.getHeight()), height);
    }
}
