/*
 * Plays one looping background track from the app assets through a single shared MediaPlayer. init
 * must run first to open, configure and prepare it. After that, the play, pause and stop calls act
 * only when the current playing state calls for it.
 */
package com.ixmevel;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class BGMUtils
{
    private static MediaPlayer mediaPlayer;

    public static void init(Context context)
    {
        try (AssetFileDescriptor file = context.getAssets().openFd("bgm.mp3"))
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void pauseBGM()
    {
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
    }

    public static void playBGM()
    {
        if (!mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
        }
    }

    public static void stopBGM()
    {
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
            // A stopped player must be prepared again before playBGM can start it.
            try
            {
                mediaPlayer.prepare();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
