/*
 * Binds the play activity's four views into its fields and nulls them on unbind, refusing a second
 * unbind with IllegalStateException.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;

public class DestinationPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DestinationPlayActivity target;

  @UiThread
  public DestinationPlayActivity_ViewBinding(DestinationPlayActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationPlayActivity_ViewBinding(DestinationPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.mFlowRadioGroup = Utils.findRequiredViewAsType(source, R.id.mFlowRadioGroup, "field 'mFlowRadioGroup'", FlowRadioGroup.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    // This id comes from com.melbenix.client.application.R, unlike the others from
    // com.melbenix.cli.R, so the layout must contain a view carrying that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    DestinationPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowRadioGroup = null;
    target.tvEmptyTips = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Fields are nulled before the parent binding releases its own views.
    super.unbind();
  }
}
