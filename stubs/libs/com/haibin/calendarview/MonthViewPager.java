/** Stand-in for haibin CalendarView 3.x (not served), MonthViewPager: the ViewPager inside CalendarView with one page of day cells per month of the range. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows CalendarView's range as one ViewPager page per month, from minYear/minMonth to
 * maxYear/maxMonth, and each page is a six-row grid of seven TextViews with Sunday first. A page
 * position maps to its month by counting months from minMonth; for example, with minMonth 11
 * position 3 gives (10 + 3) / 12 = 1, so minYear + 1, and month 13 % 12 + 1 = 2. onRangeChanged
 * must run after the range fields change: it rebuilds every page and jumps to the clamped month,
 * and changingRange keeps that jump from reaching onMonthShown. A swipe calls onMonthShown only
 * when the month actually changes. updatePages rebinds the pages that are alive.
 */
public class MonthViewPager extends ViewPager {
    private static final int ROWS = 6;

    private final CalendarView calendarView;
    private int shownYear;
    private int shownMonth;
    private boolean changingRange;

    MonthViewPager(Context context, CalendarView calendarView) {
        super(context);
        this.calendarView = calendarView;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (changingRange) {
                    return;
                }
                int year = yearAt(position);
                int month = monthAt(position);
                if (year != shownYear || month != shownMonth) {
                    shownYear = year;
                    shownMonth = month;
                    MonthViewPager.this.calendarView.onMonthShown(year, month);
                }
            }
        });
        onRangeChanged(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    /** Rebuilds the pages for CalendarView's range and shows the given month (or the nearest end of the range). */
    void onRangeChanged(int year, int month) {
        changingRange = true;
        getAdapter().notifyDataSetChanged();
        int count = getAdapter().getCount();
        int index = Math.max(0, Math.min(count - 1, (year - calendarView.minYear) * 12 + month - calendarView.minMonth));
        shownYear = yearAt(index);
        shownMonth = monthAt(index);
        setCurrentItem(index, false);
        changingRange = false;
    }

    void updatePages() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthPage) {
                ((MonthPage) child).bind();
            }
        }
    }

    private int yearAt(int position) {
        return calendarView.minYear + (calendarView.minMonth - 1 + position) / 12;
    }

    private int monthAt(int position) {
        return (calendarView.minMonth - 1 + position) % 12 + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ViewPager does not wrap its pages, so the height is the grid's own.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ROWS * calendarView.dp(48), MeasureSpec.EXACTLY));
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, (calendarView.maxYear - calendarView.minYear) * 12 + calendarView.maxMonth - calendarView.minMonth + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthPage page = new MonthPage(container.getContext(), yearAt(position), monthAt(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** One month: six rows of seven day cells, Sunday first. */
    private class MonthPage extends LinearLayout {
        private final int year;
        private final int month;
        private final TextView[] cells = new TextView[ROWS * 7];

        MonthPage(Context context, int year, int month) {
            super(context);
            this.year = year;
            this.month = month;
            setOrientation(VERTICAL);
            for (int r = 0; r < ROWS; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < 7; c++) {
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(14);
                    row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    cells[r * 7 + c] = cell;
                }
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            bind();
        }

        void bind() {
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(year, month - 1, 1);
            int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            for (int i = 0; i < cells.length; i++) {
                TextView cell = cells[i];
                final int day = i - offset + 1;
                if (day < 1 || day > days) {
                    cell.setText("");
                    cell.setBackgroundColor(Color.TRANSPARENT);
                    cell.setOnClickListener(null);
                    cell.setClickable(false);
                    continue;
                }
                Calendar calendar = calendarView.newCalendar(year, month, day);
                boolean enabled = calendarView.isInRange(calendar) && !calendarView.isIntercepted(calendar);
                String dayText = String.valueOf(day);
                if (calendar.hasScheme()) {
                    SpannableString text = new SpannableString(dayText + "\n" + calendar.getScheme());
                    text.setSpan(new RelativeSizeSpan(0.7f), dayText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cell.setText(text);
                } else {
                    cell.setText(dayText);
                }
                if (calendarView.isSelected(calendar)) {
                    cell.setBackgroundColor(calendarView.themeColor);
                    cell.setTextColor(calendarView.selectedTextColor);
                } else if (calendarView.isInSelectedRange(calendar)) {
                    cell.setBackgroundColor(calendarView.themeColor & 0x00ffffff | 0x40000000);
                    cell.setTextColor(Color.parseColor("#333333"));
                } else {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                    cell.setTextColor(Color.parseColor(enabled ? "#333333" : "#cccccc"));
                }
                cell.setOnClickListener(v -> calendarView.onDayClick(year, month, day));
            }
        }
    }
}
