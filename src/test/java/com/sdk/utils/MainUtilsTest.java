/*
 * Checks three MainUtils helpers against Robolectric's shadowed Android services: backing up save
 * data to external storage, the exit path taken when there is no network, and the bounded random
 * int. Storage state and connectivity are switched through ShadowEnvironment and the
 * ConnectivityManager shadow. The private static mHandler is read by reflection to see whether an
 * exit message was queued.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates parent folders first so nested paths such as files/lib/patch.so can be written.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Replaces the mobile entry with a disconnected one; Robolectric's default reports a connected
     * network, which is why isNetworkAvailable is true before this runs.
     */
    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void backupCopiesTheDataFolderLessLibWhenStorageIsMounted() throws Exception {
        // The app data folder is the parent of the files directory; the test writes under both
        // files/ and lib/ in it.
        File data = new File(context.getFilesDir().getParent());
        write(new File(data, "files/save.dat"), "level=3");
        write(new File(data, "files/lib/patch.so"), "x");
        write(new File(data, "lib/libgame.so"), "x");
        File backup = new File(Environment.getExternalStorageDirectory(), "game_data/" + context.getPackageName());

        // With storage removed the backup returns an empty string and writes nothing; the empty
        // string also means success below, so the exists check tells the two cases apart.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", MainUtils.backupSaveData(context));
        assertFalse(backup.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("", MainUtils.backupSaveData(context));
        assertEquals("level=3", new String(Files.readAllBytes(new File(backup, "files/save.dat").toPath()), "UTF-8"));
        // Folders named lib are left out both at the top level and inside files.
        assertFalse(new File(backup, "lib").exists());
        assertFalse(new File(backup, "files/lib").exists());

        File copy = new File(backup, "files/save.dat");
        // Turning the copied save into a directory makes the next copy fail, and a failure must
        // return a non-empty string.
        assertTrue(copy.delete() && copy.mkdir()); // a folder where the save goes
        assertNotEquals("", MainUtils.backupSaveData(context));
    }

    @Test
    public void noNetworkShowsTheToastAndQueuesTheExit() throws Exception {
        Field field = MainUtils.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        // The field is static, so it is read with a null instance.
        Handler handler = (Handler) field.get(null);

        assertTrue(MainUtils.isNetworkAvailable(context));
        MainUtils.if_no_net_close_app(context);
        // While online there is no toast and no message 0 in the queue.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(handler.hasMessages(0));

        goOffline();
        assertFalse(MainUtils.isNetworkAvailable(context));
        try {
            MainUtils.if_no_net_close_app(context);
            assertEquals("当前手机网络异常, 游戏将在 5 秒后退出.....", ShadowToast.getTextOfLatestToast());
            assertTrue(handler.hasMessages(0));
        } finally {
            handler.removeMessages(0); // the exit would end the test JVM
        }
    }

    @Test
    public void randomIntStaysInRange() {
        Set<Integer> seen = new HashSet<>();
        // 300 draws with bound 3 must produce exactly 0, 1 and 2; the chance of a value in range
        // never showing is about 3 × (2/3)^300, far too small to matter.
        for (int i = 0; i < 300; i++) {
            seen.add(MainUtils.get_random_int(3));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2)), seen);
    }
}
