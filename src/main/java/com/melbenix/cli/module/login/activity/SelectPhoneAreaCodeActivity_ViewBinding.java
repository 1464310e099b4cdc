/*
 * Finds the area code screen's search box, list and index bar by id under a view hierarchy, and
 * nulls them again on unbind after the base binding's own steps.
 */
package com.melbenix.cli.module.login.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class SelectPhoneAreaCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind, so a second unbind call throws.
     */
    private SelectPhoneAreaCodeActivity target;

    /**
     * Searches from the decor view, so the content view must already be set when this runs.
     */
    public SelectPhoneAreaCodeActivity_ViewBinding(SelectPhoneAreaCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectPhoneAreaCodeActivity_ViewBinding(SelectPhoneAreaCodeActivity target, View source) {
        super(target, source);
        this.target = target;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditTextView.class);
        // This id comes from com.melbenix.client.application.R, not this module's R, so the layout
        // must use that id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the member is nulled, so the three fields can still be cleared.
        SelectPhoneAreaCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.mRecyclerView = null;
        target.indexBar = null;

        // The base class unbinds last, the reverse of the constructor.
        super.unbind();
    }
}
