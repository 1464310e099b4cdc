/*
 * Builds each day cell as a plain 44 dp TextView and lets its holder restyle it whenever the
 * calendar library binds a day. A current-month day arrives through setCurrentMonthDayText with
 * its selection state; the holder remembers the previous state in wasSelected so the scale
 * animation plays only when a cell turns from unselected to selected, not on every rebind. Days of
 * the previous and next months are always grey and clear that state.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewHolder;
import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;

import java.util.Calendar;

/**
 * Day cells of the month pages of the date picker: the day number, grey for past days and for the
 * neighbouring months' days, white on a blue circle when selected (the circle pops in when a day
 * becomes selected).
 */
public class AnimDayViewInflater extends DayViewInflater {

    public AnimDayViewInflater(Context context) {
        super(context);
    }

    @Override
    public DayViewHolder inflateDayView(ViewGroup container) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                mContext.getResources().getDisplayMetrics());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new AnimDayViewHolder(tv);
    }

    /**
     * Compares calendar dates rather than instants: both sides are cleared to midnight, so today
     * is not past and only earlier days return true.
     */
    static boolean isPast(FullDay day) {
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        // FullDay months are treated as 1-based, hence the minus one for Calendar's 0-based
        // months: month 3 becomes 2, Calendar.MARCH.
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return c.before(start);
    }

    static class AnimDayViewHolder extends DayViewHolder {
        private final TextView tvDay;
        /**
         * One oval per holder, reused every time this cell is shown selected.
         */
        private final GradientDrawable selectedBackground = new GradientDrawable();
        private boolean wasSelected;

        AnimDayViewHolder(TextView dayView) {
            super(dayView);
            tvDay = dayView;
            selectedBackground.setShape(GradientDrawable.OVAL);
            selectedBackground.setColor(Color.parseColor("#1a9dff"));
        }

        @Override
        public void setCurrentMonthDayText(FullDay day, boolean isSelected) {
            tvDay.setText(String.valueOf(day.getDay()));
            if (isSelected) {
                tvDay.setTextColor(Color.WHITE);
                tvDay.setBackgroundDrawable(selectedBackground);
                if (!wasSelected) {
                    // Grows from 60% to full size around the cell's centre over 200 ms.
                    Animation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    pop.setDuration(200);
                    tvDay.startAnimation(pop);
                }
            } else {
                // Unselected current-month days before today are light grey; today and later days
                // are dark.
                tvDay.setTextColor(isPast(day) ? Color.parseColor("#cccccc") : Color.parseColor("#333333"));
                tvDay.setBackgroundDrawable(null);
            }
            wasSelected = isSelected;
        }

        @Override
        public void setPrevMonthDayText(FullDay day) {
            setOtherMonthDay(day);
        }

        @Override
        public void setNextMonthDayText(FullDay day) {
            setOtherMonthDay(day);
        }

        private void setOtherMonthDay(FullDay day) {
            tvDay.setText(String.valueOf(day.getDay()));
            tvDay.setTextColor(Color.parseColor("#cccccc"));
            tvDay.setBackgroundDrawable(null);
            // Cleared so that if this holder later shows a selected current-month day, the pop
            // animation plays.
            wasSelected = false;
        }
    }
}
