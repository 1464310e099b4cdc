/*
 * Looks up six views by id in the given root view and assigns them to the matching fields of
 * TripFragment, after the base binding has bound its own views. unbind clears those fields and
 * then the base binding's fields. A second call to unbind throws.
 */
package com.melbenix.cli.module.trip.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.client.application.R;

public class TripFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TripFragment target;

  public TripFragment_ViewBinding(TripFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The ids come from two resource classes.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.xianlv_RecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.xianlv_RecyclerView, "field 'xianlv_RecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredView(source, com.melbenix.cli.R.id.noData, "field 'noData'");
    target.btn_history = Utils.findRequiredView(source, com.melbenix.cli.R.id.btn_history, "field 'btn_history'");
    target.bannerTopPadding = Utils.findRequiredView(source, com.melbenix.cli.R.id.bannerTopPadding, "field 'bannerTopPadding'");
  }

  @Override
  public void unbind() {
    TripFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.xianlv_RecyclerView = null;
    target.refreshLayout = null;
    target.noData = null;
    target.btn_history = null;
    target.bannerTopPadding = null;

    super.unbind();
  }
}
