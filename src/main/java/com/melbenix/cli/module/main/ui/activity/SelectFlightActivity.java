/*
 * Hosts a two-tab pager holding a flight-number search fragment and a landing-airport search
 * fragment, with no presenter of its own. The activity registers on the default EventBus before
 * its layout is set and unregisters in onDestroy. While registered, it finishes itself when the
 * String "closeSelectAirport" is posted, which lets other screens close it.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.main.ui.fragment.SelectFlightSearchForAirportFragment;
import com.melbenix.cli.module.main.ui.fragment.SelectFlightSearchForFlightFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFlightActivity extends BaseActivity {

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    public void doSomeThingBeforeSetView() {
        // Guarded because EventBus throws if the same subscriber registers twice, for example if
        // this hook runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids an exception from unregistering a subscriber that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(String key) {
        switch (key) {
            case "closeSelectAirport":
                finish();
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // Returning null means no presenter exists for this screen, so nothing here may call one.
        return null;
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_select_filght;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTopLayoutVisible(true, false);
        setLeftTitleText(R.string.select_filght_title);
        ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        fragments.add(SelectFlightSearchForFlightFragment.newInstance());
        fragments.add(SelectFlightSearchForAirportFragment.newInstance());
        // Titles are matched to fragments by index, so reordering one array needs the same change
        // in the other.
        String[] titles = {getString(R.string.tab_search_for_filght), getString(R.string.tab_search_for_landing)};
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Attached after the adapter is set, because the tab layout builds its tabs from the
        // pager's adapter and titles.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }
}
