/*
 * Wraps the caller's PagerAdapter in CurrentOnlyAdapter. Only the position equal to
 * getCurrentItem() is built by the real adapter; every other position ViewPager asks for gets an
 * empty FrameLayout placeholder. An internal page listener posts mLoadCurrent when a page is
 * selected or scrolling goes idle. If the current position still holds a placeholder, that
 * triggers notifyDataSetChanged, and getItemPosition then reports the placeholder as
 * POSITION_NONE. ViewPager destroys it and instantiates the position again, this time through the
 * real adapter. getAdapter returns the caller's adapter, not the wrapper.
 */
package com.melbenix.cli.module.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A ViewPager that does not load its neighbours: only the current page is built by the adapter;
 * the pages beside it stay empty until the pager comes to rest on them.
 */
public class NoPreloadViewPager extends ViewPager {

    /** Page change callbacks; the same three calls as ViewPager's. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private PagerAdapter mRealAdapter;
    private CurrentOnlyAdapter mCurrentOnlyAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Kept up to date by onPageScrollStateChanged, so mLoadCurrent can refuse to load while the
     * pager is being dragged or is settling.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    /**
     * Runs later through post; if a scroll has begun in the meantime, nothing is loaded, and the
     * next idle state posts it again.
     */
    private final Runnable mLoadCurrent = new Runnable() {
        @Override
        public void run() {
            if (mCurrentOnlyAdapter != null && mScrollState == SCROLL_STATE_IDLE) {
                mCurrentOnlyAdapter.loadCurrent();
            }
        }
    };

    public NoPreloadViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posted instead of run directly, so the check happens outside ViewPager's own
                // handling of the selection.
                post(mLoadCurrent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    post(mLoadCurrent);
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Unhooks the old wrapper from the previous real adapter, so that adapter's changes no
        // longer reach it.
        if (mCurrentOnlyAdapter != null) {
            mCurrentOnlyAdapter.release();
        }
        mRealAdapter = adapter;
        // A fresh wrapper is made for each adapter; null leaves the pager with no adapter.
        mCurrentOnlyAdapter = adapter == null ? null : new CurrentOnlyAdapter(adapter);
        super.setAdapter(mCurrentOnlyAdapter);
    }

    /** The adapter the caller set. */
    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return mRealAdapter;
    }

    /** Replaces the listener set by the previous call; listeners added with addOnPageChangeListener stay. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only the listener given here is tracked, so a later call removes exactly this one.
        if (mOnPageChangeListener != null) {
            removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    /** An empty page standing where the adapter's page is not built yet. */
    private static final class Placeholder {
        final View view;
        final int position;

        Placeholder(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    /** Hands the current position to the real adapter and an empty page to every other position. */
    private final class CurrentOnlyAdapter extends PagerAdapter {
        private final PagerAdapter mDelegate;
        private final SparseArray<Placeholder> mPlaceholders = new SparseArray<>();
        /**
         * Any change in the real adapter is passed on as a full change of the wrapper, so
         * ViewPager asks getItemPosition again for every page it holds.
         */
        private final DataSetObserver mDelegateObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        CurrentOnlyAdapter(PagerAdapter delegate) {
            mDelegate = delegate;
            mDelegate.registerDataSetObserver(mDelegateObserver);
        }

        void release() {
            mDelegate.unregisterDataSetObserver(mDelegateObserver);
        }

        /** Builds the real page if the current position only has an empty one. */
        void loadCurrent() {
            // Refreshes only when the current position still holds a placeholder; a page that is
            // already real causes no work.
            if (mPlaceholders.get(getCurrentItem()) != null) {
                // ViewPager then calls getItemPosition, which returns POSITION_NONE for this
                // placeholder. The placeholder is destroyed, and instantiateItem runs again for
                // the current position, which now goes to the real adapter.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mDelegate.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Neighbours that ViewPager builds for its offscreen limit fail this test and get
            // placeholders.
            if (position == getCurrentItem()) {
                return mDelegate.instantiateItem(container, position);
            }
            View empty = new FrameLayout(container.getContext());
            container.addView(empty);
            Placeholder placeholder = new Placeholder(empty, position);
            // Entries are keyed by position, so a newer placeholder for the same position
            // overwrites the entry; destroyItem therefore removes the entry only when it still
            // holds this exact object.
            mPlaceholders.put(position, placeholder);
            return placeholder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof Placeholder) {
                container.removeView(((Placeholder) object).view);
                if (mPlaceholders.get(position) == object) {
                    mPlaceholders.remove(position);
                }
            } else {
                // Real pages are handed back to the real adapter; once built, a real page is not
                // turned back into a placeholder, because getItemPosition delegates for it.
                mDelegate.destroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The real adapter is only ever given objects it built itself; placeholders are never
            // reported to it as the primary item.
            if (!(object instanceof Placeholder)) {
                mDelegate.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mDelegate.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            if (object instanceof Placeholder) {
                return ((Placeholder) object).view == view;
            }
            return mDelegate.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (object instanceof Placeholder) {
                // Placeholders away from the current page report UNCHANGED, so ViewPager keeps
                // them without rebuilding them.
                return ((Placeholder) object).position == getCurrentItem() ? POSITION_NONE : POSITION_UNCHANGED;
            }
            return mDelegate.getItemPosition(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mDelegate.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return mDelegate.getPageWidth(position);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return mDelegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            mDelegate.restoreState(state, loader);
        }
    }
}
