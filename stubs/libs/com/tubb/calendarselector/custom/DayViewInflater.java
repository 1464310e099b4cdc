/**
 * Stand-in for calendar-selector 0.2.x (not served), custom.DayViewInflater: the app subclasses it (constructor with a
 * Context) to make the view of each day cell of a MonthView.
 */
package com.tubb.calendarselector.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class DayViewInflater {
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;

    public DayViewInflater(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /** Makes one day cell; container is the week row it will be added to (do not attach it). */
    public abstract DayViewHolder inflateDayView(ViewGroup container);
}
