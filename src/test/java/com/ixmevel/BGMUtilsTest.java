/*
 * Checks BGMUtils against Robolectric's shadow MediaPlayer. After init the private player is
 * prepared and looping, and play, pause, stop and play again each move that same player to the
 * state the test expects.
 */
package com.ixmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.sdk.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class BGMUtilsTest {

    @Test
    public void initPreparesTheLoopingTrackAndTheCallsPlayPauseStopAndPlayItAgain() throws Exception {
        // Gives every data source 1000 ms of media with no preparation delay, so the shadow player
        // can prepare during init.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BGMUtils.init(RuntimeEnvironment.getApplication());
        MediaPlayer player = Ui.bgmPlayer();
        // With ASSERT, any call that is invalid in the player's current state fails the test
        // instead of being ignored.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        assertTrue(player.isLooping());
        assertEquals(State.PREPARED, shadowOf(player).getState());

        BGMUtils.playBGM();
        assertEquals(State.STARTED, shadowOf(player).getState());
        BGMUtils.pauseBGM();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        BGMUtils.playBGM();
        // Stop then play must reach STARTED on the same player, which under ASSERT means playBGM
        // readies a stopped player before it starts it.
        BGMUtils.stopBGM();
        assertFalse(player.isPlaying());
        BGMUtils.playBGM();
        assertEquals(State.STARTED, shadowOf(player).getState());
    }
}
