/*
 * Binds the activity's view fields to the views with matching ids and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, while the two-argument form
 * searches a given root after the base class has bound its own views. Each required lookup throws
 * when the id is absent or the view has another type, naming the field in the message.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.CalendarView;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.FlowViewGroup;
import com.melbenix.cli.module.ui.widget.ShapeTextView;

public class TakeBuy2SelectDateCountActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind knows which activity to clear; null once bindings are cleared.
   */
  private TakeBuy2SelectDateCountActivity target;

  @UiThread
  public TakeBuy2SelectDateCountActivity_ViewBinding(TakeBuy2SelectDateCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeBuy2SelectDateCountActivity_ViewBinding(TakeBuy2SelectDateCountActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The requested class must match the layout's view, so a layout type change for any of these
    // ids breaks the lookup.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'calendarView'", CalendarView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", ShapeTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.taochanLayout = Utils.findRequiredViewAsType(source, R.id.taochanLayout, "field 'taochanLayout'", FlowViewGroup.class);
    target.taochan_none = Utils.findRequiredView(source, R.id.taochan_none, "field 'taochan_none'");
    target.taochan_content = Utils.findRequiredView(source, R.id.taochan_content, "field 'taochan_content'");
    target.taochan_none_msg = Utils.findRequiredViewAsType(source, R.id.taochan_none_msg, "field 'taochan_none_msg'", TextView.class);
    target.people_all = Utils.findRequiredViewAsType(source, R.id.people_all, "field 'people_all'", ViewGroup.class);
    target.title_desc = Utils.findRequiredViewAsType(source, R.id.title_desc, "field 'title_desc'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind() {
    TakeBuy2SelectDateCountActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.tvAmount = null;
    target.tvBuy = null;
    target.mTabLayout = null;
    target.taochanLayout = null;
    target.taochan_none = null;
    target.taochan_content = null;
    target.taochan_none_msg = null;
    target.people_all = null;
    target.title_desc = null;
    target.scrollView = null;
    target.bottom = null;

    // The base bindings are released after this class's fields are cleared, mirroring the
    // constructor order.
    super.unbind();
  }
}
