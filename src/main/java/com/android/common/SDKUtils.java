/*
 * Connects the game activity's lifecycle and reward-video requests to the SDK helpers. onCreate
 * stores the activity and initializes OppoApi, RewardUtils and FileUtils. Resume and pause are
 * forwarded to MainApi. showRewardedVideo builds its ad on the stored activity, so onCreate must
 * run before it, and it passes four ad callbacks on to the caller's listener.
 */
package com.android.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.channel.ad.RewardVideoAd;
import com.sdk.utils.FileUtils;
import com.sdk.utils.MainApi;
import com.sdk.utils.OppoApi;
import com.sdk.utils.RewardUtils;

/**
 * SDK entry that the game activity calls through its lifecycle.
 */
public class SDKUtils {

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onCreate and handed to every RewardVideoAd, so it stays null until onCreate has
     * run.
     */
    private static Activity mActivity;

    public static void onCreate(Activity activity) {
        mActivity = activity;
        OppoApi.onCreate(activity);
        RewardUtils.onCreate(activity);
        FileUtils.init(activity);
    }

    public static void onResume(Activity activity) {
        MainApi.onResume();
    }

    public static void onPause(Activity activity) {
        MainApi.onPause();
    }

    public static void onRestart(Activity activity) {
    }

    /**
     * The SDK consumes no key.
     */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returning false leaves every key, back included, to the activity's own handling.
        return false;
    }

    /**
     * Plays a rewarded video and passes the ad network's callbacks on to listener.
     */
    public static void showRewardedVideo(final IRewardVideoListener listener) {
        // A new ad object is built per call. This bridge relays loaded, failed, reward and closed,
        // and it never calls the listener's onRewardClicked.
        new RewardVideoAd(mActivity, new RewardVideoAd.Listener() {
            @Override
            public void onAdLoaded() {
                listener.onRewardLoaded();
            }

            @Override
            public void onAdFailed() {
                listener.onRewardLoadedFail();
            }

            @Override
            public void onReward() {
                listener.onReward();
            }

            @Override
            public void onAdClosed() {
                // Closing the ad maps to onRewardHidden whether or not onReward came first.
                listener.onRewardHidden();
            }
        }).loadAndShow();
    }

    public interface IRewardVideoListener {
        void onReward();

        void onRewardClicked();

        void onRewardHidden();

        void onRewardLoaded();

        void onRewardLoadedFail();
    }
}
