/*
 * Times RewardUtils callbacks on Robolectric's main looper by advancing its clock in set steps and
 * counting log lines with Ui.rewardLogged. Parms.launchPause is static, so it is reset after each
 * test.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.sdk.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardUtilsTest {

    @After
    public void resume() {
        Parms.launchPause = false;
    }

    @Test
    public void giveRewardRunsOnceHalfASecondAfterTheLastOfABurst() {
        // Two calls at 0 ms and one at 300 ms: only the last counts, so nothing is logged by 799
        // ms and exactly one reward at 800 ms, which is 300 + 500.
        RewardUtils.giveReward(1, false);
        RewardUtils.giveReward(1, true);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RewardUtils.giveReward(2, true);
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(0, Ui.rewardLogged("执行了给奖励的方法"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, Ui.rewardLogged("执行了给奖励的方法"));
    }

    @Test
    public void rewardFailedWaitsWhileTheGameIsPaused() {
        String failed = "用户取消奖励机会 : 444444444444444444444";
        Parms.launchPause = true;
        RewardUtils.rewardFailed(4);
        // While paused, 2000 ms pass with nothing logged; after unpausing, one failure log appears
        // within 500 ms.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, Ui.rewardLogged(failed));
        Parms.launchPause = false;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, Ui.rewardLogged(failed));
    }
}
