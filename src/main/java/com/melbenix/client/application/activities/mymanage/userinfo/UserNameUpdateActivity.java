/*
 * Lets the user edit a nickname. The current name arrives in the userName intent extra and is
 * pre-filled into the input. On save, the edited text goes back to the caller under the same key
 * and the screen closes. The title uses update or set wording depending on whether a usable name
 * was passed in.
 */
package com.melbenix.client.application.activities.mymanage.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.views.ClearEditText;

/**
 * 修改昵称
 */
public class UserNameUpdateActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_title;
    private String nickName;
    private ClearEditText edit_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_nickname);
        // Views must be bound before the intent is read, because getIntentData writes to
        // edit_nickname and txt_title and would find them null otherwise.
        initLayotut();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("userName");

            edit_nickname.setHint(R.string.hint_nickname); // 设置新昵称输入提醒
            // An empty name or the literal 未填写 falls to the else branch, so the field stays blank
            // and the set-nickname title is shown.
            if (!TextUtils.isEmpty(nickName) && !nickName.equals("未填写") && nickName != "未填写") {
                // Pre-filled text is capped at 15 characters; for example, a 20-character name
                // keeps only its first 15.
                if (nickName.length() > 15) {
                    edit_nickname.setText(nickName.substring(0, 15));
                } else {
                    edit_nickname.setText(nickName);
                }
                // Moves the cursor to the end of the pre-filled text so that typing appends to it.
                edit_nickname.setSelection(edit_nickname.getText().length());
                txt_title.setText(R.string.title_update_nickname);
            } else {
                edit_nickname.setHint(R.string.hint_nickname);
                txt_title.setText(R.string.title_set_nickname);

            }
        }
    }

    private void initLayotut() {
        txt_title = (TextView) findView(R.id.tv_top_title);
        edit_nickname = (ClearEditText) findView(R.id.cet_email_nickname);
        findView(R.id.tv_top_cancel).setOnClickListener(this);
        findView(R.id.tv_top_save).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_cancel:
                finish();
                break;
            case R.id.tv_top_save:
                // An empty field only shows a toast and keeps the screen open; otherwise the text
                // is returned with result code 1005.
                if (TextUtils.isEmpty(edit_nickname.getText().toString())) {
                    toastShort("请输入昵称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("userName", edit_nickname.getText().toString());
                    setResult(1005, intent);
                    finish();

                }
                break;
            default:
                break;
        }

    }
}
