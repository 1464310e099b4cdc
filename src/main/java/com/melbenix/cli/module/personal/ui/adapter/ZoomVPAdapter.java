/*
 * Pages through a fixed array of image paths in a full-screen zoomable viewer, with each page a
 * PhotoView filled by Glide. getCount reports Integer.MAX_VALUE, and instantiateItem maps the
 * pager position back into the array with a modulo, so paging wraps around. One ProgressBar passed
 * in by the caller is shown when a page starts loading and hidden when any load finishes or fails.
 * Tapping an image finishes the hosting activity.
 */
package com.melbenix.cli.module.personal.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.melbenix.cli.R;

import java.io.File;

/**
 *  ZoomVPAdapter   ViewPager的adapter
 *  使用PhotoView显示图片，缩放效果由其实现
 */

public class ZoomVPAdapter extends PagerAdapter {
    private Context context;
    private String[] images;

    private final int widthS;
    private final int heightS;
    private ProgressBar pb;

    /**
     * context must be an Activity, because the image click casts it in order to finish the screen.
     */
    public ZoomVPAdapter(Context context, String[] images,ProgressBar progressBar) {
        this.context = context;
        this.images = images;

        widthS = ScreenUtils.getScreenWidth();
        heightS = ScreenUtils.getScreenHeight();
        this.pb = progressBar;
    }

    @Override
    public int getCount() {
        // Reports an effectively endless page count; positions are wrapped in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 maps to 7 % 3 = 1. An empty array makes this throw
        // ArithmeticException before the try block.
        int newPosition = position % images.length;//计算出原本对应的索引

        View view = null;
        try {
            view = ViewGroup.inflate(context, R.layout.vpzoom_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            pb.setVisibility(View.VISIBLE);
            // Paths starting with "http" are loaded as URLs; every other path is loaded as a local
            // File.
            if (images[newPosition].startsWith("http")) {
                String imageUrl = images[newPosition];
                // Everything from the last "/w/" onward is cut off, so a/b/w/200 loads a/b. A URL
                // ending in "/w/0" is left unchanged.
                if (imageUrl.contains("/w/") &&  !imageUrl.endsWith("/w/0")) {

                    //调用原图显示(不包含0)
                    imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf("/w/"));
                }
                RequestManager requestManager = Glide.with(context);
                requestManager.load(imageUrl).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        e.logRootCauses("glide");
                        pb.setVisibility(View.GONE);
                        // Returning false lets Glide go on updating the target after the progress
                        // bar is hidden.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                }).into(photoView);
            } else {
                RequestManager requestManager = Glide.with(context);
                requestManager.load(new File(images[newPosition])).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        e.logRootCauses("glide");
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                }).into(photoView);
            }

            //点击关闭页面
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                }
            });
            container.addView(view );

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
