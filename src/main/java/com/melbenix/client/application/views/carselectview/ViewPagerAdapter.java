/*
 * Adapts subclass-built views to a ViewPager: each page's view is added to the container when the
 * page is created, serves as its own key object, and is removed again when the pager drops that
 * page.
 */
package com.melbenix.client.application.views.carselectview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over views that the subclass builds per position in getView.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    protected abstract View getView(int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Called on every instantiation, so getView must return a view that has no parent; addView
        // fails otherwise.
        View view = getView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
