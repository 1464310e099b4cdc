/*
 * Lets the user choose one child-seat entry from a scroll picker and returns both the shown text
 * and the matching service object. The title comes from the constructor argument and is applied
 * during initLayout. setmChildSeatList copies each entry's content text into data and loads the
 * picker at position 0. On confirm, the selected text is looked up in data to recover its index,
 * and the entry at that index goes to the callback. The setters return the popup so calls can be
 * chained.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.views.ScrollPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择儿童岁数
 */

public class SelectChildAgePopup extends BasePopupWindow implements View.OnClickListener {

    private String mTitle;
    private ArrayList<String> data;
    private OnPopSureOnClick onPopSureOnClick;
    private TextView tv_cancel, tv_sure;
    private ScrollPicker sn_select_days;
    /**
     * Starts empty, so a confirm before any list is set skips the callback.
     */
    private List<AdditionalServiceInfo> mChildSeatList = new ArrayList<>();


    /**
     * Needs initLayout to have run, because initData writes to the picker. The list must be
     * non-null, since initData iterates it directly.
     */
    public SelectChildAgePopup setmChildSeatList(List<AdditionalServiceInfo> mChildSeatList) {
        this.mChildSeatList = mChildSeatList;
        initData();
        return this;
    }

    public SelectChildAgePopup(Activity context, String title) {
        super(context);
        this.mTitle = title;
    }

    public SelectChildAgePopup setOnPopSureOnClick(OnPopSureOnClick onPopSureOnClick) {
        this.onPopSureOnClick = onPopSureOnClick;
        return this;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.popup_select_age);
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.iv_cancle);
    }

    @Override
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return super.getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        tv_cancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mPopupView.findViewById(R.id.tv_sure);
        sn_select_days = (ScrollPicker) mPopupView.findViewById(R.id.sn_select_days);
        TextView tv_pop_title = (TextView) mPopupView.findViewById(R.id.tv_pop_title);
        tv_pop_title.setText(mTitle);
        setAnimotionStyle(R.style.popwin_anim_style);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    private void initData() {
        // data mirrors mChildSeatList one to one, which lets a picker text be mapped back to a
        // list index.
        data = new ArrayList<>();
        for (AdditionalServiceInfo info : mChildSeatList) {
            data.add(info.content);
        }
        sn_select_days.setData(data);
        // Always starts at the first entry, so any earlier selection is dropped when a new list is
        // set.
        sn_select_days.setSelectedPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                String selectedItem = sn_select_days.getSelectedItem();
                if (mChildSeatList != null && mChildSeatList.size() > 0) {
                    if (onPopSureOnClick != null) {
                        // The index is recovered by text match, and the first equal entry wins.
                        // With data ["A","B","B"] and "B" selected, the position is 1. No match
                        // falls back to 0.
                        int position = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).equals(selectedItem)) {
                                position = i;
                                break;
                            }
                        }
                        // The picked text is passed alongside the entry, so the caller gets the
                        // label exactly as shown.
                        onPopSureOnClick.sureClick(selectedItem, mChildSeatList.get(position));
                    }
                }
                // Dismisses on every confirm, whether or not the callback ran.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnPopSureOnClick {
        void sureClick(String days, AdditionalServiceInfo item);
    }
}
