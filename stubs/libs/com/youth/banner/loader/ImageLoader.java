/**
 * Stand-in for youth Banner 1.x (not served for the support library): the caller's image loading
 * for banner pages. The Banner creates each page's view with createImageView and fills it with
 * displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
