/*
 * Looks up the RecyclerView and RefreshLayout in the given source view, requiring each to exist
 * with that type, and stores them in the fragment's fields. unbind clears the fields and then the
 * base bindings. A second unbind throws IllegalStateException because target is already null.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.client.application.R;

public class DestinationCategoryDataFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DestinationCategoryDataFragment target;

  public DestinationCategoryDataFragment_ViewBinding(DestinationCategoryDataFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    DestinationCategoryDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
