/*
 * Binds the international list fragment's recycler and index bar from the inflated layout after
 * the base bindings, and clears them on unbind. Because the target reference is dropped first, a
 * second unbind throws IllegalStateException.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.client.application.R;

public class SelectAddressForeignFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectAddressForeignFragment target;

  public SelectAddressForeignFragment_ViewBinding(SelectAddressForeignFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the view is missing or has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.indexBar, "field 'indexBar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    SelectAddressForeignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.indexBar = null;

    super.unbind();
  }
}
