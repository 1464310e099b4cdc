/*
 * Screen that either changes an existing password or sets one for an account that has none, chosen
 * by the "haspswd" intent extra. Three text-change subscriptions enable the submit button only
 * while all three fields are non-empty. A click then runs verifyPsd, which checks that the new and
 * confirmation entries match and fit the format before requestUpdatePsd calls setUserInfo with old
 * and new passwords or setPassword with the new one. On success a dialog is shown, and dismissing
 * it calls exitlogin, which returns RESULT_OK and closes the screen; every subscription is added
 * to the inherited mScription.
 */
package com.melbenix.client.application.activities.mymanage.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.config.MyConfig;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    public  ClearEditText edit_oldPsd;
    public  ClearEditText edit_newPsd;
    public  ClearEditText edit_confirmPsd;
    private TextView tv_title;
    private Button btn_updatePsd;
    /**
     * Mode flag read once in initLayout: 1 selects change mode, 0 selects set mode;
     * requestUpdatePsd branches on it.
     */
    private int haspswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepwd);
        initLayout();
    }

    private void initLayout() {
        tv_title = (TextView) findView(R.id.tv_top_title);
        edit_oldPsd = (ClearEditText) findView(R.id.edit_oldPassword);
        edit_newPsd = (ClearEditText) findView(R.id.edit_newPassword);
        edit_confirmPsd = (ClearEditText) findView(R.id.edit_confirmPassword);
        btn_updatePsd = (Button) findView(R.id.btn_updatePassword);
        findView(R.id.fram_img_back).setOnClickListener(this);

        // A missing extra defaults to 1, so callers that pass nothing get change mode.
        haspswd = getIntent().getIntExtra("haspswd", 1);
        tv_title.setText(haspswd==1? getString(R.string.title_updatepwd):"重置密码");

        if(haspswd==0){
            ((TextView)findView(R.id.tv_xmm)).setText("设置密码");
            // In set mode the old-password row is hidden, but its field gets fixed non-empty text
            // so the all-fields-filled checks below can enable the button; the set branch of
            // requestUpdatePsd reads only the new field, so this text is not sent.
            edit_oldPsd.setText("000000000000");
            findView(R.id.rl_old_pswd).setVisibility(View.GONE);
        }

        edit_newPsd.setOnClickListener(this);
        edit_confirmPsd.setOnClickListener(this);
        btn_updatePsd.setOnClickListener(this);
        // Starts disabled; only the watchers below turn it on.
        btn_updatePsd.setEnabled(false);
        /**
         * 密码输入监听
         */
        mScription.add(RxTextView.textChangeEvents(edit_oldPsd)
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent textViewTextChangeEvent) {

                        // The event carries the watched field's current text while the other two
                        // fields are read directly; each watcher applies the same rule, so the
                        // field edited last decides the button state, e.g. clearing any one field
                        // disables it.
                        if (!TextUtils.isEmpty(textViewTextChangeEvent.text().toString())
                                && (!TextUtils.isEmpty(edit_newPsd.getText().toString()))
                                && (!TextUtils.isEmpty(edit_confirmPsd.getText().toString()))) {
                            btn_updatePsd.setEnabled(true);
                            btn_updatePsd.setBackgroundResource(R.drawable.selector_info_iscomplete);
                        } else {
                            btn_updatePsd.setEnabled(false);
                            btn_updatePsd.setBackgroundResource(R.drawable.bg_info_no);
                        }
                    }
                }));

        mScription.add(RxTextView.textChangeEvents(edit_newPsd)
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent textViewTextChangeEvent) {

                        if (!TextUtils.isEmpty(textViewTextChangeEvent.text().toString())
                                && (!TextUtils.isEmpty(edit_oldPsd.getText().toString()))
                                && (!TextUtils.isEmpty(edit_confirmPsd.getText().toString()))) {
                            btn_updatePsd.setEnabled(true);
                            btn_updatePsd.setBackgroundResource(R.drawable.selector_info_iscomplete);
                        } else {
                            btn_updatePsd.setEnabled(false);
                            btn_updatePsd.setBackgroundResource(R.drawable.bg_info_no);
                        }
                    }
                }));

        mScription.add(RxTextView.textChangeEvents(edit_confirmPsd)
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent textViewTextChangeEvent) {

                        if (!TextUtils.isEmpty(textViewTextChangeEvent.text().toString())
                                && (!TextUtils.isEmpty(edit_oldPsd.getText().toString()))
                                && (!TextUtils.isEmpty(edit_newPsd.getText().toString()))) {
                            btn_updatePsd.setEnabled(true);
                            btn_updatePsd.setBackgroundResource(R.drawable.selector_info_iscomplete);
                            // Only the confirmation watcher writes the shared
                            // MyConfig.ISBACKGROUND flag, setting it true when all three fields
                            // are filled and false otherwise.
                            MyConfig.ISBACKGROUND = true;
                        } else {
                            btn_updatePsd.setEnabled(false);
                            btn_updatePsd.setBackgroundResource(R.drawable.bg_info_no);
                            MyConfig.ISBACKGROUND = false;
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The new and confirmation fields also register this listener but have no case here, so
        // their clicks do nothing.
        switch (v.getId()) {
            case R.id.fram_img_back:
                finish();
                break;
            case R.id.btn_updatePassword:
                // Submission proceeds only while the watchers have left the button enabled.
                if (btn_updatePsd.isEnabled()) {
                    verifyPsd();
                }
                break;
        }
    }

    /**
     * 修改密码请求
     */
    private void requestUpdatePsd() {
        Map<String, String> map = new HashMap<>();
        BaseRequestNew baseRequestNew;

       // haspswd 1 sends both old and new passwords; any other value takes the set branch with
       // only the new one.
       if(haspswd==1){
           //修改密码
           map.put("newPassword", edit_newPsd.getText().toString());
           map.put("oldPassword", edit_oldPsd.getText().toString());
           // Both branches build the request with the same "setUserInfo" action name but call
           // different service methods.
           baseRequestNew = CreateBaseRequest.getUserCenterRequest("setUserInfo", map);
           // Only the success value is handled here; the String payload is ignored and just
           // triggers the dialog.
           mScription.add(RetrofitUtils.getService().setUserInfo(baseRequestNew)
                   .compose(RxTransformerHelper.<String>applySchedulerResult(this))
                   .subscribe(new Action1<String>() {
                       @Override
                       public void call(String data) {
                           showSimpleWran("修改成功",new CommonDialog.OnNegativeListener(){
                               @Override
                               public void onNegative(View view) {
                                   // Closing the success dialog is the only path to exitlogin.
                                   exitlogin();
                               }
                           });
                       }
                   }));
       }else {
           //设置密码
           map.put("password", edit_newPsd.getText().toString());
           baseRequestNew = CreateBaseRequest.getUserCenterRequest("setUserInfo", map);
           mScription.add(RetrofitUtils.getService().setPassword(baseRequestNew)
                   .compose(RxTransformerHelper.<String>applySchedulerResult(this))
                   .subscribe(new Action1<String>() {
                       @Override
                       public void call(String data) {
                           showSimpleWran("设置成功",new CommonDialog.OnNegativeListener(){
                               @Override
                               public void onNegative(View view) {
                                     exitlogin();
                               }
                           });
                       }
                   }));
       }
    }

    /**
     * RESULT_OK lets the launching screen learn that the password was changed or set.
     */
    public void exitlogin(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 效验密码
     */
    private void verifyPsd() {
        // Mismatch is checked before format, so "abc" against "abd" reports the mismatch message
        // rather than the length rule.
        if (!StringUtil.equals(edit_newPsd.getText().toString(), edit_confirmPsd.getText().toString())) {
            toastShort("两次密码输入不一致");
        } else if (!checkPswd(edit_newPsd.getText().toString())) {
            toastShort("密码请输入6-16位字母或数字");
        } else {
            requestUpdatePsd();
        }
    }

    /**
     * Returns true only when the whole string matches, since matches() requires the entire input.
     */
    public static boolean checkPswd(String password) {
        // Six to sixteen ASCII letters or digits; under matches() the possessive "+" and "$" do
        // not change the outcome. For example "abc123" passes, "abc12" fails with five characters,
        // and "abc_123" fails on the underscore.
        String judge = "[a-zA-Z0-9]{6,16}+$";
        Pattern pat = Pattern.compile(judge);
        Matcher mat = pat.matcher(password);
        return mat.matches();
    }
}
