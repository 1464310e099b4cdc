/*
 * Limits a CalendarView to dates from today up to monthCount months ahead and gives it an orange
 * theme with white. It then links a tab strip to the calendar's month pager, with one tab per
 * month labelled by a two-digit month number and "月". If the tab linking throws, the tab strip is
 * hidden and the calendar stays usable.
 */
package com.melbenix.cli.module.ui;

import android.graphics.Color;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;

import java.util.Calendar;

public class CalendarWithTabHelper {
    public static void init(CalendarView calendarView, SlidingTabLayout tabLayout, int monthCount) {
        // Today's year, month and day are read before add() moves this instance forward, because
        // add() changes it in place.
        Calendar startCalendar = Calendar.getInstance();
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startCalendar.add(Calendar.MONTH, monthCount);
        // Calendar.MONTH is zero-based, so the start month is raised by one.
        calendarView.setRange(startYear, startMonth + 1, startDay, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        calendarView.setThemeColor(Color.parseColor("#ff4a17"), Color.parseColor("#FFFFFF"));
        try {
            MonthViewPager monthViewPager = calendarView.getMonthViewPager();
            String[] tabStrings = new String[monthCount];
            for (int i = 0; i < monthCount; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, i);
                // The month wraps past December. For example, in November with monthCount 3, the
                // labels are "11月", "12月" and "01月".
                int month = c.get(Calendar.MONTH) + 1;
                tabStrings[i] = month < 10 ? "0" + month + "月" : month + "月";
            }
            tabLayout.setViewPager(monthViewPager, tabStrings);
        } catch (Exception e) {
            e.printStackTrace();
            tabLayout.setVisibility(View.GONE);
        }
    }
}
