package com.melbenix.client.application.utils;

import android.util.Base64;

/**
 * Base64 text of binary data (the avatar upload), without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
