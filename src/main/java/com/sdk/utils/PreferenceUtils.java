/*
 * Wraps SharedPreferences in typed get and set helpers, each taking the preferences file name from
 * the caller and opening it in private mode on every call. Getters return defValue when the key is
 * absent. Setters commit with apply, so the new value is readable in this process at once while
 * the disk write finishes in the background. The string constants are shared key and file names
 * for callers to pass in.
 */
package com.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {



    /**
     * A file name callers may pass as spName; the helpers do not fall back to it on their own.
     */
    public static final String utilsSpName = "my_pre";

    public static final String VERSION_CODE = "versionCode";
    public static final String IMEI = "imei";
    public static final String WIFI_MAC = "wlan_mac";
    public static final String HAS_FEED_BACK = "HAS_FEED_BACK";
    public static final String USER_CITY_LOC = "USER_CITY_LOC";
    public static final String USER_COUNTRY_LOC = "USER_COUNTRY_LOC";
    public static final String product_key = "product_key";
    public static final String IS_SENDED_PHONE_MSG = "IS_SENDED_PHONE_MSG";
    public static final String HAS_COPY_ASSETS_FILE = "HAS_COPY_ASSETS_FILE";
    public static final String requestId = "requestId";
    public static final String lastDayTime_key = "lastDayTime";
    public static final String HAS_PLAY_TIME = "HAS_PLAY_TIME";
    public static final String HAS_PAY_MONEY = "HAS_PAY_MONEY";
    public static final String save_response_size_key = "save_response_size_key";
    public static final String diy_img_has_down = "diy_img_has_down";
    public static final String diy_ad_has_click = "diy_ad_has_click";
    public static final String XIAOMI_SDK_CONFIG_SP = "_m_rec";
    public static final String is_first_request_permission = "is_first_request_permission";

    public static final String hasReview = "hasReview";

    public static final String HAS_DELETED_ID = "has_deleted_id";

    /**
     * Throws ClassCastException if the key was stored with another type, for example as an int by
     * setInt.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    /**
     * Values written with setLong are not read back here; the stored type must match the getter.
     */
    public static int getInt(Context context, String key, int defValue, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /**
     * May return null when defValue is null and the key is absent.
     */
    public static String getString(Context context, String key, String defValue, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * apply returns before the write reaches disk, and no success flag is given back.
     */
    public static void setBoolean(Context context, String key, boolean value, String spName) {
        SharedPreferences sp = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Each setter opens its own editor, so two setters called in a row make two separate apply
     * writes.
     */
    public static void setFloat(Context context, String key, float value, String spName) {
        SharedPreferences sp = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static void setInt(Context context, String key, int value, String spName) {
        SharedPreferences sp = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void setLong(Context context, String key, long value, String spName) {
        SharedPreferences sp = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * A null value is stored as a removal, so a later getString returns defValue.
     */
    public static void setString(Context context, String key, String value, String spName) {
        SharedPreferences sp = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }
}
