/*
 * Fills the about screen: the version label reads V followed by the app's version. Three
 * AboutUsView rows each get a title and a click action. Feedback opens AdviceFeedbackActivity, the
 * agreement row opens AboutUsAcitivity with type 10, and the phone row calls callIn from the base
 * activity.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.views.AboutUsView;

/**
 * 描述 ：关于我们. Shows the version and leads to feedback, the user agreement and the service phone.
 */
public class AboutYitu8Activity extends AbsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_yitu8);
        setTitle("关于我们");
        ((TextView) findView(R.id.tv_about_version)).setText("V" + AppOtherManager.getVersion(this));
        AboutUsView feedback = findView(R.id.about_feedback);
        feedback.setTitle("意见反馈");
        feedback.setViewOnClick(v -> AdviceFeedbackActivity.lunchActivity(this));
        AboutUsView agreement = findView(R.id.about_agreement);
        agreement.setTitle("用户协议");
        agreement.setViewOnClick(v -> {
            Intent intent = new Intent(this, AboutUsAcitivity.class);
            // Any type other than 9 makes AboutUsAcitivity load the instruction page for that type
            // instead of a given url.
            intent.putExtra("type", 10);
            startActivity(intent);
        });
        AboutUsView phone = findView(R.id.about_phone);
        phone.setTitle("客服电话");
        phone.setViewOnClick(v -> callIn());
    }
}
