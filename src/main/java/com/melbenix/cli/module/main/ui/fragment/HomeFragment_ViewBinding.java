/*
 * Binds the home fragment's view fields to views in the inflated layout and clears them on unbind.
 * These cover the banner, the search area, the recycler lists, the shortcut entries and the
 * message badges. The constructor lets the base binding run first and then assigns every field
 * with a required lookup, so a layout missing any id fails at construction with an
 * IllegalStateException naming the field. unbind releases the fields in the same order and then
 * calls the base unbind.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means the bindings are
   * already released.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // bar, bannerTopPadding, relSearch, the three _layout fields, fakeTitleBar and hongbao are
    // bound as plain Views and checked only for presence.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bannerTopPadding = Utils.findRequiredView(source, R.id.bannerTopPadding, "field 'bannerTopPadding'");
    target.relSearch = Utils.findRequiredView(source, R.id.rel_search, "field 'relSearch'");
    target.hotAdressRlv = Utils.findRequiredViewAsType(source, R.id.hotAdressRlv, "field 'hotAdressRlv'", RecyclerView.class);
    // The field name hotAdressRlv_layout differs from its id hotAdress_layout, so renaming either
    // side means updating this lookup.
    target.hotAdressRlv_layout = Utils.findRequiredView(source, R.id.hotAdress_layout, "field 'hotAdressRlv_layout'");
    target.newShopRlv = Utils.findRequiredViewAsType(source, R.id.newShopRlv, "field 'newShopRlv'", RecyclerView.class);
    target.newShop_layout = Utils.findRequiredView(source, R.id.newShop_layout, "field 'newShop_layout'");
    target.hotSelectedRlv = Utils.findRequiredViewAsType(source, R.id.hotSelectedRlv, "field 'hotSelectedRlv'", RecyclerView.class);
    // refreshLayout and fakeTitleBar are looked up in com.melbenix.client.application.R, not
    // com.melbenix.cli.R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The eight shortcut entries bound here and below are typed as LinearLayout, so their layout
    // views must be LinearLayout or a subclass.
    target.jieji = Utils.findRequiredViewAsType(source, R.id.jieji, "field 'jieji'", LinearLayout.class);
    target.tripByCar = Utils.findRequiredViewAsType(source, R.id.tripByCar, "field 'tripByCar'", LinearLayout.class);
    target.songji = Utils.findRequiredViewAsType(source, R.id.songji, "field 'songji'", LinearLayout.class);
    target.danciJieSong = Utils.findRequiredViewAsType(source, R.id.danciJieSong, "field 'danciJieSong'", LinearLayout.class);
    target.fakeTitleBar = Utils.findRequiredView(source, com.melbenix.client.application.R.id.fakeTitleBar, "field 'fakeTitleBar'");
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", LinearLayout.class);
    target.youhui = Utils.findRequiredViewAsType(source, R.id.youhui, "field 'youhui'", LinearLayout.class);
    // msgNum and msg_quan must be TextViews; msgNum_layout is the plain-View container bound
    // between them.
    target.msgNum = Utils.findRequiredViewAsType(source, R.id.msgNum, "field 'msgNum'", TextView.class);
    target.msgNum_layout = Utils.findRequiredView(source, R.id.msgNum_layout, "field 'msgNum_layout'");
    target.msg_quan = Utils.findRequiredViewAsType(source, R.id.msg_quan, "field 'msg_quan'", TextView.class);
    target.hongbao = Utils.findRequiredView(source, R.id.hongbao, "field 'hongbao'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.bar = null;
    target.bannerTopPadding = null;
    target.relSearch = null;
    target.hotAdressRlv = null;
    target.hotAdressRlv_layout = null;
    target.newShopRlv = null;
    target.newShop_layout = null;
    target.hotSelectedRlv = null;
    target.refreshLayout = null;
    target.jieji = null;
    target.tripByCar = null;
    target.songji = null;
    target.danciJieSong = null;
    target.fakeTitleBar = null;
    target.ticket = null;
    target.line = null;
    target.play = null;
    target.youhui = null;
    target.msgNum = null;
    target.msgNum_layout = null;
    target.msg_quan = null;
    target.hongbao = null;

    // The base bindings are released only after this class's fields are nulled.
    super.unbind();
  }
}
