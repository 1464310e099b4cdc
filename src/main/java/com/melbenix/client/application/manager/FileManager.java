package com.melbenix.client.application.manager;

import android.os.Environment;

import java.io.File;

/**
 * Static helpers for the app's folders on external storage. Not instantiable.
 */
public final class FileManager {

    public static final String PRODUCT_FOLDER = "melbenix";
    public static final String COMPANY_FOLDER = "Melbenix";
    public static final String CRASH_FOLDER = ".crash";
    /**
     * The absolute path of storage root
     */
    private static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String CRASH_LOG_NAME = "crash.log";
    private static final String TAG = "FileManager";

    private FileManager() {
    }

    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as absent.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check the <code>path</code> exists, if not so, <code>mkdirs</code>.
     *
     * @param path
     */
    private synchronized static void ensurePath(String path) {
        File f = new File(path);
        if (!(f.exists())) {
            // The mkdirs result is ignored, so the folder may still be missing afterwards.
            f.mkdirs();
        }
    }

    /**
     * Returns "" when storage is not mounted. Otherwise it returns <external root>/Melbenix/melbenix/
     * and creates that folder.
     */
    public static String getBasePath() {
        String base = "";
        if (hasSdcard()) {
            base = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + COMPANY_FOLDER + File.separator + PRODUCT_FOLDER + File.separator;
            ensurePath(base);
        }
        return base;
    }

    /**
     * get crash log folder
     */
    private static String getCrashFolder() {
        // With no storage, base is "" and the folder becomes the relative path ".crash/".
        String base = getBasePath();
        String folder = base + CRASH_FOLDER + File.separator;
        ensurePath(folder);
        return folder;
    }

    /**
     * For example, <external root>/Melbenix/melbenix/.crash/crash.log.
     */
    public static String getCrashLogName() {
        return getCrashFolder() + CRASH_LOG_NAME;
    }
}
