/*
 * Measures and empties the app's internal and external cache directories by walking each one
 * recursively. A directory that is absent, such as a null external cache when no external storage
 * is available, counts as zero bytes and is skipped when clearing.
 */
package com.melbenix.cli.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class LocalCacheHelper {

    /**
     * The single shared instance; it holds no state.
     */
    public static final LocalCacheHelper INSTANCE = new LocalCacheHelper();

    private LocalCacheHelper() {
    }

    /**
     * Total size of the cache directories as text, e.g. "0K", "512.00K", "3.25M".
     */
    public String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache directories; the directories themselves stay.
     */
    public void clearAllFileCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Only file lengths are summed; an unreadable directory, where listFiles returns null, counts
     * as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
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

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // failed deletes are ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        // Anything under 1024 bytes shows as "0K". For example, 3,407,872 bytes is 3328 K, which
        // is 3.25 after dividing by 1024 again, giving "3.25M".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (kb < 1024) {
            return format.format(kb) + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "M";
        }
        return format.format(mb / 1024) + "G";
    }
}
