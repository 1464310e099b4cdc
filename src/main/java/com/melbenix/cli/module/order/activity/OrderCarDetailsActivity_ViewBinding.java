/*
 * ButterKnife binding that looks up OrderCarDetailsActivity's four view fields by id from the
 * given root view and sets them to null again on unbind.
 */
package com.melbenix.cli.module.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class OrderCarDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderCarDetailsActivity target;

  public OrderCarDetailsActivity_ViewBinding(OrderCarDetailsActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCarDetailsActivity_ViewBinding(OrderCarDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when an id is absent from source, so each of these ids must exist in
    // the layout.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.closeText = Utils.findRequiredViewAsType(source, R.id.closeText, "field 'closeText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCarDetailsActivity target = this.target;
    // A second unbind fails here. target is cleared first, so this binding cannot clear another
    // activity's fields later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvOrderState = null;
    target.tvOrderPrice = null;
    target.closeText = null;

    super.unbind();
  }
}
