/*
 * Builds a draggable floating ball in an application-level window over the current activity, with
 * an optional small close button. All state is static, so onCreate must run first: it stores the
 * context, image name and click listener, then builds the window at once. Later show, close and
 * tip requests mostly go through a shared Handler, which lets calls be delayed, retried or
 * collapsed to the latest pending one. Closing is deferred in 2000 ms steps while
 * Parms.launchPause is set. Showing retries every 3000 ms until the layout exists, and a closed
 * layout is rebuilt rather than reattached.
 */
package com.sdk.superfun;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.utils.FileUtils;
import com.sdk.utils.Parms;
import com.sdk.utils.ViewUtils;

import java.io.InputStream;

public class YSXYWindows implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set only by onCreate and read by floatWindowsInit, so building the window before onCreate
     * has no context to use.
     */
    private static Context mContext;
    private static final String TAG = "floatWindows";
    private static final int SHOW_JILI_AD_WINDOW = 7;
    private static String FLOAT_WINDOWS_IMG = "qq_group.png";
    private static final String FLOAT_WINDOWS_CLOSE_IMG = "close.png";
    private static FrameLayout float_frameLayout;
    private static WindowManager float_window;
    private static YSXYWindows floatWindows;
    private static ImageView floatWindowsTipImg;
    public static ImageView floatWindowsImg;
    private static final int SET_FLOATWINDOWIMG_LISTENNER = 1;
    /**
     * Cleared when the close button is tapped and set again only by a SHOW_FLOAT_WINDOW message;
     * showFloatWindows only logs while it is false.
     */
    public static boolean canShowFloat = true;
    private static final int SHOW_FLOAT_WINDOW = 4;
    public static View.OnClickListener mFloat_click_listener;
    private static final int SHOW_AD = 0;
    private static WindowManager.LayoutParams float_params;
    private static final int SHOW_FLOAT_WINDOW_TIP = 8;
    private static final int HIDE_FLOAT_WINDOW_TIP = 9;
    private static final int CLOSE_FLOAT_WINDOW = 10;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to measure how long the press lasted.
     */
    long oldTime = System.currentTimeMillis();

    private static final int RESHOW_FLOAT_WINDOW = 11;
    /**
     * Remembered so that rebuilds from RESHOW_FLOAT_WINDOW and showFloatWindows keep the
     * close-button choice made in onCreate.
     */
    public static boolean mNeed_close_btn = true;

    public static void onCreate(Context context, final boolean need_close_btn, View.OnClickListener float_click_listener, String windows_img_name) {
        mContext = context;
        FLOAT_WINDOWS_IMG = windows_img_name;
        // This single instance serves as the touch listener for both images and as the click
        // listener for the close button.
        floatWindows = new YSXYWindows();
        mFloat_click_listener = float_click_listener;
        initAd(mNeed_close_btn = need_close_btn);
    }

    private static void initAd(final boolean need_close_btn) {
        floatWindowsInit(need_close_btn);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so every message below runs on that thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case SET_FLOATWINDOWIMG_LISTENNER:
                    // Restores the ball's click listener that onTouch removed on ACTION_UP.
                    floatWindowsImg.setOnClickListener(mFloat_click_listener);
                    break;
                case SHOW_FLOAT_WINDOW:
                    canShowFloat=true;
                    showFloatWindows();
                    break;
                case SHOW_JILI_AD_WINDOW:
                    postShowAd();
                    break;
                case SHOW_FLOAT_WINDOW_TIP:
                    showFloatWindowTip();
                    break;
                case HIDE_FLOAT_WINDOW_TIP:
                    hideFloatWindowTip();
                    break;
                case CLOSE_FLOAT_WINDOW:
                    closeFloatWindows();
                    break;
                case RESHOW_FLOAT_WINDOW:
                    // Does a full rebuild. Unlike SHOW_FLOAT_WINDOW, it ignores canShowFloat.
                    floatWindowsInit(mNeed_close_btn);
                    break;
            }
        }

    };


    public static void onResume(Context context) {


    }


    public static void showFloatWindowTip() {
        if (floatWindowsTipImg == null) {
            show_log(TAG, "悬浮球提示图片没有初始化.....");
            return;
        }
        show_log(TAG, "悬浮球提示图片显示中.....");
        floatWindowsTipImg.setVisibility(View.VISIBLE);
        // Dropping the pending hide first makes a repeated call restart the 3000 ms countdown
        // instead of hiding early.
        mHandler.removeMessages(HIDE_FLOAT_WINDOW_TIP);
        mHandler.sendEmptyMessageDelayed(HIDE_FLOAT_WINDOW_TIP, 3000);
    }

    public static void post_close_float_windows(long delayMillis) {
        show_log(TAG, "call post_close_float_windows");
        // Only the most recent request is kept, so a later call replaces the delay of an earlier
        // one.
        mHandler.removeMessages(CLOSE_FLOAT_WINDOW);
        mHandler.sendEmptyMessageDelayed(CLOSE_FLOAT_WINDOW, delayMillis);
    }

    public static void post_close_float_windows() {
        show_log(TAG, "call post_close_float_windows");
        mHandler.removeMessages(CLOSE_FLOAT_WINDOW);
        mHandler.sendEmptyMessage(CLOSE_FLOAT_WINDOW);
    }

    public static void post_show_float_windows() {
        show_log(TAG, "call post_show_float_windows");
        mHandler.removeMessages(RESHOW_FLOAT_WINDOW);
        mHandler.sendEmptyMessage(RESHOW_FLOAT_WINDOW);
    }

    public static void closeFloatWindowsWithLog(String log) {
        show_log(TAG, "悬浮球关闭原因 ; " + log);
        closeFloatWindows();
    }

    public static void closeFloatWindows() {
        if (float_frameLayout != null) {
            // While the launch pause flag is set, the close is rescheduled every 2000 ms until the
            // flag clears.
            if (Parms.launchPause) {
                post_close_float_windows(2000);
            } else {
                String log = "悬浮球关闭了....";
                // GONE marks a layout that has already been emptied and taken off the window, so a
                // second call only logs.
                if (float_frameLayout.getVisibility() == View.GONE) log = "悬浮球已经关闭了,不需要重复关闭....";
                else {
                    float_frameLayout.removeAllViews();
                    float_frameLayout.setVisibility(View.GONE);
                    float_window.removeViewImmediate(float_frameLayout);

                }
                show_log(TAG, log);
            }
        }
    }

    /**
     * Detaches any previous layout, ignoring failures because it may already be removed, then
     * builds fresh params. The new params start at x = 0 and y = 0, so a rebuilt ball returns to
     * the right-center anchor and any earlier drag position is lost.
     */
    public static void floatWindowsInit(boolean need_close_btn) {
        if (float_window != null) {
            try {
                float_window.removeViewImmediate(float_frameLayout);
            } catch (Exception e) {
            }
        }
        float_window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        float_params = new WindowManager.LayoutParams();
        float_params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        float_params.format = PixelFormat.TRANSPARENT;
        float_params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        float_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL keep keys and touches outside the small window going
        // to the activity underneath.
        float_params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // params.x and params.y are offsets from this right-center anchor, x measured leftward from
        // the right edge; onTouch changes them while dragging so the ball follows the finger.
        float_params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        float_frameLayout = new FrameLayout(mContext);
        float_window.addView(float_frameLayout, float_params);

        {
            InputStream is = FileUtils.getAssetsFileInputStream(mContext, FLOAT_WINDOWS_IMG);
            // The 30x30 ball sits at the bottom-left of the frame. The 15x15 close image at the
            // top-center overlaps its upper edge.
            floatWindowsImg = ViewUtils.getImageView(mContext, is, 30, 30, Gravity.LEFT | Gravity.BOTTOM, new int[]{0, 0, 0, 0}, null);
            // Ids 17 and 19 tell the ball and the close image apart; onClick reacts only to 19.
            floatWindowsImg.setId(17);
            floatWindowsImg.setOnClickListener(mFloat_click_listener);
            floatWindowsImg.setOnTouchListener(floatWindows);
            float_frameLayout.addView(floatWindowsImg);
        }
        if (need_close_btn) {
            InputStream is = FileUtils.getAssetsFileInputStream(mContext, FLOAT_WINDOWS_CLOSE_IMG);
            ImageView close_img = ViewUtils.getImageView(mContext, is, 15, 15, Gravity.CENTER_HORIZONTAL | Gravity.TOP, new int[]{0, 0, 0, 0}, null);
            close_img.setId(19);
            close_img.setOnClickListener(floatWindows);
            close_img.setOnTouchListener(floatWindows);
            float_frameLayout.addView(close_img);
        }
    }

    public static void postShowAd() {
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessage(SHOW_AD);
    }

    public static void showFloatWindows() {
        String log = "";
        // Three outcomes: blocked by the flag, retried in 3000 ms while the layout is missing, or
        // rebuilt when it is not visible. A visible ball only logs.
        if (!canShowFloat) log = "悬浮球还不能展示....";
        else {
            if (float_frameLayout == null) {
                log = "悬浮球 尚未初始化完毕稍候再试....";
                show_log(TAG, log);
                mHandler.removeMessages(SHOW_FLOAT_WINDOW);
                mHandler.sendEmptyMessageDelayed(SHOW_FLOAT_WINDOW, 3000);
                return;
            } else if (float_frameLayout.getVisibility() != View.VISIBLE) {
                // A closed layout is emptied and detached, so the window is built again.
                floatWindowsInit(mNeed_close_btn);
                return;
            } else log = "悬浮球正在显示中不需要重复显示....";
        }
        show_log(TAG, log);
    }

    public static void hideFloatWindowTip() {
        if (floatWindowsTipImg == null) {
            show_log(TAG, "悬浮球提示图片没有初始化.....");
            return;
        }
        show_log(TAG, "悬浮球提示图片被隐藏.....");
        floatWindowsTipImg.setVisibility(View.GONE);


    }

    @Override
    public void onClick(View v) {

        // Ball clicks go to mFloat_click_listener instead. Clearing canShowFloat after closing
        // keeps showFloatWindows from bringing the ball back.
        if (v.getId() == 19) {
            closeFloatWindows();
            canShowFloat = false;
        }


    }

    /**
     * Raw screen coordinates of the previous touch event, shared by the ball and the close image.
     */
    private static float x = 0, y = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getRawX();
                y = event.getRawY();
                oldTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move applies only the delta since the previous event, then stores the new
                // position as the base. x counts from the right edge, so a rightward move lowers it.
                float_params.x -= event.getRawX() - x;
                // Example: raw Y moving from 400 to 430 adds 30 to params.y, moving the ball 30 px
                // down from the vertical center.
                float_params.y += event.getRawY() - y;
                float_window.updateViewLayout(float_frameLayout, float_params);
                x = event.getRawX();
                y = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The listener is removed on release and restored later. A press shorter than 140
                // ms gets it back at once; longer presses such as drags get it back
                // after 500 ms, so the release that ends a drag is not taken as a click.
                floatWindowsImg.setOnClickListener(null);
                if (System.currentTimeMillis() - oldTime < 140)
                    mHandler.sendEmptyMessage(SET_FLOATWINDOWIMG_LISTENNER);
                else mHandler.sendEmptyMessageDelayed(SET_FLOATWINDOWIMG_LISTENNER, 500);
                x = 0;
                y = 0;
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own handling still turns a
        // short tap into a click.
        return false;
    }

    public static void onPause(Context context) {

    }

    public static void onDestroy(Context context) {
        // Drops every pending retry, tip hide and delayed close, and takes a shown window off
        // with its activity.
        mHandler.removeCallbacksAndMessages(null);
        if (float_frameLayout != null && float_frameLayout.getVisibility() != View.GONE) {
            float_frameLayout.setVisibility(View.GONE);
            float_window.removeViewImmediate(float_frameLayout);
        }

    }

    public static void show_log(String tag, String log) {
        Log.d("coins", tag + log);
    }

    /**
     * Does the same teardown as closeFloatWindows but is never deferred by the launch pause and
     * leaves canShowFloat unchanged.
     */
    public static void floatWindowsImg_Click() {
        show_log(TAG, "call floatWindows.floatWindowsImg_Click");
        if (float_frameLayout != null) {
            if (float_frameLayout.getVisibility() == View.GONE) {
                show_log(TAG, "悬浮球已经关闭了,不需要重复关闭....");
                return;
            }
            float_frameLayout.removeAllViews();
            float_frameLayout.setVisibility(View.GONE);
            float_window.removeViewImmediate(float_frameLayout);
        }
    }


}
