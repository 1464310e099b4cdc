/*
 * Collects invoice details and submits an invoice application to the finance service. onCreate
 * reads invoiceType and price from the launching Intent: type 1 shows a fixed amount that cannot
 * be edited, and type 2 lets the user type an amount while getUserInfoForInvoice loads prefill
 * values and the available quota into sumMoney. A radio group switches between two business types;
 * the first one shows a tax number field and a row that opens OutInvoiceWrite2Activity, whose JSON
 * result fills addressAndTel, openBank and remark. Submitting runs isNull, shows
 * BillingInfoSurePopup, and on confirm applyInvoice builds the request map from the current field
 * values.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.userother.CountryCodeSelectActivity;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceBalance;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceSelectState;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.popwindow.BillingInfoSurePopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开票信息填写
 */

public class OutInvoiceWriteActivity extends BaseActivity {

    /**
     * Request code for the area-code picker; onActivityResult matches it to write the returned
     * code into tv_area_code.
     */
    private static final int CODEFLAG = 101;
    /**
     * Request code for OutInvoiceWrite2Activity; its result carries a JSON string under "map" with
     * the extra invoice info.
     */
    private static final int WRITE_NEXT = 88;
    private ClearEditText edit_outInvoicMoney;
    private ClearEditText edit_invoiceTop;
    private ClearEditText edit_name;
    private ClearEditText edit_phone;
    private ClearEditText edit_address;
    private ClearEditText editNumber;
    private TextView tv_invoiceinfo, tv_priceSum, mTvInfo;
    private TextView tv_area_code;
    private Button btn_submit;
    private TextView title;
    private FrameLayout fram_back;
    private BillingInfoSurePopup pop;
    private View llInvoiceNumber, llInvoiceAmount, llOtherInfo;
    private RadioGroup mRgType;
    private View view1, view2;

