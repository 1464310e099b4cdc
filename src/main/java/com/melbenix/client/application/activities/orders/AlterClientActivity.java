/*
 * Lets the user edit an order's passenger details and sends them as an "updateOrder" request. The
 * details are a name, a phone with its area code, a second phone with its own area code, and a
 * text field bound to et_user_wechat. initViews binds the views and then calls initData, which
 * pre-fills them from the "info" PassengerInfo extra. The two area labels open
 * CountryCodeSelectActivity with different request codes, and onActivityResult writes the chosen
 * code back to the matching label. After a successful update the screen returns RESULT_OK and
 * closes, so the caller can react.
 */
package com.melbenix.client.application.activities.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.userother.CountryCodeSelectActivity;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.FastClickUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改乘客信息
 */
public class AlterClientActivity extends BaseActivity implements View.OnClickListener {
    /**
     * et_user_wechat is bound to the view with id et_user_email.
     */
    private EditText et_user_name, et_user_phone, et_user_wechat, et_user_bfphone;
    private TextView tv_phone_area, tv_phone_bfarea;
    private String OrderId;
    /**
     * Request code for the main phone's area picker. It must differ from RESULT_OVER_AREA so that
     * onActivityResult knows which label to update.
     */
    private final int RESULT_AREA = 0;//区号城市
    private final int RESULT_OVER_AREA = 2;//国外区号城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_client_info);
        initViews();
    }

    private void initViews() {
        tv_phone_area = findViewById(R.id.tv_phone_area);
        ((TextView) findViewById(R.id.tv_top_title)).setText("更改乘客信息");
        et_user_name = findViewById(R.id.et_user_name);
        et_user_phone = findViewById(R.id.et_user_phone);
        et_user_wechat = findViewById(R.id.et_user_email);
        tv_phone_bfarea = findViewById(R.id.tv_phone_bfarea);
        tv_phone_bfarea.setOnClickListener(this);
        et_user_bfphone = findViewById(R.id.et_user_bfphone);
        tv_phone_area.setOnClickListener(this);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        // Called last, because it writes into the views bound above.
        initData();
    }

    private void initData() {
        // Without an "info" extra every field keeps its layout default. OrderId stays null if its
        // extra is missing.
        PassengerInfo info = (PassengerInfo) getIntent().getSerializableExtra("info");
        OrderId = getIntent().getStringExtra("OrderId");
        if (info != null) {
            et_user_name.setText(info.getName());
            et_user_phone.setText(info.getPhone());
            et_user_bfphone.setText(info.getOverSeasPhone());
            tv_phone_area.setText("+" + info.getAreaCode());
            // A null or empty overseas code is shown as "+86", so the second area label is always
            // filled after pre-fill.
            tv_phone_bfarea.setText("+" + (TextUtils.isEmpty(info.getOverSeasAreaCode()) ? "86" : info.getOverSeasAreaCode()));
            et_user_wechat.setText(info.getWechat());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                userInfoUpdate();
                break;

            case R.id.fram_img_back:
                finish();
                break;
            case R.id.tv_phone_area:
                // The picker opens only when FastClickUtil.isFastClick returns false, so a quick
                // repeat tap does not start it twice.
                if (!FastClickUtil.isFastClick())
                    startActivityForResult(new Intent(this, CountryCodeSelectActivity.class).putExtra("isNeedSpSave", false), RESULT_AREA);
                break;
            case R.id.tv_phone_bfarea:
                if (!FastClickUtil.isFastClick())
                    startActivityForResult(new Intent(this, CountryCodeSelectActivity.class).putExtra("isNeedSpSave", false), RESULT_OVER_AREA);
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void userInfoUpdate() {
        // Checks run in order, and only the first failing one shows its warning. The second phone
        // and et_user_wechat are optional and are sent as they are, even when empty.
        if (TextUtils.isEmpty(et_user_name.getText().toString())) {
            showSimpleWran("请填写姓名");
        } else if (TextUtils.isEmpty(tv_phone_area.getText().toString())) {
            showSimpleWran("请选择国家区号");
        } else if (TextUtils.isEmpty(et_user_phone.getText().toString())) {
            showSimpleWran("请填写手机号码");
        } else {
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.setName(et_user_name.getText().toString());
            passengerInfo.setAreaCode(StringUtil.getSubEnd(tv_phone_area.getText().toString(), 1));
            passengerInfo.setPhone(et_user_phone.getText().toString());
            passengerInfo.setOverSeasAreaCode(StringUtil.getSubEnd(tv_phone_bfarea.getText().toString(), 1));
            passengerInfo.setOverSeasPhone(et_user_bfphone.getText().toString());
            passengerInfo.setWechat(et_user_wechat.getText().toString());
            // Raw Map because the values mix a String and a PassengerInfo.
            Map map = new HashMap();
            map.put("orderId", OrderId);
            map.put("passengerInfo", passengerInfo);
            BaseRequestNew baseRequestNew = CreateBaseRequest.getOrderRequest("updateOrder", map);
            mScription.add(RetrofitUtils.bulid().getApiServer().updateOrder(baseRequestNew)
                    .compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
                    .subscribe((BaseModelNew baseModelNew) -> {
                        // setResult comes before finish so that the result is delivered to the
                        // activity that started this screen.
                        setResult(RESULT_OK);
                        finish();//保存成功后直接关闭当前界面
                    }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null Intent leaves both labels unchanged; unknown request codes
        // are ignored by the switch.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case RESULT_AREA://获取国内区号
                    String areaCode = data.getStringExtra("areaCode");
                    tv_phone_area.setText("+" + areaCode);
                    break;
                case RESULT_OVER_AREA://国外区号
                    String areaOverCode = data.getStringExtra("areaCode");
                    tv_phone_bfarea.setText("+" + areaOverCode);
                    break;
            }
        }
    }
}
