/*
 * Builds the day cells of a month grid: inflateDayView makes one centred TextView, 44dp tall, per
 * cell and wraps it in a DateViewHolder. The calendar library then calls that holder for each day
 * it draws. Days of the shown month get their number, coloured by whether they are selected and
 * whether they fall before today. Days that spill over from the months either side are blanked.
 * Every bind path sets the background again, so a reused cell never keeps an old blue square.
 */
package com.melbenix.client.application.activities.linecharter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewHolder;
import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;

import java.util.Calendar;

/**
 * Day cells of the line-charter travel-date list: the day number (grey for past days), white on a
 * blue square when selected; the cells of neighbouring months stay blank, since those months have
 * their own rows in the list.
 */
public class LineCharterDateViewInflater extends DayViewInflater {

    public LineCharterDateViewInflater(Context context) {
        super(context);
    }

    @Override
    public DayViewHolder inflateDayView(ViewGroup container) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Converts 44dp to pixels for this screen's density; at a density of 2.0 this gives 88px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                mContext.getResources().getDisplayMetrics());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new DateViewHolder(tv);
    }

    static class DateViewHolder extends DayViewHolder {
        private final TextView tvDay;
        /**
         * Each holder has its own drawable, which every bind of that cell reuses. The constructor
         * sets its colour once.
         */
        private final GradientDrawable selectedBackground = new GradientDrawable();

        DateViewHolder(TextView dayView) {
            super(dayView);
            tvDay = dayView;
            selectedBackground.setColor(Color.parseColor("#1a9dff"));
        }

        @Override
        public void setCurrentMonthDayText(FullDay day, boolean isSelected) {
            tvDay.setText(String.valueOf(day.getDay()));
            if (isSelected) {
                tvDay.setTextColor(Color.WHITE);
                tvDay.setBackgroundDrawable(selectedBackground);
            } else {
                // Days before today are light grey; today and later days are dark grey.
                tvDay.setTextColor(isPast(day) ? Color.parseColor("#cccccc") : Color.parseColor("#333333"));
                tvDay.setBackgroundDrawable(null);
            }
        }

        @Override
        public void setPrevMonthDayText(FullDay day) {
            tvDay.setText("");
            tvDay.setBackgroundDrawable(null);
        }

        @Override
        public void setNextMonthDayText(FullDay day) {
            tvDay.setText("");
            tvDay.setBackgroundDrawable(null);
        }

        /**
         * Compares dates only. Both calendars are cleared, so hours, minutes and milliseconds are
         * zero, and "start" is rebuilt as midnight today from the current year, month and day.
         * FullDay's month is taken as 1-based, so one is subtracted for Calendar's 0-based months:
         * month 3 becomes index 2, which is March. Today is not before today's midnight, so today
         * counts as not past.
         */
        private static boolean isPast(FullDay day) {
            Calendar today = Calendar.getInstance();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(day.getYear(), day.getMonth() - 1, day.getDay());
            Calendar start = Calendar.getInstance();
            start.clear();
            start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            return c.before(start);
        }
    }
}
