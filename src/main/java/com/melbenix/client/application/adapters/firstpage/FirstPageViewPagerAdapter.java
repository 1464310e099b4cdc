/*
 * Pages a list of prebuilt views. instantiateItem adds the view at a position to the container and
 * returns that view as the page key, so isViewFromObject compares by identity, and destroyItem
 * removes the view again. A null list gives zero pages.
 */
package com.melbenix.client.application.adapters.firstpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view of the given list (the home page's destination grids).
 */
public class FirstPageViewPagerAdapter extends PagerAdapter {

    /**
     * The views are never recreated; each one is attached to the container only while its page is
     * alive.
     */
    private final List<View> mViewList;

    public FirstPageViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
