/*
 * Binds the login screen's views from a view hierarchy onto LoginActivity's fields and later
 * releases them. The constructor lets the base binding run first, then looks up each id under
 * source with ButterKnife's Utils and assigns the result to the matching field. unbind undoes this
 * in reverse: it nulls every field the constructor set, then lets the base class clear its own.
 * The only state is the target reference, which the constructor sets and unbind clears, so each
 * instance can be unbound once.
 */
package com.melbenix.cli.module.login.activity;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.module.ui.widget.PhoneEditText;
import com.melbenix.cli.module.ui.widget.VerifyCodeView;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; null means the bindings are already released.
     */
    private LoginActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must already be in the
     * activity's content view when this runs.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        // The base binding runs before these lookups, so the base class's fields are bound before
        // the login fields.
        super(target, source);
        this.target = target;

        // Each lookup searches under source by id and casts to the given type. The string names
        // the field in the exception Utils throws when the id is missing or the view has another
        // type.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivBackground2 = Utils.findRequiredViewAsType(source, R.id.iv_background2, "field 'ivBackground2'", ImageView.class);
        target.ivBackground3 = Utils.findRequiredViewAsType(source, R.id.iv_background3, "field 'ivBackground3'", ImageView.class);
        // backLayout, ll_other and ll_agreement go through findRequiredView with no type, so they
        // receive a plain View with no cast.
        target.backLayout = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout'");
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvLoginTips'", TextView.class);
        // The cast checks against the custom PhoneEditText and ClearEditTextView widgets, so the
        // layout must declare those exact classes or a subclass of them.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditTextView.class);
        target.relPwdEye = Utils.findRequiredViewAsType(source, R.id.rel_pwd_eye, "field 'relPwdEye'", RelativeLayout.class);
        target.cbPwdEye = Utils.findRequiredViewAsType(source, R.id.cb_pwd_eye, "field 'cbPwdEye'", CheckBox.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        target.relPwd = Utils.findRequiredViewAsType(source, R.id.rel_pwd, "field 'relPwd'", RelativeLayout.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.cbLoginModelChange = Utils.findRequiredViewAsType(source, R.id.cb_login_model_change, "field 'cbLoginModelChange'", CheckBox.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayoutCompat.class);
        target.tvVerifyCodePhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_phone_tips, "field 'tvVerifyCodePhoneTips'", TextView.class);
        target.vVerifyCode = Utils.findRequiredViewAsType(source, R.id.v_verify_code, "field 'vVerifyCode'", VerifyCodeView.class);
        target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
        target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", LinearLayoutCompat.class);
        target.ll_other = Utils.findRequiredView(source, R.id.ll_other, "field 'll_other'");
        target.ll_agreement = Utils.findRequiredView(source, R.id.ll_agreement, "field 'll_agreement'");
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the member reference is set
        // to null below.
        LoginActivity target = this.target;
        // A second call finds target already null and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list matches the constructor field for field, so no view reference stays behind on
        // the activity after unbind.
        target.ivBackground = null;
        target.ivBackground2 = null;
        target.ivBackground3 = null;
        target.backLayout = null;
        target.ivSign = null;
        target.ivCover = null;
        target.tvUserAgreement = null;
        target.tvPrivacy = null;
        target.ivClose = null;
        target.tvLoginTips = null;
        target.etPhone = null;
        target.etPwd = null;
        target.relPwdEye = null;
        target.cbPwdEye = null;
        target.ivEye = null;
        target.relPwd = null;
        target.tvLogin = null;
        target.cbLoginModelChange = null;
        target.ivWechat = null;
        target.ivQq = null;
        target.llLogin = null;
        target.tvVerifyCodePhoneTips = null;
        target.vVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.tvAreaCode = null;
        target.llVerifyCode = null;
        target.ll_other = null;
        target.ll_agreement = null;

        // The base class releases last, the reverse of the constructor, where it bound first.
        super.unbind();
    }
}
