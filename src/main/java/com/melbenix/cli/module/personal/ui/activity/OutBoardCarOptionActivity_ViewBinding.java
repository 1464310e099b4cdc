/*
 * Looks up seven views of the out-board car option screen by id and assigns them to the activity's
 * fields, after the base binding has set up the shared views. The unbind method clears every one
 * of these fields and drops the target reference, so the activity does not keep views alive after
 * unbinding. Each lookup is required, so a layout lacking any of these ids fails as soon as the
 * binding is built.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class OutBoardCarOptionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OutBoardCarOptionActivity target;

    @UiThread
    public OutBoardCarOptionActivity_ViewBinding(OutBoardCarOptionActivity target) {
        // Binds against the whole window's decor view as root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutBoardCarOptionActivity_ViewBinding(OutBoardCarOptionActivity target, View source) {
        super(target, source);

        this.target = target;

        // The first four views are checked and cast to ViewGroup or TextView; a missing id or
        // wrong type throws.
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", ViewGroup.class);
        target.taochanLayout = Utils.findRequiredViewAsType(source, R.id.taochanLayout, "field 'taochanLayout'", ViewGroup.class);
        target.taochanMsg = Utils.findRequiredViewAsType(source, R.id.taochanMsg, "field 'taochanMsg'", TextView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        // These three are kept as plain View, so no cast or type check is done.
        target.bar_layout = Utils.findRequiredView(source, R.id.bar_layout, "field 'bar_layout'");
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.main_c = Utils.findRequiredView(source, R.id.main_c, "field 'main_c'");
    }

    @Override
    public void unbind() {
        OutBoardCarOptionActivity target = this.target;
        // Guards against a second unbind, which would otherwise run on already-cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled before the base unbind runs, releasing the references to the
        // views.
        target.mapLayout = null;
        target.taochanLayout = null;
        target.taochanMsg = null;
        target.confirmTv = null;
        target.bar_layout = null;
        target.back = null;
        target.main_c = null;

        super.unbind();
    }
}
