/*
 * Collects string, number and date formatters for display, plus a click-debounce check, app
 * version lookup and comparison, and reading a text file from assets. Several formatters return an
 * empty string for null or empty input and hand back input they cannot parse instead of failing.
 * isVersionUpdated compares versions by packing major.minor.patch into one number through
 * getVerValueFromVersionString and parseIntWithDefault. The only mutable state is the last
 * accepted click time used by isFastDoubleClick.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.haibin.calendarview.Calendar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tool {
    /**
     * Time of the last click that was accepted; shared by every caller and 0 until the first call.
     */
    private static long lastClickTime;
    public static boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timer = time - lastClickTime;
        // A click less than 1000 ms after the last accepted one is rejected and does not move
        // lastClickTime, so taps every 500 ms alternate accepted and rejected; a gap of exactly 0
        // ms counts as accepted.
        if (0 < timer && timer < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String isStringNull(String input) {
        // Null and empty both become "", so callers can concatenate the result without a null
        // check.
        if (TextUtils.isEmpty(input)) {
            return "";

        }

        return input;
    }

    /**
     * 获取当前应用的版本名称
     */
    public static String getVersionName(Context mContext) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests no extra package data; any failure is printed and falls through to
            // "".
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return "";
    }

    /**
     * 获取当前应用的版本名称，失败时返回null
     *
     * @param mContext
     */
    public static String getVersionCode(Context mContext) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Unlike getVersionName, a failed lookup yields null, so callers must check for it.
        return null;
    }

    /**
     * 验证手机号码是否合法
     *
     * @param mobiles
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // Eleven digits in all: a three-digit prefix from the listed groups and exactly eight
            // more digits; spaces, a leading + or a country code make the match fail.
            String telRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
            return mobiles.matches(telRegex);
        }

    }

    /**
     * 验证密码安全规则 密码长度6-10数字+字母
     *
     * @param pwd
     */
    public static boolean matchPwd(String pwd) {
        // 密码长度6-10，只允许数字+字母。
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,10}$");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    //  获取修改后的手机号
    public static String replacePhoneNumber(String phone) {
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        // Each run of 3+4+4 digits has its middle four masked, e.g. 12345678901 becomes
        // 123****8901; text without such a run comes back unchanged.
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        return phone.replaceAll(regex, "$1****$2");
    }




    /**
     * 将yyyy-MM-dd HH:mm形式的日期字符串转换为yyyy年MM月dd日
     *
     * @param dateString     日期字符串
     * return yyyy年MM月dd日形式的日期
     */
    public static String formatDateString2CnYearMonthDay(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }
        try {
            // Slashes are normalized first, so input that is not converted is still returned with
            // dashes in place of slashes.
            if (dateString.contains("/")) {
                dateString = dateString.replaceAll("/", "-");
            }
            if (dateString.contains("-") && dateString.contains(" ")) {

                // Only the part before the first space is split, so yyyy/MM/dd HH:mm gives
                // yyyy年MM月dd日; the parts are copied as they are, keeping leading zeros.
                String[] split = dateString.split(" ")[0].split("-");
                if(split.length >= 3){
                    return split[0]+"年"+split[1]+"月"+split[2]+"日";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;

    }


    /**
     * 把长整型的整数格式化 如XX万 XX亿
     *
     * @param num
     * @param isCap 如果为True 又 num不小于1000 那回傳999+
     */
    public static String formatNum(long num, Boolean isCap) {
        // 结果
        StringBuffer result = new StringBuffer();
        // 是否用999+
        Boolean cap = isCap;
        // A null isCap behaves like false.
        if (cap == null) {
            cap = false;
        }
        BigDecimal b0 = new BigDecimal("1000"), b1 = new BigDecimal("10000"), b2 = new BigDecimal("100000000");
        // 原數
        BigDecimal bigNum = new BigDecimal(num);
        // 單位
        String S = "", m = "";
        // 是否顯示
        Boolean isShowZeroPlus = cap;
        // 如果有上三位數限制 那就只顯示 999+
        if (isShowZeroPlus) {
            // BigDecimal.compareTo gives -1, 0 or 1; in cap mode 1000 or more shows 999+, while
            // 999 shows 999.
            if (bigNum.compareTo(b0) == 0 || bigNum.compareTo(b0) == 1) {
                result.append("999+");
            } else {
                result.append("" + num);
            }
            //  一萬以下直接顯示數字 (長整型 小數問題)
        } else if (bigNum.compareTo(b1) == -1) {
            // Without the cap, anything below 10000, negatives included, is printed as the plain
            // number.
            result.append(bigNum.toString());

        }else if(bigNum.compareTo(b1) == 0 && bigNum.compareTo(b1) == 1 || bigNum.compareTo(b2) == -1 ){
            // 換成單位 萬 並計算小數點位數
            S = bigNum.divide(b1).toString();
            m = "万";

        } else if (bigNum.compareTo(b2) == 0 || bigNum.compareTo(b2) == 1) {
            // 換成單位 億 並計算小數點位數
            S = bigNum.divide(b2).toString();
            m = "亿";

        }

        if (!"".equals(S)) {
            // The exact quotient keeps all its decimals; one decimal is kept unless it is 0 and
            // later digits are cut, not rounded: 12345 gives 1.2345 → 1.2万, 19999 → 1.9万, 10050 →
            // 1万, 20000 divides to 2 → 2万, 150000000 → 1.5亿.
            int index = S.indexOf(".");
            if (index == -1) {
                result.append(S);
                result.append(m);
            } else {
                String F = S.substring(index + 1, index + 2);
                if (!F.equals("0")) {
                    result.append(S.substring(0, index + 2));
                    result.append(m);
                } else {
                    result.append(S.substring(0, index));
                    result.append(m);
                }


            }

        }
        if(result.length() == 0){
            return "0";
        }

        return result.toString();
    }

    //   把2017/12/04 12:20格式化成12:20
    public static String formatFlightTime(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return "";
        }
        try {
            // Input without a space, or with nothing after it, comes back unchanged.
            if (!timeString.contains(" ")) {
                return timeString;
            }
            String[] split = timeString.split(" ");
            if (split.length < 2) {
                return timeString;
            }
            timeString = split[1];
            // From here on only the time part is returned; with a colon it is cut to hours and
            // minutes, so HH:mm:ss becomes HH:mm.
            if (!timeString.contains(":")) {
                return timeString;
            }
            split = timeString.split(":");
            if (split.length < 2) {
                return timeString;
            }
            timeString = split[0] + ":" + split[1];

        } catch (Exception e) {
            e.printStackTrace();
        }


        return timeString;
    }

    public static String getCalendarDate(Calendar calendar) {
        // Month and day are padded to two digits and the year is not, so month 3 and day 5 give
        // yyyy-03-05.
        return String.valueOf(calendar.getYear()) + "-"+ (calendar.getMonth() < 10
                ? "0" + calendar.getMonth() : String.valueOf(calendar.getMonth()))+ "-" + (calendar
                        .getDay() < 10 ? "0" + calendar.getDay() : String.valueOf(calendar.getDay()));
    }

    public static String getCalendarDate2(Calendar calendar) {
        // Same padding as getCalendarDate without the year, giving MM-dd.
        return  (calendar.getMonth() < 10
                ? "0" + calendar.getMonth() : String.valueOf(calendar.getMonth()))+ "-" + (calendar
                        .getDay() < 10 ? "0" + calendar.getDay() : String.valueOf(calendar.getDay()));
    }

    public static String[] formatProductPriceDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            // Empty input throws instead of returning; a string without a dash yields an empty
            // array, and a-b-c yields three parts.
            throw new ClassCastException("dateString can not be null");
        }
        if (dateString.contains("-")) {
            try {
                return  dateString.split("-");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new String[]{};

    }

    //保留两位小数，整数时去掉小数部分
    public static String doubleTrans(double d) {
        // Math.round rounds half up on the value scaled by 100: 2.456 → 246 → 2.46, and 2.999 →
        // 300 → 3.0, which the next check prints as 3.
        double value = Math.round(d * 100.0) / 100.0;
        if (Math.round(value) - value == 0) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static String formatPrice(double iprc) {
        // At most two decimals with DecimalFormat's default half-even rounding and no trailing
        // zeros: 2.50 → 2.5, 3.0 → 3; the decimal separator follows the default locale.
        return new DecimalFormat("0.##").format(iprc);
    }

    public static String formatMessageDate(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return "";
        }
        // Below 19 characters, the length of yyyy-MM-dd HH:mm:ss, input is returned as is;
        // otherwise characters 5 to 15 give MM-dd HH:mm.
        if (timeString.length() < 19) {
            return timeString;
        }
        return timeString.substring(5, 16);
    }

    /**
     * 取日期部分并格式化成yyyy-MM-dd
     * @param time
     */
    public static String formatDateYMD(String time){
        if(TextUtils.isEmpty(time)){
            return "";
        }
        // Only a value containing a space is read as date plus time; a bare date yields "".
        if(time.contains(" ")){
            return time.split(" ")[0].replace("/","-");
        }
        return "";
    }

    public static String separateString(String str, int startIndex, int everyNum, char ch) {
        StringBuilder result = new StringBuilder(str);
        int count = 0;
        for (int i = 0; i < result.length(); i++) {
            // Separators belong at startIndex and then after every everyNum characters, counting
            // the separators already placed; a ch anywhere else is deleted and the scan restarts
            // with count reset, e.g. 12345678 with 3, 4 and a space becomes 123 4567 8.
            if (i == startIndex + everyNum * count + count) {
                if (ch != result.charAt(i)) {
                    result.insert(i, ch);
                }
                count++;
            } else {
                if (ch == result.charAt(i)) {
                    result.deleteCharAt(i);
                    count = 0;
                    i = -1;
                }
            }
        }
        return result.toString();
    }

    /**
     * 把版本号转为长整型
     * @param version s => 1.4.2  1.404.123  12.30.56
     */
    private static long getVerValueFromVersionString(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0L;
        }
        // The first a.b.c run anywhere in the text is used, so v1.2.3-beta reads as 1.2.3, while a
        // two-part version gives 0.
        Matcher m = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)").matcher(version);
        if (m.find()) {
            if (m.groupCount() != 3) {
                return 0L;
            }
            int[] value = {parseIntWithDefault(m.group(1), 0), parseIntWithDefault(m.group(2), 0),
                    parseIntWithDefault(m.group(3), 0)};
            // major*1000000 + minor*1000 + patch: 1.4.2 → 1004002, 12.30.56 → 12030056; minor and
            // patch order correctly only while they stay below 1000.
            return value[0] * 1000000 + value[1] * 1000 + value[2];
        }
        return 0L;
    }

    public static int parseIntWithDefault(String num, int defNum) {
        try {
            // Unparseable text, including null and values outside the int range, returns defNum.
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return defNum;
        }

    }

    /**
     * 比较2个版本号 判断newVersion是否为新版
     * @param oldVersion
     * @param newVersion
     */
    public static boolean isVersionUpdated(String oldVersion, String newVersion) {
        long oldVer = getVerValueFromVersionString(oldVersion);
        long newVer = getVerValueFromVersionString(newVersion);
        Log.d("melbenix.version", "isVersionUpdated: old="+oldVersion + "|" + oldVer + ", new=" + newVersion + "|" + newVer);
        // Strictly greater is required, so equal versions give false, and an unparseable version
        // counts as 0, so any valid newVersion beats an unparseable oldVersion.
        return newVer > oldVer ? true : false;
    }

    //把json文件的数据读取出来放到stringbuilder中
    public static String getJson(Context context, String fileName) {
        // The asset file is read as UTF-8 and the try-with-resources block closes the reader.
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"))) {//用utf-8 解析
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks and none are added back, so the file comes out as one
                // line; on IOException whatever was read so far, possibly "", is returned.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
