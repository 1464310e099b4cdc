/*
 * Offers a fixed list of trip types in a scroll picker and reports the selected text. It reuses
 * the age-picker layout, retitles it from a string resource and reads the picker through the
 * sn_select_days id. initDate or defaultInitDate must be called after initLayout to fill the
 * picker from TYPE and select the first entry. Confirm passes the picker's selected item to the
 * callback and dismisses, while cancel only dismisses.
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
 * 选择出行类型
 */

public class SelectGooutTypePopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_pop_title,tv_cancel, tv_sure;
    private ScrollPicker sn_select_type;
    private OnPopSureOnClick onPopSureOnClick;

    /**
     * Picker entries in display order. The callback receives one of these strings, not an index.
     */
    public static final String[] TYPE = new String[]{"家庭出行","情侣/夫妻","商务出行","朋友玩乐","独自出行","其他"};

    public SelectGooutTypePopup(Activity context) {
        super(context);
    }

    public SelectGooutTypePopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        // The cancel text doubles as the dismiss view, and onClick also dismisses on the same id.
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
        // The id belongs to the shared age layout, which is why the type picker is looked up under
        // it.
        sn_select_type = (ScrollPicker) mPopupView.findViewById(R.id.sn_select_days);
        setAnimotionStyle(R.style.popwin_anim_style);
        tv_pop_title.setText(R.string.str_goout_type);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * Builds the list from TYPE and selects index 0. Calling it again resets any earlier
     * selection.
     */
    public void initDate() {
        ArrayList<String> data = new ArrayList();
        for (int i = 0; i < TYPE.length; i++) {
            data.add(TYPE[i]);
        }
        sn_select_type.setData(data);
        sn_select_type.setSelectedPosition(0);
    }

    /**
     * Performs the same fill as initDate, giving the same list and starting position.
     */
    public void defaultInitDate() {
        ArrayList<String> sex = new ArrayList();
        for (int i = 0; i < TYPE.length; i++) {
            sex.add(TYPE[i]);
        }
        sn_select_type.setData(sex);
        sn_select_type.setSelectedPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Read only when sure is tapped, so it reflects the picker's final position as
                // display text.
                String type = sn_select_type.getSelectedItem();
                if (onPopSureOnClick != null) {
                    onPopSureOnClick.sureClick(type);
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
        void sureClick(String type);
    }
}
