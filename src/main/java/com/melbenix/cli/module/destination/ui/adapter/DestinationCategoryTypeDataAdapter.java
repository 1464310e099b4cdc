/*
 * Shows each child destination as an image tile with its name, used as the grid inside category
 * rows. The icon URL passes through Tool.isStringNull before loading, and the default destination
 * picture stands in while loading or on failure.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

/**
 * Describe：详细分类适配器
 **/

public class DestinationCategoryTypeDataAdapter extends BaseQuickAdapter<DestinationInfo, BaseViewHolder> {

    public DestinationCategoryTypeDataAdapter(int layoutResId, List<DestinationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DestinationInfo item) {
        // High priority lets these tiles load ahead of lower-priority Glide requests.
        Glide.with(mContext).load(Tool.isStringNull(item.getIconUrl()))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_pic_destination)
                        .error(R.mipmap.default_pic_destination).priority(Priority.HIGH))
                .into((ImageView) holder.getView(R.id.imageView));
        holder.setText(R.id.tv_title, Tool.isStringNull(item.getName()));
    }


}
