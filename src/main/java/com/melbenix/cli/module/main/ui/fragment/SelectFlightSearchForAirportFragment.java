/*
 * Collects a departure city, an arrival city and a flight date, then opens the flight list with
 * them. Tapping a city row starts the city picker with an event-bus key; initData observes those
 * keys and writes the chosen name into the TextView and its id into the view's tag. The date comes
 * from a calendar inside a bottom popup built in initView, so initView must run before initEvent,
 * which wires listeners onto that popup. After each change the search button's selected state is
 * recomputed and used as its enabled flag.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity;
import com.melbenix.cli.module.main.ui.activity.FlightDetailListActivity;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.ui.CalendarWithTabHelper;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

/**
 * 机场航班搜索
 */
public class SelectFlightSearchForAirportFragment extends BaseFragment{
    /**
     * The fields through tvSearch are assigned by the view binding; the city TextViews also carry
     * the selected city id as their tag.
     */
    TextView tvStartCity;
    LinearLayoutCompat llStartCity;
    TextView tvEndCity;
    LinearLayoutCompat llEndCity;
    TextView tvFlightDate;
    LinearLayoutCompat llFlightDate;
    ShapeTextView tvSearch;
    private CalendarView calenderView;
    private BottomPopupWindow calenderWindow;

    public static SelectFlightSearchForAirportFragment newInstance() {
        Bundle args = new Bundle();
        SelectFlightSearchForAirportFragment fragment = new SelectFlightSearchForAirportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter: the fragment makes no requests of its own and gets its data only
        // from the event bus and the calendar.
        return null;
    }

    @Override
    public int providerLayout() {
        return R.layout.framgent_select_flight_search_for_airport;
    }

    @Override
    public void initEvent(Bundle bundle) {
        // The start picker is given the key select_flight_start_city and isShowInterland set to
        // "1"; the end picker below gets only its key.
        llStartCity.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("eventBusKey", "select_flight_start_city");
            intent.putExtra("isShowInterland", "1");
            startActivity(intent);
        });
        llEndCity.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("eventBusKey", "select_flight_end_city");
            startActivity(intent);
        });
        //calender
        calenderWindow.getView(R.id.background).setOnClickListener(v -> {
            calenderWindow.dismiss();
        });
        llFlightDate.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;
            calenderWindow.show();
            // The button state is recomputed when the popup opens, checking all three fields,
            // including any date already shown.
            if (TextUtils.isEmpty(ViewTool.getViewText(tvStartCity)) || TextUtils.isEmpty(ViewTool.getViewText(tvEndCity)) || TextUtils.isEmpty(ViewTool.getViewText(tvFlightDate))) {
                tvSearch.setSelected(false);
            } else {
                tvSearch.setSelected(true);
            }
        });
        calenderView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {
                // The date is built as year-month-day from the calendar's numbers and passed
                // through TimeUtil.getFormForString before display. The check below leaves out the
                // date because it was just set.
                tvFlightDate.setText(TimeUtil.getFormForString(calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay()));
                if (TextUtils.isEmpty(ViewTool.getViewText(tvStartCity)) || TextUtils.isEmpty(ViewTool.getViewText(tvEndCity))) {
                    tvSearch.setSelected(false);
                } else {
                    tvSearch.setSelected(true);
                }
                calenderWindow.dismiss();
            }
        });
        tvSearch.setOnClickListener(v -> {
            // Unselected means at least one field was empty at the last check, so the tap does
            // nothing.
            if (!tvSearch.isSelected()) return;
            Intent intent = new Intent(mContext, FlightDetailListActivity.class);
            intent.putExtra("type", 1);
            // The city codes are the ids stored as tags by the event-bus observers, cast back to
            // String; the names and the date come from the visible text.
            intent.putExtra("fromCityCode", (String) tvStartCity.getTag());
            intent.putExtra("toCityCode", (String) tvEndCity.getTag());
            intent.putExtra("flightDate", ViewTool.getViewText(tvFlightDate));
            intent.putExtra("fromCityName", ViewTool.getViewText(tvStartCity));
            intent.putExtra("toCityName", ViewTool.getViewText(tvEndCity));
            startActivity(intent);
        });
    }

    @Override
    public void initView() {
        //calender
        calenderWindow = new BottomPopupWindow(mContext, R.layout.calender_flight_select, true);
        TextView currentMonth = (TextView) calenderWindow.getView(R.id.currentMonth);
        calenderView = (CalendarView) calenderWindow.getView(R.id.mCalendarView);
        // The month label starts at the current month, and the month-change listener updates it as
        // the user pages.
        currentMonth.setText(calenderView.getCurYear() + "年" + calenderView.getCurMonth() + "月");
        calenderView.setOnMonthChangeListener((year, month) -> currentMonth.setText(year + "年" + month + "月"));
        CalendarWithTabHelper.init(calenderView, (SlidingTabLayout) calenderWindow.getView(R.id.mTabLayout), 6);
    }


    @Override
    public void initData(Bundle bundle) {
        // The keys match the eventBusKey extras sent to the picker, and a null info is ignored.
        // Each observer checks only the other two fields, because its own was just filled.
        LiveEventBus.get().with("select_flight_start_city", CitiesInfo.class).observe(this, info -> {
            if (info != null) {
                tvStartCity.setText(info.getName());
                tvStartCity.setTag(info.getId());
                if (TextUtils.isEmpty(ViewTool.getViewText(tvEndCity)) || TextUtils.isEmpty(ViewTool.getViewText(tvFlightDate))) {
                    tvSearch.setSelected(false);
                } else {
                    tvSearch.setSelected(true);
                }
            }
        });
        LiveEventBus.get().with("select_flight_end_city", CitiesInfo.class).observe(this, info -> {
            if (info != null) {
                tvEndCity.setText(info.getName());
                tvEndCity.setTag(info.getId());
                if (TextUtils.isEmpty(ViewTool.getViewText(tvStartCity)) || TextUtils.isEmpty(ViewTool.getViewText(tvFlightDate))) {
                    tvSearch.setSelected(false);
                } else {
                    tvSearch.setSelected(true);
                }
            }
        });
    }
}
