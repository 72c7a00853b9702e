/*
 * Measures and empties the app's internal and external cache directories: both entry points walk
 * the two trees recursively and treat a null or missing directory as empty, and getCacheSize turns
 * the summed byte count into a readable string through formatSize.
 */
package com.zendavo.wleducation.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything below the cache directories (the directories themselves stay).
     *
     * @return true when nothing was left behind
     */
    public static boolean clearCache(Context context) {
        // The internal result is held first, so the external cache is still cleared even when the
        // internal one fails.
        boolean ok = clearFolder(context.getCacheDir());
        return clearFolder(context.getExternalCacheDir()) && ok;
    }

    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static boolean clearFolder(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Contents go first, since a directory deletes only when empty; ok stays false
                    // once any delete fails, but the loop keeps going.
                    ok &= clearFolder(f);
                }
                ok &= f.delete();
            }
        }
        return ok;
    }

    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds step by 1024: for example 1536 gives 1.50KB and 3145728 gives 3.00MB, while
        // 500 stays 500B without decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
