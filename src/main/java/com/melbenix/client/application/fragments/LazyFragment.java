package com.melbenix.client.application.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melbenix.client.application.activities.common.BaseFragment;

/**
 * Calls lazyLoad() when the fragment becomes visible to the user (a ViewPager page is selected or a
 * hidden fragment is shown) and onInvisible() when it stops being visible.
 */
public abstract class LazyFragment extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected abstract void onInvisible();

    protected void hiddenBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
