/*
 * Stand-in for the channel's rewarded-video ad network (not rebuilt here). With no connected
 * network the video fails to load; otherwise it reports loaded, then the reward, then the video
 * closed, each posted on the main looper as a real ad's callbacks arrive.
 */
package com.channel.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {

    public interface Listener {
        void onAdLoaded();

        void onAdFailed();

        void onReward();

        void onAdClosed();
    }

    private final Context context;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAd(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAndShow() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            handler.post(listener::onAdFailed);
            return;
        }
        handler.post(listener::onAdLoaded);
        handler.post(listener::onReward);
        handler.post(listener::onAdClosed);
    }
}
