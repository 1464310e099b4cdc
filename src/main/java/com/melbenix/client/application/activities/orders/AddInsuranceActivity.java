/*
 * Collects a name, an ID number and a phone number for an order and sends them as an
 * "addInsurance" request. lunchActivity passes the idType and orderID extras. init reads them
 * after initLayout has bound the views, then isNull subscribes to text changes in the three inputs
 * so that setBtnState re-checks the submit button after every edit. Tapping submit calls
 * addinsurance, which builds the request from whatever the fields hold at that moment. Every
 * subscription goes into the mScription container inherited from BaseActivity.
 */
package com.melbenix.client.application.activities.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.ClearEditText;

import java.util.Date;

public class AddInsuranceActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_title, txt_name, txt_id, txt_phone;
    private ClearEditText edit_name, edit_id, edit_phone;
    private Button btn_submit;
    /**
     * Filled from the "idType" extra in init, and 0 when the extra is missing.
     */
    public int idType;
    /**
     * Taken from the "orderID" extra, and null if the launcher sent none; addinsurance sends it
     * under the key "orderId".
     */
    public String orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insurance);
        init();
    }

    /**
     * 启动当前Activity
     *
     * @param activity 上下文
     */
    public static void lunchActivity(Activity activity, int idType,String orderID) {
        // A null activity makes the call a silent no-op.
        if (activity != null) {
            activity.startActivity(new Intent(activity, AddInsuranceActivity.class).putExtra("idType", idType).putExtra("orderID",orderID));
        }
    }

    private void init() {
        // Must run before isNull, because the text-change subscriptions read edit_name, edit_id
        // and edit_phone, which are only bound here.
        initLayout();
        idType = getIntent().getIntExtra("idType", 0);
        orderID=getIntent().getStringExtra("orderID");
        isNull();
        // Starts disabled so that nothing can be submitted before all three fields hold text.
        btn_submit.setEnabled(false);
    }

    private void isNull() {
        // All three watchers run the same check, so editing any one field re-evaluates the button
        // against all three.
        mScription.add(RxTextView.afterTextChangeEvents(edit_name)
                .subscribe(event -> {
                    setBtnState();
                }));
        mScription.add(RxTextView.afterTextChangeEvents(edit_id)
                .subscribe(event -> {
                    setBtnState();

                }));
        mScription.add(RxTextView.afterTextChangeEvents(edit_phone)
                .subscribe(event -> {
                    setBtnState();

                }));
    }

    private void setBtnState() {
        // One empty field is enough to disable the button. TextUtils.isEmpty only checks length,
        // so a name of a single space counts as filled.
        if (TextUtils.isEmpty(edit_id.getText().toString()) || TextUtils.isEmpty(edit_name.getText().toString()) || TextUtils.isEmpty(edit_phone.getText().toString())) {
            btn_submit.setEnabled(false);
            btn_submit.setBackgroundResource(R.drawable.insurance_submit_no);
        } else {
            btn_submit.setEnabled(true);
            btn_submit.setBackgroundResource(R.drawable.insurance_submit_yes);
        }
    }

    private void initLayout() {
        txt_title = findView(R.id.tv_top_title);
        txt_name = findView(R.id.txt_cn_name);
        txt_id = findView(R.id.txt_id);
        txt_phone = findView(R.id.txt_phone);
        edit_name = findView(R.id.edit_cn_name);
        edit_id = findView(R.id.edit_id);
        edit_phone = findView(R.id.edit_phone);
        btn_submit = findView(R.id.btn_submit);

        txt_title.setText(R.string.title_add_insurance);
        findView(R.id.fram_img_back).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void addinsurance() {
        String name;
        String id;
        String phone;
        name = edit_name.getText().toString();
        id = edit_id.getText().toString();
        phone = edit_phone.getText().toString();
        String userId = ChenApplication.getInstance().getUserId_2();
        String actionTime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        // tempOrderId joins the user ID with this converted timestamp.
        String useTime = DateUtil.InsuranceDataToString(actionTime);
        String tempOrderId = userId + useTime;
        // getRequestMap takes alternating key and value arguments. cardNo carries the ID field's
        // text, while areaCode and cardType are fixed values rather than user input.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getOrderRequest("addInsurance", getRequestMap("orderId", orderID,"tempOrderId",tempOrderId,"name", name, "areaCode", "86", "phone", phone, "cardType", String.valueOf(1), "cardNo", id));
        mScription.add(RetrofitUtils.getService().addInsurance(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                }));
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.btn_submit:
                addinsurance();
                break;
            case R.id.fram_img_back:
                finish();
                break;
        }

    }
}
