/*
 * Shows the payment settings menu and routes its rows to screens. The back row closes this screen,
 * the update row opens PayPwdUpdateActivity and the forget row opens RecoverPayPwdActivity. The
 * activity itself is the one click listener for all three rows.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;

public class PaySettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_settings);
        init();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PaySettingsActivity.class));
    }

    private void init() {
        txt_title = (TextView) findViewById(R.id.tv_top_title);
        txt_title.setText(R.string.title_pay_settings);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        findViewById(R.id.fllayout_update_set_pwd).setOnClickListener(this);
        findViewById(R.id.fllayout_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views whose id matches none of the three cases are ignored.
        switch (view.getId()) {
            case R.id.fram_img_back:
                finish();
                break;
            case R.id.fllayout_update_set_pwd:
                PayPwdUpdateActivity.launch(this);
                break;
            case R.id.fllayout_forget_pwd:
                RecoverPayPwdActivity.launch(this);
                break;
        }
    }
}
