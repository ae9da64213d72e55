package com.sdk.superfun;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String TAG="FileUtils_xyz";
    private static Context mContext;
    /**
     * Evaluated once, at class load.
     */
    public static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static boolean canShowLog = true;

    /*
       保存 Context
    */
    public static void init(Context context) {
        mContext = context;
    }

    /*
    打开 assets 中的文件，失败时返回 null
     */
    public static InputStream getAssetsFileInputStream(Context context, String name) {
        // Also replaces the stored context. Returns null if the asset cannot be opened; the caller
        // owns the stream and must close it.
        mContext = context;
        InputStream is = null;
        try {
            is = context.getAssets().open(name);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return is;
    }

    /**
     * 从assets目录中复制整个文件夹内容
     *
     * @param context Context
     * @param oldPath String  原文件路径  如：/aa
     * @param newPath String  复制后路径
     * @return 成功返回 true
     */
    public static boolean copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            // list returns an empty array for a plain file, so empty means file; an empty folder
            // is also treated as a file, its open fails and false is returned.
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            boolean copied = true;
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归创建
                for (String fileName : fileNames) {
                    // Every entry is tried; one failed nested copy makes the result false.
                    copied &= copyFilesFassets(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                }
            } else {//如果是文件
                // Overwrites any existing file at newPath; both streams are closed even on failure.
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                        fos.flush();//刷新缓冲区
                    }
                    fos.flush();
                }
            }
            return copied;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //利用这个函数去判断文件是否存在
    public static boolean exist_file(String file_path) {
        File file = new File(file_path);
        return file.exists();
    }

    /*
      打开 assets 文件，大小始终返回 0
    */
    public static long getAssetsBeCopyDataSize(Context context, String name) {
        // Only opens and closes the asset, which also records the context; the size returned is
        // always 0.
        mContext = context;
        InputStream is = getAssetsFileInputStream(context, name);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*
    获得Sdcard 剩余空间
     */
    public static long getSdcardAvailableSize() {
        long t_usableSize = 0;
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The long variants are used above API 18. Example: 4096-byte blocks × 1000 available
        // blocks = 4,096,000 bytes.
        if (Build.VERSION.SDK_INT > 18) {
            long blockSize = fs.getBlockSizeLong();
            long availableblock = fs.getAvailableBlocksLong();
            t_usableSize = blockSize * availableblock;
        } else {
            long blockSize = fs.getBlockSize();
            long availableblock = fs.getAvailableBlocks();
            t_usableSize = blockSize * availableblock;
        }
        // Formatting uses the stored mContext, which is set by init or by the asset helpers.
        showLog(TAG, "Sdcard 剩余空间 : " + Formatter.formatFileSize(mContext, t_usableSize));
        return t_usableSize;
    }

    // 字节 相反
    public static int yiwei(int x) {
        // Reverses the order of all four bytes: 0x11223344 becomes 0x44332211. Each step takes
        // only the lowest byte, so the sign fill of >> never reaches the result.
        int xx = 0;
        for (int i = 0; i < 4; i++) {
            xx = (xx << 8) + (x & 0xFF);
            x = x >> 8;
        }
        return xx;
    }


    /**
     * 从 zip 文件头读取大小字段
     */
    public static long getZipFileUncompressSize(InputStream is) throws Exception {
        long size = 0;
        // 读头两个字节，P 和 K
        byte[] b = new byte[2];
        try {
            // Checks the two-byte zip signature; a mismatch closes the stream and throws, while an
            // IOException closes it and returns 0.
            is.read(b);
            String ls = new String(b, 0, 2);
            if (!ls.equals("PK")) {
                is.close();
                throw new Exception("这个文件不是有效的 zip 压缩包");
            }
            // 跳过 20 个字节
            b = new byte[20];
            // Together with the signature this skips 22 bytes, so the next four bytes read are
            // offsets 22 to 25, the little-endian uncompressed size.
            is.read(b);

            int[] i_byteyiwei = new int[4];

            b = new byte[4];
            is.read(b);
            for (int j = 0; j < 4; j++)
                i_byteyiwei[j] = b[j] & 0xff;
            size = i_byteyiwei[0] + i_byteyiwei[1] * 16 * 16 + i_byteyiwei[2] * 16 * 16 * 16 * 16
                    + i_byteyiwei[3] * 16L * 16 * 16 * 16 * 16 * 16;

        } catch (IOException e) {

            is.close();
            e.printStackTrace();
            return 0;
        }

        // On success the stream is left open for the caller.
        return size;
    }

    public static void showLog(String tag, String msg) {
        // The tag gets a "_xyz" suffix, and canShowLog turns all output off.
        if(canShowLog)
            Log.e(tag+"_xyz", msg);
    }

    public static void save_input_stream_2_file(InputStream srcFileStream, String destFilePath) {
        // Truncates an existing destination file.
        try (InputStream is = srcFileStream; FileOutputStream os = new FileOutputStream(destFilePath)) {
            byte[] data = new byte[2048];
            int length = -1;
            // Stops at end of stream; both streams are closed either way, and errors are only
            // printed.
            while ((length = srcFileStream.read(data)) > 0) {
                os.write(data, 0, length);
                os.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
