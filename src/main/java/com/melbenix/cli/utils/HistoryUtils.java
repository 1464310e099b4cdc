/*
 * A single shared instance stores search histories, one per SharedPreferences file named by the
 * key argument, as a single "history" string whose items are joined with "%==%". getInstance must
 * be called first, because it sets the static context that the other methods use. save removes
 * duplicates, appends the newest item at the end and trims the oldest items beyond max.
 * getHistoryList returns the items newest first.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryUtils {

    public static final String FILE_NAME = "maigoo";
    public static Context mContext;
    private static HistoryUtils instance = new HistoryUtils();
    private static SharedPreferences sp;

    /**
     * The cap on stored entries; it is shared by every key because there is only one instance.
     */
    private int max = 10;
    public static String DESKEY = "search_history";

    private HistoryUtils() {
    }

    public void setMax(int _max) {
        this.max = _max;
    }

    /**
     * Keeps the application context of the latest context in a static field; save, getHistoryList
     * and cleanHistory use it.
     */
    public static HistoryUtils getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (null == sp) {
            sp = context.getApplicationContext().getSharedPreferences(
                    FILE_NAME, 0);
        }
        return instance;
    }

    /**
     * 保存搜索历史记录到本地
     */
    public void save(String value, String key) {


        // Null or empty values are ignored, so they are never stored.
        if ((null == value) || (value.length() < 1))
            return;

        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(key,
                0);

        String old = mSharedPreferences.getString("history", "");
        ArrayList<String> history = new ArrayList<String>();
        // An empty stored string splits into one empty item, which the join loop below skips.
        String items[] = old.split("%==%");
        Collections.addAll(history, items);
        // Removing the existing copy before appending moves a repeated search to the newest
        // position instead of storing it twice.
        if (history.contains(value)) {
            history.remove(value);
        }
        history.add(value);

        // Example: with max 10 and 10 stored items, adding a new value gives size 11 and diff 1,
        // so index 0, the oldest item, is removed. Lowering max removes several items at once.
        int diff = history.size() - max;
        while (diff > 0) {
            --diff;
            history.remove(0);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < history.size(); ++i) {
            String item = history.get(i);
            if ((null == item) || (item.length() < 1))
                continue;
            // The separator is left off after the last index, so the string does not end with
            // "%==%".
            sb.append(item + (i == (history.size() - 1) ? "" : "%==%"));
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("history", sb.toString());
        // commit writes synchronously before save returns.
        editor.commit();
    }

    /**
     * 获取历史记录
     */
    public ArrayList<String> getHistoryList(String key) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(key,
                0);
        String old = mSharedPreferences.getString("history", "");
        // 字符数组转成集合
        ArrayList<String> history = new ArrayList<String>();
        String items[] = old.split("%==%");
        // 逆序，让最近的显示在最上面
        for (int i = items.length - 1; i > -1; --i) {
            String item = items[i];
            if ((null == item) || (item.length() < 1))
                continue;

            history.add(item);
        }

        return history;
    }

    /**
     * 清空历史记录
     */
    public void cleanHistory(String key) {
        SharedPreferences.Editor mSharedPreferences = mContext.getSharedPreferences(key,0).edit();
        mSharedPreferences.clear();
        mSharedPreferences.commit();
    }
}
