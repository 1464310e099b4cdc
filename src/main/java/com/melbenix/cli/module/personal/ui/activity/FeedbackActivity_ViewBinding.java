/*
 * Binds FeedbackActivity's input, counter, grid, button and completion-panel fields to views under
 * a root view. It sets each of them back to null on unbind, and unbinding a second time throws.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ShapeTextView;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Uses the activity's decor view as the root, so this must run after the layout is set.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    // The base binding's fields are bound before the fields listed here.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view is not of the given class;
    // the quoted field name goes into that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // This id comes from com.melbenix.client.application.R, not com.melbenix.cli.R, so that resource
    // class must define it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Both buttons must be ShapeTextView instances, or the cast check fails.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", ShapeTextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", ShapeTextView.class);
    // Bound as a plain View, so only View methods such as setVisibility can be used on this field.
    target.llComplete = Utils.findRequiredView(source, R.id.ll_complete, "field 'llComplete'");
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind again after the bindings are cleared throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCount = null;
    target.mRecyclerView = null;
    target.tvPicCount = null;
    target.etPhone = null;
    target.tvSubmit = null;
    target.tvComplete = null;
    target.llComplete = null;

    // The base class clears its own fields only after this class's fields are nulled.
    super.unbind();
  }
}
