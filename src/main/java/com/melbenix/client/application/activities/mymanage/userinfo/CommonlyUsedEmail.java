/*
 * Edits one email address. onCreate prefills the field only when the passed address is valid.
 * onClick either closes without a result on cancel, or checks the trimmed entry and returns it.
 * Saving needs a non-empty entry that matches Android's email pattern. Each failed check shows a
 * toast and keeps the screen open.
 */
package com.melbenix.client.application.activities.mymanage.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.views.ClearEditText;

/**
 * 常用邮箱. Started for result with extra "email" (the current address); saving returns result
 * code 101 with the new address under "email_result".
 */
public class CommonlyUsedEmail extends BaseActivity implements View.OnClickListener {
    private ClearEditText edit_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_nickname);
        ((TextView) findView(R.id.tv_top_title)).setText("常用邮箱");
        edit_email = (ClearEditText) findView(R.id.cet_email_nickname);
        edit_email.setHint("请输入常用邮箱");
        findView(R.id.tv_top_cancel).setOnClickListener(this);
        findView(R.id.tv_top_save).setOnClickListener(this);
        String email = getIntent().getStringExtra("email");
        // Only an address is prefilled, not the "未填写" placeholder.
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edit_email.setText(email);
            // Moves the cursor to the end of the prefilled text, so typing adds to it.
            edit_email.setSelection(email.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_cancel:
                // Cancel sets no result, so the caller gets RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_top_save:
                // Trimmed so stray spaces neither fail the pattern nor reach the caller.
                String email = edit_email.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    toastShort("请输入邮箱");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    toastShort("邮箱格式不正确");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("email_result", email);
                    // 101 is a custom result code, not RESULT_OK, so the caller must check for 101
                    // before reading email_result.
                    setResult(101, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
