/*
 * Launches GameMainActivity through create, start and resume. It checks that the activity hands
 * itself to MainApi, ViewUtils and AdManager, that RewardUtils can then show a failure toast, and
 * that Parms.launchPause follows the activity's pause and resume.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sdk.utils.AdManager;
import com.sdk.utils.MainApi;
import com.sdk.utils.Parms;
import com.sdk.utils.RewardUtils;
import com.sdk.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    @Test
    public void launchJoinsTheSdkAndPauseFollowsTheActivity() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity activity = controller.get();

        assertSame(activity, GameMainActivity.myActivity);
        assertSame(activity, MainApi.mContext);
        assertSame(activity, ViewUtils.mContext);
        assertSame(activity, AdManager.mContext);

        // The failure message is expected to appear as a toast with its text unchanged.
        RewardUtils.rewardFailed(1, "奖励失败");
        assertEquals("奖励失败", ShadowToast.getTextOfLatestToast());

        controller.pause();
        assertTrue(Parms.launchPause);
        controller.resume();
        assertFalse(Parms.launchPause);
    }
}
