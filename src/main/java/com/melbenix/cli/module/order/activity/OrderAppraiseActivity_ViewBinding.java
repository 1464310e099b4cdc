/*
 * Butterknife view binding for OrderAppraiseActivity. The constructor finds the star bar, content
 * field, photo grid and submit button in the source view and assigns them to the activity's
 * fields; unbind clears them. The one-argument constructor uses the window's decor view as the
 * source. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.melbenix.cli.module.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;

public class OrderAppraiseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderAppraiseActivity target;

    @UiThread
    public OrderAppraiseActivity_ViewBinding(OrderAppraiseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAppraiseActivity_ViewBinding(OrderAppraiseActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mStarBar = Utils.findRequiredViewAsType(source, R.id.mStarBar, "field 'mStarBar'", StarBar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", ShapeTextView.class);
    }

    @Override
    public void unbind() {
        OrderAppraiseActivity target = this.target;
        // unbind can run only once: a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStarBar = null;
        target.etContent = null;
        target.mRecyclerView = null;
        target.tvSubmit = null;

        // The base binding is released after this class's fields are nulled.
        super.unbind();
    }
}
