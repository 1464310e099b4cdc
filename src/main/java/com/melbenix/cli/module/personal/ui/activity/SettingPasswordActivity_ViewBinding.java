/*
 * Binds the single et_new_pwd EditText into SettingPasswordActivity and clears it on unbind, after
 * which a further unbind throws.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class SettingPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingPasswordActivity target;

  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    // Looks the view up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException when the layout lacks et_new_pwd or that view is not an
    // EditText.
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingPasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etNewPwd = null;

    super.unbind();
  }
}
