/*
 * Shows a small floating image button, with an optional close icon, in an application-level window
 * laid over the host activity. onCreate stores the image name, position, offset and click
 * callback, then floatWindowsInit builds the window. closeFloatWindows and showFloatWindows only
 * toggle the window's visibility. A Handler on the creating thread runs delayed retries and
 * rebuilds, and the close icon's onClick sets canShowFloat to false so later shows are ignored
 * until a retry message sets it back.
 */
package com.sdk.superfun;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.utils.MainUtils;

public class CoinFloatWindows implements View.OnClickListener {


    /**
     * Message codes for mHandler's what field; each case in handleMessage matches one of these.
     */
    private final int SHOW_AD = 0;
    private final int SET_FLOATWINDOWIMG_LISTENNER = 1;
    private final int SHOW_FLOAT_WINDOW = 4;          //重新显示
    private final int SHOW_JILI_AD_WINDOW = 7;
    private final int SHOW_FLOAT_WINDOW_TIP = 8;
    private final int HIDE_FLOAT_WINDOW_TIP = 9;
    private final int CLOSE_FLOAT_WINDOW = 10;
    private final int RESHOW_FLOAT_WINDOW = 11;           // 重新显示一遍

    /**
     * Set by onCreate and read by floatWindowsInit, so onCreate must come before any rebuild
     * message.
     */
    private Context mContext = null;
    private final String TAG = "floatWindows"; // log 标签
    private String FLOAT_WINDOWS_IMG = "qq_group.png";  // 要显示的浮动窗口图片
    private final String FLOAT_WINDOWS_CLOSE_IMG = "close.png";  // 浮动窗口关闭图标

    //悬浮窗相关
    private boolean canShowFloat = true;
    private WindowManager float_window = null;
    private WindowManager.LayoutParams float_params = null;
    private FrameLayout float_frameLayout = null;
    private ImageView floatWindowsImg = null;
    private ImageView floatWindowsTipImg = null;


    private boolean mNeed_close_btn = true;   //是否需要关闭按钮
    private boolean canMove = false;
    private View.OnClickListener mFloat_click_listener = null;    // 浮动窗 回调 响应点击事件

    /**
     * paddingY is kept in dp; floatWindowsInit converts it to pixels for the window's y offset
     * each time it builds.
     */
    private float x = 0, y = 0, paddingY = 0;
    private int location = Gravity.NO_GRAVITY;


    // ------------------ 公开 接口 ----------------------
    public static void onResume(Context context) {

    }

    public static void onPause(Context context) {

    }

    // 初始化工作
    public void onCreate(Context context, boolean need_close_btn, int location, View.OnClickListener callback, String FLOAT_WINDOWS_IMG_name, int Y_padding) {
        // Every argument is stored first because the RESHOW_FLOAT_WINDOW message later rebuilds
        // the window from these fields.
        mContext = context;
        FLOAT_WINDOWS_IMG = FLOAT_WINDOWS_IMG_name;
        mFloat_click_listener = callback;
        mNeed_close_btn = need_close_btn;
        this.location = location;
        paddingY = Y_padding;

        floatWindowsInit(mNeed_close_btn, location);
    }

    public void onDestroy(Context context) {
        // Drops pending retries and rebuilds, and takes the window off with its activity.
        mHandler.removeCallbacksAndMessages(null);
        if (float_frameLayout != null) float_window.removeViewImmediate(float_frameLayout);
    }


    // --------------------------------- 公有函数 结束 --------------------------------

