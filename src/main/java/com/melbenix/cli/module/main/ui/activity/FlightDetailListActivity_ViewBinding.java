/*
 * Binds FlightDetailListActivity's recycler view and refresh layout from the layout by id, and
 * clears both on unbind.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.client.application.R;

public class FlightDetailListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FlightDetailListActivity target;

    public FlightDetailListActivity_ViewBinding(FlightDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FlightDetailListActivity_ViewBinding(FlightDetailListActivity target, View source) {
        super(target, source);

        this.target = target;

        // The recycler's id comes from the imported R class, while the refresh layout's id is
        // taken from com.melbenix.cli.R by its full name.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        FlightDetailListActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
