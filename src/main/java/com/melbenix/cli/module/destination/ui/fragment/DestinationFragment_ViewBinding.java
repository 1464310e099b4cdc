/*
 * Connects the destination screen's layout to its fragment: the constructor finds each required
 * view by id in the inflated source view, casts it to its declared type, and stores it in the
 * fragment's field. ButterKnife's Utils throws if a required view is missing or has the wrong
 * type. Six clickable views get debounced listeners, and every one of them forwards to the same
 * onViewClick. The constructor must run first; unbind may then run once, clearing the fragment's
 * fields and detaching each listener before the base binding cleans up its own part.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;
import com.melbenix.cli.module.ui.widget.ShapeLinearLayout;
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout;

public class DestinationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a null value means the bindings are already
   * cleared.
   */
  private DestinationFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners; rel_line, rel_ticket and
   * rel_play have no fragment field, so these are their only references.
   */
  private View llSearchView;
  private View ivDownView;
  private View tvAddressView;
  private View relLineView;
  private View relTicketView;
  private View relPlayView;

  public DestinationFragment_ViewBinding(final DestinationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", GlideAppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    // This id comes from the com.melbenix.client.application R class, not this module's R.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.viewPager, "field 'mViewPager'", ControlScrollViewPager.class);
    View view;
    // The message names both the field and the method, so a lookup failure reports every binding
    // that needs this id.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", ShapeLinearLayout.class);
    llSearchView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one; all six views
    // share onViewClick, so the fragment must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClick'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvAddressCenter = Utils.findRequiredViewAsType(source, R.id.tv_address_center, "field 'tvAddressCenter'", TextView.class);
    target.tvAddressCenterDesc = Utils.findRequiredViewAsType(source, R.id.tv_address_center_desc, "field 'tvAddressCenterDesc'", TextView.class);
    // Bound as a plain View, so no cast is made.
    target.tvAddressCenterLayout = Utils.findRequiredView(source, R.id.tv_address_center_layout, "field 'tvAddressCenterLayout'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    // A method-only binding: the view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rel_line, "method 'onViewClick'");
    relLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_ticket, "method 'onViewClick'");
    relTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_play, "method 'onViewClick'");
    relPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DestinationFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.llSearch = null;
    target.ivDown = null;
    target.ivMain = null;
    target.ivCover = null;
    target.tvAddress = null;
    target.tvAddressCenter = null;
    target.tvAddressCenterDesc = null;
    target.tvAddressCenterLayout = null;
    target.mRefreshLayout = null;

    // Detaching the listeners stops the views from keeping the fragment alive through the
    // anonymous listeners that capture target.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    relLineView.setOnClickListener(null);
    relLineView = null;
    relTicketView.setOnClickListener(null);
    relTicketView = null;
    relPlayView.setOnClickListener(null);
    relPlayView = null;

    // The base binding is cleared only after this class has cleared its own fields.
    super.unbind();
  }
}
