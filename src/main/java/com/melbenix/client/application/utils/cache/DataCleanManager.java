/*
 * getTotalCacheSize and clearAllCache2 both cover the internal cache folder, and the external one
 * only while external storage is mounted. The size comes from a recursive walk that sums file
 * lengths, and getFormatSize turns the total into text. Clearing walks the same folders depth
 * first.
 */
package com.melbenix.client.application.utils.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sizes and clears the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /**
     * Size of both cache folders plus extraBytes, as text such as "0K", "12.5KB" or "3.2MB".
     */
    public static String getTotalCacheSize(Context context, long extraBytes) throws Exception {
        // extraBytes is added as is, so the caller can count bytes kept outside these folders in
        // the same total.
        long size = getFolderSize(context.getCacheDir()) + extraBytes;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache2(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // A subfolder's children are removed first because File.delete fails on a folder that is
        // not empty. Failed deletes are ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the folder cannot be read, and such a folder counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 for each unit step and formats with two decimals, rounded half up. For
     * example, 12800 bytes is 12.5 KB and gives "12.50KB", while anything under 1024 bytes gives
     * "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
