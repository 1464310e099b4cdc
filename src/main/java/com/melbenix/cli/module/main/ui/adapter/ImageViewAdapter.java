/*
 * Shows a list of image URLs as tiles whose height is one third of the usable screen width.
 * Tapping a tile opens a zoom viewer at that position with the whole list.
 */
package com.melbenix.cli.module.main.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.personal.ui.activity.VpZoomActivity;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class ImageViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageViewAdapter(List<String> data) {
        super(R.layout.imageview, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String imgUrl) {
        ImageView image = helper.getView(R.id.imageView);
        int m = DensityUtil.dp2px(4);

        // Tile height is the display width minus 34dp, divided by three. For example, a 1080px
        // screen at density 3 gives (1080 - 102) / 3 = 326px. mContext must be an Activity, or
        // this cast fails.
        int width = DensityUtil.getDisplayWidth((Activity) mContext) - DensityUtil.dp2px(34);
        int w = width / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w);
        params.leftMargin = m;
        params.rightMargin = m;
        params.topMargin = m;
        params.bottomMargin = m;
        image.setLayoutParams(params);

        Glide.with(mContext).load(Tool.isStringNull(imgUrl)).apply(
                new RequestOptions().error(R.color.color_f2f2f2)
                        .priority(Priority.HIGH)).into(image);

        // Rapid repeat taps are dropped. The adapter position is read at click time, so it
        // reflects any moves made after binding.
        image.setOnClickListener(v -> {
            //点击快速
            if (Tool.isFastDoubleClick()) {
                return;
            }
            VpZoomActivity.jump2(mContext, helper.getAdapterPosition(), getData());
        });
    }
}
