/*
 * Pages through images for preview. The jump2 overloads put the image URLs into the intent, either
 * as one comma-separated string or as an array, along with a start index and optional title and
 * description arrays. onCreate unpacks them, finishes when no URLs arrive, and feeds the URLs to a
 * ZoomVPAdapter. The pager starts at an offset of ten times the image count, and every page index
 * is reduced modulo that count to drive the n/total indicator and the title and description shown.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.module.personal.ui.adapter.ZoomVPAdapter;
import com.melbenix.cli.module.ui.NoPreloadViewPager;
import com.melbenix.cli.module.ui.ViewPagerFixed;

import java.util.List;

/**
 * 类描述：VpZoomActivity
 */

public class VpZoomActivity extends Activity {

    /**
     * Extra keys shared by jump2 and onCreate; a key written on one side and not read on the other
     * would drop that data.
     */
    public static final String  EXTRA_IMAGE_INDEX = "image_index";
    public static final String  SHARE_FLAG= "share_flag";
    public static final String  EXTRA_IMAGE_URLS = "image_urls";
    public static final String  EXTRA_IMAGE_URLS_ARRAY = "image_urls_array";
    public static final String EXTRA_IMAGE_TITLES="image_titles";
    public static final String EXTRA_IMAGE_DESCS="image_descs";

    private String[] urls;
    private String[] titles;
    private String[] descs;
    private ViewPagerFixed vp;
    private ProgressBar pbImageLoading;
    private TextView tvIndex,tvTitle,tvDesc;

    private Context mContext;
    /**
     * Index within urls, reduced modulo urls.length on every page change; before the first change
     * it is the raw index from the intent.
     */
    private int pagerPosition = 0;

    /**
     * 跳转预览
     * @param context
     * @param index
     * @param urls
     */
    public static void jump2(Context context, int index, String urls) {
        // The single-string form stores a comma-separated list under EXTRA_IMAGE_URLS, which
        // onCreate splits, so a,b,c becomes three images.
        Intent intent = new Intent(context, VpZoomActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(SHARE_FLAG,0);
        context.startActivity(intent);
    }

    public static void jump2(Context context, int index, String[] list) {
        Intent intent = new Intent(context, VpZoomActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS_ARRAY, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(SHARE_FLAG, 0);
        context.startActivity(intent);
    }


    public static void jump2(Context context, int index, List<String> list) {
        // A null or empty list starts nothing.
        if (ObjectUtils.isNotEmpty(list)) {
            String[] arr = new String[list.size()];
            list.toArray(arr);
            Intent intent = new Intent(context, VpZoomActivity.class);
            intent.putExtra(EXTRA_IMAGE_URLS_ARRAY, arr);
            intent.putExtra(EXTRA_IMAGE_INDEX, index);
            intent.putExtra(SHARE_FLAG, 0);
            context.startActivity(intent);
        }
    }

    public static void jump2(Context context, int index, List<String> urlList,List<String> titleList,List<String> descList) {
        if (ObjectUtils.isNotEmpty(urlList)) {
            String[] urlArr = new String[urlList.size()];
            urlList.toArray(urlArr);

            // Titles and descriptions become separate arrays; setTitleDesc bounds a position by
            // the title array only and reads the description at the same index, so each title
            // needs a matching description.
            String[] titleArr = new String[titleList.size()];
            titleList.toArray(titleArr);

            String[] descArr = new String[descList.size()];
            descList.toArray(descArr);
            Intent intent = new Intent(context, VpZoomActivity.class);
            intent.putExtra(EXTRA_IMAGE_URLS_ARRAY, urlArr);
            intent.putExtra(EXTRA_IMAGE_INDEX, index);
            intent.putExtra(EXTRA_IMAGE_TITLES, titleArr);
            intent.putExtra(EXTRA_IMAGE_DESCS, descArr);
            intent.putExtra(SHARE_FLAG, 0);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpzoom);
        mContext=this;
        initTitle();
        pbImageLoading=findViewById(R.id.pb_image_loading);

        //初始化数据
        Bundle bundle = getIntent().getExtras();
        // Nothing below runs when the intent carries no extras.
        if (bundle != null) {
            String urlStr = bundle.getString(EXTRA_IMAGE_URLS);
            // A non-empty string wins; titles and descriptions are read only on the array path.
            if (ObjectUtils.isNotEmpty(urlStr)) {
                urls = urlStr.split(",");
            } else {
                this.urls = bundle.getStringArray(EXTRA_IMAGE_URLS_ARRAY);
                this.titles = bundle.getStringArray(EXTRA_IMAGE_TITLES);
                this.descs = bundle.getStringArray(EXTRA_IMAGE_DESCS);
            }
            // Neither extra holds an image, so there is nothing to show.
            if (urls == null) {
                finish();
                return;
            }
            this.pagerPosition = bundle.getInt(EXTRA_IMAGE_INDEX, 0);
            vp = findViewById(R.id.vp);
            ZoomVPAdapter adapter = new ZoomVPAdapter(mContext, urls, pbImageLoading);
            vp.setAdapter(adapter);
            // Starts ten full rounds in: index 1 with 3 images gives item 31, and 31 % 3 = 1 maps
            // back to the same image in every modulo below.
            vp.setCurrentItem(pagerPosition + urls.length * 10);

            setIndexNum();

            tvTitle = findViewById(R.id.tv_title);
            tvDesc = findViewById(R.id.tv_desc);
            setTitleDesc(pagerPosition);
        }
    }

    /**
     * Shows the title and description for an image index when titles exist and cover it, otherwise
     * hides both views. Tapping the description lifts its line limit and sets the same text again
     * so it expands.
     */
    public void setTitleDesc(int position) {
        if (ObjectUtils.isNotEmpty(titles) && position < titles.length) {
            tvTitle.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvTitle.setText(titles[position]);
            tvDesc.setText(descs[position]);
            // Captured per call so the listener sets the text of the image shown when it was
            // attached; each call replaces the previous listener.
            String desc = descs[position];
            tvDesc.setOnClickListener(v -> {
                tvDesc.setMaxLines(Integer.MAX_VALUE);
                tvDesc.setText(desc);
            });
        } else {
            tvTitle.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 设置当前 是第几张图
     */
    private void setIndexNum() {
        tvIndex = findViewById(R.id.indicator);
        // Shows a 1-based position: intent index 1 with 3 images gives 1 % 3 + 1 = 2 of 3.
        String text = getString(R.string.viewpager_indicator, pagerPosition % urls.length + 1, urls.length);
        tvIndex.setText(text);
        vp.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions keep counting past urls.length, so each is reduced modulo the
                // count: position 32 with 3 images becomes index 2, shown as 3 of 3, and selects
                // the third title.
                pagerPosition = position % urls.length;
                String text = getString(R.string.viewpager_indicator, position % urls.length + 1, urls.length);
                tvIndex.setText(text);
                setTitleDesc(pagerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTitle() {
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        LinearLayout llBack = findViewById(R.id.ll_back);
        // The back area finishes the activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
