/*
 * Looks up the five views DestinationSelectFragment uses by id and assigns them to its
 * package-visible fields. No click handlers are bound. unbind nulls those fields and then lets the
 * base binding clean up.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;

public class DestinationSelectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DestinationSelectFragment target;

  public DestinationSelectFragment_ViewBinding(DestinationSelectFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivBackNew = Utils.findRequiredViewAsType(source, R.id.iv_back_new, "field 'ivBackNew'", ImageView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
    target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuRecyclerView, "field 'menuRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ControlScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DestinationSelectFragment target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.ivBackNew = null;
    target.relSearch = null;
    target.menuRecyclerView = null;
    target.mViewPager = null;

    super.unbind();
  }
}
