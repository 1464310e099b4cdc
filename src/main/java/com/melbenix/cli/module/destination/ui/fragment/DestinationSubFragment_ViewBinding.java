/*
 * When constructed, assigns DestinationSubFragment's sort bar, list and refresh layout from the
 * inflated view, throwing if any of them is missing or has the wrong type. unbind clears these
 * fields and then hands off to the base binding.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;

/**
 * Binds the product list's views by id; mRecyclerView's id is taken from the
 * com.melbenix.client.application R class.
 */
public class DestinationSubFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DestinationSubFragment target;

  public DestinationSubFragment_ViewBinding(DestinationSubFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mFlowRadioGroup = Utils.findRequiredViewAsType(source, R.id.mFlowRadioGroup, "field 'mFlowRadioGroup'", FlowRadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    DestinationSubFragment target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call stops at the check above.
    this.target = null;

    target.mFlowRadioGroup = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
