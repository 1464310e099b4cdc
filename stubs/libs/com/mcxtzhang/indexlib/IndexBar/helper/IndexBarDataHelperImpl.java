/**
 * Stand-in for SuspensionIndexBar 1.x (not served), IndexBarDataHelperImpl. The spelling of a text keeps its Latin
 * letters (upper case) and turns each common Chinese character (GB2312 level 1, which is ordered by pinyin) into
 * the first letter of its pinyin; there is no pinyin database. The tag is the first letter of the spelling, or "#".
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds each item's spelling itself: Latin letters are upper-cased, each Chinese character in the
 * GB2312 level-1 blocks becomes a single initial letter, and any other Chinese character becomes
 * '#'. The library instead spells each Chinese character out in full pinyin, so the order of items
 * within one tag can differ from the library's.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {
    /** First GB2312 code of each pinyin initial's block; the last entry ends the level-1 characters. */
    private static final int[] GB_BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324,
            49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final char[] GB_INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final Charset GB2312 = Charset.forName("GB2312");

    @Override
    public IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = toSpelling(bean.getTarget());
            bean.setBaseIndexPinyin(pinyin);
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        fillIndexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                String t1 = o1.getBaseIndexTag() == null ? "#" : o1.getBaseIndexTag();
                String t2 = o2.getBaseIndexTag() == null ? "#" : o2.getBaseIndexTag();
                if (!t1.equals(t2)) {
                    if ("#".equals(t1)) {
                        return 1;
                    }
                    if ("#".equals(t2)) {
                        return -1;
                    }
                    return t1.compareTo(t2);
                }
                int c = text(o1.getBaseIndexPinyin()).compareTo(text(o2.getBaseIndexPinyin()));
                return c != 0 ? c : text(o1.getTarget()).compareTo(text(o2.getTarget()));
            }
        });
        return this;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    static String toSpelling(String target) {
        if (target == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char ch = target.charAt(i);
            if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
                sb.append(Character.toUpperCase(ch));
            } else if (ch >= 0x4e00 && ch <= 0x9fa5) {
                sb.append(initialOf(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static char initialOf(char ch) {
        byte[] bytes = String.valueOf(ch).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            for (int i = 0; i < GB_INITIALS.length; i++) {
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                    return GB_INITIALS[i];
                }
            }
        }
        return '#';
    }
}
