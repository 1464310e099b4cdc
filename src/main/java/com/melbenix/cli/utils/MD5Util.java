package com.melbenix.cli.utils;

import com.melbenix.cli.db.ToolsForDataTransform;

import java.util.Locale;

public class MD5Util {

    /**
     * MD5 of s as 32 lowercase hex digits.
     */
    public static String MD5(String s) {
        return ToolsForDataTransform.MD5EncodeToHex(s).toLowerCase(Locale.ENGLISH);
    }
}
