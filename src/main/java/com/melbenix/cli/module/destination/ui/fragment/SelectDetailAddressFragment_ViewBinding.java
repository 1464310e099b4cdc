/*
 * Binds the detail-address fragment's RecyclerView, city-name TextView and ClearEditTextView
 * search field from the inflated view, and sets the three fields back to null when the binding is
 * released.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.client.application.R;

public class SelectDetailAddressFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SelectDetailAddressFragment target;

    public SelectDetailAddressFragment_ViewBinding(SelectDetailAddressFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if source has no view with that id and type, so the layout must
        // contain all three.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.tv_name, "field 'tvName'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.et_search, "field 'etSearch'", ClearEditTextView.class);
    }

    @Override
    public void unbind() {
        SelectDetailAddressFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvName = null;
        target.etSearch = null;

        // The parent binding releases its own fields after these three are cleared.
        super.unbind();
    }
}
