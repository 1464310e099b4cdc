/*
 * Fills GoodsDetailActivity's toolbar, top layout, divider, two back icons, tab strip and pager
 * from views found by id in a source view. The one-argument constructor searches the window's
 * decor view. unbind nulls every field it set and then calls super.unbind; after the first call
 * the target is null, so a second call throws.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;

public class GoodsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsDetailActivity target;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", Toolbar.class);
    target.relTop = Utils.findRequiredViewAsType(source, R.id.rel_top, "field 'relTop'", RelativeLayout.class);
    // The divider field is a plain View, so no type check or cast is needed, though the id must
    // still exist.
    target.viewLineGoods = Utils.findRequiredView(source, R.id.view_line_goods, "field 'viewLineGoods'");
    target.ivBack1 = Utils.findRequiredViewAsType(source, R.id.iv_back_1, "field 'ivBack1'", ImageView.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back_2, "field 'ivBack2'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    // The pager is checked as ControlScrollViewPager, the exact type the activity's field
    // declares.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ControlScrollViewPager.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled is what makes a repeated unbind fail at the
    // null check.
    this.target = null;

    target.topView = null;
    target.relTop = null;
    target.viewLineGoods = null;
    target.ivBack1 = null;
    target.ivBack2 = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
