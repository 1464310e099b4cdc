/**
 * Stand-in for calendar-selector 0.2.x (not served), custom.DayViewHolder: one day cell made by a DayViewInflater.
 * MonthView calls exactly one of the three set methods each time it shows the cell.
 */
package com.tubb.calendarselector.custom;

import android.view.View;

import com.tubb.calendarselector.library.FullDay;

public abstract class DayViewHolder {
    protected final View dayView;

    public DayViewHolder(View dayView) {
        this.dayView = dayView;
    }

    public View getDayView() {
        return dayView;
    }

    /** A day of the month itself; isSelected while it is among the MonthView's selected days. */
    public abstract void setCurrentMonthDayText(FullDay day, boolean isSelected);

    /** A day of the previous month, filling the first week row. */
    public abstract void setPrevMonthDayText(FullDay day);

    /** A day of the next month, filling the last week row. */
    public abstract void setNextMonthDayText(FullDay day);
}
