/*
 * Shows an app update prompt and reports the user's choice to an OnPopSureOnClick callback.
 * initLayout binds the close frame and the update button and routes both clicks to onClick. The
 * update button fires sureClick and then dismisses; the close frame fires cancle. setUpInfo and
 * setOnPopSureOnClick return the popup so calls can be chained, and setUpInfo needs the remark
 * view that initLayout binds.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

import java.util.List;

/**
 * description ：更新APP
 */
public class UpdateAppPopup extends BasePopupWindow implements View.OnClickListener {

    private FrameLayout fram_cancel;
    private TextView txt_uddate,mTvUpdateRemark;
    private List<Object> info;
    private OnPopSureOnClick onPopSureOnClick;

    public UpdateAppPopup(Activity context) {
        super(context);
    }

    public UpdateAppPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();

    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.fram_delete_update);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.pop_update);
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
        fram_cancel = (FrameLayout) mPopupView.findViewById(R.id.fram_delete_update);
        txt_uddate = (TextView) mPopupView.findViewById(R.id.tv_quick_udpate);
        mTvUpdateRemark = (TextView) mPopupView.findViewById(R.id.tv_update_remark);
        setAnimotionStyle(R.style.popwin_anim_style);




        fram_cancel.setOnClickListener(this);
        txt_uddate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This branch does not call dismiss itself; the same view is also returned by
            // getClickToDismissView.
            case R.id.fram_delete_update:

                if (onPopSureOnClick != null) {
                    onPopSureOnClick.cancle();

                }
                break;
            case R.id.tv_quick_udpate:

                if (onPopSureOnClick != null) {
                    onPopSureOnClick.sureClick();

                }
                // Dismisses after the callback, even when no listener is set.
                dismiss();
                break;
            default:
                break;
        }
    }


    public UpdateAppPopup setUpInfo(String info){

        // Null or empty text leaves whatever remark the layout already shows.
        if (!TextUtils.isEmpty(info)){
            mTvUpdateRemark.setText(info);
        }

        return this;
    }



    public UpdateAppPopup setOnPopSureOnClick(OnPopSureOnClick onPopSureOnClick) {
        this.onPopSureOnClick = onPopSureOnClick;
        return this;
    }


    public interface OnPopSureOnClick {
        void sureClick();

        void cancle();
    }
}
