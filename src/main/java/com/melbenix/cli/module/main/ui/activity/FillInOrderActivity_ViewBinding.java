/*
 * Binds FillInOrderActivity's six view fields by id from the layout and clears them again on
 * unbind.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class FillInOrderActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FillInOrderActivity target;

    public FillInOrderActivity_ViewBinding(FillInOrderActivity target) {
        // Without a source view, the ids are searched for in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FillInOrderActivity_ViewBinding(FillInOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        // Utils.findRequiredView throws when the id is not found, so every bound field is non-null
        // after construction.
        target.toPay = Utils.findRequiredView(source, R.id.toPay, "field 'toPay'");
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        target.coupon_pay = Utils.findRequiredView(source, R.id.coupon_pay, "field 'coupon_pay'");
        target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.couponPriceTv, "field 'couponPriceTv'", TextView.class);
        target.select_xieyi_icon = Utils.findRequiredViewAsType(source, R.id.select_xieyi_icon, "field 'select_xieyi_icon'", ImageView.class);
        // The field nestedScrollView is bound to the view whose id is scrollView.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        FillInOrderActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toPay = null;
        target.priceTv = null;
        target.coupon_pay = null;
        target.couponPriceTv = null;
        target.select_xieyi_icon = null;
        target.nestedScrollView = null;

        // The activity's own fields are cleared before the base class unbinds its fields.
        super.unbind();
    }
}
