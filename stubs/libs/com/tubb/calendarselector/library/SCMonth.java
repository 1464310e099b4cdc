/** Stand-in for calendar-selector 0.2.x (not served), SCMonth: one month (1-12) and the weekday its grid starts with. */
package com.tubb.calendarselector.library;

import android.os.Parcel;
import android.os.Parcelable;

public class SCMonth implements Parcelable {
    private final int year;
    private final int month;
    /** java.util.Calendar numbering: 1 Sunday .. 7 Saturday. */
    private final int firstDayOfWeek;

    public SCMonth(int year, int month, int firstDayOfWeek) {
        this.year = year;
        this.month = month;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(firstDayOfWeek);
    }

    public static final Creator<SCMonth> CREATOR = new Creator<SCMonth>() {
        @Override
        public SCMonth createFromParcel(Parcel in) {
            return new SCMonth(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public SCMonth[] newArray(int size) {
            return new SCMonth[size];
        }
    };
}