    /**
     * Read from the "invoiceType" extra and -1 when it is absent; only 1 and 2 have branches, so
     * other values skip the amount setup, the amount check and the "amount" request field.
     */
    private int invoiceType;//2充值开票
    /**
     * Deserialized from the "data" bundle; it supplies prefill values and the order ids sent with
     * the application.
     */
    private InvoiceSelectState invoiceSelectState;
    /**
     * Fixed amount from the "price" extra, shown and submitted unchanged for type 1.
     */
    public String money;
    /**
     * Quota returned by getUserInfoForInvoice; it stays null until that request succeeds, and
     * isNull parses it as the type-2 upper bound.
     */
    public String sumMoney;
    /**
     * These three hold the second screen's values, start empty, are passed back to it so the user
     * can edit them, and are sent as empty strings when unset.
     */
    private String addressAndTel = "";
    private String openBank = "";
    private String remark = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_invoiceinfo);
        initLayout();
        final Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which matches neither branch below.
            invoiceType = intent.getIntExtra("invoiceType", -1);
            money = intent.getStringExtra("price");
            if (invoiceType == 1) {
                title.setText("开票信息填写");
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                tv_priceSum.setVisibility(View.GONE);
                edit_outInvoicMoney.setEnabled(false);
                // Builds HTML that shows the amount and the unit in separate font colors, e.g.
                // price "120" becomes "120元" with only "120" in the first color.
                StringBuffer outTimeStr = new StringBuffer();
                outTimeStr
                        .append("<font color='#FF6000'>")
                        .append(money)
                        .append("</font>")
                        .append("<font color='#333333'>")
                        .append("元")
                        .append("</font>");
                edit_outInvoicMoney.setText(Html.fromHtml(String.valueOf(outTimeStr)));
                // The field is disabled, so the clear icon is hidden to keep the fixed amount from
                // being wiped.
                edit_outInvoicMoney.setClearIconVisible(false);
            } else if (invoiceType == 2) {
                title.setText("充值开票");
                edit_outInvoicMoney.setHintTextColor(getResources().getColor(R.color.c_cccccc));
                edit_outInvoicMoney.setTextColor(getResources().getColor(R.color.select_car_num_text));
                edit_outInvoicMoney.setHint("请输入发票金额");
                edit_outInvoicMoney.setEnabled(true);
                // Only type 2 needs the quota; it loads asynchronously and fills tv_priceSum when
                // it arrives.
                getUserInfoForInvoice();
            }
            // The title extra is used only as a hint; real text can come from initData or the
            // server response.
            edit_invoiceTop.setHint(intent.getStringExtra("invoiceTop"));
            tv_invoiceinfo.setText(intent.getStringExtra("invoiceinfo"));
            Bundle bundle = intent.getBundleExtra("data");
            // Without a bundle, initData never runs and applyInvoice sends no order ids.
            if (bundle != null) {
                invoiceSelectState = (InvoiceSelectState) bundle.getSerializable("data");
                initData();
            }
        }
    }

    private void initData() {
        if (invoiceSelectState != null && invoiceSelectState.getBean() != null) {
            RadioButton radioButton1 = findView(R.id.rg_invoice_type1);
            RadioButton radioButton2 = findView(R.id.rg_invoice_type2);
            // Business type "2" selects the first radio button, the reverse of applyInvoice, which
            // sends 2 when that button is checked; checking a button also fires the listener set
            // in initLayout.
            if (invoiceSelectState.getBean().getBusinessType().equals("2")) {
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
            } else {
                radioButton2.setChecked(true);
                radioButton1.setChecked(false);
            }

            edit_name.setText(invoiceSelectState.getBean().getRecipient());
            edit_phone.setText(invoiceSelectState.getBean().getRecipientPhone());
            edit_address.setText(invoiceSelectState.getBean().getRecipientAddress());
            edit_invoiceTop.setText(invoiceSelectState.getBean().getInvoiceTitle());
        }
    }

    private void initLayout() {
        tv_priceSum = findView(R.id.tv_priceSum);

        tv_area_code = findView(R.id.tv_area_code);
        title = (TextView) findView(R.id.tv_top_title);
        editNumber = findView(R.id.edit_number);
        fram_back = (FrameLayout) findView(R.id.fram_img_back);
        edit_outInvoicMoney = (ClearEditText) findView(R.id.edit_outInvoicMoney);
        edit_invoiceTop = (ClearEditText) findView(R.id.edit_invoiceTop);
        edit_name = (ClearEditText) findView(R.id.edit_name);
        mRgType = findView(R.id.rg_invoice_type);
        edit_phone = (ClearEditText) findView(R.id.edit_phone);
        edit_address = (ClearEditText) findView(R.id.edit_address);
        tv_invoiceinfo = (TextView) findView(R.id.tv_invoiceinfo);
        btn_submit = (Button) findView(R.id.btn_submit);

        view1 = findView(R.id.view1);
        view2 = findView(R.id.view2);

        mTvInfo = findView(R.id.tv_info);
        llInvoiceAmount = findView(R.id.ll_invoice_amount);
        llInvoiceNumber = findView(R.id.ll_invoice_number);
        llOtherInfo = findView(R.id.ll_other_info);


        // The picker is asked not to save the choice; the result comes back through CODEFLAG.
        tv_area_code.setOnClickListener(view -> {
            startActivityForResult(new Intent(OutInvoiceWriteActivity.this, CountryCodeSelectActivity.class)
                    .putExtra("isNeedSpSave", false), CODEFLAG);
        });

        mRgType.setOnCheckedChangeListener((radioGroup, i) -> {
            // Only the first type shows the tax number and extra-info rows, and the amount row
            // gets a bottom line as a divider only in that case.
            llInvoiceNumber.setVisibility(i == R.id.rg_invoice_type1 ? View.VISIBLE : View.GONE);
            llOtherInfo.setVisibility(i == R.id.rg_invoice_type1 ? View.VISIBLE : View.GONE);
            if (i == R.id.rg_invoice_type1) {
                llInvoiceAmount.setBackgroundDrawable(ActivityCompat.getDrawable(this, R.drawable.shape_bottom_line));
            } else {
                llInvoiceAmount.setBackgroundColor(ActivityCompat.getColor(this, R.color.white));
            }
        });

        llOtherInfo.setOnClickListener(view -> {
            Intent intent = new Intent(this, OutInvoiceWrite2Activity.class);
            // Current values are passed along so the second screen opens with what the user
            // entered before.
            intent.putExtra("addressAndTel", addressAndTel);
            intent.putExtra("openBank", openBank);
            intent.putExtra("remark", remark);
            startActivityForResult(intent, WRITE_NEXT);

        });

        fram_back.setOnClickListener(view -> {
            finish();
        });

        edit_invoiceTop.setOnClickListener(view -> {
            // Focus and cursor appear only on tap, which pairs with onStart hiding them.
            edit_invoiceTop.requestFocus();
            edit_invoiceTop.setCursorVisible(true);
        });

        edit_outInvoicMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two decimals by deleting the third one: "12.345" has posDot 2 and
                // 6-2-1=3 digits after it, so index 5 is deleted, giving "12.34". Each pass
                // removes one character, and that edit triggers the watcher again. Type 1 is
                // skipped because its text is the formatted fixed amount, and a leading dot
                // (posDot 0) is not handled.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot > 0 && invoiceType != 1) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });

        btn_submit.setOnClickListener(view -> {
            // isNull returns true when a check fails, so the popup only opens after every check
            // passes.
            if (!isNull()) {
                if (pop == null) {
                    pop = new BillingInfoSurePopup(OutInvoiceWriteActivity.this);
                }
                // A null tax number is passed when the second business type is selected.
                pop.setInvoiceNumber(mRgType.getCheckedRadioButtonId() == R.id.rg_invoice_type1 ? ("" + editNumber.getText()) : null);
                pop.setLtv_invoice_header(edit_invoiceTop.getText().toString());
                pop.ltv_invoice_content("租车费");
                // The phone is shown as area code plus number, e.g. "+1" and "5550100" give
                // "+1-5550100".
                pop.ltv_invoice_phone(tv_area_code.getText().toString() + "-" + edit_phone.getText().toString());
                pop.ltv_invoice_address(edit_address.getText().toString());

                if (invoiceType == 1) {
                    pop.txt_invoice_money(money);
                } else if (invoiceType == 2) {
                    pop.txt_invoice_money(edit_outInvoicMoney.getText().toString());
                }
                pop.ltv_invoice_name(edit_name.getText().toString());
                // Confirming dismisses the popup before applyInvoice reads the fields again at
                // call time.
                pop.setOnPopSureOnClick(() -> {
                    pop.dismiss();
                    applyInvoice();
                });
                pop.showPopupWindow();
            }
        });
    }

    /**
     * Returns true when input is invalid. Checks run in a fixed order, and only the first failure
     * shows a toast.
     */
    private boolean isNull() {
        boolean result = true;
        if (StringUtil.editIsNull(edit_invoiceTop)) {
            toastShort("请填写发票抬头");
            return result;
        }
        if (invoiceType == 2) {
            if (StringUtil.editIsNull(edit_outInvoicMoney)) {
                toastShort("请输入发票金额");
                return result;
            }
            double amount;
            try {
                // A non-numeric amount such as "." reuses the empty-amount message.
                amount = Double.valueOf(edit_outInvoicMoney.getText().toString());
            } catch (NumberFormatException e) {
                toastShort("请输入发票金额");
                return result;
            }
            // An amount equal to the quota passes; this needs sumMoney to be loaded.
            if (amount > Double.valueOf(sumMoney)) {
                toastShort("发票金额必须小于可开发票额度");
                return result;
            }
        }
        if (StringUtil.editIsNull(edit_name)) {
            toastShort("请输入姓名");
            return result;
        }
        if (StringUtil.editIsNull(edit_phone)) {
            toastShort("请输入手机号码");
            return result;
        }
        if (!StringUtil.isPhoneNumber(edit_phone.getText().toString())) {
            toastShort("请输入正确的手机号码");
            return result;
        }
        if (StringUtil.editIsNull(edit_address)) {
            toastShort("请输入详细收件地址");
            return result;
        }
        if (mRgType.getCheckedRadioButtonId() == R.id.rg_invoice_type1) {
            String number = "" + editNumber.getText();
            if (TextUtils.isEmpty(number)) {
                toastShort("请输入纳税人识别号");
                return result;
            }
            // Only the length is checked here: 15, 18 or 20 characters pass.
            if (number.length() == 15 || number.length() == 18 || number.length() == 20) {
                result = false;
            } else {
                toastShort("纳税人识别号需为15、18、20位数字或大写字母");
                return result;
            }
        } else {
            // The second business type needs no tax number, so reaching here means the input is
            // valid.
            result = false;
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data leave the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (CODEFLAG == requestCode) {
                String areaCode = data.getStringExtra("areaCode");
                // The "+" added here is removed again when applyInvoice builds recipientAreaCode
                // with subStringEnd.
                tv_area_code.setText("+" + areaCode);
            } else if (WRITE_NEXT == requestCode) {
                try {
                    String json = data.getStringExtra("map");
                    JSONObject object = new JSONObject(json);
                    // optString returns "" for a missing key, so a field the user cleared is reset
                    // as well.
                    addressAndTel = object.optString("phone");
                    openBank = object.optString("card");
                    remark = object.optString("notice");

                    // length counts the keys present, e.g. two keys show "已填写2项内容" and all three
                    // show the full message.
                    if (object.length() > 0) {
                        mTvInfo.setText("已填写" + object.length() + "项内容");
                        if (object.length() == 3) {
                            mTvInfo.setText("已填写全部内容");
                        }
                        mTvInfo.setTextColor(ActivityCompat.getColor(this, R.color.c_ff6000));
                    } else {
                        mTvInfo.setText("请填写注册地址、电话等");
                        mTvInfo.setTextColor(ActivityCompat.getColor(this, R.color.c_999999));
                    }
                } catch (JSONException e) {
                    // A parse failure happens before any assignment, so the earlier values stay.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the title field shows no cursor until it
        // is tapped.
        edit_invoiceTop.clearFocus();
        edit_invoiceTop.setCursorVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        edit_invoiceTop.clearFocus();
        edit_invoiceTop.setCursorVisible(false);
        // Drops the popup reference so a recreated activity builds a new one.
        pop = null;
    }

    /**
     * 发票申请
     */
    private void applyInvoice() {
        // The map keys are the request fields the finance service receives.
        LogUtil.E("abc1");
        Map<String, Object> map = new HashMap<>();
        map.put("invoiceType", invoiceType);
        // Order ids are sent only when the selection state has a non-empty list.
        if (invoiceSelectState != null && invoiceSelectState.getInvoiceIds() != null && invoiceSelectState.getInvoiceIds().size() > 0) {
            map.put("orderIdList", invoiceSelectState.getInvoiceIds());
        }
        if (invoiceType == 1) {
            map.put("amount", money);
        } else if (invoiceType == 2) {
            map.put("amount", edit_outInvoicMoney.getText().toString());
        }
        map.put("title", edit_invoiceTop.getText().toString());
        map.put("item", "租车费");
        map.put("recipient", edit_name.getText().toString());
        map.put("recipientPhone", edit_phone.getText().toString());
        map.put("recipientAddress", edit_address.getText().toString());
        map.put("recipientAreaCode", StringUtil.subStringEnd(tv_area_code.getText().toString(), 1));
        // The first business type maps to 2 and the other to 1, matching the check in initData.
        map.put("businessType", mRgType.getCheckedRadioButtonId() == R.id.rg_invoice_type1 ? 2 : 1);
        if (mRgType.getCheckedRadioButtonId() == R.id.rg_invoice_type1) {
            // The tax number is sent only for the first business type, which is the only case
            // where isNull checked its length.
            map.put("customerTaxNumber", "" + editNumber.getText());
        }
        // The conditionals turn null into an empty string so each key is always sent.
        map.put("addressAndTel", TextUtils.isEmpty(addressAndTel) ? "" : addressAndTel);
        map.put("openBank", TextUtils.isEmpty(openBank) ? "" : openBank);
        map.put("remark", TextUtils.isEmpty(remark) ? "" : remark);

        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("applyInvoice", map);
        // The subscription goes into mScription with the base helper's schedulers and result
        // filter.
        mScription.add(RetrofitUtils.getService().applyInvoice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
                .subscribe(data -> {
                    // On success the server message is shown, and its button closes the screen.
                    showSimpleWran(data.getResultMessage(), view -> finish());
                })
        );
    }

    /**
     * 获取可开发票金额
     */
    private void getUserInfoForInvoice() {
        // The prefill and quota arrive together; a failure shows the description and closes the
        // screen, since type 2 cannot continue without a quota.
        showLoading();
        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("getUserInfoForInvoice", "");
        mScription.add(RetrofitUtils.getService().getUserInfoForInvoice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    showSimpleWran(desc, view -> finish());
                }))
                .subscribe(data -> {
                    // Server defaults replace any values initData already set.
                    edit_invoiceTop.setText(data.getDefaultX().getInvoiceTitle());
                    edit_name.setText(data.getDefaultX().getRecipient());
                    edit_phone.setText(data.getDefaultX().getRecipientPhone());
                    edit_address.setText(data.getDefaultX().getRecipientAddress());

                    sumMoney = data.getInvoiceAmountForRecharge();
                    ColorStateList redColors = ColorStateList.valueOf(getResources().getColor(R.color.figure_font_color));
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder("可开发票额度" + sumMoney + "元");
                    // The span starts at 6, the length of "可开发票额度", and covers the quota text,
                    // e.g. "500" gives the range 6 to 9.
                    spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 60, redColors, null),
                            6, StringUtil.getLength("" + sumMoney) + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_priceSum.setText(spanBuilder);
                })
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses a visible popup so it does not stay attached while the activity is paused.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

}
