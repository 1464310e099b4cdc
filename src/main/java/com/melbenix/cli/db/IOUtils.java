package com.melbenix.cli.db;

import java.io.Closeable;

public class IOUtils {

    /**
     * Closes the given object and ignores a null argument or a failure while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
