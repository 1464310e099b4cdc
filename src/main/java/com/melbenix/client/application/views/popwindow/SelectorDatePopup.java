/*
 * Shows a popup with a vertically scrolling calendar that runs from the current month through
 * three months ahead, and passes on the date the user confirms. initLayout binds the views, sets
 * the title, attaches a linear layout manager and builds the month list via initDate. The
 * CalendarAdapter gets this popup as its SureOnClick callback, so its confirm events reach
 * OnSureClick. OnSureClick then hands the date and week to the DateSureListener registered through
 * setDateSureListener.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.linecharter.CalendarAdapter;
import com.melbenix.client.application.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectorDatePopup extends BasePopupWindow implements View.OnClickListener, CalendarAdapter.SureOnClick {


    private RecyclerView rlv_date;
    private TextView tv_title;
    private List<SCMonth> months = new ArrayList<>();
    private CalendarAdapter adpater;
    private DateSureListener dateSureListener;

    public SelectorDatePopup(Activity context) {
        super(context);
    }

    public void setDateSureListener(DateSureListener dateSureListener) {
        this.dateSureListener = dateSureListener;
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.iv_cancle);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.popup_selector_date);

    }

    @Override
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return super.getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        rlv_date = (RecyclerView) mPopupView.findViewById(R.id.rlv_date);
        tv_title = (TextView) mPopupView.findViewById(R.id.tv_top_title);
        setTitle("选择出行日期");
        rlv_date.setLayoutManager(new LinearLayoutManager(mContext));
        setAnimotionStyle(R.style.popwin_anim_style);
        initDate();
        mPopupView.findViewById(R.id.ll_back).setOnClickListener(v ->
                dismiss()
        );
    }

    /**
     * Works only after initLayout has assigned tv_title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    // Shows the current month through the month three months ahead
    private void initDate() {
        int nowyear = Integer.valueOf(DateUtil.format(new Date(), "yyyy"));
        // Pattern "M" gives the month as 1 to 12 with no leading zero, so the parsed value matches
        // SCDateUtils month numbering.
        int nowm = Integer.valueOf(DateUtil.format(new Date(), "M"));
        int nextyear = nowyear;
        int nextm = nowm;

        // Crossing the year end rolls into the next year, for example November: 11 + 3 = 14 > 12,
        // so the end is year + 1 and month |12 - 14| = 2. September gives exactly 12, so it stays
        // in the same year as December.
        if (nowm + 3 > 12) {
            nextyear++;
            nextm = Math.abs(12 - (nowm + 3));
        } else {
            nextm += 3;
        }

        months = SCDateUtils.generateMonths(nowyear, nowm, nextyear, nextm, 1);

        adpater = new CalendarAdapter(mContext, months);
        rlv_date.setAdapter(adpater);
        // Registers this popup as the adapter's confirm callback, so selections reach OnSureClick
        // below.
        adpater.setSureOnClick(this);
    }

    @Override
    public void onClick(View v) {
    }


    public interface DateSureListener {
        void OnSureClick(String date, int week);
    }

    @Override
    public void OnSureClick(String date, int week) {
        // With no listener registered, a confirmed date is dropped.
        if (dateSureListener != null) {
            dateSureListener.OnSureClick(date, week);
        }
    }
}
