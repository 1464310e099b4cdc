/*
 * Holds a year, month and day set once in the constructor with no range check, so a value such as
 * month 13 passes through unchanged.
 */
package com.melbenix.client.application.modles;

/**
 * A picked day (month 1-12), from SelectUseTimePopup.
 */
public class TimeModel {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public TimeModel(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
