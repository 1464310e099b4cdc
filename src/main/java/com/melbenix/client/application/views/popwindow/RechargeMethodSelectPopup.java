/*
 * Lets the user pick one of two recharge methods and reports the choice on confirm. The public
 * type field holds the current choice, 1 or 2, and starts at 1. initLayout registers the click
 * handlers and calls changeMethod(1) so the first check mark shows. Tapping either method image
 * goes through changeMethod, which stores the code and toggles the two check-mark images. Tapping
 * the complete text dismisses the popup and then passes type to the registered callback, while the
 * empty area only dismisses.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class RechargeMethodSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private View view_empty;
    private TextView txt_complete;
    private ImageView img_zfb_recharge;
    private ImageView img_wx_recharge;
    private ImageView img_wx_recharege_gou;
    private ImageView img_zfb_recharge_gou;
    /**
     * Method code shared with the callback: 1 for the img_zfb_recharge image and 2 for the
     * img_wx_recharge image.
     */
    public int type = 1;
    /**
     * Optional listener. When it is null, confirming only closes the popup.
     */
    OnPopCompleteOnClick onPopCompleteOnClick;

    public RechargeMethodSelectPopup(Activity context) {
        super(context);
    }


    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.view_empty);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.pop_select_recharge_method);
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
        txt_complete = (TextView) mPopupView.findViewById(R.id.txt_complete);
        img_zfb_recharge = (ImageView) mPopupView.findViewById(R.id.img_zfb_recharge);
        img_wx_recharge = (ImageView) mPopupView.findViewById(R.id.img_wx_recharge);
        img_wx_recharege_gou = (ImageView) mPopupView.findViewById(R.id.img_wx_recharge_gou);
        img_zfb_recharge_gou = (ImageView) mPopupView.findViewById(R.id.img_zfb_recharge_gou);
        view_empty = mPopupView.findViewById(R.id.view_empty);
        setAnimotionStyle(R.style.popwin_anim_style);
        txt_complete.setOnClickListener(this);
        img_zfb_recharge.setOnClickListener(this);
        img_wx_recharge.setOnClickListener(this);
        view_empty.setOnClickListener(this);
        // Resets both the stored type and the check marks to method 1 each time the layout is
        // initialised.
        changeMethod(1);
    }

    /**
     * 改变支付方式
     *
     * @param type
     */
    private void changeMethod(int type) {
        // The check marks are first put in the method-1 state. A code other than 1 or 2 is still
        // stored in type but leaves the method-1 mark showing.
        img_zfb_recharge_gou.setVisibility(View.VISIBLE);
        img_wx_recharege_gou.setVisibility(View.INVISIBLE);
        this.type = type;
        if (type == 1) {
            img_zfb_recharge_gou.setVisibility(View.VISIBLE);
            img_wx_recharege_gou.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            img_zfb_recharge_gou.setVisibility(View.INVISIBLE);
            img_wx_recharege_gou.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_empty:
                dismiss();
                break;
            case R.id.txt_complete:
                // Dismisses before invoking the callback, so the listener runs while the popup is
                // already closing.
                dismiss();
                if (onPopCompleteOnClick != null) {
                    onPopCompleteOnClick.selectMethod(type);
                }
                break;
            case R.id.img_zfb_recharge:
                // Tapping a method image only changes the selection. Nothing is reported until the
                // complete text is tapped.
                changeMethod(1);
                break;
            case R.id.img_wx_recharge:
                changeMethod(2);
                break;
        }
    }

    public void setOnPopCompleteOnClick(OnPopCompleteOnClick onPopCompleteOnClick) {
        this.onPopCompleteOnClick = onPopCompleteOnClick;
    }

    /**
     * Callback receiving the type code on confirm: 1 or 2 as set by changeMethod.
     */
    public interface OnPopCompleteOnClick {
        void selectMethod(int type);
    }
}
