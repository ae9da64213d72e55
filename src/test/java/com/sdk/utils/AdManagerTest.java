package com.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.sdk.ads.ICommonMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void gameAdCallsReachTheRegisteredChannel() {
        StringBuilder calls = new StringBuilder();
        ICommonMethod channel = new ICommonMethod() {
            public void on_app_exit() { calls.append("exit "); }
            public void post_show_inter(int showIndex, long sec) { calls.append("inter" + showIndex + " "); }
            public void post_show_banner(int showIndex, long sec) { calls.append("banner" + showIndex + " "); }
            public void post_show_video(int type, long sec) { calls.append("video" + type + " "); }
            public void do_pay(String productId) { calls.append("pay "); }
            public void post_hide_banner_invisible(int show_index, long sec) { calls.append("hide" + show_index + " "); }
        };
        AdManager.onCreate(RuntimeEnvironment.getApplication(), channel, null);
        AdManager.onCreate(RuntimeEnvironment.getApplication(), null, null);

        AdManager.post_show_banner(1, 0);
        AdManager.post_hide_banner_invisible(2, 0);
        AdManager.post_show_inter(3, 0);
        AdManager.post_show_video(4, 0);
        AdManager.on_app_exit();
        ShadowLooper.idleMainLooper();
        assertEquals("banner1 hide2 inter3 video4 exit ", calls.toString());
    }
}
