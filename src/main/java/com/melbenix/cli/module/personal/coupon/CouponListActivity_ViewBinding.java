/*
 * Binds the required input field from the layout to CouponListActivity.input and clears it on
 * unbind, while the base class handles the shared views.
 */
package com.melbenix.cli.module.personal.coupon;

import android.view.View;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class CouponListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CouponListActivity target;

  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // Searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or has another type, and names the field in the message.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", ClearEditTextView.class);
  }

  @Override
  public void unbind() {
    CouponListActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;

    super.unbind();
  }
}
