/*
 * Binds the flight-search fragment's seven view fields by id when constructed and nulls them on
 * unbind. The constructor runs the base binding, remembers the fragment, then does one required,
 * typed lookup per field. Each lookup throws IllegalStateException with the field's name if the id
 * is missing or the view has a different type. The listeners the fragment sets in initEvent
 * dereference these fields, so the binding has to exist first.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.widget.ShapeTextView;

public class SelectFlightSearchForAirportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectFlightSearchForAirportFragment target;

  public SelectFlightSearchForAirportFragment_ViewBinding(SelectFlightSearchForAirportFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.llStartCity = Utils.findRequiredViewAsType(source, R.id.ll_start_city, "field 'llStartCity'", LinearLayoutCompat.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.llEndCity = Utils.findRequiredViewAsType(source, R.id.ll_end_city, "field 'llEndCity'", LinearLayoutCompat.class);
    target.tvFlightDate = Utils.findRequiredViewAsType(source, R.id.tv_flight_date, "field 'tvFlightDate'", TextView.class);
    target.llFlightDate = Utils.findRequiredViewAsType(source, R.id.ll_flight_date, "field 'llFlightDate'", LinearLayoutCompat.class);
    // tvSearch must be a ShapeTextView, matching the fragment's declared field type.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", ShapeTextView.class);
  }

  @Override
  public void unbind() {
    SelectFlightSearchForAirportFragment target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartCity = null;
    target.llStartCity = null;
    target.tvEndCity = null;
    target.llEndCity = null;
    target.tvFlightDate = null;
    target.llFlightDate = null;
    target.tvSearch = null;

    super.unbind();
  }
}