    //创建的时候初始化
    public void floatWindowsInit(boolean needClose, int location) {

        // A rebuild replaces the old layout; errors from removing it are ignored, so a view that
        // is already gone does not stop the rebuild.
        if (float_window != null) // 如果重新显示， 把原来的float_window 删除掉
        {
            // 先删除掉
            try {
                float_window.removeViewImmediate(float_frameLayout);
            } catch (Exception e) {

            }
        }
        float_window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        float_params = new WindowManager.LayoutParams();

        // TYPE_APPLICATION ties the window to the activity, so mContext must be an Activity for
        // addView to get a window token.
        float_params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        float_params.format = PixelFormat.TRANSPARENT;
        float_params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        float_params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // NOT_FOCUSABLE keeps key input with the game, and NOT_TOUCH_MODAL lets touches outside
        // this small window pass through to the game.
        float_params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // 2. 设置窗口的显示位置
        float_params.gravity = location;
        if (paddingY != 0) {
            // 设置y轴偏移，向下偏移
            float_params.y = com.sdk.utils.ViewUtils.dip2px(mContext, paddingY);
        }


        // A vertical margin of 0.1 is a tenth of the screen height, for example 200 px on a 2000
        // px tall display, applied along with the gravity placement.
        float_params.verticalMargin = 0.1f;

        float_frameLayout = new FrameLayout(mContext);
        // The window is attached while still empty and visible by default; the images are added to
        // it afterwards.
        float_window.addView(float_frameLayout, float_params);


        // 悬浮球
        floatWindowsImg = com.sdk.utils.ViewUtils.getImageView(mContext,
                com.sdk.utils.FileUtils.getAssetsFileInputStream(mContext, FLOAT_WINDOWS_IMG), 50, 50, Gravity.BOTTOM | Gravity.LEFT, new int[]{0, 0, 0, 0}, null);
        // The caller's callback handles taps on the ball itself; the close icon below uses this
        // class's onClick instead.
        floatWindowsImg.setOnClickListener(mFloat_click_listener);
        float_frameLayout.addView(floatWindowsImg);

        // 添加 关闭 按钮
        if (needClose) {
            ImageView closeImageView = com.sdk.utils.ViewUtils.getImageView(mContext,
                    com.sdk.utils.FileUtils.getAssetsFileInputStream(mContext, FLOAT_WINDOWS_CLOSE_IMG), 15, 15, Gravity.TOP | Gravity.CENTER_HORIZONTAL, new int[]{0, 0, 0, 0}, null);
            closeImageView.setOnClickListener(this);
            float_frameLayout.addView(closeImageView);
        }

    }

    /**
     * 关闭浮动窗
     */
    public void closeFloatWindows() {

        // Before init there is nothing to hide. Hiding keeps the window attached, so
        // showFloatWindows can reveal it again.
        if (float_frameLayout == null) return;
        if (float_frameLayout.getVisibility() == View.GONE) // 判断是否已经关闭了....
        {
            MainUtils.show_log(TAG, "悬浮球已经关闭了,不需要重复关闭....");
            return;
        }
        MainUtils.show_log(TAG, "悬浮球关闭了....");
        float_frameLayout.setVisibility(View.GONE);

    }

    // 主动 显示一次 浮动窗, 尚未初始化时3秒后重试
    public void showFloatWindows() {
        // The close icon sets canShowFloat to false; the retry message sets it to true again.
        if (!canShowFloat) {
            MainUtils.show_log(TAG, "悬浮球还不能展示....");
            return;
        }
        // If the window is not built yet, any pending retry is dropped and one new retry is queued
        // 3 s later, so repeated calls keep a single retry.
        if (float_frameLayout == null) {
            MainUtils.show_log(TAG, "悬浮球 尚未初始化完毕稍候再试....");
            mHandler.removeMessages(SHOW_FLOAT_WINDOW);
            mHandler.sendEmptyMessageDelayed(SHOW_FLOAT_WINDOW, 3000);
            return;
        }

        // Right after floatWindowsInit the layout is already visible, so a show at that point only
        // logs.
        if (float_frameLayout.getVisibility() == View.VISIBLE)
        {
            MainUtils.show_log(TAG, "悬浮球正在显示中不需要重复显示....");
            return;
        }

        MainUtils.show_log(TAG, "显示悬浮框....");
        float_frameLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Only the close icon has this listener: it hides this window and stops later shows.
        closeFloatWindows();
        canShowFloat = false;
    }

    // Handler 收消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built with no Looper argument, so it runs on the thread that created
            // this instance; that thread must have a Looper, such as the main thread.
            switch (msg.what) {
                case SET_FLOATWINDOWIMG_LISTENNER:
                    floatWindowsImg.setOnClickListener(mFloat_click_listener);
                    break;
                case SHOW_AD:   // 显示广告

                    break;
                case SHOW_FLOAT_WINDOW:    // 显示 悬浮球按钮
                    {
                        // Re-enabling here means a queued retry shows the window even after the
                        // close icon was tapped.
                        canShowFloat = true;
                        showFloatWindows();
                    }
                    break;
                case SHOW_FLOAT_WINDOW_TIP:
                    break;
                case HIDE_FLOAT_WINDOW_TIP:
                    break;
                case CLOSE_FLOAT_WINDOW:
                    // 把浮动窗关闭了
                    closeFloatWindows();
                    break;
                // Builds a fresh window from the fields stored by onCreate and replaces the
                // current one.
                case RESHOW_FLOAT_WINDOW:
                    // 重新显示一遍

                    floatWindowsInit(mNeed_close_btn, location);

                    break;
                case SHOW_JILI_AD_WINDOW:

                        postShowAd();

                    break;
                default:
                    break;
            }
        }
    };


    // 发送显示广告的消息
    public void postShowAd() {
        // Removing first leaves at most one SHOW_AD message queued.
        mHandler.removeMessages(SHOW_AD); // 移除定时器，准备
        mHandler.sendEmptyMessage(SHOW_AD);
    }

    long oldTime = System.currentTimeMillis();
}
