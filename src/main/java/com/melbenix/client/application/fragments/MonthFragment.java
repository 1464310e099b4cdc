/*
 * Shows one month of a calendar, taken from the SCMonth argument, and reports day taps to a
 * DaySelectListener. A tap counts only if the listener is set and the day is today or later. Days
 * that belong to the month before or after are forwarded through onUpSelect or onNextSelect, while
 * a day of this month becomes the only selected day and goes to onSelect. The selection marks live
 * on monthView, which exists only from onViewCreated until the view is destroyed.
 */
package com.melbenix.client.application.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.melbenix.client.application.R;
import com.melbenix.client.application.interfaces.DaySelectListener;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.views.AnimDayViewInflater;

import java.util.Date;

public class MonthFragment extends Fragment {
    private MonthView monthView;
    private DaySelectListener daySelectListener;


    public void setDaySelectListener(DaySelectListener monthDayClickListener) {
        this.daySelectListener = monthDayClickListener;
    }

    public static Fragment newInstance(SCMonth month) {
        Fragment fragment = new MonthFragment();
        Bundle bundle = new Bundle();
        // Stored under "month", which onViewCreated reads back with no null check, so this
        // argument is required.
        bundle.putParcelable("month", month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_air_calendar, container, false);
        return view;
    }

    /**
     * 标记选择日期
     */
    public void update(FullDay day) {
        // Calls made before onViewCreated, or with a null day, are ignored; clearing first keeps
        // at most one day selected.
        if (monthView != null) {
            if (day == null)
                return;
            DateUtil.parse(day.getYear() + "-" + day.getMonth() + "-" + day.getDay());
            clearSelect();
            monthView.addSelectedDay(day);
        }
    }

    public void clearSelect() {
        // Unlike update, this has no null check, so it may only be called once the view exists.
        monthView.clearSelectedDays();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        monthView = (MonthView) view.findViewById(R.id.scMv);
        SCMonth scMonth = (SCMonth) getArguments().getParcelable("month");
        monthView.setSCMonth(scMonth, new AnimDayViewInflater(getActivity()));
        monthView.setMonthDayClickListener(new MonthView.OnMonthDayClickListener() {
            @Override
            public void onMonthDayClick(FullDay d) {
                Date date = DateUtil.parse(d.getYear() + "-" + d.getMonth() + "-" + d.getDay());
                // Past days are ignored: the day must be newer than now by DateUtil.isNewer, or be
                // today.
                if (daySelectListener != null && (DateUtil.isNewer(date, new Date()) || SCDateUtils.isToday(d.getYear(), d.getMonth(), d.getDay()))) {
                    // Month membership is judged against monthView's own year and month, so
                    // adjacent-month cells are passed on and not marked here.
                    if (SCDateUtils.isPrevMonthDay(monthView.getYear(), monthView.getMonth(), d.getYear(), d.getMonth())) {
                        //上个月
                        daySelectListener.onUpSelect(d);
                    } else if (SCDateUtils.isNextMonthDay(monthView.getYear(), monthView.getMonth(), d.getYear(), d.getMonth())) {
                        //下个月
                        daySelectListener.onNextSelect(d);
                    } else {
                        update(d);
                        daySelectListener.onSelect(d);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (monthView != null) {
            // The marks are cleared before the view goes, so a recreated view starts without them.
            monthView.clearSelectedDays();
        }
        super.onDestroyView();
    }

}
