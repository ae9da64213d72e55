/*
 * Checks the floating ball windows on a launched activity by reading the views that Robolectric's
 * window manager holds. FloatWindows and YSXYWindows are static classes with balls at the left and
 * right middle edges, and CoinFloatWindows is an instance placed by a given gravity and offset.
 * Each window is a frame holding the ball and a close icon. Setup turns canShowFloat on for both
 * static classes and teardown clears launchPause, because these static fields carry over between
 * tests.
 */
package com.sdk.superfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.GameMainActivity;
import com.sdk.Ui;
import com.sdk.utils.Parms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowsTest {

    private Activity activity;
    private int taps;
    /**
     * Counts ball taps; each test starts at zero because JUnit builds a new instance per test.
     */
    private final View.OnClickListener tap = v -> taps++;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(GameMainActivity.class);
        FloatWindows.canShowFloat = true;
        YSXYWindows.canShowFloat = true;
    }

    @After
    public void resume() {
        // Reset after each test, so a failing pause test cannot leave the game marked paused for
        // the next one.
        Parms.launchPause = false;
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The window holding the ball: ball and close icon, both showing their images. */
    private FrameLayout window(View ball, int gravity) {
        // The ball's parent is the window's root view, which must still be attached and carry the
        // given gravity.
        FrameLayout frame = (FrameLayout) ball.getParent();
        assertTrue(windows().contains(frame));
        assertEquals(gravity, ((WindowManager.LayoutParams) frame.getLayoutParams()).gravity);
        // Exactly two children, the ball and then the close icon, each with a drawable loaded from
        // its image.
        assertEquals(2, frame.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) frame.getChildAt(i)).getDrawable());
        }
        return frame;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at view-local coordinates with no meta state, recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the ball 30 px right and 40 px down; returns its window's params. */
    private static WindowManager.LayoutParams drag(View ball) {
        // Down at (100, 100), then a move to (130, 140): a shift of 30 px and 40 px that the
        // window's offsets are expected to match.
        touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ball, MotionEvent.ACTION_MOVE, 130, 140);
        return (WindowManager.LayoutParams) ((View) ball.getParent()).getLayoutParams();
    }

    @Test
    public void leftWindowTapsClosesAndRebuilds() {
        FloatWindows.onCreate(activity, true, tap, "qq_group.png");
        FrameLayout frame = window(FloatWindows.floatWindowsImg, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        FloatWindows.floatWindowsImg.performClick();
        assertEquals(1, taps);

        // Child 1 is the close icon, and pressing it takes the window out of the window manager.
        frame.getChildAt(1).performClick();
        assertFalse(windows().contains(frame));
        // After a close-icon press, showFloatWindows does not bring that window back, and the old
        // frame stays GONE.
        FloatWindows.showFloatWindows();
        assertEquals(View.GONE, frame.getVisibility());

        // The rebuild is posted, so the looper must idle before a new frame holds the ball.
        FloatWindows.post_show_float_windows();
        ShadowLooper.idleMainLooper();
        assertNotSame(frame, window(FloatWindows.floatWindowsImg, Gravity.CENTER_VERTICAL | Gravity.LEFT));
    }

    /** Closed by the game rather than by its close icon, a ball shows again; a closed ball closes and clicks as a no-op. */
    @Test
    public void closedBallsShowAgainAndCloseOrClickOnce() throws Exception {
        for (Class<?> type : new Class<?>[] {FloatWindows.class, YSXYWindows.class}) {
            // Both classes expose these static methods by the same names, so Ui.call runs one
            // sequence on each.
            Ui.call(type, "onCreate", activity, true, tap, "qq_group.png");
            Ui.call(type, "closeFloatWindows");
            Ui.call(type, "showFloatWindows");
            View frame = (View) ((View) type.getField("floatWindowsImg").get(null)).getParent();
            assertTrue(windows().contains(frame));
            assertEquals(View.VISIBLE, frame.getVisibility());
            Ui.call(type, "closeFloatWindows");
            assertFalse(windows().contains(frame));
            // A second close, and a click on a closed ball, must not throw; the loop then shows
            // the ball and clicks it twice.
            Ui.call(type, "closeFloatWindows");
            Ui.call(type, "floatWindowsImg_Click");
            Ui.call(type, "showFloatWindows");
            Ui.call(type, "floatWindowsImg_Click");
            Ui.call(type, "floatWindowsImg_Click");
        }
    }

    @Test
    public void leftWindowDragFollowsTheFinger() {
        FloatWindows.onCreate(activity, true, tap, "qq_group.png");
        WindowManager.LayoutParams params = drag(FloatWindows.floatWindowsImg);
        assertEquals(30, params.x);
        assertEquals(40, params.y);
    }

    @Test
    public void closeWaitsWhileTheGameIsPaused() {
        FloatWindows.onCreate(activity, true, tap, "qq_group.png");
        View frame = (View) FloatWindows.floatWindowsImg.getParent();
        // While launchPause is set, the close is held back across 4000 ms of idle. Once the flag
        // clears, 2000 ms more lets the pending close go through.
        Parms.launchPause = true;
        FloatWindows.closeFloatWindows();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertTrue(windows().contains(frame));
        Parms.launchPause = false;
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(windows().contains(frame));
    }

    @Test
    public void rightWindowTapsAndCloses() {
        YSXYWindows.onCreate(activity, true, tap, "qq_group.png");
        FrameLayout frame = window(YSXYWindows.floatWindowsImg, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        YSXYWindows.floatWindowsImg.performClick();
        assertEquals(1, taps);
        frame.getChildAt(1).performClick();
        assertFalse(windows().contains(frame));
    }

    @Test
    public void rightWindowDragFollowsTheFinger() {
        YSXYWindows.onCreate(activity, true, tap, "qq_group.png");
        WindowManager.LayoutParams params = drag(YSXYWindows.floatWindowsImg);
        // x is the distance from the right edge: a move to the right brings the window nearer it.
        assertEquals(-30, params.x);
        assertEquals(40, params.y);
    }

    @Test
    public void coinWindowAtItsGravityAndOffsetTapsAndCloses() {
        CoinFloatWindows coin = new CoinFloatWindows();
        int before = windows().size();
        coin.onCreate(activity, true, Gravity.TOP | Gravity.RIGHT, tap, "qq_group.png", 60);
        // Exactly one new window is added, and it sits at index before because it is appended
        // after whatever the launch added.
        assertEquals(before + 1, windows().size());
        ViewGroup frame = (ViewGroup) windows().get(before);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) frame.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
        // The 60 dp offset becomes pixels through dip2px, so the expected y follows the test
        // device's density.
        assertEquals(com.sdk.utils.ViewUtils.dip2px(activity, 60), params.y);

        frame.getChildAt(0).performClick();
        assertEquals(1, taps);
        // Closing the coin ball hides its window instead of removing it, and showFloatWindows
        // afterwards leaves it hidden.
        frame.getChildAt(1).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        coin.showFloatWindows();
        assertEquals(View.GONE, frame.getVisibility());
    }
}
