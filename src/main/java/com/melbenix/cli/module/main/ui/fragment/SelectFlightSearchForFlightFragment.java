/*
 * Collects a flight number and a travel date, then opens FlightDetailListActivity with them.
 * initView builds a bottom popup that holds a calendar, a month label and a tab strip. initEvent
 * then wires three paths: the date row opens the popup, picking a day fills the date text, and a
 * debounced stream watches the flight field. Each path recomputes the selected state of tvSearch,
 * which serves as the enabled flag that the search click checks. initEvent uses calenderWindow and
 * calenderView, which only initView creates, so initView has to run first.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.main.ui.activity.FlightDetailListActivity;
import com.melbenix.cli.module.ui.CalendarWithTabHelper;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SelectFlightSearchForFlightFragment extends BaseFragment {

    @BindView(R.id.et_flight)
    ClearEditTextView etFlight;
    @BindView(R.id.tv_flight_date)
    TextView tvFlightDate;
    @BindView(R.id.tv_search)
    ShapeTextView tvSearch;
    @BindView(R.id.ll_flight_date)
    LinearLayoutCompat llFlightDate;

    /**
     * One popup is created in initView and is shown and dismissed again on each visit, so the
     * calendar keeps its state between openings.
     */
    private BottomPopupWindow calenderWindow;

    private CalendarView calenderView;

    /**
     * The arguments Bundle is empty, because the fragment needs no input to start.
     */
    public static SelectFlightSearchForFlightFragment newInstance() {
        Bundle args = new Bundle();
        SelectFlightSearchForFlightFragment fragment = new SelectFlightSearchForFlightFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int providerLayout() {
        return R.layout.framgent_select_flight_search_for_flight;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is returned, so all the logic of this screen lives in the listeners that
        // initEvent sets up.
        return null;
    }

    @Override
    public void initView() {
        calenderWindow = new BottomPopupWindow(mContext, R.layout.calender_flight_select, true);
        TextView currentMonth = (TextView) calenderWindow.getView(R.id.currentMonth);
        calenderView = (CalendarView)calenderWindow.getView(R.id.mCalendarView);
        // Shows the calendar's current year and month as year + 年 + month + 月, for example 2018
        // and 12 give "2018年12月", with the month unpadded.
        currentMonth.setText(calenderView.getCurYear() + "年" + calenderView.getCurMonth() + "月");
        // Keeps the label in step with the calendar as the user pages between months, in the same
        // format as the first text.
        calenderView.setOnMonthChangeListener((year, month) -> currentMonth.setText(year + "年" + month + "月"));
        CalendarWithTabHelper.init(calenderView, (SlidingTabLayout) calenderWindow.getView(R.id.mTabLayout), 6);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // A tap on the area outside the calendar closes the popup without changing the date.
        calenderWindow.getView(R.id.background).setOnClickListener(v -> {
            calenderWindow.dismiss();
        });

        llFlightDate.setOnClickListener(v -> {
            // Returns early when Tool.isFastDoubleClick reports true, so a quick second tap does
            // not run show and the state check twice.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            calenderWindow.show();
            // Opening the popup applies the text listener's rule: more than 3 characters and a date.
            if (ViewTool.getViewText(etFlight).length() > 3 && !TextUtils.isEmpty(ViewTool.getViewText(tvFlightDate)))
                tvSearch.setSelected(true);
            else
                tvSearch.setSelected(false);
        });
        calenderView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Joins the parts without padding, for example year 2018, month 3 and day 5 give
                // "2018-3-5", and shows whatever TimeUtil.getFormForString makes of it; that shown
                // text is what the search later sends as flightDate.
                tvFlightDate.setText(TimeUtil.getFormForString(calendar.getYear()
                        + "-" + calendar.getMonth() + "-" + calendar.getDay()));
                // A date was just set, so only the length rule remains: "MF8317" has 6 characters
                // and enables search, while "MF8" has 3 and leaves it off.
                if (ViewTool.getViewText(etFlight).length() > 3)
                    tvSearch.setSelected(true);
                else
                    tvSearch.setSelected(false);
                // The popup closes right after any selection, so each visit picks one date.
                calenderWindow.dismiss();
            }
        });

        // debounce passes the latest change once the text has been idle for 100 ms, on the main
        // thread.
        RxTextView.textChangeEvents(etFlight).debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(textViewTextChangeEvent -> {
            CharSequence text = textViewTextChangeEvent.text();
            // The flight text must be non-empty, longer than 3 characters, and the date text must
            // be non-empty; any failed test clears the selected state.
            if (!TextUtils.isEmpty(text.toString()) && text.length() > 3 && !TextUtils.isEmpty(ViewTool.getViewText(tvFlightDate)))
                tvSearch.setSelected(true);
            else
                tvSearch.setSelected(false);
        });

        tvSearch.setOnClickListener(v -> {
            // The selected flag is the only gate, so any new rule for a valid search must update
            // it on every path that sets it.
            if (!tvSearch.isSelected())
                return;
            Intent toDetail = new Intent(mContext, FlightDetailListActivity.class);
            // type 0 goes along with the extras flightNo and flightDate, which carry the raw field
            // texts exactly as they are shown.
            toDetail.putExtra("type", 0);
            toDetail.putExtra("flightNo", ViewTool.getViewText(etFlight));
            toDetail.putExtra("flightDate", ViewTool.getViewText(tvFlightDate));
            startActivity(toDetail);
        });
    }

}
