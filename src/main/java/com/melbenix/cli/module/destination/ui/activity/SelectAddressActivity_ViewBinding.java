/*
 * Binds SelectAddressActivity's search field, list, name text and down view with ButterKnife, and
 * clears them on unbind. The base binding runs first when binding and last when unbinding.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class SelectAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectAddressActivity target;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes this lookup throw at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditTextView.class);
    // This id comes from com.melbenix.client.application.R, not com.melbenix.cli.R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.iv_down = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.mRecyclerView = null;
    target.tv_name = null;
    target.iv_down = null;

    super.unbind();
  }
}
