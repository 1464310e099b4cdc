/*
 * Binds the inland city fragment's RecyclerView and IndexBar fields from the inflated view, and
 * clears them again when the binding is released.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.client.application.R;

public class SelectAddressInlandFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SelectAddressInlandFragment target;

    public SelectAddressInlandFragment_ViewBinding(SelectAddressInlandFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if no view with that id and type exists in source.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.indexBar, "field 'indexBar'", IndexBar.class);
    }

    @Override
    public void unbind() {
        SelectAddressInlandFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.indexBar = null;

        // The parent binding clears its own fields after this class's fields are cleared.
        super.unbind();
    }
}
