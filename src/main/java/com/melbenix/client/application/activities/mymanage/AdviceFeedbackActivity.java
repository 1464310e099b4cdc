/*
 * Collects free-text feedback and submits it to the user-center service as an addAdvice request.
 * initLayout wires the text field and the submit button through RxView click streams added to
 * mScription. A non-empty submission goes to addAdvice, whose success handler shows a thank-you
 * dialog; the dialog's button closes the screen. The dialog is created once in initLayout and set
 * to null in onDestroy, so the success handler checks both isFinishing and null before using it.
 */
package com.melbenix.client.application.activities.mymanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

/**
 * DESCRIPTION : 意见与反馈
 */

public class AdviceFeedbackActivity extends AbsBaseActivity {
    private TextView tv_top_title;
    private EditText edit_advice;
    private  CommonDialog commonDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advicefeedback);
        initLayout();
    }
    /**
     * Static starter that opens this screen from any activity, with no extras.
     */
    public static  void lunchActivity(Activity activity){
        Intent intent = new Intent(activity,AdviceFeedbackActivity.class);
        activity.startActivity(intent);
    }

    private void initLayout() {
        setTitle("意见与建议");
        edit_advice = (EditText) findViewById(R.id.edit_advice);
        // A tap both focuses the field and turns its cursor on, even if the field was not focused
        // yet.
        mScription.add(RxView.clicks(edit_advice).subscribe(v -> {
            edit_advice.requestFocus();
            edit_advice.setCursorVisible(true);
        }));


        mScription.add(RxView.clicks(findViewById(R.id.tv_sureAdvice)).subscribe(v -> {
            // Only a zero-length string is rejected here; whitespace such as "  " passes the check
            // and is sent as it is.
            if (TextUtils.isEmpty(edit_advice.getText().toString())) {
                toastShort("请输入意见反馈信息");
            } else {
                addAdvice(edit_advice.getText().toString());
            }
        }));
        commonDialog = new CommonDialog(this);
    }
    /**
     * 提交意见反馈
     */
    public void addAdvice(String content) {
        // The content goes into a request map under the key content, which is packed into the
        // user-center request envelope under the action name addAdvice.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("addAdvice",
                getRequestMap("content", content));
        mScription.add(RetrofitUtils.getService()
                .addAdvice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // The response may arrive after the screen is finishing or after onDestroy has
                    // set the dialog to null; in either case no dialog is shown.
                    if (!isFinishing()&&commonDialog!=null){
                        commonDialog.builder().setTitle("提示")
                                .setContentMsg("感谢您的反馈意见，您的支持将是悦行不断前进的动力。我们将在第一时间给您回复！")
                                .setNegativeBtn("确定" ,new CommonDialog.OnNegativeListener(){
                                    @Override
                                    public void onNegative(View view) {
                                        finish();
                                    }
                                }).show();
                    }

                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commonDialog = null;
    }
}
