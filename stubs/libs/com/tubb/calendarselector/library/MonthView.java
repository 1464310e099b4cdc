/**
 * Stand-in for calendar-selector 0.2.x (not served), library.MonthView: the grid of one SCMonth, a row per week,
 * with the days of the previous and next months filling the first and last rows. Each cell comes from the
 * DayViewInflater; a tap on any cell calls OnMonthDayClickListener. Selected days are shown as selected.
 */
package com.tubb.calendarselector.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tubb.calendarselector.custom.DayViewHolder;
import com.tubb.calendarselector.custom.DayViewInflater;

import java.util.ArrayList;
import java.util.List;

public class MonthView extends LinearLayout {

    public interface OnMonthDayClickListener {
        void onMonthDayClick(FullDay day);
    }

    private SCMonth scMonth;
    private final List<DayViewHolder> holders = new ArrayList<>();
    private final List<FullDay> cellDays = new ArrayList<>();
    private final List<FullDay> selectedDays = new ArrayList<>();
    private OnMonthDayClickListener monthDayClickListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSCMonth(SCMonth scMonth, DayViewInflater dayViewInflater) {
        this.scMonth = scMonth;
        removeAllViews();
        holders.clear();
        cellDays.clear();

        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(scMonth.getYear(), scMonth.getMonth() - 1, 1);
        int offset = (c.get(java.util.Calendar.DAY_OF_WEEK) - scMonth.getFirstDayOfWeek() + 7) % 7;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int rows = (offset + days + 6) / 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -offset);

        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                DayViewHolder holder = dayViewInflater.inflateDayView(row);
                View dayView = holder.getDayView();
                ViewGroup.LayoutParams lp = dayView.getLayoutParams();
                row.addView(dayView, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1));
                final FullDay day = new FullDay(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                        c.get(java.util.Calendar.DAY_OF_MONTH));
                dayView.setOnClickListener(v -> {
                    if (monthDayClickListener != null) {
                        monthDayClickListener.onMonthDayClick(day);
                    }
                });
                holders.add(holder);
                cellDays.add(day);
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        bindDays();
    }

    public int getYear() {
        return scMonth.getYear();
    }

    public int getMonth() {
        return scMonth.getMonth();
    }

    public void setMonthDayClickListener(OnMonthDayClickListener listener) {
        this.monthDayClickListener = listener;
    }

    public void addSelectedDay(FullDay day) {
        selectedDays.add(day);
        bindDays();
    }

    public void clearSelectedDays() {
        selectedDays.clear();
        bindDays();
    }

    private void bindDays() {
        for (int i = 0; i < holders.size(); i++) {
            FullDay day = cellDays.get(i);
            DayViewHolder holder = holders.get(i);
            if (SCDateUtils.isPrevMonthDay(getYear(), getMonth(), day.getYear(), day.getMonth())) {
                holder.setPrevMonthDayText(day);
            } else if (SCDateUtils.isNextMonthDay(getYear(), getMonth(), day.getYear(), day.getMonth())) {
                holder.setNextMonthDayText(day);
            } else {
                holder.setCurrentMonthDayText(day, isSelected(day));
            }
        }
    }

    private boolean isSelected(FullDay day) {
        for (FullDay selected : selectedDays) {
            if (selected.getYear() == day.getYear() && selected.getMonth() == day.getMonth() && selected.getDay() == day.getDay()) {
                return true;
            }
        }
        return false;
    }
}
