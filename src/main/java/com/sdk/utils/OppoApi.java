/*
 * Starts the SDK for this build and answers its callbacks. onCreate stores the context in static
 * mContext and runs MainApi.onCreate, which itself calls the one-argument AdManager.onCreate. It
 * then registers a fresh OppoApi instance through the three-argument AdManager.onCreate. Instances
 * and static methods share mContext, and on_app_exit casts it to Activity, so onCreate must be
 * given an Activity.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.android.common.SDKUtils;
import com.sdk.ads.ICommonMethod;

/**
 * Callback handler passed to AdManager. on_app_exit finishes the game activity, and
 * post_show_video plays a rewarded video and hands its outcome to RewardUtils; the other callbacks
 * have empty bodies.
 */
public class OppoApi implements ICommonMethod {
    private static final String TAG = "OppoApi";
    public static Context mContext;

    private static void init() {
        AdManager.onCreate(mContext, new OppoApi(), null);
    }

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
        ((Activity) mContext).finish();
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
        // sec is the postDelayed delay in milliseconds; 0 posts the request to the next turn of
        // the handler's queue.
        SDKUtils.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SDKUtils.showRewardedVideo(new SDKUtils.IRewardVideoListener() {
                    @Override
                    public void onReward() {
                        RewardUtils.giveReward(type, true);
                    }

                    @Override
                    public void onRewardClicked() {}

                    @Override
                    public void onRewardHidden() {}

                    @Override
                    public void onRewardLoaded() {}

                    // A video closed without a reward only reaches onRewardHidden, so RewardUtils
                    // hears of neither outcome in that case.
                    @Override
                    public void onRewardLoadedFail() {
                        RewardUtils.rewardFailed(type, "激励视频未准备好, 请稍后再试!");
                    }
                });
            }
        }, sec);
    }

    @Override
    public void do_pay(String productId) {

    }

    @Override
    public void post_hide_banner_invisible(int show_index, long sec) {

    }
}
