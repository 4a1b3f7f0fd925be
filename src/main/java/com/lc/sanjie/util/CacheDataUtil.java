/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder too. Both operations walk the folders recursively. Sizes are summed in
 * bytes and turned into a display string by getFormatSize.
 */
package com.lc.sanjie.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理：应用内部缓存目录，外部存储挂载时加上外部缓存目录
 */
public class CacheDataUtil {

    /**
     * 缓存总大小，如 "0K"、"12.5KB"、"1.2MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize counts a null folder as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清空缓存目录下的所有文件（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        // A null folder or a plain file stops the recursion. Plain files are removed by the
        // caller's loop.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Empties a child folder first, because File.delete fails on a non-empty directory.
            deleteChildren(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file counts its own length, so passing a single file also works.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：不足1KB显示 "0K"
     */
    private static String getFormatSize(double size) {
        // For example, 500 bytes give "0K", 1536 bytes give kb 1.5 and "1.5KB", and 3145728 bytes
        // give "3.0MB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return format(mb) + "MB";
        }
        return format(gb) + "GB";
    }

    private static String format(double value) {
        // Going through Double.toString avoids the long binary fraction that new
        // BigDecimal(double) would keep. The value is then rounded HALF_UP to one decimal, e.g.
        // 1.25 becomes "1.3".
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
