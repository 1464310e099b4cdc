/*
 * Looks up the views of a CarInfoEditActivity under a root view, assigns them to the activity's
 * fields, and sets those fields back to null on unbind.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class CarInfoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CarInfoEditActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this runs.
   */
  public CarInfoEditActivity_ViewBinding(CarInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarInfoEditActivity_ViewBinding(CarInfoEditActivity target, View source) {
    // The base binding runs first, so base-class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredView throws when the id is absent, and the quoted field name goes
    // into that error message.
    target.toPay = Utils.findRequiredView(source, R.id.toPay, "field 'toPay'");
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.coupon_pay = Utils.findRequiredView(source, R.id.coupon_pay, "field 'coupon_pay'");
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.couponPriceTv, "field 'couponPriceTv'", TextView.class);
    target.select_xieyi_icon = Utils.findRequiredViewAsType(source, R.id.select_xieyi_icon, "field 'select_xieyi_icon'", ImageView.class);
    target.freeRuleLayout = Utils.findRequiredView(source, R.id.freeRuleLayout, "field 'freeRuleLayout'");
    // This field is bound to the id scrollView, not to an id named after the field.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CarInfoEditActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toPay = null;
    target.priceTv = null;
    target.coupon_pay = null;
    target.couponPriceTv = null;
    target.select_xieyi_icon = null;
    target.freeRuleLayout = null;
    target.nestedScrollView = null;

    // The base class's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
