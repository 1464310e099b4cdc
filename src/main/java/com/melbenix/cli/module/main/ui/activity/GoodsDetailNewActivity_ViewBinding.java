/*
 * Binds the views of GoodsDetailNewActivity's layout into that activity's fields, and clears them
 * again on unbind. Construction looks up each view by id under a root view and stores it straight
 * into the activity's field. Once construction has succeeded, every one of those fields is set.
 * unbind later nulls the same fields and then hands over to the base binding. The stored target
 * field is shared state between the two steps: the constructor sets it, unbind clears it, and a
 * second unbind call fails.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;
import com.melbenix.cli.module.ui.widget.IdeaScrollView;
import com.melbenix.cli.module.ui.widget.ShapeLinearLayout;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the activity so that unbind can reach the fields it filled; the base binding also receives
 * the same target and root.
 */
public class GoodsDetailNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, and that null is how a repeated unbind is detected.
   */
  private GoodsDetailNewActivity target;

  @UiThread
  public GoodsDetailNewActivity_ViewBinding(GoodsDetailNewActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailNewActivity_ViewBinding(GoodsDetailNewActivity target, View source) {
    // The base binding gets the target and root first, before any field declared here is touched.
    super(target, source);

    // If a lookup below throws, target stays set even though only part of the fields were filled.
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent under source or the
    // view has another class; the quoted text names the field in that message.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", Toolbar.class);
    // findRequiredView applies no cast, so any view carrying this id satisfies it, unlike the
    // typed lookups around it.
    target.viewLineGoods = Utils.findRequiredView(source, R.id.view_line_goods, "field 'viewLineGoods'");
    target.ivBack1 = Utils.findRequiredViewAsType(source, R.id.iv_back_1, "field 'ivBack1'", ImageView.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back_2, "field 'ivBack2'", ImageView.class);
    target.ivShare1 = Utils.findRequiredViewAsType(source, R.id.iv_share_1, "field 'ivShare1'", ImageView.class);
    target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.iv_share_2, "field 'ivShare2'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_commentCount = Utils.findRequiredViewAsType(source, R.id.tv_commentCount, "field 'tv_commentCount'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayoutCompat.class);
    target.tvAppraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_appraise_count, "field 'tvAppraiseCount'", TextView.class);
    target.tvAppraiseGoAll = Utils.findRequiredViewAsType(source, R.id.tv_appraise_go_all, "field 'tvAppraiseGoAll'", TextView.class);
    // Typed as CircleImageView, so the layout must use that class for this id; a plain ImageView
    // fails the cast.
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSpuname = Utils.findRequiredViewAsType(source, R.id.tv_spuname, "field 'tvSpuname'", TextView.class);
    // The layout element for this id must be the project's StarBar widget.
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.mStarBar, "field 'mStarBar'", StarBar.class);
    target.tvAppraiseDate = Utils.findRequiredViewAsType(source, R.id.tv_appraise_date, "field 'tvAppraiseDate'", TextView.class);
    target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tvAppraise'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayoutCompat.class);
    target.llCommentGroup = Utils.findRequiredViewAsType(source, R.id.ll_comment_group, "field 'llCommentGroup'", LinearLayoutCompat.class);
    target.tvDetailTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvDetailTag'", TextView.class);
    target.relDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'relDetail'", RelativeLayout.class);
    // This id comes from the com.melbenix.client.application R class, not com.melbenix.cli.R. Renaming
    // it in that module's resources breaks this lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The cast needs the project's IdeaScrollView at this id, not a stock ScrollView.
    target.mIdeaScrollView = Utils.findRequiredViewAsType(source, R.id.mIdeaScrollView, "field 'mIdeaScrollView'", IdeaScrollView.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayoutCompat.class);
    // The buy button must be a ShapeTextView in the layout; a plain TextView with this id fails
    // the cast.
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", ShapeTextView.class);
    // The three radio buttons and their three ShapeLinearLayout partners are bound as separate
    // fields; the lookup does not pair them.
    target.rbGoods = Utils.findRequiredViewAsType(source, R.id.rb_goods, "field 'rbGoods'", RadioButton.class);
    target.vGoods = Utils.findRequiredViewAsType(source, R.id.v_goods, "field 'vGoods'", ShapeLinearLayout.class);
    target.rbAppraise = Utils.findRequiredViewAsType(source, R.id.rb_appraise, "field 'rbAppraise'", RadioButton.class);
    target.vAppraise = Utils.findRequiredViewAsType(source, R.id.v_appraise, "field 'vAppraise'", ShapeLinearLayout.class);
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
    target.vDetail = Utils.findRequiredViewAsType(source, R.id.v_detail, "field 'vDetail'", ShapeLinearLayout.class);
    // The radio buttons above are bound separately from this FlowRadioGroup; nothing here checks
    // that they sit inside it.
    target.mFlowRadioGroup = Utils.findRequiredViewAsType(source, R.id.mFlowRadioGroup, "field 'mFlowRadioGroup'", FlowRadioGroup.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayoutCompat.class);
    target.ivGoToTop = Utils.findRequiredViewAsType(source, R.id.iv_go_to_top, "field 'ivGoToTop'", ImageView.class);
    target.text_head = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'text_head'", TextView.class);
    target.text_foot = Utils.findRequiredViewAsType(source, R.id.text_foot, "field 'text_foot'", TextView.class);
    // Untyped like viewLineGoods, so only the presence of the id is required.
    target.mainConnect = Utils.findRequiredView(source, R.id.mainConnect, "field 'mainConnect'");
  }

  @Override
  public void unbind() {
    GoodsDetailNewActivity target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above holds on later calls even if the
    // rest fails.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity no longer holds these views
    // after unbind.
    target.topView = null;
    target.viewLineGoods = null;
    target.ivBack1 = null;
    target.ivBack2 = null;
    target.ivShare1 = null;
    target.ivShare2 = null;
    target.mBanner = null;
    target.tvGoodsTitle = null;
    target.tvPrice = null;
    target.tv_score = null;
    target.tv_commentCount = null;
    target.tvReserve = null;
    target.llCommentEmpty = null;
    target.tvAppraiseCount = null;
    target.tvAppraiseGoAll = null;
    target.ivAuthor = null;
    target.tvNickname = null;
    target.tvSpuname = null;
    target.mStarBar = null;
    target.tvAppraiseDate = null;
    target.tvAppraise = null;
    target.llComment = null;
    target.llCommentGroup = null;
    target.tvDetailTag = null;
    target.relDetail = null;
    target.mRecyclerView = null;
    target.mIdeaScrollView = null;
    target.llKefu = null;
    target.tvBuy = null;
    target.rbGoods = null;
    target.vGoods = null;
    target.rbAppraise = null;
    target.vAppraise = null;
    target.rbDetail = null;
    target.vDetail = null;
    target.mFlowRadioGroup = null;
    target.llGoods = null;
    target.ivGoToTop = null;
    target.text_head = null;
    target.text_foot = null;
    target.mainConnect = null;

    // The base binding is released last, after this class has dropped its own fields.
    super.unbind();
  }
}
