/*
 * Static Glide helpers that load a URL or resource id into an ImageView. Each one pairs a
 * placeholder and error image with caching and transform options for one kind of picture. Avatars
 * get a circular white border, cars cross-fade in, and long or rounded images skip the memory
 * cache and keep only the decoded resource on disk.
 */
package com.melbenix.client.application.utils.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melbenix.client.application.R;

public class ImgUtils {
    //长图
    public static void loadLongHeightImg(Context context, String url, ImageView img) {
        // Skips the memory cache and caches only the decoded resource on disk, which keeps tall
        // images out of RAM; they are center-cropped to the view.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.loadingicon).error(R.mipmap.loadingicon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true).centerCrop()).into(img);
    }

    public static void loadLogo(Context context, ImageView img, String url) {
        // Draws the avatar through GlideCircleBorderTransform with width 2 and the white colour,
        // and falls back to the default avatar on load or error.
        Glide.with(context).load(url).apply(new RequestOptions()
                .error(R.mipmap.touxiang_icon)
                .placeholder(R.mipmap.touxiang_icon).transform(new GlideCircleBorderTransform(context,2, context.getResources().getColor(R.color.white)))).into(img);
    }

    public static void loadLogo(Context context, ImageView img) {
        // Shows the bundled default avatar without a URL.
        Glide.with(context).load(R.mipmap.touxiang_icon).apply(new RequestOptions().error(R.mipmap.touxiang_icon)
                .placeholder(R.mipmap.touxiang_icon)).into(img);
    }
    public static void loadImg(Context context, int url, ImageView img) {
        // Loads a resource id with Glide's defaults and no placeholder.
        Glide.with(context).load(url).into(img);
    }

    public static void loadImg(Context context, String url, ImageView img) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.loadingicon))
                .into(img);
    }

    public static void loadCarImg(Context context, String url, ImageView img) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.no_car_img)).transition(DrawableTransitionOptions.withCrossFade())
                .into(img);
    }

    public static void loadImg2(final Context context, String url, ImageView img) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.loadingicon))
                .into(img);
    }

    public static void loadImg(Fragment fragment, String url, ImageView img) {
        // Fragment overloads tie the request to the fragment lifecycle through
        // Glide.with(fragment), and show loadingicon on error as well.
        Glide.with(fragment).load(url).apply(new RequestOptions().placeholder(R.mipmap.loadingicon).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.loadingicon)).into(img);
    }

    public static void loadImg(Fragment fragment, int url, ImageView img) {
        Glide.with(fragment).load(url).apply(new RequestOptions().placeholder(R.mipmap.loadingicon).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.loadingicon)).into(img);
    }

    public static void loadDestionImg(Activity activity, String url, ImageView img) {
        // Uses the no-text loading icon for both placeholder and error.
        Glide.with(activity).load(url).apply(new RequestOptions().placeholder(R.mipmap.loading_notxt_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.loading_notxt_icon)).into(img);
    }

    public static void loadRoundImg(Context context, String url, ImageView img, int radius) {
        // centerCrop runs first, then GlideRoundTransform rounds the corners with the given
        // radius.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.loadingicon).error(R.mipmap.loadingicon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true).centerCrop().transform(new GlideRoundTransform(context, radius))).into(img);
    }

    public static void loadRoundImgOfType(Context context, String url, ImageView img, int radius, int imgType) {
        int[] imgIcons = {R.mipmap.icon_firstpage_banner, R.mipmap.icon_firstpage_destination, R.mipmap.icon_firstpage_starlead, R.mipmap.icon_firstpage_hotseller};
        // imgType is used directly as a drawable resource id for placeholder and error; -1 selects
        // loadingicon instead. For example, passing R.mipmap.no_car_img shows that image while
        // loading and on failure.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(imgType == -1 ? R.mipmap.loadingicon : imgType)
                .error(imgType == -1 ? R.mipmap.loadingicon : imgType)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true).centerCrop().transform(new GlideRoundTransform(context, radius))).into(img);
    }
}
