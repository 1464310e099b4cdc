/*
 * Binds the five views SelectAirportActivity uses, namely the search box, its container, the list,
 * the index bar and the empty-data tip, and clears them again on unbind. Each lookup throws
 * IllegalStateException naming the field if its id is missing or the view has another class.
 * unbind works only once.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

/**
 * Holds the activity between binding and unbind; the base binding gets the same target and root.
 */
public class SelectAirportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectAirportActivity target;

  @UiThread
  public SelectAirportActivity_ViewBinding(SelectAirportActivity target) {
    // The decor-view root requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAirportActivity_ViewBinding(SelectAirportActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout must use ClearEditTextView for this id, because the activity attaches RxTextView
    // and editor listeners to it.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditTextView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
    // This id is taken from com.melbenix.client.application.R, not com.melbenix.cli.R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The activity calls IndexBar-specific methods on this field, so the cast must succeed.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvDataNullTips = Utils.findRequiredViewAsType(source, R.id.tv_data_null_tips, "field 'tvDataNullTips'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAirportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the guard above.
    this.target = null;

    target.etSearch = null;
    target.relSearch = null;
    target.mRecyclerView = null;
    target.indexBar = null;
    target.tvDataNullTips = null;

    // Base bindings are released after this class's fields.
    super.unbind();
  }
}
