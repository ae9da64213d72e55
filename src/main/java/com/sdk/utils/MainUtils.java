/*
 * Groups static helpers: a backup that copies the app's private data tree to external storage, a
 * network check that can end the process, a random-int helper and debug-only logging.
 * backupSaveData resolves the source and destination paths and calls copyDir2Dst, which walks the
 * tree and hands each file to copyFile2where. The shared Handler mHandler links the parts: message
 * 0 ends the process, and the copy sends message 1, on which handleMessage does not act.
 */
package com.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class MainUtils {

    public static final String SAVE_DATA_PATH = "game_data";
    public static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Copied once when the class loads; later changes to Parms.isDebug are not seen here.
     */
    public static boolean is_debug = Parms.isDebug;
    private static Context mContext;
    private static final String TAG = "MainUtils";

    // 消息0: 退出游戏; 拷贝文件时定期发送消息1
    private static Handler mHandler = new Handler(){
        // mHandler is made with Handler's no-argument constructor, so it binds to the Looper of
        // the thread that first loads this class, and that thread must have one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0)
            {
                System.exit(0);
            }
        }
    };

    public static String backupSaveData(Context context) //备份游戏数据，将私有区域下的游戏数据文件全都拷贝到指定的公共区域
    {
        String mResult = "";
        try {
            // The parent of the files directory, so the copy takes in every folder beside files as
            // well.
            String mDataDir = context.getFilesDir().getParent();
            // When external storage is not mounted the result is an empty string, the same value a
            // finished copy returns.
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return mResult;
            }

            try {
                String mSaveDataPath = Environment.getExternalStorageDirectory() + File.separator + SAVE_DATA_PATH  + File.separator + context.getPackageName();
                copyDir2Dst(context, mDataDir, mSaveDataPath);
            }catch(Exception ex)
            {
                Log.e("xyz", ex.toString());
                // Copy failures come back as the exception text, so a non-empty result means the
                // backup stopped part way.
                return ex.toString();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return mResult;
    }


    //复制包名下的存档数据到SDcard
    public static void copyDir2Dst(Context context, String fromDir, String toDir) {

        File dir = new File(fromDir);

        // listFiles gives null for a path that is not a readable directory; the loop then throws,
        // and backupSaveData returns that error text.
        for (File f : dir.listFiles()) {
            // The check runs at every depth, so any folder or file named lib is skipped.
            if(f.getName().equals("lib"))//过滤掉lib目录
            {
                continue;
            }
            if (f.isFile())//是文件就直接拷贝
            {
                try {
                    // A file that cannot be opened is skipped, and the loop goes on with the rest;
                    // a failed write stops the copy and reaches backupSaveData.
                    copyFile2where(new FileInputStream(f), toDir+File.separator+f.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Folders are only made on disk when a file inside them is copied, so empty
                // folders are not recreated.
                copyDir2Dst(context, f.getAbsolutePath(), toDir+File.separator+f.getName());
            }
        }
    }

    /**
     * Overwrites any existing file at where. Missing parent directories are created first. Both
     * streams are closed either way, and a failed copy is thrown on as a RuntimeException.
     */
    public static void copyFile2where(InputStream from, String where) //把输入流反映的文件输出到指定的位置
    {
        File dstFile = new File(where);
        File parent = dstFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();

        }

        try (InputStream in = from; FileOutputStream out = new FileOutputStream(where)) {
            int size;
            byte[] buff = new byte[1024];
            long nextTimeMill = System.currentTimeMillis();
            while ((size = from.read(buff)) > 0) {
                long nowTime = System.currentTimeMillis();
                // Sends message 1 at most once per 500 ms: with reads at 0, 600 and 1200 ms, it is
                // sent at 600 and again at 1200.
                if(nowTime - nextTimeMill > 500)
                {
                    mHandler.sendEmptyMessage(1);
                    nextTimeMill = nowTime;
                }
                out.write(buff, 0, size);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static int get_random_int(int range) {
        // Gives a value from 0 to range - 1, so range 3 yields 0, 1 or 2; range must be above zero
        // or nextInt throws.
        return new Random().nextInt(range);
    }

    public static void if_no_net_close_app(Context context){
        if (!isNetworkAvailable(context)) {
            String message = "当前手机网络异常, 游戏将在 5 秒后退出.....";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Message 0 reaches mHandler after 5000 ms and exits the process; nothing here cancels
            // it, even if the network comes back.
            mHandler.sendEmptyMessageDelayed(0, 1000 * 5);

        }
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        Context appContext = context.getApplicationContext();
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager)appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            //获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            // Returns true as soon as any network reports CONNECTED; a missing manager or an empty
            // list leaves it false.
            if (info != null && info.length > 0) {
                for (NetworkInfo net : info) {
                    if (net.getState() == NetworkInfo.State.CONNECTED) {
                        //判断当前网络是否已经连接
                        ret = true;
                        MainUtils.show_log(TAG, "网络连接正常~~~");
                        break;
                    }

                }
            }

        }

        return ret;
    }

    public static void showExceptionLog(String tag, Exception e) {
        if (is_debug == false) {
            return;
        }
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            // Writes one error-level line per stack frame; the exception message itself is not
            // logged.
            Log.e(tag + "_CC", trace[i].toString() + "\n");
        }
    }

    public static void show_log(String tag, String info) {
        if (is_debug) {
            Log.e(tag + "_LONG", info);
        }
    }
}
