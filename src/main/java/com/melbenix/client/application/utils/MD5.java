/*
 * Hashes the bytes to a 16-byte MD5 digest and writes each byte as two hex digits, high half
 * first.
 */
package com.melbenix.client.application.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lower-case hex digits; callers upper-case it where the checksum needs it.
 */
public class MD5 {

    public static String getMD5(byte[] source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask drops the sign bits: 0xAB is -85, and -85 >> 4 is -6, and -6 & 0xf is
                // 10, so 'a'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this throw is not expected.
            throw new IllegalStateException(e);
        }
    }
}
