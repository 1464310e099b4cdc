/*
 * Butter Knife binding for QianBaoAddActivity. It fills the activity's two pay-channel icon fields
 * and sends clicks on the two channel rows and the pay button to onViewClicked. Each listener is a
 * DebouncingOnClickListener, so several quick taps count as one call. unbind clears the target's
 * fields and the listeners, and a second unbind throws because the target is already null.
 */
package com.melbenix.cli.module.qianbao;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

/**
 * Butter Knife.
 */

public class QianBaoAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QianBaoAddActivity target;

  private View llWxView;
  private View llZfbView;
  private View btn2PayView;

  public QianBaoAddActivity_ViewBinding(QianBaoAddActivity target) {
    // Without an explicit root view, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QianBaoAddActivity_ViewBinding(final QianBaoAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'onViewClicked'");
    llZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2Pay, "method 'onViewClicked'");
    btn2PayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QianBaoAddActivity target = this.target;
    // The target reference also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWx = null;
    target.ivZfb = null;

    llWxView.setOnClickListener(null);
    llWxView = null;
    llZfbView.setOnClickListener(null);
    llZfbView = null;
    btn2PayView.setOnClickListener(null);
    btn2PayView = null;

    super.unbind();
  }
}
