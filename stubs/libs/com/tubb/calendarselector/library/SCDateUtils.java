/** Stand-in for calendar-selector 0.2.x (not served), SCDateUtils: month lists and day comparisons (months 1-12). */
package com.tubb.calendarselector.library;

import java.util.ArrayList;
import java.util.List;

public class SCDateUtils {

    /** Every month from the start month to the end month, both included; firstDayOfWeek as java.util.Calendar numbers it (1 Sunday). */
    public static List<SCMonth> generateMonths(int startYear, int startMonth, int endYear, int endMonth, int firstDayOfWeek) {
        List<SCMonth> months = new ArrayList<>();
        int year = startYear;
        int month = startMonth;
        while (year < endYear || year == endYear && month <= endMonth) {
            months.add(new SCMonth(year, month, firstDayOfWeek));
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        return months;
    }

    public static boolean isToday(int year, int month, int day) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) + 1 == month
                && today.get(java.util.Calendar.DAY_OF_MONTH) == day;
    }

    /** True when the day's month (year, month) lies before the shown month (currentYear, currentMonth). */
    public static boolean isPrevMonthDay(int currentYear, int currentMonth, int year, int month) {
        return year * 12 + month < currentYear * 12 + currentMonth;
    }

    /** True when the day's month (year, month) lies after the shown month (currentYear, currentMonth). */
    public static boolean isNextMonthDay(int currentYear, int currentMonth, int year, int month) {
        return year * 12 + month > currentYear * 12 + currentMonth;
    }
}
