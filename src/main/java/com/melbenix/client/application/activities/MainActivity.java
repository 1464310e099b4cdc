/*
 * Hosts the four main tabs in one container. onCreate builds the fragments, then routes
 * radio-group changes, RxBus posts and EventBus "setPageIndex" events through setPageIndex and
 * showPage, which hides the current fragment, shows the new one and tracks pageIndex. The EventBus
 * registration made in onCreate is undone in onDestroy. Two more EventBus tags connect or clear
 * the user's IM session.
 */
package com.melbenix.client.application.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.databinding.ActivityMainBinding;
import com.melbenix.client.application.fragments.ChatFragment;
import com.melbenix.client.application.fragments.DestionFragement;
import com.melbenix.client.application.fragments.FirstPageNewFragment;
import com.melbenix.client.application.fragments.NewManageFragment;
import com.melbenix.client.application.others.updata.UpdateManager;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.RxBus;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、目的地、消息、我的 four tabs. All four fragments are added at start and switched by
 * hide/show; the shown one gets setUserVisibleHint(true) (its lazyLoad), the hidden ones false.
 */
public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;
    private RadioGroup radioGrout;
    /**
     * List order is the tab index, 0 to 3, and each fragment is also tagged with its index as a
     * string.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the tab on screen, -1 before the first one is shown.
     */
    private int pageIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        EventBus.getDefault().register(this);
        initFragments();
        radioGrout = findView(R.id.radioGrout);
        radioGrout.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_firstpage:
                    showPage(0);
                    break;
                case R.id.radio_addr:
                    showPage(1);
                    break;
                case R.id.radio_chat:
                    showPage(2);
                    break;
                case R.id.radio_manage:
                    showPage(3);
                    break;
            }
        });
        // 首页"更多目的地" posts this activity on RxBus: switch to the destinations tab.
        mScription.add(RxBus.getDefault().toObserverable(MainActivity.class)
                .subscribe(activity -> setPageIndex(1), Throwable::printStackTrace));
        // With pageIndex still -1, showPage shows fragment 0 without hiding anything.
        setPageIndex(0);
        UpdateManager.checkNewApp(this);
    }

    private void initFragments() {
        mFragments.add(new FirstPageNewFragment());
        mFragments.add(new DestionFragement());
        mFragments.add(new ChatFragment());
        mFragments.add(new NewManageFragment());
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // After the activity is recreated, the fragment manager already holds the fragments
            // under these tags, so they are reused instead of stacking duplicates in the
            // container; the fresh instances made above are then dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments.set(i, restored);
            } else {
                fts.add(R.id.fl_main_content, mFragments.get(i), String.valueOf(i));
            }
            Fragment fragment = mFragments.get(i);
            // Only fragment 0 starts visible; the others are hidden and told they are not visible,
            // so their lazyLoad does not run yet.
            if (i != 0) {
                fragment.setUserVisibleHint(false);
                fts.hide(fragment);
            }
        }
        fts.commit();
    }

    private void showPage(int index) {
        // setPageIndex usually reaches here twice, once through the radio listener fired by
        // check() and once directly, and this guard makes the second call do nothing.
        if (index == pageIndex) {
            return;
        }
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        if (pageIndex >= 0) {
            Fragment from = mFragments.get(pageIndex);
            fts.hide(from);
            // Hints are set alongside the asynchronous transaction, so a fragment learns it is
            // hidden or shown before the commit runs.
            from.setUserVisibleHint(false);
        }
        Fragment to = mFragments.get(index);
        fts.show(to).commit();
        // Updated before the new fragment's hint is set, so a lazyLoad that reenters showPage for
        // the same tab returns at the guard.
        pageIndex = index;
        to.setUserVisibleHint(true);
    }

    /**
     * Selects a tab: 0 首页, 1 目的地, 2 消息, 3 我的.
     */
    @Subscriber(tag = "setPageIndex")
    public void setPageIndex(int index) {
        // An index outside 0 to 3 checks no button, and showPage then fails on mFragments.get.
        switch (index) {
            case 0:
                radioGrout.check(R.id.radio_firstpage);
                break;
            case 1:
                radioGrout.check(R.id.radio_addr);
                break;
            case 2:
                radioGrout.check(R.id.radio_chat);
                break;
            case 3:
                radioGrout.check(R.id.radio_manage);
                break;
        }
        // check() does not call the listener when the button is already checked.
        showPage(index);
    }

    /**
     * After a login: connect the user's IM.
     */
    @Subscriber(tag = "setRonYun")
    public void setRonYun(boolean connect) {
        // A false value is ignored.
        if (connect) {
            AppOtherManager.getInstance().initRong(this);
        }
    }

    /**
     * Before a login and at logout: drop the previous user's IM state.
     */
    @Subscriber(tag = "setClearRongYunState")
    public void setClearRongYunState(boolean clear) {
        // A false value is ignored.
        if (clear) {
            AppOtherManager.getInstance().exitAll(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering tab or IM events to
        // an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
