/*
 * Binds MessageActivity's three message-category rows (order, activity, system) and its three
 * count labels from a root view, then nulls every one of them in unbind. The one-argument
 * constructor searches the window's decor view. unbind may run only once and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;

public class MessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if its id is missing from the layout or the view is not of the expected
    // type, so the layout must contain all six views.
    target.relMsgOrder = Utils.findRequiredViewAsType(source, R.id.rel_msg_order, "field 'relMsgOrder'", RelativeLayout.class);
    target.relMsgActivity = Utils.findRequiredViewAsType(source, R.id.rel_msg_activity, "field 'relMsgActivity'", RelativeLayout.class);
    target.relMsgSys = Utils.findRequiredViewAsType(source, R.id.rel_msg_sys, "field 'relMsgSys'", RelativeLayout.class);
    target.orderMsgNum = Utils.findRequiredViewAsType(source, R.id.orderMsgNum, "field 'orderMsgNum'", TextView.class);
    target.activityMsgNum = Utils.findRequiredViewAsType(source, R.id.activityMsgNum, "field 'activityMsgNum'", TextView.class);
    target.sysMsgNum = Utils.findRequiredViewAsType(source, R.id.sysMsgNum, "field 'sysMsgNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relMsgOrder = null;
    target.relMsgActivity = null;
    target.relMsgSys = null;
    target.orderMsgNum = null;
    target.activityMsgNum = null;
    target.sysMsgNum = null;

    // The base class's bindings are released after this class's own fields.
    super.unbind();
  }
}
