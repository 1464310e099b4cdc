/*
 * Static helpers that convert between bytes, uppercase hex strings, BCD digits and Java-serialized
 * objects, plus MD5 hashing, lenient string and number parsing, dp/px scaling and date-pattern
 * separator swapping. The hex routines form a pair: bytesToHexString writes two uppercase digits
 * per byte and hexStringToByte reads them back. objectToHexString and hexStringToObject chain
 * serialization with that hex pair for a round trip. No method keeps state, so call order never
 * matters.
 */
package com.melbenix.cli.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ToolsForDataTransform {


    /**
     * 函数功能:Hex字符串转byte
     * 函数输入:String hexString
     * 函数输出:byte[] d
     */
    public static byte[] hexStringToByte(String hexString) {
        // Two characters make one byte, so an odd trailing character is ignored; digits must be
        // uppercase because toByte only looks up "0123456789ABCDEF".
        int len = (hexString.length()) / 2;
        byte[] result = new byte[len];
        char[] achar = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The mask binds before the OR, so the shifted high nibble is combined with the low
            // one, e.g. "1F" gives 1 << 4 | 15 = 0x1F.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]) & 0xff);
        }
        return result;
    }

    /**
     * Decodes only the first two characters, after uppercasing so lowercase digits work too; e.g.
     * "a3ff" yields 0xA3 (-93 as a signed byte), and input shorter than two characters returns 0.
     */
    public static byte hexStringToByteForWeight(String hexString) {
        byte result = 0;
        // 统一转大写，只取前两个字符
        hexString = hexString.toUpperCase(Locale.ENGLISH);
        int len = hexString.length() / 2;

        if (len > 0) {
            char[] achar = hexString.toCharArray();
            int pos = 0;
            result = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1])
                    & 0xff);
        }

        return result;
    }

    /**
     * 函数功能:char转byte
     * 函数输入:char c
     * 函数输出:byte b
     */
    private static byte toByte(char c) {
        // The result is the character's position in the uppercase table, so anything outside it,
        // lowercase a–f included, gives -1.
        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
    }

    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF maps negative bytes into 0–255, e.g. -1 becomes "ff", and the next
            // line pads single digits such as "5" to "05" so each byte always yields two
            // characters.
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase(Locale.ENGLISH));
        }
        return sb.toString();
    }


    public static final Object bytesToObject(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        ois.close();
        return obj;
    }

    public static final byte[] objectToBytes(Serializable serializable) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(serializable);
        // Flushing and closing push the stream's buffered data into baos before it is copied.
        oos.flush();
        oos.close();
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    public static final String objectToHexString(Serializable serializable) throws IOException {
        return bytesToHexString(objectToBytes(serializable));
    }


    public static final Object hexStringToObject(String hexString) throws IOException, ClassNotFoundException {
        return bytesToObject(hexStringToByte(hexString));
    }

    /**
     * BCD码转为数字字符串
     */
    public static String bcd2Str(byte[] bytes) {
        StringBuffer temp = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // Each nibble is appended as the decimal text of its value, so {0x01, 0x23} builds
            // "0123", while nibbles 10–15 would add two characters each.
            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
            temp.append((byte) (bytes[i] & 0x0f));
        }
        // One leading "0" is dropped, turning "0123" into "123" and undoing the padding str2Bcd
        // adds; an empty array makes substring(0, 1) throw StringIndexOutOfBoundsException.
        return temp.toString().substring(0, 1)
                .equalsIgnoreCase("0") ? temp.toString().substring(1) : temp
                .toString();
    }

    /**
     * 数字字符串转为BCD码
     */
    public static byte[] str2Bcd(String str) {
        int len = str.length();
        // Odd-length input gets a leading "0" so characters pair up, e.g. "123" becomes "0123" and
        // packs to {0x01, 0x23}.
        if (len % 2 != 0) {
            str = "0" + str;
            len = str.length();
        }

        byte[] bytes = new byte[len];
        byte[] bcd = new byte[len >= 2 ? len / 2 : len];
        bytes = str.getBytes();

        for (int i = 0; i < str.length() / 2; i++) {
            int high, low, ret;
            // Digits map to 0–9, lowercase letters to 10 upward, and any other character is
            // counted from 'A'; e.g. "1a" packs to 1 * 16 + 10 = 0x1A.
            if (bytes[i * 2] >= 0x30 && bytes[i * 2] <= 0x39) {
                high = bytes[i * 2] - 0x30;
            } else if (bytes[i * 2] >= 0x61 && bytes[i * 2] <= 0x7a) {
                high = bytes[i * 2] - 0x61 + 10;
            } else {
                high = bytes[i * 2] - 0x41 + 10;
            }

            if (bytes[i * 2 + 1] >= 0x30 && bytes[i * 2 + 1] <= 0x39) {
                low = bytes[i * 2 + 1] - 0x30;
            } else if (bytes[i * 2 + 1] >= 0x61 && bytes[i * 2 + 1] <= 0x7a) {
                low = bytes[i * 2 + 1] - 0x61 + 10;
            } else {
                low = bytes[i * 2 + 1] - 0x41 + 10;
            }
            ret = high * 16 + low;

            bcd[i] = (byte) ret;
        }
        return bcd;
    }

    /**
     * MD5 编码后转为十六进制字符串
     */
    public static String MD5EncodeToHex(String string) {
        // The 16-byte digest becomes 32 uppercase hex characters, or an empty string when
        // MD5Encode falls back to an empty array.
        byte[] hash = MD5Encode(string);
        return bytesToHexString(hash);
    }

    public static byte[] MD5Encode(String origin) {
        // getBytes() uses the platform default charset, so the same text can hash differently
        // where that charset differs.
        return MD5Encode(origin.getBytes());
    }

    public static byte[] MD5Encode(byte[] origin) {
        try {
            return MessageDigest.getInstance("MD5").digest(origin);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new byte[]{};
        }
    }

    public static void printHexString(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            Log.e("Input", "index:" + i + "    value:" + hex.toUpperCase(Locale.ENGLISH));
        }
    }

    /**
     * 获取string，空值或"null"返回空串
     */
    public static String getString(String value) {
        String dataStr = "";
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return dataStr;
        }
        return value;
    }

    /**
     * 解析为整数（四舍五入），失败返回默认值
     */
    public static int parse2Integer(String value, int defValue) {
        try {
            // Parsing as float first lets decimal text be rounded, e.g. "2.5" gives 3 and "-2.5"
            // gives -2; null or non-numeric text throws inside the try, leaving defValue as
            // passed.
            defValue = Math.round(Float.parseFloat(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 解析为double，失败返回默认值
     */
    public static double parse2Double(String value, double defValue) {
        try {
            defValue = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 解析为float，失败返回默认值
     */
    public static float parse2Float(String value, float defValue) {
        try {
            defValue = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2Dp(Context mContext, int pxValue) {
        // Uses densityDpi against a 160 baseline, e.g. at densityDpi 320, 10 px gives 5 dp.
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        return Math.round(pxValue / (scale / 160));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2Px(Context mContext, int dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        // At densityDpi 480 the factor is 3, so 10 dp becomes 30 px.
        return Math.round(dpValue * (scale / 160));
    }

    public static String replaceDateFormat(String dateFormat) {
        if (TextUtils.isEmpty(dateFormat)) {
            return dateFormat;
        }
        // Slashes take priority: "yyyy/MM/dd" becomes "yyyy-MM-dd", and "-" turns into "/" only
        // when no "/" is present, so a mixed pattern just loses its slashes; null or empty input
        // is returned as is.
        if (dateFormat.contains("/")) {
            dateFormat = dateFormat.replaceAll("/", "-");
        } else if (dateFormat.contains("-")) {
            dateFormat = dateFormat.replaceAll("-", "/");
        }
        return dateFormat;
    }
}
