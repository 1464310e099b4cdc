/*
 * A three-page image pager; its page-change listener toggles the start button, and both the start
 * and skip buttons call goHome, which replaces this screen with the main one.
 */
package com.melbenix.client.application.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.views.carselectview.ViewPagerAdapter;

/**
 * 引导页, shown on the first start instead of the ad. "立即体验" on the last page, or "跳过" on any
 * page, opens MainActivity and closes the guide.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Used both as the adapter's count and in the last-page test, so changing it keeps the start
     * button on the final page.
     */
    private static final int PAGE_COUNT = 3;

    private ViewPager vp_guide;
    private View tv_guide_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        vp_guide = findView(R.id.vp_guide);
        tv_guide_start = findView(R.id.tv_guide_start);
        vp_guide.setAdapter(new ViewPagerAdapter() {
            @Override
            protected View getView(int position) {
                // A new ImageView is built for each page, and every page shows the same image.
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.mipmap.welcome_icon);
                return imageView;
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call this for the initial page, so the start button keeps its
                // layout visibility until the first swipe.
                tv_guide_start.setVisibility(position == PAGE_COUNT - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tv_guide_start.setOnClickListener(v -> goHome());
        findView(R.id.tv_guide_skip).setOnClickListener(v -> goHome());
    }

    private void goHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after starting MainActivity means Back from the main screen does not return to
        // the guide.
        finish();
    }
}
