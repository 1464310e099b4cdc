/*
 * Binds the profile and settings views of SettingActivity to its fields and sends clicks on the
 * logout text and nine container views to the activity's onViewClick. The constructor looks each
 * view up by resource id under one root view and assigns the typed fields. For every clickable
 * view it attaches a DebouncingOnClickListener and keeps a reference to that view. unbind reverses
 * this: it nulls the activity's fields, detaches every listener, then lets the base binding
 * release its own state, and it may run only once.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SettingActivity target;

  /**
   * Each view7f field keeps one clicked view only so unbind can remove its listener again; the
   * constructor fills them in the same order it sets the listeners.
   */
  private View view7f09035f;
  private View view7f09032c;
  private View view7f090335;
  private View view7f09033c;
  private View view7f090340;
  private View view7f0902fb;
  private View view7f090306;
  private View view7f0903cd;
  private View view7f090353;
  private View view7f0903c8;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base class binding receives the same target and root before any field below is set.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view has another type, so a layout change fails at bind time instead of
    // leaving a null field for later.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    View view;
    // The logout text is both a field and a click target, so the view is fetched once untyped,
    // then cast for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view7f09035f = view;
    // DebouncingOnClickListener filters rapid repeat taps; every click goes to the same
    // onViewClick, which gets the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvSettingPwd = Utils.findRequiredViewAsType(source, R.id.tv_setting_pwd, "field 'tvSettingPwd'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // llP1 and llP2 are bound as plain View with no cast, so any view type in the layout satisfies
    // them.
    target.llP1 = Utils.findRequiredView(source, R.id.ll_p1, "field 'llP1'");
    target.llP2 = Utils.findRequiredView(source, R.id.ll_p2, "field 'llP2'");
    // From here on the container views get no field, only a listener; the description string names
    // just the method, for the error message.
    view = Utils.findRequiredView(source, R.id.rel_clear_cache, "method 'onViewClick'");
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sex_select, "method 'onViewClick'");
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_nickname, "method 'onViewClick'");
    view7f09033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_bind_phone, "method 'onViewClick'");
    view7f090340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_pwd_setting, "method 'onViewClick'");
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_about_us, "method 'onViewClick'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_yinshe, "method 'onViewClick'");
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_head, "method 'onViewClick'");
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_birthday, "method 'onViewClick'");
    view7f0903c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Marks the binding as released before anything else is cleared.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected even if the activity
    // object outlives its layout.
    target.ivHead = null;
    target.tvLogout = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvBindPhone = null;
    target.tvSettingPwd = null;
    target.tvClearCache = null;
    target.tvVersion = null;
    target.llP1 = null;
    target.llP2 = null;

    // Removing each listener drops the anonymous listener, which captures the final target, from
    // its view.
    view7f09035f.setOnClickListener(null);
    view7f09035f = null;
    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
    view7f09033c.setOnClickListener(null);
    view7f09033c = null;
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
    view7f0903c8.setOnClickListener(null);
    view7f0903c8 = null;
    // The base binding is released last, after this class has cleared its own references.
    super.unbind();
  }
}
