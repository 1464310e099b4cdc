/*
 * Binds the three view fields of the product-detail image fragment by id and clears them on
 * unbind. The constructor must run before the fragment touches these fields, and unbind may be
 * called only once.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;

public class GoodsDetailInDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoodsDetailInDetailFragment target;

  public GoodsDetailInDetailFragment_ViewBinding(GoodsDetailInDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // view is bound as a plain View, so only its presence is required; the fragment later replaces
    // its layout params.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvNullTips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips, "field 'tvNullTips'", TextView.class);
    // This id comes from com.melbenix.client.application.R rather than com.melbenix.cli.R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailInDetailFragment target = this.target;
    // Calling unbind a second time throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvNullTips = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
