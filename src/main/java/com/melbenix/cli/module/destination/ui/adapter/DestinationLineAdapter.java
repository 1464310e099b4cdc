/*
 * Binds ProductInfo items to a product card with image, title, price and booked count. The image
 * comes from the icon map entry under key "1". When the map is null or empty, the default
 * destination picture is loaded directly, so a recycled card does not keep a previous product's
 * image.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.ProductInfo;

import java.util.List;

/**
 * Describe：线路
 **/

public class DestinationLineAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public DestinationLineAdapter(int layoutResId, List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder holder, ProductInfo item) {
        // Both null and empty maps take the default-picture branch.
        if (item.getIconInfo() != null && item.getIconInfo().size() > 0) {
            Glide.with(mContext)
                    .load((String) item.getIconInfo().get("1"))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_pic_destination)
                            .error(R.mipmap.default_pic_destination))
                    .into((ImageView) holder.getView(R.id.goodsImg));
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.default_pic_destination)
                    .into((ImageView) holder.getView(R.id.goodsImg));
        }
        ((TextView) holder.getView(R.id.goodsTitle)).setText(item.getFatherTitle());
        ((TextView) holder.getView(R.id.price)).setText(item.getPrice());
        ((TextView) holder.getView(R.id.orderPersonNum)).setText(item.getSales() + "人已预订");
        // The tag area in the layout is hidden for every item in this list.
        holder.getView(R.id.tag_layout).setVisibility(View.GONE);
    }

}
