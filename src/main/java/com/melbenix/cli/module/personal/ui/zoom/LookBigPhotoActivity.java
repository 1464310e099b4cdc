/*
 * Shows a list of image paths full screen, one per ViewPager page, with a circle indicator that
 * follows the current page. A caller starts it through actionStart, which puts a start position
 * and the path list into the intent. onCreate then finds the views, reads those extras and builds
 * the pager adapter, in that order, because each step uses fields set by the one before. A
 * page-change listener keeps the indicator in step with swipes and is removed in onDestroy, and
 * tapping any photo closes the screen.
 */
package com.melbenix.cli.module.personal.ui.zoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.melbenix.cli.R;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.Utils;

import java.util.ArrayList;

public class LookBigPhotoActivity extends AppCompatActivity {



    private ViewPager mViewpager;
    private Xcircleindicator mXcircleindicator;
    /**
     * Page to open at, read from the "position" extra; it is 0 when the extra is absent.
     */
    private int mPosition;

    private ArrayList<String> mSelectImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_big_photo);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mViewpager = findViewById(R.id.viewpager);
        mXcircleindicator = findViewById(R.id.xcircleindicator);
    }


    /**
     * A null list launches nothing, and position is passed on as given, without being checked
     * against the list size.
     */
    public static void actionStart(Context mContext, int position, ArrayList<String> imagePaths) {
        if(imagePaths == null)return;
        Intent intent = new Intent(mContext, LookBigPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("selectImages", imagePaths);
        mContext.startActivity(intent);
    }
    private void initData() {
        mPosition = getIntent().getIntExtra("position",0);
        mSelectImages = (ArrayList<String>) getIntent().getSerializableExtra("selectImages");
        // The indicator gets one dot per image and starts at page 0; initListener later moves it
        // to mPosition.
        mXcircleindicator.initData(mSelectImages.size(),0);
    }

    private void initListener() {
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mSelectImages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds a new zoomable PhotoView, and Glide shows the same default
                // picture while loading and on failure.
                PhotoView photoView = new PhotoView(Utils.getContext());
                Glide.with(Utils.getContext())
                        .load(Tool.isStringNull(mSelectImages.get(position)))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_pic_destination)
                                .error(R.mipmap.default_pic_destination)
                                .priority(Priority.HIGH)
                        )
                        .into(photoView);
                container.addView(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so destroying a
                // page only removes that view, and isViewFromObject is an identity check.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This runs after the adapter is attached so the pager has pages to move to. With position
        // 2 and five paths, the third photo shows first and the indicator is set to match.
        mViewpager.setCurrentItem(mPosition);
        mXcircleindicator.setCurrentPage(mPosition);
        mViewpager.addOnPageChangeListener(onMyPageChangeListener);

    }

    private ViewPager.OnPageChangeListener onMyPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            mXcircleindicator.setCurrentPage(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void onDestroy() {
        mViewpager.removeOnPageChangeListener(onMyPageChangeListener);

        super.onDestroy();
    }
}
