/*
 * Binds UpdatePasswordActivity's four input and display views and its code button, and forwards
 * debounced clicks on that button to onViewClick. unbind clears every field and the listener and
 * throws if called twice.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class UpdatePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePasswordActivity target;

  private View view7f0903b5;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // etOldPwd must be a ClearEditTextView, while etPhone only needs to be a TextView, so an
    // EditText in the layout also qualifies.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", ClearEditTextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    View view;
    // The code button is fetched once untyped, cast for tvVerifyCode, and kept in view7f0903b5 so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClick'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;

    // Detaching the listener releases the anonymous class that captures the final target.
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;

    super.unbind();
  }
}
