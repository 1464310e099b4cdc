/*
 * Pager adapter serving a fixed list of fragments with parallel titles; a null list or null titles
 * become empty, so getCount is zero rather than failing.
 */
package com.melbenix.cli.module.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragments;
    private String[] mTitles;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        if (fragments == null) {
            this.mFragments = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so later changes to it change what the pager
            // serves.
            this.mFragments = fragments;
        }
        if (titles == null) {
            this.mTitles = new String[0];
        } else {
            this.mTitles = titles;
        }
    }

    @Override
    public int getCount() {
        return this.mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by page position, so titles must be at least as long as the fragment list or
        // this throws ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
