/*
 * Renders product reviews in a multi-type list. Each row shows the reviewer's avatar, name, date,
 * text, product name and star score, plus a nested three-column grid of review photos drawn by
 * ImageViewZFXAdapter.
 */
package com.melbenix.cli.module.main.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CommentInfo;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class GoodsDetailAppraiseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_PIC = 1;

    public GoodsDetailAppraiseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_PIC, R.layout.item_goods_detail_appraise_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item given to this adapter must be a CommentInfo; any other MultiItemEntity makes
        // this cast throw ClassCastException.
        CommentInfo comment = (CommentInfo) item;
        // The default avatar is both the placeholder and the error image, so while loading a
        // recycled row shows the default rather than the previous reviewer's picture.
        Glide.with(mContext)
                .load(Tool.isStringNull(comment.getHeadImg()))
                .apply(new RequestOptions().error(R.mipmap.default_author_pic)
                        .placeholder(R.mipmap.default_author_pic).priority(Priority.HIGH))
                .into((ImageView) helper.getView(R.id.iv_author));
        helper.setText(R.id.tv_nickname, Tool.isStringNull(comment.getUserName()));
        helper.setText(R.id.tv_appraise_date, Tool.formatDateYMD(comment.getCreateTime()));
        helper.setText(R.id.tv_appraise, Tool.isStringNull(comment.getContent()));
        helper.setText(R.id.tv_spuname, Tool.isStringNull(comment.getSpuName()));
        StarBar starBar = helper.getView(R.id.mStarBar);
        starBar.setStarMark(comment.getScore());

        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView_appraise);
        // Both scroll directions are switched off, so the nested photo grid takes no scroll
        // gestures and the outer review list scrolls as one piece.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // A null photo list hides the grid and detaches its adapter, so a recycled row cannot keep
        // photos from another review. An empty but non-null list still shows the grid, with no
        // cells in it.
        if (comment.getIconUrl() != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(new ImageViewZFXAdapter(comment.getIconUrl()));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(null);
        }
    }
}
