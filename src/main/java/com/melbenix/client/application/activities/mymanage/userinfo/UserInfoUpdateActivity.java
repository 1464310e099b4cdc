/*
 * Shows the profile passed in the "userinfo" extra and lets the user change nickname, gender,
 * email, avatar, login password and payment password. onCreate binds the views first and then
 * fills them from the extra. Most rows open another screen with a request code, and
 * onActivityResult sends the returned value to a request method. Each request method calls the
 * server through RetrofitUtils and keeps its subscription in mScription. A row's text changes only
 * in the callback of the success dialog. Gender is picked in a popup instead of a screen. An
 * avatar is loaded by Glide as 150x150 bytes, Base64-encoded and uploaded.
 */
package com.melbenix.client.application.activities.mymanage.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.mymanage.ImageSelectActivity;
import com.melbenix.client.application.activities.mymanage.wallet.PayPwdSetActivity;
import com.melbenix.client.application.activities.mymanage.wallet.PayPwdUpdateActivity;
import com.melbenix.client.application.modles.mymanage.UserDetailBean;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.Base64Utils;
import com.melbenix.client.application.utils.SPUtils;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.FramImgView;
import com.melbenix.client.application.views.popwindow.SelectSexPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料更改界面
 */
public class UserInfoUpdateActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title,//标题栏文字
            tv_sex,//性别文字
            tv_phoneNumber,//电话号码
            tv_email,//邮箱
            tv_drawpwd, mTvPswd;//密码

    /**
     * Holds the nickname as its sub text, and getSubString reads it back when the returned name is
     * compared and when the edit screen is opened.
     */
    private FramImgView  mRelUpdateUsername;//用户姓名控件
    public String email, name;
    private UserDetailBean userinfo;
    private ImageView img_infoIcon;

    /**
     * Gender code sent to the server: 1 for 男 and 2 for 女. It keeps the last value picked in the
     * popup.
     */
    public int sex;
    /**
     * Request code for the login-password screen. The other screens use the literal codes 1, 100
     * and 200.
     */
    public static final int UP_PSWD = 12;

    /**
     * Picks which payment-password screen the fiv_drawpwd row opens. It is set in setUserinfo and
     * stays 0 until then.
     */
    public int type;
    public static int PAYPWD_UPDATE = 1;
    public static int PAYPWD_SET = 2;

    public int hasPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateinfo);
        // Must run before getIntentData, because setUserinfo writes to the views that initLayout
        // looks up.
        initLayout();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            userinfo = (UserDetailBean) intent.getSerializableExtra("userinfo");
            setUserinfo(userinfo);
        }
    }

    public void setUserinfo(UserDetailBean userinfo) {
        if (userinfo != null) {
            ImgUtils.loadLogo(this, img_infoIcon,
                    userinfo.getUserFace());
            logE("资料修改头像图片"+userinfo.getUserFace());
            // Only a value of 1 shows 修改, and any other value shows 未设置.
            mTvPswd.setText(userinfo.getHasPassword()==1?"修改":"未设置");
            tv_phoneNumber.setText(userinfo.getUserName());
            mRelUpdateUsername.setSubText(TextUtils.isEmpty(userinfo.getNickName()) ? "未填写" : userinfo.getNickName());
            tv_sex.setText(TextUtils.isEmpty(userinfo.getGender()) ? "未填写" : userinfo.getGender());
            tv_email.setText(TextUtils.isEmpty(userinfo.getEmail()) ? "未填写" : userinfo.getEmail());

            // Only 1 counts as an existing payment password. For example, 1 gives the update label
            // and PAYPWD_UPDATE, while 0 gives the set label and PAYPWD_SET.
            hasPayPassword = Integer.valueOf(userinfo.getHasPayPassword());
            if (hasPayPassword == 1) {
                tv_drawpwd.setText(R.string.label_update);
                type = PAYPWD_UPDATE;
            } else {
                tv_drawpwd.setText(R.string.label_set);
                type = PAYPWD_SET;
            }
        }
    }

    /**
     * 对布局文件的加载和View的初始化
     */
    private void initLayout() {
        tv_title = (TextView) findView(R.id.tv_top_title);
        tv_email = (TextView) findView(R.id.tv_email);
        tv_sex = (TextView) findView(R.id.tv_sex);
        mRelUpdateUsername = (FramImgView) findView(R.id.rel_updateUsername);
        tv_phoneNumber = (TextView) findView(R.id.tv_phoneNumber);
        img_infoIcon = (ImageView) findView(R.id.img_userlogo);

        //密码
        tv_drawpwd = (TextView) findView(R.id.tv_drawpwd);

        mTvPswd = (TextView) findView(R.id.tv_pswd);
        findView(R.id.fiv_drawpwd).setOnClickListener(this);
        findView(R.id.fram_img_back).setOnClickListener(this);
        findView(R.id.rel_sex).setOnClickListener(this);
        findView(R.id.rel_email).setOnClickListener(this);
        findView(R.id.rel_updatePsd).setOnClickListener(this);
        findView(R.id.rel_updateUsername).setOnClickListener(this);
        tv_title.setText(R.string.title_userinfo_update);
        // The avatar row is wired through RxView rather than onClick. It opens the picker with
        // request code 1, and the picked path comes back in onActivityResult.
        RxView.clicks(findView(R.id.rl_head))
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ImageSelectActivity.class);
                    intent.putExtra("path", "melbenix");
                    startActivityForResult(intent, 1);
                });

    }


    /**
     * 处理各修改页面（邮箱、头像、姓名、密码）返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The email screen answers with result code 101. The request is skipped when the returned
        // email equals the text already shown, for example when the same address comes back.
        if (requestCode == 100 && resultCode == 101) {
            email = data.getStringExtra("email_result");
            if (!StringUtil.equals(tv_email.getText().toString(), email))
                requestEmail(email);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // The image screen returns the picked path under the key "melbenix", the same string
                // passed as the "path" extra when it was opened.
                String path = data.getStringExtra("melbenix");
                logE(path+"图片路径");
                getPhotoByte(path);
            }
        } else if (requestCode == 200 && resultCode == 1005) {
            // The nickname screen answers with result code 1005 and the new name under "userName".
            // It is compared with the current sub text so that an unchanged name sends no request.
            name = data.getStringExtra("userName");
            if (!StringUtil.equals(mRelUpdateUsername.getSubString(), name)) {

                requestName(name);
            }

        } else if (resultCode == RESULT_OK && requestCode == UP_PSWD) {
            // No request is made here. The label only changes to show that a login password now
            // exists.
            mTvPswd.setText(R.string.label_update);
        }
    }

    /**
     * 更改用户昵称
     *
     */
    private void requestName(String name) {
        // Sends the name as the nickName field of a setUserInfo request. The sub text is set from
        // the captured name, not from the server reply.
        mScription.add(RetrofitUtils.getService().setUserInfo(
                CreateBaseRequest.getUserCenterRequest("setUserInfo", getRequestMap("nickName", name)))
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    showSimpleWran("修改成功", view -> mRelUpdateUsername.setSubText(name));
                }));
    }


    /**
     * 更改性别
     */
    private void requestSex(int code) {
        // The gender is sent as an Integer map, while the other fields go through getRequestMap.
        Map<String, Integer> params = new HashMap<>();
        params.put("gender", code);
        BaseRequestNew<Map<String, Integer>> requestMove = CreateBaseRequest.getUserCenterRequest("setUserInfo", params);
        mScription.add(RetrofitUtils.getService().setUserInfo(requestMove)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(res -> {
                    showSimpleWran("修改成功", view -> {
                        // A code other than 1 or 2 leaves the shown gender unchanged.
                        if (code == 1) {
                            tv_sex.setText("男");
                        } else if (code == 2) {
                            tv_sex.setText("女");
                        }
                    });
                }));
    }


    /**
     * 更改常用邮箱
     *
     * @param email 要设置的邮箱
     */
    private void requestEmail(String email) {
        // Sends the email field through setUserInfo, and the row shows the new address only in the
        // success dialog's callback.
        BaseRequestNew<Map<String, String>> requests = CreateBaseRequest.getUserCenterRequest("setUserInfo", getRequestMap("email", email));
        mScription.add(RetrofitUtils.getService().setUserInfo(requests)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(s -> {
                    showSimpleWran("修改成功", view -> tv_email.setText(email));
                }));
    }


    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches, and each branch that starts a screen sets its own
        // target class. The back and gender branches leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fram_img_back:
                finish();
                break;
            case R.id.rel_updateUsername:
                intent.setClass(this, UserNameUpdateActivity.class);
                intent.putExtra("userName", mRelUpdateUsername.getSubString());
                startActivityForResult(intent, 200);
                break;
            case R.id.rel_sex:
                SelectSexPopup selectSexPopup = new SelectSexPopup(this);
                selectSexPopup.defaultInitDate();
                selectSexPopup.showPopupWindow();
                // If the popup returns neither 男 nor 女, sex keeps its previous value, 0 at first,
                // and that value is still sent.
                selectSexPopup.setOnPopSureOnClick(selectedSex -> {
                    if ("男".equals(selectedSex)) {
                        sex = 1;
                    } else if ("女".equals(selectedSex)) {
                        sex = 2;
                    }
                    requestSex(sex);
                });
                break;
            case R.id.rel_email:
                intent.setClass(this, CommonlyUsedEmail.class);
                intent.putExtra("email", tv_email.getText().toString());
                startActivityForResult(intent, 100);
                break;
            case R.id.rel_updatePsd:
                intent.setClass(this, UpdatePasswordActivity.class);
                // Passes the login-password flag so that the password screen gets the same state
                // that setUserinfo displays.
                intent.putExtra("haspswd", userinfo.getHasPassword());
                startActivityForResult(intent, UP_PSWD);
                break;
            case R.id.fiv_drawpwd:
                // When type is still 0, neither payment-password screen is launched.
                if (type == PAYPWD_SET) {
                    PayPwdSetActivity.launch(this);
                } else if (type == PAYPWD_UPDATE) {
                    PayPwdUpdateActivity.launch(this);
                }
                break;
        }

    }

    private void getPhotoByte(String hPath) {
        // The SimpleTarget size of 150x150 asks Glide to deliver the image as bytes at that size.
        // The upload starts only when onResourceReady is called.
        Glide.with(this).as(byte[].class).load(hPath).into(new SimpleTarget<byte[]>(150, 150) {
            @Override
            public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
                // The Base64 text is turned into bytes and back into a String with the platform
                // default charset before it is uploaded.
                updateLogo(new String(Base64Utils.encode(resource).getBytes()));
            }
        });
    }

    private void updateLogo(String data) {
        // The image goes in the facePath field of a setUserInfo request, but it is sent through
        // the setHeadImg service call.
        BaseRequestNew<Map<String, String>> request = CreateBaseRequest.getUserCenterRequest("setUserInfo", getRequestMap("facePath", data));
        mScription.add(RetrofitUtils.getService().setHeadImg(request)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(s -> {
                    showSimpleWran("修改成功", view -> {
                        // Reloads the avatar from the facePath in the server reply, not from the
                        // local path.
                        ImgUtils.loadLogo(this, img_infoIcon,
                                s.getFacePath());
                        // Stores isFreshPhoto as true through SPUtils after a successful avatar
                        // change.
                        SPUtils.put(this, "isFreshPhoto", true);
                    });
                }));

    }
}
