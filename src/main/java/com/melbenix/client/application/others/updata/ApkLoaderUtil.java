/*
 * Works in three steps that callers chain. loadApk streams the package on a background thread into
 * the path it is given, reporting progress to the listener on the main thread. checkApk then
 * hashes the file at getFilePath and compares it with the expected MD5, and installApk opens the
 * system installer for that same file. loadApk writes wherever path points, but checkApk and
 * installApk always read getFilePath, so callers must pass that path to loadApk.
 */
package com.melbenix.client.application.others.updata;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.melbenix.client.application.utils.http.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update package to one fixed file, checks it against the server's MD5 and hands it
 * to the package installer. Installing goes through a FileProvider with the authority
 * "<package>.fileprovider" on Android 7 and later.
 */
public class ApkLoaderUtil {
    /**
     * A fixed name, so each download overwrites the package from the one before.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * Download progress from 0 to 100, on the main thread. 100 is also reported when the download
     * fails, so the caller's MD5 check then reports the failure.
     */
    public interface OnLoadListener {
        void onProgress(float percent);
    }

    /**
     * Bound to the main looper, so listener calls run on the UI thread even though the download
     * runs on its own thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * listener is read when each posted update runs, not when it is posted, so setting it to null
     * stops the updates still queued.
     */
    private OnLoadListener listener;

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadApk(final String path, final String url) {
        // A separate thread keeps the blocking network call and the file writes off the main
        // thread.
        new Thread(() -> {
            File file = new File(path);
            try {
                // execute blocks until the reply headers arrive; a network failure throws here and
                // lands in the catch below.
                Response response = OkHttpUtils.getInstance().newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                // A reply outside the 2xx range counts as a failure. The body is closed first so
                // the connection is released, then the IOException sends control to the cleanup.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length; then no progress is posted
                // until the final 100.
                long total = body.contentLength();
                long done = 0;
                // Starting at -1 lets the first chunk always report, since even 0 percent is at
                // least 1 above it.
                float last = -1;
                // try-with-resources closes both streams even when a read or write throws, and
                // closing the body stream releases the response.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Capped at 99 so that 100 comes only after the loop ends; for example
                            // 5,000,000 of 10,000,000 bytes gives 50.
                            float percent = Math.min(99f, done * 100f / total);
                            // Posts only when progress has grown by a whole point. A 10 MiB file
                            // read in full 8 KiB chunks takes 1,280 reads, but this sends about
                            // 100 updates.
                            if (percent - last >= 1) {
                                last = percent;
                                post(percent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the partial file makes checkApk find no file and return false, rather
                // than hashing half a package.
                file.delete();
            }
            // Runs after success and failure alike, so the listener always gets a final 100 and
            // must call checkApk to learn which it was.
            post(100f);
        }).start();
    }

    private void post(final float percent) {
        handler.post(() -> {
            if (listener != null) {
                listener.onProgress(percent);
            }
        });
    }

    /**
     * Where the package is downloaded: update.apk in the app's external files folder, or in its
     * internal files folder when there is no external storage.
     */
    public static String getFilePath(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder is the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, APK_NAME).getAbsolutePath();
    }

    /**
     * True when the downloaded package exists and its MD5 equals md5 (case ignored).
     */
    public static boolean checkApk(Context context, String md5) {
        File file = new File(getFilePath(context));
        // An empty expected hash or a missing file returns false before anything is read.
        if (TextUtils.isEmpty(md5) || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf
                // drops the sign, so byte -1 gives "ff" and the full hash gives 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return md5.equalsIgnoreCase(sb.toString());
        } catch (Exception e) {
            // Any read or hashing error counts as a mismatch.
            return false;
        }
    }

    public static void installApk(Context context) {
        File file = new File(getFilePath(context));
        // Returns quietly when there is no downloaded file to install.
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7 and later reject file URIs handed to other apps, so a content URI is built
            // here instead. getUriForFile throws if no provider with this authority is declared or
            // if the file lies outside the provider's configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Grants the installer read access to the content URI, for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7 the plain file URI is accepted.
            uri = Uri.fromFile(file);
        }
        // This MIME type makes the system route the intent to its package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
