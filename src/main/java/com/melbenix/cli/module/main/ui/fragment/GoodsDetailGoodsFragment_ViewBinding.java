/*
 * Binds the goods-detail fragment's view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor runs the base binding first, keeps the fragment in
 * target, then assigns each field through Butter Knife's required-view lookups. unbind clears
 * target, nulls the same fields and then hands over to the base binding, so construction and
 * unbind mirror each other and each is meant to happen once.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsDetailGoodsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private GoodsDetailGoodsFragment target;

  public GoodsDetailGoodsFragment_ViewBinding(GoodsDetailGoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field from the given
    // description, if the id is absent from source or the view has the wrong type. A layout
    // missing any of these ids therefore fails here rather than later.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvAppraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_appraise_count, "field 'tvAppraiseCount'", TextView.class);
    target.tvAppraiseGoAll = Utils.findRequiredViewAsType(source, R.id.tv_appraise_go_all, "field 'tvAppraiseGoAll'", TextView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.mStarBar, "field 'mStarBar'", StarBar.class);
    target.tvAppraiseDate = Utils.findRequiredViewAsType(source, R.id.tv_appraise_date, "field 'tvAppraiseDate'", TextView.class);
    target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tvAppraise'", TextView.class);
    // This id is read from com.melbenix.client.application.R, not com.melbenix.cli.R, so it must resolve
    // in that package.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    // llComment and llCommentEmpty are taken as plain Views, so only their presence is checked,
    // not their type.
    target.llComment = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llCommentEmpty = Utils.findRequiredView(source, R.id.ll_comment_empty, "field 'llCommentEmpty'");
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayoutCompat.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", ShapeTextView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailGoodsFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mBanner = null;
    target.tvGoodsTitle = null;
    target.tvAppraiseCount = null;
    target.tvAppraiseGoAll = null;
    target.ivAuthor = null;
    target.tvNickname = null;
    target.mStarBar = null;
    target.tvAppraiseDate = null;
    target.tvAppraise = null;
    target.mRecyclerView = null;
    target.tvPrice = null;
    target.tvReserve = null;
    target.llComment = null;
    target.llCommentEmpty = null;
    target.llKefu = null;
    target.tvBuy = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
