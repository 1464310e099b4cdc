/*
 * Connects the fragment's four view fields to views found by id inside source, and clears them
 * again on unbind. Utils.findRequiredViewAsType fails when an id is missing or the view has the
 * wrong type, so the layout must hold all four.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.module.ui.widget.ShapeTextView;

public class SelectFlightSearchForFlightFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectFlightSearchForFlightFragment target;

  public SelectFlightSearchForFlightFragment_ViewBinding(SelectFlightSearchForFlightFragment target,
      View source) {
    super(target, source);

    // The target is kept so that unbind can null the same fields that were set here.
    this.target = target;

    target.etFlight = Utils.findRequiredViewAsType(source, R.id.et_flight, "field 'etFlight'", ClearEditTextView.class);
    target.tvFlightDate = Utils.findRequiredViewAsType(source, R.id.tv_flight_date, "field 'tvFlightDate'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", ShapeTextView.class);
    target.llFlightDate = Utils.findRequiredViewAsType(source, R.id.ll_flight_date, "field 'llFlightDate'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    SelectFlightSearchForFlightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.etFlight = null;
    target.tvFlightDate = null;
    target.tvSearch = null;
    target.llFlightDate = null;

    // The superclass unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
