/*
 * A popup that lets the user pick a daily car-service option for one city: a city-local choice,
 * one row for each surrounding area, and an optional third choice. setmCity2 fills the views that
 * initLayout bound, building the area rows at run time and adding them to mLlFreeCar. Each choice
 * reports a position code and an area bean to the ItemSelectListener and then dismisses the popup.
 * Cancel and the empty backdrop dismiss it without reporting anything.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.freecar.AreaListBean;
import com.melbenix.client.application.modles.freecar.FreeDailyCity;
import com.melbenix.client.application.views.HtmlTextView;

import rx.functions.Action1;

public class DayContentPop extends BasePopupWindow implements View.OnClickListener{

    private HtmlTextView mTvSelect1;
    private HtmlTextView mTvSelect3;
    private LinearLayout mLlFreeCar;
    private TextView mTvCancel;
    private View view_empty;
    /**
     * Dereferenced without a null check in both click paths, so setListener must be called before
     * the user can tap any choice.
     */
    private ItemSelectListener listener;

    /**
     * The city's local area, saved by setmCity2; onClick sends it with position 1.
     */
    private AreaListBean bean;
    /**
     * Adds one two-line row per entry of city.getAreaList(). Rows are appended to mLlFreeCar
     * without clearing it first, so a second call lists every area twice. The views from
     * initLayout must already be bound.
     */
    public DayContentPop setmCity2(Context context,String mCity2,FreeDailyCity city) {
        StringBuilder sbIn = new StringBuilder("参考景点:");
        bean = city.getLocal();
        for (AreaListBean s : city.getAreaList()) {
            HtmlTextView tv = new HtmlTextView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            tv.setBackgroundDrawable(ActivityCompat.getDrawable(mContext,R.drawable.shape_bottom_line));
            tv.addHtmlText(context,String.format("住在%s市内，%s周边包车服务<br>",mCity2,mCity2),R.color.C_333333)
                    .goonAdd(context,String.format("参考景点:%s",s.getReferTourists()),R.color.c_999999)
                    .show();
            // setPadding takes raw pixels, so this inset is 20px on every screen density.
            tv.setPadding(20,20,20,20);
            RxView.clicks(tv).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    // Position 2 carries this row's own area, captured from the loop variable,
                    // rather than the city's local bean.
                    listener.itemSelect(2,s);
                    dismiss();
                }
            });
            mLlFreeCar.addView(tv);
        }
        // The fixed prefix plus the local area's reference attractions becomes the grey second
        // line under the city-local choice.
        String ssbIn = sbIn.append(city.getLocal().getReferTourists()).toString();

        mTvSelect1.addHtmlText(context,String.format("住在%s市内，%s市内包车服务<br>",mCity2,mCity2),R.color.C_333333)
                .goonAdd(context,ssbIn,R.color.c_999999)
                .show();
        return this;
    }



    public DayContentPop setListener(ItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public DayContentPop(Activity context) {
        super(context);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.pop_day_content);
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return super.getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        mTvSelect1 = (HtmlTextView) mPopupView.findViewById(R.id.tv_select1);
        mTvSelect3 = (HtmlTextView) mPopupView.findViewById(R.id.tv_select3);
        mLlFreeCar = (LinearLayout) mPopupView.findViewById(R.id.ll_free_car);
        mTvCancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        view_empty = mPopupView.findViewById(R.id.view_empty);
        setAnimotionStyle(R.style.popwin_anim_style);
        mTvCancel.setOnClickListener(this);
        mTvSelect1.setOnClickListener(this);
        mTvSelect3.setOnClickListener(this);
        view_empty.setOnClickListener(this);

    }

    /**
     * GONE also frees the row's layout space, so the remaining choices close up.
     */
    public DayContentPop showThirdItem(boolean show) {
        mTvSelect3.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.iv_cancle);
    }

    /**
     * view_empty and tv_cancel only close the popup. The two fixed choices report their position
     * first and then dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_select1:
                listener.itemSelect(1,bean);
                dismiss();
                break;
            case R.id.tv_select3:
                listener.itemSelect(3,null);
                dismiss();
                break;
        }
    }
    /**
     * Position codes are 1 for city-local, 2 for a surrounding area and 3 for the third choice,
     * which always arrives with a null bean.
     */
    public interface ItemSelectListener{
        void itemSelect(int position, AreaListBean bean);
    }


}
