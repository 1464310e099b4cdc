/*
 * Shows review photo URLs as cells of a three-column grid and aligns each image left, center or
 * right by its column. Tapping a cell opens a full-size viewer at that position with the whole
 * list.
 */
package com.melbenix.cli.module.main.ui.adapter;

import android.view.Gravity;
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
import com.melbenix.cli.module.personal.ui.zoom.LookBigPhotoActivity;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ImageViewZFXAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageViewZFXAdapter(List<String> data) {
        super(R.layout.imageview_zfx, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String imgUrl) {
        ImageView image = helper.getView(R.id.imageView);
        LinearLayout imageViewLayout = helper.getView(R.id.imageViewLayout);

        // The same default picture serves as placeholder and error image, so a recycled cell does
        // not briefly show another review's photo.
        Glide.with(mContext).load(Tool.isStringNull(imgUrl))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_pic_destination)
                        .error(R.mipmap.default_pic_destination)
                        .priority(Priority.HIGH))
                .into(image);
        // The column is the layout position modulo 3, matching the three-span grid that
        // GoodsDetailAppraiseAdapter sets up. Position 4 gives 1, so that image is centered.
        switch (helper.getLayoutPosition() % 3) {
            case 0:
                imageViewLayout.setGravity(Gravity.LEFT);
                break;
            case 1:
                imageViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 2:
                imageViewLayout.setGravity(Gravity.RIGHT);
                break;
        }
        image.setOnClickListener(v -> {
            //点击快速
            if (Tool.isFastDoubleClick()) {
                return;
            }
            // The data list must be an ArrayList, or this cast throws ClassCastException when a
            // photo is tapped.
            LookBigPhotoActivity.actionStart(mContext, helper.getAdapterPosition(), (ArrayList<String>) getData());
        });
    }
}
