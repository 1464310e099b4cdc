/*
 * Connects BaseActivity's title-bar fields to views by id and clears them again, filling topView,
 * ivBack and the other header fields on construction and setting them back to null in unbind.
 */
package com.melbenix.cli.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenix.cli.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target) {
        // Looks the views up in the window's decor view, which contains the whole content set in
        // onCreate.
        this(target,target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the base layout
        // must contain all eight views.
        target.topView = Utils.findRequiredViewAsType(source, R.id.rel_top, "field 'topView'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.topImmersionBar = Utils.findRequiredView(source, R.id.top_immersionBar, "field 'topImmersionBar'");
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // Clearing target first makes a second unbind fail with an exception instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.ivBack = null;
        target.iv_right = null;
        target.tvTitle = null;
        target.tvLeftTitle = null;
        target.tvRightTitle = null;
        target.viewLine = null;
        target.topImmersionBar = null;
    }
}
