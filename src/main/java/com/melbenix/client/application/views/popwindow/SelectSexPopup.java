/*
 * Offers the two SEX entries in a scroll picker and reports the chosen text. Like the trip-type
 * popup, it reuses the age-picker layout, fetches the picker by the sn_select_days id and sets a
 * fixed title in initLayout. A fill method must run after initLayout to load SEX and select the
 * first entry. Confirm passes the selected text to the callback and then dismisses, while cancel
 * only dismisses.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ScrollPicker;

import java.util.ArrayList;

/**
 * 选择性别
 */

public class SelectSexPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Picker entries in display order. The callback returns one of these strings rather than an
     * index.
     */
    public static final String[] SEX = new String[]{"男", "女"};
    private TextView tv_pop_title, tv_cancel, tv_sure;
    private ScrollPicker sn_select_sex;
    private OnPopSureOnClick onPopSureOnClick;


    public static final int MAX_DAY = 30;

    public SelectSexPopup(Activity context) {
        super(context);
    }

    public SelectSexPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.tv_cancel);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.popup_select_age);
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
        tv_pop_title = (TextView) mPopupView.findViewById(R.id.tv_pop_title);
        tv_cancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mPopupView.findViewById(R.id.tv_sure);
        // The id comes from the shared age layout, which also hosts this picker.
        sn_select_sex = (ScrollPicker) mPopupView.findViewById(R.id.sn_select_days);
        setAnimotionStyle(R.style.popwin_anim_style);
        // The title is a literal here, while the trip-type popup uses a string resource.
        tv_pop_title.setText("选择性别");
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * Loads SEX into the picker and selects index 0, so each fill starts from the first entry.
     */
    public void initDate(String sexs) {
        ArrayList<String> data = new ArrayList();
        for (int i = 0; i < SEX.length; i++) {
            data.add(SEX[i]);
        }
        sn_select_sex.setData(data);
        sn_select_sex.setSelectedPosition(0);
    }

    /**
     * Performs the same fill as initDate, without taking an argument.
     */
    public void defaultInitDate() {
        ArrayList<String> sex = new ArrayList();
        for (int i = 0; i < SEX.length; i++) {
            sex.add(SEX[i]);
        }
        sn_select_sex.setData(sex);
        sn_select_sex.setSelectedPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Read only when sure is tapped, so the value reflects the picker's final
                // position.
                String sexs = sn_select_sex.getSelectedItem();
                if (onPopSureOnClick != null) {
                    onPopSureOnClick.sureClick(sexs);
                }
                // Dismisses after the callback, whether or not one is set.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnPopSureOnClick(OnPopSureOnClick onPopSureOnClick) {
        this.onPopSureOnClick = onPopSureOnClick;
    }

    public interface OnPopSureOnClick {
        void sureClick(String sexs);
    }
}
