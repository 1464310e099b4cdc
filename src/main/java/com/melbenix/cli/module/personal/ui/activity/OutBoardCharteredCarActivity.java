/*
 * Collects an overseas chartered-car request (destination city, a single day or a date range, and
 * adult, child and luggage counts) and sends the user to the matching next screen. initView
 * restores the previous choices from DemoCache and builds the bottom calendar popup and the count
 * picker. initEvent, which needs that popup, wires the listeners and redraws any restored dates.
 * The city arrives through a LiveEventBus channel and dates through the calendar's range
 * callbacks, and each change calls checkClickPermission to update the confirm button. onDestroy
 * writes the choices back to DemoCache so the next instance of the screen starts with them.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.DemoCache;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.Schedule;
import com.melbenix.cli.module.ui.CalendarWithTabHelper;
import com.melbenix.cli.module.ui.dialog.SelectPackgeHelper;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.StatusBarUtil;
import com.melbenix.cli.utils.Tool;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class OutBoardCharteredCarActivity extends BaseActivity<EmptyPresenter> {

    @BindView(R.id.tv_adult)
    TextView tv_adult;
    @BindView(R.id.tv_children)
    TextView tv_children;
    @BindView(R.id.tv_packges)
    TextView tv_packges;

    @BindView(R.id.totalTime)
    TextView totalTime;

    @BindView(R.id.destinationTv)
    TextView destinationTv;
    @BindView(R.id.arriveAddressLayout)
    View arriveAddressLayout;
    @BindView(R.id.fake_iv_top_back)
    View fake_iv_top_back;
    @BindView(R.id.fake_tv_left_title)
    TextView fake_tv_left_title;

    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.timeTvLayout)
    View timeTvLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fakeTitleBar)
    View fakeTitleBar;
    @BindView(R.id.appBar)
    GlideAppBarLayout appBar;
    @BindView(R.id.confirmView)
    ShapeTextView confirmView;

    @BindView(R.id.packgeSelectLayout)
    View packgeSelectLayout;

    private String destination = "";
    private String useTimeStart = "";
    /**
     * Start day of the trip; the first tap in the calendar sets it, and a later tap that ends the
     * range keeps it.
     */
    private Calendar statrCal = null;
    /**
     * End day of a multi-day range; null when no range end has been picked or the trip is a single
     * day.
     */
    private Calendar endCal = null;
    /**
     * Day count last shown in totalTime; commit uses it to choose between the multi-day and
     * single-day flows.
     */
    private int totalTimeNum = 0;
    private String useTimeEnd = "";

    /**
     * These defaults (2 adults, 0 children, 2 luggage) hold only until initView overwrites them
     * from DemoCache.
     */
    private int adultNum = 2, childrenNum = 0, luggageNum = 2;
    private SelectPackgeHelper selectHelper = null;

    BottomPopupWindow popupWindow = null;
    /**
     * Dismisses the calendar popup. It is posted with a delay after a date pick and cancelled at
     * the start of each pick, so a pending close from an earlier tap does not fire in the middle
     * of a selection.
     */
    private Runnable timeRunnable = null;
    CalendarView calendarView = null;

    CitiesInfo cityInfo = null;

    /**
     * Days in the selected range, at least 1 once a date is chosen; it is passed on to the
     * multi-day screen.
     */
    private int daySize = 0;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_out_board_chartered_car;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }


    public static void open(Context context) {
        Intent intent = new Intent(context, OutBoardCharteredCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void reSetImmersionBar(View mImmersionView) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 退出时，保存数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached values outlive this activity, so reopening the screen shows the last counts,
        // city and dates instead of the field defaults.
        DemoCache.baoche_adultNum = adultNum;
        DemoCache.baoche_childrenNum = childrenNum;
        DemoCache.baoche_luggageNum = luggageNum;

        DemoCache.danci_cityInfo = cityInfo;
        DemoCache.danci_statrCal = statrCal;
        DemoCache.danci_endCal = endCal;


    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads back what onDestroy stored. The cached calendars and city may still be null if no
        // selection was ever made; initEvent and checkClickPermission handle those nulls.
        adultNum = DemoCache.baoche_adultNum;
        childrenNum = DemoCache.baoche_childrenNum;
        luggageNum = DemoCache.baoche_luggageNum;

        cityInfo = DemoCache.danci_cityInfo;
        statrCal = DemoCache.danci_statrCal;
        endCal = DemoCache.danci_endCal;

        tv_adult.setText(adultNum + "");
        tv_children.setText(childrenNum + "");
        tv_packges.setText(luggageNum + "");
        setTopLayoutVisible(false);
        // Pushes the fake title bar below the status bar, because immersive mode draws content
        // underneath it.
        fakeTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setPaddingSmart(mContext, toolbar);
        }
        StatusBarUtil.immersive(this);

        fake_tv_left_title.setText("境外包车");
        Glide.with(this).load(R.mipmap.bg_custom_chartered_car).into(appBar);

        popupWindow = new BottomPopupWindow(mContext, R.layout.calendar_car_select, true);
        // initEvent fetches the same calendar view again, so the helper's setup and the listeners
        // added there act on one view.
        CalendarWithTabHelper.init((CalendarView) popupWindow.getView(R.id.calendarViewll), (SlidingTabLayout) popupWindow.getView(R.id.mTabLayout), 13);


        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state mirrors checkClickPermission, so taps are ignored until a
                // city and a start date exist.
                if (!confirmView.isSelected()) {
                    return;
                }
                // A user who is not logged in goes to login first and must tap confirm again
                // afterwards; nothing is committed on this tap.
                if (!isLogin()) {
                    LoginActivity.open(OutBoardCharteredCarActivity.this, 1);
                    return;
                }
                commit();
            }
        });

        selectHelper = new SelectPackgeHelper(this);
        selectHelper.setSelectPackgeListener(new SelectPackgeHelper.SelectPackgeListener() {
            @Override
            public void onSelect(int adult, int child, int other) {
                adultNum = adult + 1;
                childrenNum = child;
                luggageNum = other;
                setNumSelect();
            }
        });
        packgeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preselects the current counts so the picker opens on them rather than on its
                // first rows.
                selectHelper.getPvOptions().setSelectOptions(adultNum - 1, childrenNum, luggageNum);
                selectHelper.getPvOptions().show();
            }
        });
    }

    /**
     * 人员设置
     */
    private void setNumSelect() {
        tv_adult.setText(adultNum + "");
        tv_children.setText(childrenNum + "");
        tv_packges.setText(luggageNum + "");
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Uses popupWindow, so initView must already have run.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        };
        // The channel name matches the eventBusKey extra sent to SelectCityActivity below, so a
        // city picked there is delivered here and shown through setCity.
        LiveEventBus
                .get()
                .with("OutBoardCharteredCarActivity", CitiesInfo.class)
                .observe(this, new Observer<CitiesInfo>() {
                    @Override
                    public void onChanged(@Nullable CitiesInfo cityBean) {
                        cityInfo = cityBean;
                        setCity();
                    }
                });

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.show();
            }
        });

        timeTvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.show();
            }
        });
        timeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Date text is drawn bold only when it is non-empty.
                timeTv.getPaint().setFakeBoldText(!ObjectUtils.isEmpty(editable.toString()));
            }
        });

        calendarView = (CalendarView) popupWindow.getView(R.id.calendarViewll);
        TextView currentMoth = (TextView) popupWindow.getView(R.id.currentMonth);
        // The header shows year and month numbers joined by the 年 and 月 characters, and the month
        // listener below refreshes it on every month swipe.
        currentMoth.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                currentMoth.setText(year + "年" + month + "月");
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {

            }
        });

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Returns true to block a day. Blocked days are earlier months and earlier days of
                // the current month, any day from today's month-and-day onward one year ahead, and
                // any later month in a following year. Example with today being day 15 of month 3:
                // day 14 of month 3 this year is blocked and day 15 is open. One year ahead, day
                // 14 of month 3 and all of month 2 are open, while day 15 of month 3 and all of
                // month 4 are blocked.
                return calendar.getYear() <= calendarView.getCurYear() && calendar.getMonth() < calendarView.getCurMonth() ||
                        calendar.getYear() <= calendarView.getCurYear() && calendar.getMonth() == calendarView.getCurMonth() && calendar.getDay() < calendarView.getCurDay() ||
                        calendar.getYear() - calendarView.getCurYear() == 1 && calendar.getMonth() == calendarView.getCurMonth() && calendar.getDay() >= calendarView.getCurDay() ||
                        calendar.getYear() - calendarView.getCurYear() >= 1 && calendar.getMonth() > calendarView.getCurMonth();
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean b) {

            }
        });

        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {

            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean b) {
                // The toast asking for a trip within 31 days appears only when b is false.
                if (!b) {
                    CommonToast.Companion.message("请选择31天内的行程");
                }
            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean b) {
                // Cancels any pending dismiss before this tap decides whether to schedule a new
                // one.
                calendarView.removeCallbacks(timeRunnable);
                boolean isOneTimeSelect = false;
                if (statrCal != null) {
                    // Tapping the current start day again marks a one-day trip and closes the
                    // popup after 500 ms.
                    isOneTimeSelect = calendar.getTimeInMillis() == statrCal.getTimeInMillis();
                    if (isOneTimeSelect)
                        calendarView.postDelayed(timeRunnable, 500);
                }
                // When b is false this tap begins a new range: the start text and statrCal are
                // replaced and any previous end is dropped.
                if (!b) {
                    useTimeStart = calendar.getMonth() + "月" + calendar.getDay() + "日";
                    useTimeEnd = "";
                    statrCal = calendar;
                    endCal = null;
                    if (!isOneTimeSelect) {
                        // Only one marker is kept. Schemes are cleared, then the tapped day is
                        // labelled as the start, or as a one-day trip on a repeated tap.
                        calendarView.clearSchemeDate();
                        Map<String, Calendar> map = new HashMap<>();
                        calendar.setScheme("开始");
                        map.put(calendar.toString(), calendar);
                        calendarView.addSchemeDate(map);
                    } else {
                        calendarView.clearSchemeDate();
                        Map<String, Calendar> map = new HashMap<>();
                        calendar.setScheme("仅一天");
                        map.put(calendar.toString(), calendar);
                        calendarView.addSchemeDate(map);
                        endCal = null;
                    }
                } else {
                    // When b is true this tap ends the range, so the text gains a dash and the end
                    // month and day, and both ends are labelled.
                    useTimeEnd = "-" + calendar.getMonth() + "月" + calendar.getDay() + "日";
                    endCal = calendar;
                    calendarView.update();
                    calendarView.clearSchemeDate();
                    Map<String, Calendar> map = new HashMap<>();
                    calendar.setScheme("结束");
                    map.put(calendar.toString(), calendar);
                    // Relabels the stored start day so that both ends carry a marker after the
                    // clear above.
                    statrCal.setScheme("开始");
                    map.put(statrCal.toString(), statrCal);
                    calendarView.addSchemeDate(map);
                }
                timeTv.setText(useTimeStart + useTimeEnd);
                // The range is empty when only a start exists, so it counts as one day. For
                // example, a start on the 3rd and an end on the 5th give a range of 3 and show
                // 共3天.
                daySize = calendarView.getSelectCalendarRange().size();
                if (daySize == 0) {
                    daySize = 1;
                }
                totalTime.setText("共" + daySize + "天");
                totalTimeNum = daySize;
                checkClickPermission();
                // A multi-day range closes the popup after 1000 ms; a first tap alone leaves it
                // open for the end pick.
                if (daySize > 1) {
                    calendarView.postDelayed(timeRunnable, 1000);
                }
            }
        });

        destinationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectCityActivity.class);
                // Same key as the observer above, so the chosen city comes back through that
                // channel.
                intent.putExtra("eventBusKey", "OutBoardCharteredCarActivity");
                intent.putExtra("selectCityType", 0);
                startActivity(intent);
            }
        });

        destinationTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                destinationTv.getPaint().setFakeBoldText(!ObjectUtils.isEmpty(editable.toString()));
            }
        });

        arriveAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectCityActivity.class);
                intent.putExtra("eventBusKey", "OutBoardCharteredCarActivity");
                intent.putExtra("selectCityType", 0);
                startActivity(intent);
            }
        });

        fake_iv_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Rebuilds the display from restored dates. A start with no end shows one day and its
        // date, while a full range is selected again in the calendar.
        if (endCal == null && statrCal != null) {
            totalTime.setText("共1天");
            timeTv.setText(statrCal.getMonth() + "月" + statrCal.getDay() + "日");
        } else if (endCal != null && statrCal != null) {
            calendarView.setSelectStartCalendar(statrCal);
            calendarView.setSelectEndCalendar(endCal);
        }
        if (statrCal != null) {
            // Restoring useTimeStart lets checkClickPermission enable confirm without a new tap.
            useTimeStart = statrCal.getMonth() + "月" + statrCal.getDay() + "日";
        }
        if (cityInfo != null) setCity();

        checkClickPermission();
    }

    /**
     * 检查确认按钮是否可点击
     */
    private void checkClickPermission() {
        // The button is disabled first on every call, so losing a requirement disables it again.
        confirmView.setSelected(false);
        confirmView.setClickable(false);

        // Both the city and the start-date text must be non-empty; an end date is not required.
        if (ObjectUtils.isEmpty(cityInfo)) return;
        if (ObjectUtils.isEmpty(useTimeStart)) return;
        confirmView.setSelected(true);
        confirmView.setClickable(true);
    }

    private void setCity() {
        destinationTv.setText(cityInfo.getName());
        checkClickPermission();
    }


    private void commit() {
        // More than one day opens the multi-day screen with both dates and the day count.
        // Otherwise endCal is not used and only the start date is sent, together with the
        // passenger counts.
        if (totalTimeNum > 1) {
            //多次
            CustomCharteredCarHomeActivity.Companion.open(this, cityInfo, Tool.getCalendarDate(statrCal), Tool.getCalendarDate(endCal), adultNum, childrenNum, luggageNum, daySize);
        } else {
            //单次
            //跳转选项
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.setAdults(adultNum);
            passengerInfo.setChildren(childrenNum);
            passengerInfo.setLuggages(luggageNum);
            Schedule schedule = new Schedule();
            schedule.setUseDate(Tool.getCalendarDate(statrCal));
            // Writes the start day onto the city object itself, which is the same object that
            // onDestroy saves to DemoCache.
            cityInfo.setStartDay(Tool.getCalendarDate(statrCal));
            OutBoardCarOptionActivity.open(this, cityInfo, schedule, passengerInfo);
        }
    }

}
