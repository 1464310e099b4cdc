/*
 * Binds MessageSysActivity's mRecyclerView to the view with id mRecyclerView under the given root,
 * failing at once if it is missing. unbind nulls that field and then runs the base class's unbind,
 * and a binding can be cleared only once.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.client.application.R;

public class MessageSysActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageSysActivity target;

  @UiThread
  public MessageSysActivity_ViewBinding(MessageSysActivity target) {
    // With no root given, the window's decor view is searched, so this constructor must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSysActivity_ViewBinding(MessageSysActivity target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView;
    // the quoted field name is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageSysActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
