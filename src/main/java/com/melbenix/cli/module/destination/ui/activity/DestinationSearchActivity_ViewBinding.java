/*
 * Binds the search screen's views to its fields and clears them on unbind. Each lookup is
 * required, so a missing id or wrong view type fails while binding instead of leaving a null
 * field.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class DestinationSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DestinationSearchActivity target;

  @UiThread
  public DestinationSearchActivity_ViewBinding(DestinationSearchActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationSearchActivity_ViewBinding(DestinationSearchActivity target, View source) {
    // The base class binds its own fields first, then this class fills in the subclass fields.
    super(target, source);

    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.ivBackNew = Utils.findRequiredViewAsType(source, R.id.iv_back_new, "field 'ivBackNew'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The recycler id comes from a different R class than the other ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DestinationSearchActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.ivBackNew = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.mRecyclerView = null;
    target.scrollView = null;

    // Subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
