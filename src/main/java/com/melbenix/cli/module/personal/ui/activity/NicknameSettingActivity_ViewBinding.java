/*
 * Binds the nickname EditText from the activity's view tree into its etNickname field, after
 * letting the base binding handle the shared views. The unbind method reverses this.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class NicknameSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NicknameSettingActivity target;

    @UiThread
    public NicknameSettingActivity_ViewBinding(NicknameSettingActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NicknameSettingActivity_ViewBinding(NicknameSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not an EditText, instead of leaving the field
        // null.
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    }

    @Override
    public void unbind() {
        NicknameSettingActivity target = this.target;
        // Unbinding is allowed once; a second call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNickname = null;

        super.unbind();
    }
}
