/**
 * Stand-in for Android-PickerView 4.x (not served), view.TimePickerView: wheels for the columns setType shows
 * (year, month, day, hour, minute, second), kept inside setRangDate; returnData reports the chosen time.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        startDate = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        endDate = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2101);
        if (options.endDate == null) {
            endDate.add(Calendar.SECOND, -1);
        }
        current = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            final String label = options.labels[i] == null ? "" : options.labels[i];
            NumberPicker wheel = addWheel();
            wheel.setFormatter(value -> format(index, value) + label);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            wheels[i] = wheel;
        }
        refresh();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }

    private void onWheelChanged(int index, int value) {
        Calendar c = (Calendar) current.clone();
        if (index == 2) {
            c.set(Calendar.DAY_OF_MONTH, value);
        } else {
            // A new year or month keeps the day when that month has it, else takes its last day.
            int day = c.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(FIELDS[index], value);
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        current = c;
        refresh();
    }

    /** Keeps the time inside the range and gives each wheel the values the range allows. */
    private void refresh() {
        if (current.before(startDate)) {
            current = (Calendar) startDate.clone();
        } else if (current.after(endDate)) {
            current = (Calendar) endDate.clone();
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? startDate.get(field) : current.getActualMinimum(field);
            int max = atEnd ? endDate.get(field) : current.getActualMaximum(field);
            int value = current.get(field);
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(Math.min(min, wheel.getMaxValue()));
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
            wheel.setValue(value);
            atStart = atStart && value == startDate.get(field);
            atEnd = atEnd && value == endDate.get(field);
        }
    }

    /** Months show 1-12; days and times two digits. */
    private static String format(int index, int value) {
        if (index == 0) {
            return String.valueOf(value);
        }
        if (index == 1) {
            value++;
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }
}
