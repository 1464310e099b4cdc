/*
 * Fills the profile screen's view fields by looking up each id in a root view, and clears them
 * again in unbind. The one-argument constructor uses the activity window's decor view as the root.
 * Each lookup fails with an exception naming the field if its view is missing or has another type.
 * The superclass binds its own fields first and releases them last.
 */
package com.melbenix.cli.module.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.android.library.YLCircleImageView;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class CompletePersonInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CompletePersonInfoActivity target;

    public CompletePersonInfoActivity_ViewBinding(CompletePersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CompletePersonInfoActivity_ViewBinding(CompletePersonInfoActivity target, View rootView) {
        // The superclass binding runs before these lookups, so the base activity's views are set
        // first.
        super(target, rootView);
        this.target = target;

        target.tvSkip = Utils.findRequiredViewAsType(rootView, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(rootView, R.id.iv_head, "field 'ivHead'", YLCircleImageView.class);
        target.etNickname = Utils.findRequiredViewAsType(rootView, R.id.et_nickname, "field 'etNickname'", ClearEditTextView.class);
        target.llSex = Utils.findRequiredViewAsType(rootView, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        target.llBirthday = Utils.findRequiredViewAsType(rootView, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.tvComplete = Utils.findRequiredViewAsType(rootView, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(rootView, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(rootView, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    }

    @Override
    public void unbind() {
        CompletePersonInfoActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so any repeat call is refused even though the
        // clearing below continues.
        this.target = null;

        target.tvSkip = null;
        target.ivHead = null;
        target.etNickname = null;
        target.llSex = null;
        target.llBirthday = null;
        target.tvComplete = null;
        target.tvSex = null;
        target.tvBirthday = null;

        // The superclass unbinds last, after this class's eight fields are set to null.
        super.unbind();
    }

}
