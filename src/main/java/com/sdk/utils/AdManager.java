/*
 * Static facade that forwards ad requests to an ICommonMethod implementation registered through
 * onCreate. Banner, interstitial and video requests pass straight through with their channel and
 * delay. Each call is dropped, after logging, when no ad implementation has been registered. App
 * exit is posted to a Handler, so the implementation's on_app_exit runs later on the handler's
 * thread rather than inside the caller.
 */
package com.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.ads.ICommonMethod;

public class AdManager {

    public static Context mContext;
    private static final String TAG = "AdManager";
    private static ICommonMethod channel_ad_api;
    public static ICommonMethod channel_pay_api;


    private static final int APP_EXIT_DIALOG = 0x00000005;

    private static final int GET_GEM = 0x00000003;
    private static final int GET_MONEY = 0x00000004;
    private static final int APP_EXIT = 0x00000000;
    private static final int SHOW_SHOP = 0x00000006;
    private static final int SHOW_DIY_DIALOG = 0x00000007;


    /**
     * 可传入 Context
     * 以及 ICommonMethod 接口的两个实现类 分表代表 广告 和 支付
     *
     * @param mContext        Context
     * @param channel_ad_api  ICommonMethod  广告       广告方法的重写
     * @param channel_pay_api ICommonMethod  支付       支付方法的重写
     */
    public static void onCreate(Context mContext, ICommonMethod channel_ad_api, ICommonMethod channel_pay_api) {
        AdManager.mContext = mContext;
        // A null argument keeps any implementation registered earlier, so a later call cannot
        // clear one by passing null.
        if (channel_ad_api != null) AdManager.channel_ad_api = channel_ad_api;
        if (channel_pay_api != null) AdManager.channel_pay_api = channel_pay_api;

    }



    /**
     * 仅可传入 Context
     *
     * @param mContext Context
     */

    public static void onCreate(Context mContext) {
        // Replaces only the context and leaves both registered implementations in place.
        AdManager.mContext = mContext;
    }


    private static final int VIDEO_DIALOG = 0x00000002;

    public static void post_hide_banner_invisible(int channel, long delay) {
        MainUtils.show_log(TAG, "post_hide_banner");
        if (channel_ad_api != null) channel_ad_api.post_hide_banner_invisible(channel, delay);
    }

    public static void on_app_exit() {
        MainUtils.show_log(TAG, "on_app_exit");
        // Posted rather than called directly, so it returns before the exit handling runs and may
        // be called from a thread other than the handler's.
        mHandler.sendEmptyMessage(APP_EXIT);
    }


    public static void post_show_inter(int channel, long delay) {
        MainUtils.show_log(TAG, "post_show_inter==" + channel);
        if (channel_ad_api != null) channel_ad_api.post_show_inter(channel, delay);
    }

    private static final int DO_PAY = 0x00000001;

    public static void post_show_banner(int channel, long delay) {
        MainUtils.show_log(TAG, "post_show_banner");
        if (channel_ad_api != null) channel_ad_api.post_show_banner(channel, delay);
    }


    public static int video_ad_type = -1;

    public static void post_show_video(int channel, long delay) {

        MainUtils.show_log(TAG, "post_show_video");
        if (channel_ad_api != null) channel_ad_api.post_show_video(channel, delay);

    }


    /**
     * 封装的Handler
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APP_EXIT:
                    if (channel_ad_api != null) channel_ad_api.on_app_exit();
                    break;
                case DO_PAY:
                    // A DO_PAY message must carry its payment argument as a String in msg.obj, or
                    // the cast fails.
                    if (channel_pay_api != null) channel_pay_api.do_pay((String) msg.obj);
                    break;
                case SHOW_DIY_DIALOG:
                    // Uses whatever context onCreate stored last.
                    ViewUtils.show_diy_dialog(mContext, "dialog_bg.png", "dialog_close.png");
                    break;

            }
        }

    };


}
