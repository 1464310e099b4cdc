/*
 * Binds the tab strip and the pager of SelectFlightActivity and nulls them on unbind. Each lookup
 * throws IllegalStateException naming the field if its id is missing or the view has another
 * class.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class SelectFlightActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectFlightActivity target;

  @UiThread
  public SelectFlightActivity_ViewBinding(SelectFlightActivity target) {
    // The decor view is the root, so the content view must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFlightActivity_ViewBinding(SelectFlightActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelectFlightActivity target = this.target;
    // A repeated unbind fails here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // The base binding is released after this class's two fields.
    super.unbind();
  }
}
