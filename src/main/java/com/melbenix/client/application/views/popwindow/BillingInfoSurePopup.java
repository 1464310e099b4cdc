/*
 * Popup that lists invoice details for the user to confirm before submitting. initLayout looks up
 * the header, content, money, name, number, phone and address rows in the inflated
 * pop_billing_info_sure layout. The public setters write into those rows, so they only work after
 * initLayout has run. Tapping the submit text calls the OnPopSureOnClick listener, while the
 * cancel text is handed to the base class as the view that dismisses the popup.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.LinTextView;

/**
 * 描述：开票信息确认
 */
public class BillingInfoSurePopup extends BasePopupWindow implements View.OnClickListener {

    private LinTextView ltv_invoice_header;
    private LinTextView ltv_invoice_content;
    private LinTextView ltv_invoice_name;
    private LinTextView ltv_invoice_phone;
    private LinTextView ltv_invoice_address;
    private TextView txt_invoice_money;
    private TextView txt_sure_submit;
    private LinTextView ltvInvoiceNumber;

    public BillingInfoSurePopup(Activity context) {
        super(context);
    }

    public BillingInfoSurePopup(Activity context, int width, int height) {
        super(context, width, height);
    }


    @Override
    protected Animation getShowAnimation() {
        // Uses the base class's default scale animation when the popup appears.
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        // Looked up in mPopupView, so the content view must already be inflated when the base
        // class asks for it.
        return mPopupView.findViewById(R.id.txt_cancel);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.pop_billing_info_sure);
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
        // The base setup runs first; the rows below are then found in mPopupView, and only the
        // submit text gets this class as its click listener.
        super.initLayout();
        ltv_invoice_header = (LinTextView) mPopupView.findViewById(R.id.ltv_invoice_header);
        ltv_invoice_content = (LinTextView) mPopupView.findViewById(R.id.ltv_invoice_content);
        txt_invoice_money = (TextView) mPopupView.findViewById(R.id.txt_invoice_money);
        ltv_invoice_name = (LinTextView) mPopupView.findViewById(R.id.ltv_invoice_name);
        ltvInvoiceNumber = (LinTextView) mPopupView.findViewById(R.id.ltv_invoice_number);
        ltv_invoice_phone = (LinTextView) mPopupView.findViewById(R.id.ltv_invoice_phone);
        ltv_invoice_address = (LinTextView) mPopupView.findViewById(R.id.ltv_invoice_address);
        txt_sure_submit = (TextView) mPopupView.findViewById(R.id.txt_sure_submit);
        txt_sure_submit.setOnClickListener(this);

    }

    public void setLtv_invoice_header(String headerString) {
        ltv_invoice_header.setContent(headerString);
    }

    public void ltv_invoice_content(String contentString) {
        ltv_invoice_content.setContent(contentString);
    }

    public void ltv_invoice_phone(String contentString) {
        ltv_invoice_phone.setContent(contentString);
    }

    public void ltv_invoice_address(String address) {
        ltv_invoice_address.setContent(address);
    }

    public void txt_invoice_money(String moneyString) {
        txt_invoice_money.setText(moneyString);
    }

    public void ltv_invoice_name(String nameString) {
        ltv_invoice_name.setContent(nameString);
    }

    /**
     * A null or empty number hides the row rather than showing a blank value; a non-empty one
     * makes the row visible again and fills it.
     */
    public void setInvoiceNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            ltvInvoiceNumber.setVisibility(View.GONE);
        } else {
            ltvInvoiceNumber.setVisibility(View.VISIBLE);
            ltvInvoiceNumber.setContent(number);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener is called without a null check, so setOnPopSureOnClick must be called
            // before the popup can be submitted; the popup does not dismiss itself here.
            case R.id.txt_sure_submit:
                onPopSureOnClick.sureClick();
                break;
        }
    }

    /**
     * Receives the confirm tap; set through setOnPopSureOnClick.
     */
    OnPopSureOnClick onPopSureOnClick;
    public interface OnPopSureOnClick {
        void sureClick();
    }

    public void setOnPopSureOnClick(OnPopSureOnClick onPopSureOnClick) {
        this.onPopSureOnClick = onPopSureOnClick;
    }
}
