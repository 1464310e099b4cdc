/**
 * Stand-in for haibin CalendarView 3.x (not served), CalendarView: a week bar above a MonthViewPager with one page
 * (a grid of day cells) per month of the range. Tapping a day selects it and calls the listeners:
 * the intercept listener is asked first; with an OnCalendarRangeSelectListener set, taps pick a start and then an end
 * (a tap on or before the start starts again); otherwise a tap selects one day. Days outside setRange are reported
 * as out of range. A layout may give {@code max_select_range} (read by name) to cap a range.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthViewPager monthViewPager;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    int minYear = 1971;
    int minMonth = 1;
    int minDay = 1;
    int maxYear = 2055;
    int maxMonth = 12;
    int maxDay = 31;
    int themeColor = Color.parseColor("#046cea");
    int selectedTextColor = Color.WHITE;
    private int maxSelectRange = -1;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnCalendarSelectListener selectListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only max_select_range is read here, matched by attribute name in any namespace.
        // CalendarView also reads its other attributes, such as colours, min and max year and
        // select_mode.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select_range".equals(attrs.getAttributeName(i))) {
                    maxSelectRange = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        selected = newCalendar(curYear, curMonth, curDay);

        LinearLayout weekBar = new LinearLayout(context);
        String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
        for (String week : weeks) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#666666"));
            weekBar.addView(tv, new LayoutParams(0, dp(32), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthViewPager = new MonthViewPager(context, this);
        addView(monthViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public MonthViewPager getMonthViewPager() {
        return monthViewPager;
    }

    /** Months are 1-12. The pager then holds the months from min to max and shows the current month. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.minDay = minYearDay;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        this.maxDay = maxYearDay;
        monthViewPager.onRangeChanged(curYear, curMonth);
    }

    public void setThemeColor(int selectedThemeColor, int selectedTextColor) {
        this.themeColor = selectedThemeColor;
        this.selectedTextColor = selectedTextColor;
        update();
    }

    /** Replaces all scheme labels; keys are Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        update();
    }

    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        update();
    }

    public void clearSchemeDate() {
        schemes.clear();
        update();
    }

    /** This stand-in has no multi-select mode, so there is no multi selection to clear. */
    public void clearMultiSelect() {
    }

    /** Redraws the day cells. */
    public void update() {
        monthViewPager.updatePages();
    }

    /** The day selected in single mode (today until a day is tapped), with its current scheme. */
    public Calendar getSelectedCalendar() {
        return newCalendar(selected.getYear(), selected.getMonth(), selected.getDay());
    }

    /** Every day from the range start to its end, both included; empty while no end is chosen. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> list = new ArrayList<>();
        if (rangeStart == null || rangeEnd == null) {
            return list;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(rangeStart.getYear(), rangeStart.getMonth() - 1, rangeStart.getDay());
        while (key(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)) <= key(rangeEnd)) {
            list.add(newCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public void setSelectStartCalendar(Calendar startCalendar) {
        rangeStart = startCalendar;
        rangeEnd = null;
        update();
    }

    public void setSelectEndCalendar(Calendar endCalendar) {
        if (rangeStart != null && endCalendar != null && key(endCalendar) >= key(rangeStart)) {
            rangeEnd = endCalendar;
        }
        update();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Setting this listener switches taps to picking a start and an end. In CalendarView the range
     * mode comes from select_mode or setSelectRangeMode, not from this listener.
     */
    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        this.rangeSelectListener = listener;
        update();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        this.interceptListener = listener;
        update();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    // ---- used by MonthViewPager ----

    void onMonthShown(int year, int month) {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** A day with the scheme label the scheme maps give it. */
    Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Only the scheme label is copied onto the day, not the scheme colour. CalendarView
        // carries the colour over as well.
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
        }
        return calendar;
    }

    boolean isInRange(Calendar calendar) {
        int k = key(calendar);
        return k >= key(minYear, minMonth, minDay) && k <= key(maxYear, maxMonth, maxDay);
    }

    boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    boolean isSelected(Calendar calendar) {
        if (rangeSelectListener != null) {
            return rangeStart != null && key(calendar) == key(rangeStart) || rangeEnd != null && key(calendar) == key(rangeEnd);
        }
        return key(calendar) == key(selected);
    }

    boolean isInSelectedRange(Calendar calendar) {
        return rangeSelectListener != null && rangeStart != null && rangeEnd != null
                && key(calendar) > key(rangeStart) && key(calendar) < key(rangeEnd);
    }

    void onDayClick(int year, int month, int day) {
        Calendar calendar = newCalendar(year, month, day);
        if (!isInRange(calendar)) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(calendar);
            } else if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (rangeSelectListener == null) {
            selected = calendar;
            update();
            if (selectListener != null) {
                selectListener.onCalendarSelect(calendar, true);
            }
            return;
        }
        if (rangeStart == null || rangeEnd != null || key(calendar) <= key(rangeStart)) {
            rangeStart = calendar;
            rangeEnd = null;
            update();
            rangeSelectListener.onCalendarRangeSelect(calendar, false);
            return;
        }
        long days = (calendar.getTimeInMillis() - rangeStart.getTimeInMillis() + 12 * 3600 * 1000L) / (24 * 3600 * 1000L) + 1;
        // Only an upper bound is checked here. CalendarView also has min_select_range and reports
        // a range that is too short through onSelectOutOfRange(calendar, true).
        if (maxSelectRange > 0 && days > maxSelectRange) {
            rangeSelectListener.onSelectOutOfRange(calendar, false);
            return;
        }
        rangeEnd = calendar;
        update();
        rangeSelectListener.onCalendarRangeSelect(calendar, true);
    }

    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    static int key(Calendar calendar) {
        return key(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }
}
