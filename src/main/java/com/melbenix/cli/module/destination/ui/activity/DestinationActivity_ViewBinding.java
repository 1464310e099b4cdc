/*
 * Binds the activity's five views from the layout into its fields on construction and clears them
 * in unbind; a second unbind throws.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;

public class DestinationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DestinationActivity target;

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or the view is not
    // of the expected type, and the quoted field name goes into that message.
    target.topView = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topView'", LinearLayout.class);
    target.ivBackNew = Utils.findRequiredViewAsType(source, R.id.iv_back_new, "field 'ivBackNew'", ImageView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
    target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuRecyclerView, "field 'menuRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ControlScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DestinationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.ivBackNew = null;
    target.relSearch = null;
    target.menuRecyclerView = null;
    target.mViewPager = null;

    // The base binding is unbound only after this class has cleared its own fields.
    super.unbind();
  }
}
