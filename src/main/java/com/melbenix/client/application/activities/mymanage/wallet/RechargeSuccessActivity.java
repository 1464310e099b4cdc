/*
 * Shows a recharge confirmation screen. The screen is registered with the default EventBus from
 * onCreate to onDestroy. The back row, the button and the hardware back key all close it.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;

import org.simple.eventbus.EventBus;

public class RechargeSuccessActivity extends BaseActivity {

    private TextView txt_title;
    public String rechargeMoney;
    public String sumMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the recharged amount and the total as string extras under the keys "rechargeMoney"
     * and "sumMoney".
     */
    public static void launch(Activity activity, String rechargeMoney,String sumMoney) {
        activity.startActivity(new Intent(activity, RechargeSuccessActivity.class)
                        .putExtra("rechargeMoney", rechargeMoney)
                        .putExtra("sumMoney", sumMoney));
    }

    private void init() {
        txt_title = (TextView) findViewById(R.id.tv_top_title);
        txt_title.setText(R.string.title_recharge_success);
        // The back row and the button both only finish the activity, so they leave the screen the
        // same way.
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_to_pay).setOnClickListener(view -> finish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes explicitly and still hands the event to the superclass, and every
        // other key goes straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
