/*
 * Binds DestinationSearchResultActivity's search field, cancel text, empty tip and list to its
 * fields with ButterKnife, and clears them on unbind. The lookups run after the base binding. The
 * unbind method nulls the same four fields before the base class clears its own.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class DestinationSearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DestinationSearchResultActivity target;

  public DestinationSearchResultActivity_ViewBinding(DestinationSearchResultActivity target) {
    // The decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DestinationSearchResultActivity_ViewBinding(DestinationSearchResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if its id is absent or its view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    // This id is taken from the com.melbenix.client.application R class, not from com.melbenix.cli.R, so
    // the layout must use that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DestinationSearchResultActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tvEmptyTips = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
