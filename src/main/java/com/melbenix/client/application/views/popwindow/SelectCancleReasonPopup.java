/*
 * Presents order cancellation reasons in a scroll picker and reports the chosen reason object.
 * initDate keeps the list and feeds the picker each entry's content text in the same order, so a
 * picker index maps straight back to the list. The sure button looks up that index and hands the
 * matching OrderReason2 to the callback. Cancel, the empty area and sure all dismiss the popup.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.OrderReason2;
import com.melbenix.client.application.views.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SelectCancleReasonPopup extends BasePopupWindow implements View.OnClickListener{
    private TextView tv_cancel, tv_sure;
    private ScrollerNumberPicker sn_select_reason;
    /**
     * Source list kept in picker order. Its indices match the picker positions, and the confirm
     * handler depends on that.
     */
    private List<OrderReason2> mReason2s;
    private View empty_view;

    private OnPopSureOnClick onPopSureOnClick;

    public SelectCancleReasonPopup(Activity context) {
        super(context);
    }

    public SelectCancleReasonPopup(Activity context, int w, int h) {
        super(context, w, h);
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
        return getPopupViewById(R.layout.popup_why_cancle);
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
        tv_cancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mPopupView.findViewById(R.id.tv_sure);
        sn_select_reason = (ScrollerNumberPicker) mPopupView.findViewById(R.id.sn_select_reason);
        empty_view = mPopupView.findViewById(R.id.empty_view);

        setAnimotionStyle(R.style.popwin_anim_style);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        empty_view.setOnClickListener(this);
    }

    /**
     * Must run after initLayout, because it writes into the picker. A null or empty list returns
     * early and leaves any earlier list and picker data as they were.
     */
    public void initDate(List<OrderReason2> reason2s) {
        if (null == reason2s || reason2s.size() <= 0) {
            return;
        }

        mReason2s = reason2s;
        // Built in the same order as mReason2s, so position i in the picker is reason i.
        ArrayList<String> data = new ArrayList();
        for (OrderReason2 reason2 : mReason2s) {
            data.add(reason2.getContent());
        }
        sn_select_reason.setData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The index is checked against the kept list before use. With three reasons, a
                // position of 3 or -1 sends nothing and only dismisses.
                int position = sn_select_reason.getSelected();
                if (mReason2s != null && mReason2s.size() > position && position >= 0) {
                    if (onPopSureOnClick != null) {
                        onPopSureOnClick.sureClick(mReason2s.get(position));
                    }
                }
                // Dismisses whether or not a reason was delivered.
                dismiss();
                break;
        }
    }

    public void setOnPopSureOnClick(OnPopSureOnClick onPopSureOnClick) {
        this.onPopSureOnClick = onPopSureOnClick;
    }

    /**
     * Callback for the confirmed reason. It is not called when no valid reason is selected or no
     * list was set.
     */
    public interface OnPopSureOnClick{
        void sureClick(OrderReason2 reason2);
    }
}
