/*
 * Shows the completed-deal screen from activity_deal_successful. Its click handler reacts to two
 * view ids: the look-order button shows a short toast, and the back frame finishes the activity.
 * Any other id is ignored.
 */
package com.melbenix.client.application.activities.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;

public class DealSuccessfulActivity extends BaseActivity implements View.OnClickListener {


    private Button btn_quickReview;
    private Button btn_lookOrder;
    private FrameLayout fram_back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_successful);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lookOrder:
                // Only a toast is shown here; no order screen is opened.
                toastShort("查看订单");
                break;
            case R.id.fram_img_back:
                finish();
                break;
        }
    }

}
