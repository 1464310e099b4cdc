/*
 * Binds the destination picker's tab bar, view pager, search row and search field from the
 * inflated layout after the base bindings, and sets them back to null on unbind. A second unbind
 * throws IllegalStateException because the target is cleared first.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;

public class SelectAddressFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectAddressFragment target;

  public SelectAddressFragment_ViewBinding(SelectAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The search row is bound as a plain View with no cast, since the fragment only changes its
    // visibility and click listener.
    target.relSearch = Utils.findRequiredView(source, R.id.rel_search, "field 'relSearch'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditTextView.class);
  }

  @Override
  public void unbind() {
    SelectAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.relSearch = null;
    target.etSearch = null;

    super.unbind();
  }
}
