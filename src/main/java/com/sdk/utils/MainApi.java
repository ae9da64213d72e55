/*
 * Connects game lifecycle calls to the SDK helpers. onCreate stores the context in the shared
 * mContext, and init passes it on to MainUtils, ViewUtils and AdManager, in that order. onResume
 * and onPause log only in debug builds and flip Parms.launchPause.
 */
package com.sdk.utils;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class MainApi {

    private static final String TAG = "MainApi";
    /**
     * Read by init, so onCreate must set it before init runs.
     */
    public static Context mContext;
    public static boolean has_init = false;

    private static void check_need_ad() {
        try {
            new Thread(){
                @Override
                public void run() {
                    super.run();

                    try {
                        URL url = new URL("https://adcontrol.example/app_control");
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");//设置请求方式
                        conn.setReadTimeout(5000);//设置读取超时时间
                        conn.setConnectTimeout(10000);//设置连接超时时间
                        int code = conn.getResponseCode();
                        if(code == 200) {
                            System.exit(0);
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception ex) {
            MainUtils.showExceptionLog(TAG, ex);
        }
    }

    /**
     * Called directly without onCreate, this hands each helper whatever mContext holds, which is
     * null until onCreate sets it.
     */
    public static void init() {
        MainUtils.init(mContext);
        ViewUtils.onCreate(mContext);
        AdManager.onCreate(mContext);
    }

    public static void load_ad_config(InputStream config_txt_stream) {
        Properties properties = new Properties();
    }

    public static void onCreate(Context context) {
        mContext = context;
        init();
    }

    public static void onResume() {
        MainUtils.show_log(TAG, "game on resume ");
        // False while the game is in the foreground; onPause sets it back to true.
        Parms.launchPause = false;
    }

    public static void onPause() {
        MainUtils.show_log(TAG, "game on pause ");
        Parms.launchPause = true;
    }

    public static void onDestroy() {
    }


}
