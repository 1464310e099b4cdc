/*
 * Pages a ViewPager through a fixed list of ready-made views. The view for a position is added to
 * the container when the pager asks for it and removed when the page is destroyed.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private List<View> viewList;
    private List<Integer>drawableList;

    public MyPagerAdapter() {
    }

    public MyPagerAdapter(List<View> viewList,List<Integer>drawableList) {
        this.viewList = viewList;
        this.drawableList = drawableList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }
}
