/*
 * Process-wide singleton: init sets the log path and installs the instance as the default
 * uncaught-exception handler, saving the one it replaces. On a crash the log write happens first
 * and the hand-off second, so the saved handler still runs its usual handling after the trace is
 * on disk.
 */
package com.melbenix.client.application.config;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: appends the time and stack trace of a crash to the log file given to
 * init, then hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String logPath;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(String logPath) {
        this.logPath = logPath;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init only updates the path; without this check the handler would save itself as
        // its own predecessor and call itself endlessly on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        writeLog(thread, ex);
        // With no earlier handler the exception ends here after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeLog(Thread thread, Throwable ex) {
        // Logging is skipped if init was never called or got an empty path; the exception is still
        // handed on.
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        File file = new File(logPath);
        File dir = file.getParentFile();
        // Missing parent directories are created so the first crash can still be written.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileWriter in append mode keeps earlier crashes in the file; try-with-resources closes
        // it even when writing fails.
        try (PrintWriter pw = new PrintWriter(new FileWriter(file, true))) {
            pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                    + " " + thread.getName());
            ex.printStackTrace(pw);
            pw.println();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
