/*
 * Shows a title and an info text view side by side from a shared layout, with setters for their
 * text and colour. The child views and the resources are only wired in onFinishInflate, which runs
 * when the view is inflated from XML. Until then the fields are null, so every setter needs that
 * step to have happened.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.StringUtil;

/**
 * 标签包含内容，左右对齐的Viewgroup
 */

public class JustifyGroupView extends LinearLayout {

  private TextView tvTitle;
  private TextView tvInfo;
  private Resources mResource;
  private Context mContext;

  public JustifyGroupView(Context context) {
    super(context);
    mContext = context;
  }

  public JustifyGroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public JustifyGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // init must run first because it inflates the layout that provides both text views; mResource,
    // used by every colour setter, is set right after.
    init(mContext);
    mResource = mContext.getResources();
  }

  public void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_group_justfy, this, true);
    tvTitle = (TextView) findViewById(R.id.tv_group_title);
    tvInfo = (TextView) findViewById(R.id.tv_group_info);
  }

  public void setTvDate(String tvTitle, String tvInfo) {
    if (StringUtil.isEmpty(tvInfo)) {
      // An empty info hides the whole group rather than showing a bare title, and the title is
      // left untouched in that case.
      setVisibility(GONE);
    } else {
      this.tvTitle.setText(tvTitle);
      this.tvInfo.setText(tvInfo);
      setVisibility(VISIBLE);
    }
  }

  public void setTvDateNullable(String tvTitle, String tvInfo) {
    this.tvTitle.setText(tvTitle);
    // Keeps the previous info text when the new one is empty and never changes visibility.
    if (!StringUtil.isEmpty(tvInfo)) {
      this.tvInfo.setText(tvInfo);
    }
  }

  public void setTvTitle(String tvTitle) {
    this.tvTitle.setText(tvTitle);
  }

  public void setTvInfo(String tvInfo) {
    this.tvInfo.setText(tvInfo);
  }

  public void setTvTitle(String tvTitle, int textColor) {
    this.tvTitle.setText(tvTitle);
    // textColor is a colour resource id resolved through the stored Resources, not a packed colour
    // value.
    this.tvTitle.setTextColor(mResource.getColor(textColor));
  }

  public void setTvInfo(String tvInfo, int textColor) {
    this.tvInfo.setText(tvInfo);
    this.tvInfo.setTextColor(mResource.getColor(textColor));
  }

  public void setInfoColor(int textColor) {
    this.tvInfo.setTextColor(mResource.getColor(textColor));
  }

  public void setTitleColor(int textColor) {
    this.tvTitle.setTextColor(mResource.getColor(textColor));
  }
}
