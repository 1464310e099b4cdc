/*
 * Binds the activity's view fields to views found by ID under a root view, which defaults to the
 * window's decor view, and clears those fields again in unbind. Each lookup is required, so a
 * missing or wrongly typed view fails during binding. unbind may run only once: a second call
 * finds the target already cleared and throws IllegalStateException.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout;
import com.melbenix.client.application.R;

public class OutBoardCharteredCarActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private OutBoardCharteredCarActivity target;

    public OutBoardCharteredCarActivity_ViewBinding(OutBoardCharteredCarActivity target) {
        // Searches the whole window, so the activity's layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public OutBoardCharteredCarActivity_ViewBinding(OutBoardCharteredCarActivity target, View source) {
        // The base class binds its own fields before this class binds the activity's.
        super(target, source);

        this.target = target;

        // Typed lookups cast the view to the field's type, while plain lookups such as
        // arriveAddressLayout keep it as a View.
        target.tv_adult = Utils.findRequiredViewAsType(source, R.id.tv_adult, "field 'tv_adult'", TextView.class);
        target.tv_children = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tv_children'", TextView.class);
        target.tv_packges = Utils.findRequiredViewAsType(source, R.id.tv_packges, "field 'tv_packges'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.totalTime, "field 'totalTime'", TextView.class);
        target.destinationTv = Utils.findRequiredViewAsType(source, R.id.destinationTv, "field 'destinationTv'", TextView.class);
        target.arriveAddressLayout = Utils.findRequiredView(source, R.id.arriveAddressLayout, "field 'arriveAddressLayout'");
        target.fake_iv_top_back = Utils.findRequiredView(source, R.id.fake_iv_top_back, "field 'fake_iv_top_back'");
        target.fake_tv_left_title = Utils.findRequiredViewAsType(source, R.id.fake_tv_left_title, "field 'fake_tv_left_title'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.timeTvLayout = Utils.findRequiredView(source, R.id.timeTvLayout, "field 'timeTvLayout'");
        target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fakeTitleBar = Utils.findRequiredView(source, R.id.fakeTitleBar, "field 'fakeTitleBar'");
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", GlideAppBarLayout.class);
        target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirmView, "field 'confirmView'", ShapeTextView.class);
        target.packgeSelectLayout = Utils.findRequiredView(source, R.id.packgeSelectLayout, "field 'packgeSelectLayout'");
    }

    @Override
    public void unbind() {
        OutBoardCharteredCarActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once binding ends.
        target.tv_adult = null;
        target.tv_children = null;
        target.tv_packges = null;
        target.totalTime = null;
        target.destinationTv = null;
        target.arriveAddressLayout = null;
        target.fake_iv_top_back = null;
        target.fake_tv_left_title = null;
        target.timeTv = null;
        target.timeTvLayout = null;
        target.toolbar = null;
        target.fakeTitleBar = null;
        target.appBar = null;
        target.confirmView = null;
        target.packgeSelectLayout = null;

        // The base class's fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
