package com.sdk.utils;

import android.content.Context;

import com.sdk.ads.ICommonMethod;

/**
 * Callback handler passed to AdManager. Every callback here has an empty body.
 */
public class OppoApi implements ICommonMethod {
    private static final String TAG = "OppoApi";
    public static Context mContext;

    private static void init() {
        OppoApi ttapi = new OppoApi();
        AdManager.onCreate(mContext, ttapi, (ICommonMethod) null);
    }

    /**
     * MainApi.onCreate runs first, and it already calls AdManager.onCreate. Only after that does
     * init register this instance with AdManager.
     */
    public static void onCreate(Context context) {
        mContext = context;
        MainApi.onCreate(mContext);
        init();
    }

    public static void onResume() {}

    public static void onPause() {}

    public static void onDestroy() {}

    @Override
    public void on_app_exit() {

    }

    @Override
    public void post_show_inter(int showIndex, long sec)
    {

    }
    @Override
    public void post_show_banner(int showIndex, long sec) {

    }

    @Override
    public void post_show_video(final int type, final long sec) {

    }

    @Override
    public void do_pay(String productId) {

    }

    @Override
    public void post_hide_banner_invisible(int show_index, long sec) {

    }
}
