/*
 * Lists product images as a vertical list of image views, one per ImageInfo, using the fixed
 * imageview layout. The adapter is constructed without a layout argument.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.ImageInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

/**
 * Describe：产品图片列表
 **/

public class ProductDetailImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    public ProductDetailImageAdapter(@Nullable List<ImageInfo> data) {
        super(R.layout.imageview, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageInfo item) {
        // Images load at original size with full disk caching and high priority; the default
        // picture shows while loading and if the URL is null or fails.
        Glide.with(mContext).load(Tool.isStringNull(item.getUrl()))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_pic_destination)
                        .error(R.mipmap.default_pic_destination).priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into((ImageView) holder.getView(R.id.imageView));
    }
}
