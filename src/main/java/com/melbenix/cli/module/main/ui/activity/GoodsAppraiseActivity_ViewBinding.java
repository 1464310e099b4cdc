/*
 * Fills GoodsAppraiseActivity's tab strip and pager fields from views found by id in a source
 * view, and clears them again in unbind. The one-argument constructor searches the window's decor
 * view. After the first unbind the target is null, so a second call throws.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class GoodsAppraiseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsAppraiseActivity target;

  public GoodsAppraiseActivity_ViewBinding(GoodsAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsAppraiseActivity_ViewBinding(GoodsAppraiseActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails with an error naming the field if the id is absent or the view is
    // not the expected type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GoodsAppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
