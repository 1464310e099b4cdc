package com.melbenix.client.application.utils;

import android.app.Activity;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers: null-safe checks and cuts, phone numbers, money text, JSON lists and the pinyin
 * of Chinese names (through ICU's Han-Latin transliterator) for the letter-sorted city and
 * country lists.
 */
public class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static Transliterator pinyin;

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean editIsNull(EditText editText) {
        return editText == null || isEmpty(editText.getText().toString());
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static int getLength(String s) {
        return s == null ? 0 : s.length();
    }

    public static int IndexOf(String s, String sub) {
        return s == null || sub == null ? -1 : s.indexOf(sub);
    }

    public static int LastIndexOf(String s, String sub) {
        return s == null || sub == null ? -1 : s.lastIndexOf(sub);
    }

    /**
     * s.substring(start, end) with the bounds kept inside s: a negative start counts as 0, a
     * negative or too large end as the length; "" for null or an empty range.
     */
    public static String subString(String s, int start, int end) {
        if (s == null) {
            return "";
        }
        int len = s.length();
        if (start < 0) {
            start = 0;
        }
        if (end < 0 || end > len) {
            end = len;
        }
        return start >= end ? "" : s.substring(start, end);
    }

    /**
     * The text from index start on, e.g. ("+86", 1) gives "86".
     */
    public static String subStringEnd(String s, int start) {
        if (s == null || start >= s.length()) {
            return "";
        }
        return s.substring(Math.max(0, start));
    }

    public static String getSubEnd(String s, int start) {
        return subStringEnd(s, start);
    }

    /**
     * The number left-padded with zeros to len digits, e.g. (3, 2) gives "03".
     */
    public static String frontCompWithZore(int number, int len) {
        return String.format("%0" + len + "d", number);
    }

    /**
     * Two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String m2(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /**
     * A phone number with the middle digits hidden: "13812345678" gives "138****5678".
     */
    public static String getPasswdPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isEnglish(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * The parts of s between separators, trimmed, without empty ones.
     */
    public static List<String> splitTrim(String s, String separator) {
        List<String> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (String part : s.split(Pattern.quote(separator))) {
            if (part.trim().length() > 0) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /**
     * The items in order without repeats (equals), as a new list.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        if (list == null) {
            return null;
        }
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * The last count items as a new list.
     */
    public static <T> List<T> getListEnd(int count, List<T> list) {
        if (list.size() <= count) {
            return new ArrayList<>(list);
        }
        return new ArrayList<>(list.subList(list.size() - count, list.size()));
    }

    /**
     * A JSON array of objects as a list; an empty list for empty or malformed text.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (isEmpty(json)) {
            return list;
        }
        try {
            Gson gson = new Gson();
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The first phone number of the contact the cursor points at (a row of a contact pick), digits
     * only; "" when there is none.
     */
    public static String getContactPhone(Activity activity, Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return "";
        }
        int hasPhoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        if (hasPhoneColumn < 0 || idColumn < 0 || cursor.getInt(hasPhoneColumn) <= 0) {
            return "";
        }
        String contactId = cursor.getString(idColumn);
        String number = "";
        Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones != null) {
            if (phones.moveToFirst()) {
                number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phones.close();
        }
        return number == null ? "" : number.replaceAll("[^0-9+]", "");
    }

    private static synchronized Transliterator pinyin() {
        if (pinyin == null) {
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return pinyin;
    }

    private static String[] syllables(String s) {
        if (isEmpty(s)) {
            return new String[0];
        }
        return pinyin().transliterate(s.trim()).trim().split("\\s+");
    }

    /**
     * Full pinyin in lower case without spaces: "北京" gives "beijing".
     */
    public static String converterToAllSpell(String s) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : syllables(s)) {
            sb.append(syllable);
        }
        return sb.toString();
    }

    /**
     * The first letter of each syllable in lower case: "北京" gives "bj".
     */
    public static String converterToFirstSpell(String s) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : syllables(s)) {
            if (syllable.length() > 0) {
                sb.append(syllable.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * The upper-case first letter of the pinyin, for the A-Z index; "#" when it is not a letter.
     */
    public static String getFristerCharSpell(String s) {
        String all = converterToAllSpell(s);
        if (all.length() > 0 && isEnglish(all.charAt(0))) {
            return String.valueOf(Character.toUpperCase(all.charAt(0)));
        }
        return "#";
    }
}
