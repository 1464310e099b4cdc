/*
 * Binds ProductInfo items to a card showing title, price, a formatted booking count and an image.
 * Price and sales are turned into text by string concatenation before Tool.isStringNull. The image
 * uses the icon map entry under key "1", loaded at original size and cached on disk. Without icons
 * the default picture is shown instead.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.os.Build;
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
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class DestinationSubAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public DestinationSubAdapter(int layoutResId,  @Nullable List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductInfo item) {
        holder.setText(R.id.tv_title, Tool.isStringNull(item.getFatherTitle()));
        holder.setText(R.id.tv_price, Tool.isStringNull("" + item.getPrice()));
        // The sales count is inserted into the reserve_sub_val format string, so wording around
        // the number comes from resources.
        holder.setText(R.id.tv_reserve, mContext.getString(R.string.reserve_sub_val,Tool.isStringNull("" + item.getSales())));
        // The image loads only when the icon map has entries. Otherwise any pending request is
        // cleared and the ImageView shows the default picture.
        if (item.getIconInfo().size() > 0) {
            // SIZE_ORIGINAL skips downscaling to the view; DiskCacheStrategy.ALL keeps both source
            // and transformed copies on disk for rebinding.
            Glide.with(mContext).load((String) item.getIconInfo().get("1"))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_pic_destination)
                            .error(R.mipmap.default_pic_destination)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into((ImageView) holder.getView(R.id.imageView));
        } else {
            // Clearing matters because a recycled view may still have a request for an earlier
            // product; if that request finished later, it would cover the default picture.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.imageView));
            holder.setImageResource(R.id.imageView, R.mipmap.default_pic_destination);
        }

        if (Build.VERSION.SDK_INT >= 21) {

        } else {

        }
    }

}
