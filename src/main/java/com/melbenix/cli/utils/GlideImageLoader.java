/*
 * Loads each banner image with Glide at high priority, showing the same default picture as the
 * placeholder while loading and as the image on failure.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.melbenix.cli.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    /**
     * When true, each image gets 20 px of left and right padding before loading.
     */
    private boolean isHome = false;

    public GlideImageLoader() {
    }

    public GlideImageLoader(boolean isHome) {
        this.isHome = isHome;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (imageView != null && isHome) {
            imageView.setPadding(20, 0, 20, 0);
        }
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.mipmap.default_pic_destination)
                .error(R.mipmap.default_pic_destination).priority(Priority.HIGH)).into(imageView);
    }
}
