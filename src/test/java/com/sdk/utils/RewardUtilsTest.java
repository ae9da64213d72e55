package com.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardUtilsTest {

    private static long logged(String text) {
        return ShadowLog.getLogsForTag("RewardUtils_xyz_LONG").stream().filter(l -> l.msg.equals(text)).count();
    }

    @After
    public void resume() {
        Parms.launchPause = false;
    }

    @Test
    public void giveRewardRunsOnceHalfASecondAfterTheLastOfABurst() {
        RewardUtils.giveReward(1, false);
        RewardUtils.giveReward(1, true);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RewardUtils.giveReward(2, true);
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(0, logged("执行了给奖励的方法"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, logged("执行了给奖励的方法"));
    }

    @Test
    public void rewardFailedWaitsWhileTheGameIsPaused() {
        String failed = "用户取消奖励机会 : 444444444444444444444";
        Parms.launchPause = true;
        RewardUtils.rewardFailed(4);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, logged(failed));
        Parms.launchPause = false;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, logged(failed));
    }
}
