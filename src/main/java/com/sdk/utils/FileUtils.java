/*
 * Static file and asset helpers. Copying from assets, saving streams and reading a zip header each
 * work on streams the caller passes in or that the helper opens itself. Every asset call also
 * stores its context in the shared mContext field. getSdcardAvailableSize uses that context to
 * format its log, so an init or asset call should come first. Failures are mostly printed and
 * turned into null, 0 or false instead of being thrown.
 */
package com.sdk.utils;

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
    private static Context mContext;
    private static final String TAG = "FileUtils_xyz";
    /**
     * Read once when the class loads and not refreshed afterwards.
     */
    public static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static boolean canShowLog = true;

    /**
     * 初始化 Context
     *
     * @param mContext Context
     */

    public static void init(Context mContext) {
        FileUtils.mContext = mContext;
    }

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean exist_file(String path) {
        File file = new File(path);
        return file.exists();
    }


    /**
     * Free bytes are the product of block size and available blocks. For example, 4096-byte blocks
     * times 1000 free blocks gives 4,096,000. Above API 18 the long getters are used; older
     * releases use the int getters, and the product is still computed in long.
     */
    public static long getSdcardAvailableSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT > 18) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        long size = blockSize * availableBlocks;
        showLog(TAG, "Sdcard 剩余空间 : " + Formatter.formatFileSize(mContext, size));
        return size;
    }

    /**
     * Reverses byte order. Each pass appends the lowest byte of num to result and shifts num
     * right. For example, 0x11223344 becomes 0x44332211. Because of the mask, sign bits brought in
     * by the arithmetic shift never reach result.
     */
    public static int yiwei(int num) {
        int yiwei;
        int result = 0;
        for (int i = 0; i < 4; i++) {
            yiwei = num & 0x000000ff;
            result = result << 8;
            result = result + yiwei;
            num = num >> 8;
        }

        return result;
    }


    /**
     * Reads the first local file header only. The 2 magic bytes plus 20 skipped bytes put the
     * stream at offset 22, where the entry's uncompressed size is stored. The stream is closed on
     * a bad signature or an IOException; otherwise it stays open for the caller.
     */
    public static long getZipFileUncompressSize(InputStream inputStream) throws Exception {
        byte[] mark = new byte[2];

        try {
            inputStream.read(mark);

            String magic = new String(mark, 0, 2);

            if (!magic.equals("PK")) {
                inputStream.close();
                throw new Exception("这个文件不是有效的 zip 压缩包");
            }

            /* 跳过本地文件头中大小字段之前的部分:
             *
             * 4b - magic number
             * 2b - extract version
             * 2b - flags
             * 2b - compress method
             * 2b - modify time
             * 2b - modify date
             * 4b - crc32
             * 4b - compressed size
             */

            inputStream.read(new byte[20]);
            byte[] sizeBytes = new byte[4];

            /*
             * 未压缩数据大小（小端）
             */
            inputStream.read(sizeBytes);

            // Little-endian assembly. For example, bytes 10 27 00 00 (hex) give 0x2710 = 10000.
            // The cast to long before the top shift keeps sizes of 2^31 or more positive.
            return (sizeBytes[0] & 0xff) | (sizeBytes[1] & 0xff) << 8 | (sizeBytes[2] & 0xff) << 16
                    | (long) (sizeBytes[3] & 0xff) << 24;
        } catch (IOException e) {
            inputStream.close();
            e.printStackTrace();
            return 0;
        }

    }


    /**
     * Copies in 2048-byte chunks until read returns 0 or -1. Both streams are closed either way;
     * errors are printed and swallowed.
     */
    public static void save_input_stream_2_file(InputStream inputStream, String file) {
        try (InputStream is = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] bt = new byte[2048];
            int i;
            while ((i = inputStream.read(bt)) > 0) {
                fileOutputStream.write(bt, 0, i);
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取 asset 目录下的文件待拷贝空间大小，当前总是返回 0
     *
     * @param mContext
     * @param file
     * @return
     */
    public static long getAssetsBeCopyDataSize(Context mContext, String file) {
        FileUtils.mContext = mContext;
        InputStream is = getAssetsFileInputStream(mContext, file);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Logs at error level with "_xyz" appended to the tag. Setting canShowLog to false silences
     * every caller of this method.
     */
    public static void showLog(String tag, String msg) {
        if (canShowLog) {
            Log.e(tag + "_xyz", msg);
        }
    }

    /**
     * 获取 Assets 目录下的文件的输入流
     *
     * @param mContext
     * @param fileName
     * @return
     */
    public static InputStream getAssetsFileInputStream(Context mContext, String fileName) {
        // Returns null when the asset cannot be opened, so callers receive null instead of an
        // exception.
        FileUtils.mContext = mContext;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * A path whose asset listing is non-empty is treated as a directory and created under newPath.
     * Otherwise it is copied as a single file. For example, oldPath "a" containing "b.png"
     * produces newPath/b.png.
     */
    public static boolean copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            boolean copied = true;
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    // Recursion mirrors the asset tree under newPath, one level per call; every
                    // entry is tried, and one failed nested copy makes the result false.
                    copied &= copyFilesFassets(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                }
            } else {//如果是文件
                // Both streams are closed even when the copy fails.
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
}
