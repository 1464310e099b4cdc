/*
 * Builds a bottom sheet of three scroll pickers for day, hour and minute, and turns their
 * positions into a time. getPopupView must run first, because it fills days and the three picker
 * fields that the getters read, and it preselects the next 5-minute step. The 确定 handler reads the
 * pickers through those same getters, formats both strings and passes them to the listener if one
 * is set. The other title button only dismisses.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.modles.TimeModel;
import com.melbenix.client.application.views.ScrollPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Car-use time picker: a day (today and the next 89 days), an hour and a minute (5-minute steps),
 * starting at the next 5-minute step from now. 确定 hands the time as "yyyy-MM-dd HH:mm" and as
 * display text ("MM月dd日 HH:mm") to the SureOnClick listener, then closes the popup; the picked
 * parts stay readable through getTimeModel, getHourTimeModel and getMiniusTimeModel.
 */
public class SelectUseTimePopup extends BasePopupWindow {

    /**
     * value is the machine form with an unpadded year, and show is the month-day label; both end
     * in the same HH:mm.
     */
    public interface SureOnClick {
        void sureClick(String value, String show);
    }

    /**
     * Length of days and of the day labels; position i is i days after the moment the view was
     * built.
     */
    private static final int DAY_COUNT = 90;
    /**
     * The minute picker holds 60 / 5 = 12 entries, so a position p stands for minute p * 5.
     */
    private static final int MINUTE_STEP = 5;
    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar counts Sunday as 1 and Saturday as 7.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private LinearLayout panel;
    private View emptyView;
    private ScrollPicker dayPicker;
    private ScrollPicker hourPicker;
    private ScrollPicker minutePicker;
    /**
     * Parallel to the day labels, so a day picker position indexes it directly; it is null until
     * getPopupView runs.
     */
    private List<Calendar> days;
    private SureOnClick sureOnClick;

    public SelectUseTimePopup(Activity context) {
        super(context);
    }

    public void setSureOnClick(SureOnClick sureOnClick) {
        this.sureOnClick = sureOnClick;
    }

    /**
     * The picked day, month 1 to 12.
     */
    public TimeModel getTimeModel() {
        // A negative position is read as the first day; Calendar gives months as 0 to 11, hence
        // the + 1.
        Calendar day = days.get(Math.max(0, dayPicker.getSelectedPosition()));
        return new TimeModel(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    public int getHourTimeModel() {
        // The hour labels run 00 to 23 in order, so the position is the hour itself.
        return Math.max(0, hourPicker.getSelectedPosition());
    }

    public int getMiniusTimeModel() {
        // E.g. position 7 gives 7 * 5 = 35.
        return Math.max(0, minutePicker.getSelectedPosition()) * MINUTE_STEP;
    }

    @Override
    public View getPopupView() {
        FrameLayout root = PopupViews.dimRoot(mContext);
        emptyView = PopupViews.addEmptyView(root);
        panel = PopupViews.addBottomPanel(root);
        TextView[] buttons = PopupViews.addTitleBar(panel, "选择用车时间");
        // Closes without calling the listener.
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> {
            TimeModel time = getTimeModel();
            // Hour 9 and minute 5 give "09:05"; this HH:mm ends both strings passed on.
            String hm = String.format(Locale.CHINA, "%02d:%02d", getHourTimeModel(), getMiniusTimeModel());
            String value = String.format(Locale.CHINA, "%d-%02d-%02d %s", time.getYear(), time.getMonth(), time.getDay(), hm);
            String show = String.format(Locale.CHINA, "%02d月%02d日 %s", time.getMonth(), time.getDay(), hm);
            if (sureOnClick != null) {
                sureOnClick.sureClick(value, show);
            }
            dismiss();
        });

        days = new ArrayList<>();
        List<String> dayLabels = new ArrayList<>();
        // Keeps the current time of day; only the date fields of each entry are read.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAY_COUNT; i++) {
            // Cloned because day is advanced in place; adding day itself would leave every entry
            // pointing at one calendar.
            Calendar c = (Calendar) day.clone();
            days.add(c);
            dayLabels.add(String.format(Locale.CHINA, "%02d月%02d日 %s", c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH), WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]));
            // add carries into the month and year, so the 90 days run across month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.CHINA, "%02d时", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i += MINUTE_STEP) {
            minutes.add(String.format(Locale.CHINA, "%02d分", i));
        }

        LinearLayout pickers = new LinearLayout(mContext);
        dayPicker = new ScrollPicker(mContext);
        hourPicker = new ScrollPicker(mContext);
        minutePicker = new ScrollPicker(mContext);
        // Weights 2:1:1 give the day column half the row.
        pickers.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        pickers.addView(hourPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(minutePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(pickers);
        dayPicker.setData(dayLabels);
        hourPicker.setData(hours);
        minutePicker.setData(minutes);

        // Starts at the next 5-minute step from now, e.g. 09:41 gives 09:45 and 23:58 tomorrow 00:00.
        Calendar start = Calendar.getInstance();
        // Ceiling division: minute 40 gives (40 + 4) / 5 = 8 and stays at 40, while 56 gives 12,
        // that is minute 60.
        int step = (start.get(Calendar.MINUTE) + MINUTE_STEP - 1) / MINUTE_STEP;
        start.set(Calendar.MINUTE, 0);
        // Adding onto minute 0, rather than setting the minute, lets 60 carry into the next hour
        // and, after 23:55, into the next day.
        start.add(Calendar.MINUTE, step * MINUTE_STEP);
        // A start that rolled past midnight no longer matches today's day of year, so the day
        // picker moves to position 1, tomorrow.
        dayPicker.setSelectedPosition(start.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? 0 : 1);
        hourPicker.setSelectedPosition(start.get(Calendar.HOUR_OF_DAY));
        // Minute 45 selects position 45 / 5 = 9.
        minutePicker.setSelectedPosition(start.get(Calendar.MINUTE) / MINUTE_STEP);
        return root;
    }

    @Override
    public View getAnimaView() {
        return panel;
    }

    @Override
    protected Animation getShowAnimation() {
        return PopupViews.slideUp();
    }

    @Override
    protected View getClickToDismissView() {
        return emptyView;
    }
}
