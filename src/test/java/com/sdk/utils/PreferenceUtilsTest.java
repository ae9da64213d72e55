/*
 * Round-trips one boolean, float, int, long and String value through PreferenceUtils setters and
 * getters on the same named preference file. The int is also read straight from
 * getSharedPreferences in private mode, to show the helpers store values in the file with that
 * exact name. Reading from a file never written to, or a key never set, must return the default
 * passed in.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void eachValueComesBackFromTheNamedFileAndMissingKeysGiveTheDefault() {
        Context c = RuntimeEnvironment.getApplication();
        String file = PreferenceUtils.utilsSpName;
        PreferenceUtils.setBoolean(c, PreferenceUtils.hasReview, true, file);
        PreferenceUtils.setFloat(c, "volume", 0.5f, file);
        PreferenceUtils.setInt(c, PreferenceUtils.VERSION_CODE, 102, file);
        PreferenceUtils.setLong(c, PreferenceUtils.lastDayTime_key, 1234567890123L, file);
        PreferenceUtils.setString(c, PreferenceUtils.product_key, "gem_10", file);

        assertTrue(PreferenceUtils.getBoolean(c, PreferenceUtils.hasReview, false, file));
        // A delta of 0 asks for exact equality, which works because 0.5 is exactly representable.
        assertEquals(0.5f, PreferenceUtils.getFloat(c, "volume", 0f, file), 0f);
        assertEquals(102, PreferenceUtils.getInt(c, PreferenceUtils.VERSION_CODE, 0, file));
        assertEquals(1234567890123L, PreferenceUtils.getLong(c, PreferenceUtils.lastDayTime_key, 0L, file));
        assertEquals("gem_10", PreferenceUtils.getString(c, PreferenceUtils.product_key, null, file));
        assertEquals(102, c.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(PreferenceUtils.VERSION_CODE, 0));

        // other_file was never written, so the passed default 7 comes back.
        assertEquals(7, PreferenceUtils.getInt(c, PreferenceUtils.VERSION_CODE, 7, "other_file"));
        assertEquals("none", PreferenceUtils.getString(c, PreferenceUtils.IMEI, "none", file));
    }
}
