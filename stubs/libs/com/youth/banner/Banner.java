/**
 * Stand-in for youth Banner 1.x (not served for the support library): a looping image pager. start()
 * builds one page per image plus a copy of the last image before the first and a copy of the first
 * after the last (pager positions 0..count+1, real images at 1..count), fills each page through the
 * caller's ImageLoader, shows a dot or "n/count" indicator and plays automatically every 2 s.
 * Banner styles: 0 no indicator, 1 dots (default), 2 number; indicator gravity 5 left, 6 centre
 * (default), 7 right.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int STYLE_NONE = 0;
    private static final int STYLE_NUMBER = 2;
    /**
     * Style 3 shows only the "n/count" text in this stub, because it has no title view; in youth
     * Banner that style also shows a page title.
     */
    private static final int STYLE_NUMBER_TITLE = 3;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;
    private static final int DELAY_TIME = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BannerViewPager mViewPager;
    private final LinearLayout mDots;
    private final TextView mNumber;
    private final int mDp;

    private List<?> mImages = Collections.emptyList();
    private final List<Object> mShown = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerClickListener mClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mBannerStyle = 1;
    private int mIndicatorGravity = 6;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mShown.size();
            if (count > 1 && mPlaying) {
                int next = mViewPager.getCurrentItem() % (count + 1) + 1;
                mViewPager.setCurrentItem(next, next != 1);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mNumber = new TextView(context);
        mNumber.setTextColor(Color.WHITE);
        mNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumber.setPadding(8 * mDp, 2 * mDp, 8 * mDp, 2 * mDp);
        GradientDrawable numberBg = new GradientDrawable();
        numberBg.setColor(0x66000000);
        numberBg.setCornerRadius(10 * mDp);
        mNumber.setBackground(numberBg);
        addView(mNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = mShown.size();
                if (count > 0 && state != ViewPager.SCROLL_STATE_SETTLING) {
                    // The copies at both ends are swapped for the image they copy.
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? Collections.emptyList() : images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        mIndicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /** Receives the pager's own positions (0..count+1, see the class comment). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Builds the pages from the images set now, shows the first one and starts playing. */
    public Banner start() {
        stopAutoPlay();
        mShown.clear();
        mShown.addAll(mImages);
        final int count = mShown.size();
        final List<View> pages = new ArrayList<>();
        for (int i = 0; count > 0 && i < count + 2; i++) {
            final int real = toRealPosition(i);
            ImageView page = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (page == null) {
                page = new ImageView(getContext());
            }
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.OnBannerClick(real + 1);
                }
            });
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mShown.get(real), page);
            }
            pages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        if (count > 0) {
            mViewPager.setCurrentItem(1, false);
            updateIndicator(1);
        }
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mPlaying = true;
        mHandler.removeCallbacks(mPlayTask);
        mHandler.postDelayed(mPlayTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    /** Playing pauses while a finger is down. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPlaying) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mPlayTask);
                mHandler.postDelayed(mPlayTask, DELAY_TIME);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int toRealPosition(int position) {
        int count = mShown.size();
        return (position - 1 + count) % count;
    }

    private void buildIndicator() {
        int count = mShown.size();
        int gravity = Gravity.BOTTOM | (mIndicatorGravity == GRAVITY_LEFT ? Gravity.LEFT
                : mIndicatorGravity == GRAVITY_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        int margin = 10 * mDp;
        for (View v : new View[]{mDots, mNumber}) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            lp.gravity = gravity;
            lp.setMargins(margin, margin, margin, margin);
            v.setLayoutParams(lp);
        }
        mDots.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8 * mDp, 8 * mDp);
            lp.leftMargin = 3 * mDp;
            lp.rightMargin = 3 * mDp;
            mDots.addView(dot, lp);
        }
        boolean number = mBannerStyle == STYLE_NUMBER || mBannerStyle == STYLE_NUMBER_TITLE;
        mNumber.setVisibility(count > 0 && number ? VISIBLE : GONE);
        mDots.setVisibility(count > 1 && !number && mBannerStyle != STYLE_NONE ? VISIBLE : GONE);
    }

    private void updateIndicator(int position) {
        int count = mShown.size();
        if (count == 0) {
            return;
        }
        int real = toRealPosition(position);
        mNumber.setText((real + 1) + "/" + count);
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(dot);
        }
    }
}
