/*
 * ButterKnife binding for the product detail activity: construction finds each bound view under a
 * source view and assigns it to the activity's field, and unbind clears those fields again. The
 * base binding runs first in the constructor and last in unbind, so its fields are bound before
 * this class's and released after them.
 */
package com.melbenix.cli.module.main.ui.activity;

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

public class GoodsDetailNewActivity2_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between binding and unbind; it is null afterwards, which is how a second unbind is
   * detected.
   */
  private GoodsDetailNewActivity2 target;

  public GoodsDetailNewActivity2_ViewBinding(GoodsDetailNewActivity2 target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailNewActivity2_ViewBinding(GoodsDetailNewActivity2 target, View source) {
    // The base class binds its own views before this subclass assigns its fields.
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type.
    // ButterKnife's Utils throws IllegalStateException naming the field when the id is missing,
    // and a type mismatch also throws, so a layout lacking any of these views fails here rather
    // than later.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", Toolbar.class);
    target.relTop = Utils.findRequiredViewAsType(source, R.id.rel_top, "field 'relTop'", RelativeLayout.class);
    // The field is a plain View, so findRequiredView is used with no type cast.
    target.viewLineGoods = Utils.findRequiredView(source, R.id.view_line_goods, "field 'viewLineGoods'");
    target.ivBack1 = Utils.findRequiredViewAsType(source, R.id.iv_back_1, "field 'ivBack1'", ImageView.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back_2, "field 'ivBack2'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvUnitP1 = Utils.findRequiredViewAsType(source, R.id.tv_unit_p1, "field 'tvUnitP1'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayoutCompat.class);
    target.tvAppraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_appraise_count, "field 'tvAppraiseCount'", TextView.class);
    target.tvAppraiseGoAll = Utils.findRequiredViewAsType(source, R.id.tv_appraise_go_all, "field 'tvAppraiseGoAll'", TextView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.mStarBar, "field 'mStarBar'", StarBar.class);
    target.tvAppraiseDate = Utils.findRequiredViewAsType(source, R.id.tv_appraise_date, "field 'tvAppraiseDate'", TextView.class);
    target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tvAppraise'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayoutCompat.class);
    target.llCommentGroup = Utils.findRequiredViewAsType(source, R.id.ll_comment_group, "field 'llCommentGroup'", LinearLayoutCompat.class);
    target.tvDetailTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvDetailTag'", TextView.class);
    target.relDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'relDetail'", RelativeLayout.class);
    // This id comes from the com.melbenix.client.application R class rather than the imported R,
    // so the layout must carry that resource id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.melbenix.client.application.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIdeaScrollView = Utils.findRequiredViewAsType(source, R.id.mIdeaScrollView, "field 'mIdeaScrollView'", IdeaScrollView.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayoutCompat.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", ShapeTextView.class);
    target.rbGoods = Utils.findRequiredViewAsType(source, R.id.rb_goods, "field 'rbGoods'", RadioButton.class);
    target.vGoods = Utils.findRequiredViewAsType(source, R.id.v_goods, "field 'vGoods'", ShapeLinearLayout.class);
    target.rbAppraise = Utils.findRequiredViewAsType(source, R.id.rb_appraise, "field 'rbAppraise'", RadioButton.class);
    target.vAppraise = Utils.findRequiredViewAsType(source, R.id.v_appraise, "field 'vAppraise'", ShapeLinearLayout.class);
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
    target.vDetail = Utils.findRequiredViewAsType(source, R.id.v_detail, "field 'vDetail'", ShapeLinearLayout.class);
    target.mFlowRadioGroup = Utils.findRequiredViewAsType(source, R.id.mFlowRadioGroup, "field 'mFlowRadioGroup'", FlowRadioGroup.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayoutCompat.class);
    target.ivGoToTop = Utils.findRequiredViewAsType(source, R.id.iv_go_to_top, "field 'ivGoToTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailNewActivity2 target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used even though the fields are
    // still being released.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so activity code that runs
    // after unbind must not touch them.
    target.topView = null;
    target.relTop = null;
    target.viewLineGoods = null;
    target.ivBack1 = null;
    target.ivBack2 = null;
    target.mBanner = null;
    target.tvGoodsTitle = null;
    target.tvUnitP1 = null;
    target.tvPrice = null;
    target.tvReserve = null;
    target.llCommentEmpty = null;
    target.tvAppraiseCount = null;
    target.tvAppraiseGoAll = null;
    target.ivAuthor = null;
    target.tvNickname = null;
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

    // The base binding is released last, reversing the constructor's order.
    super.unbind();
  }
}
