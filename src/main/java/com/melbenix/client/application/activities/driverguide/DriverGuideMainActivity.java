/*
 * Hosts a driver-guide screen with two tabs in one FrameLayout, a data fragment and a service
 * fragment, switched by tapping the left and right title texts. initView adds or reuses both
 * fragments and shows the data one. onClick restyles the two titles and hands the swap to
 * switchContent, which hides the current fragment and shows or adds the target. TYPE_TITLE and
 * currentFragment together record which tab is showing.
 */
package com.melbenix.client.application.activities.driverguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.fragments.driverguide.DriverDataFragment;
import com.melbenix.client.application.fragments.driverguide.DriverServiceFragment;

/**
 @describe : 司导介绍
 */

public class DriverGuideMainActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout frameLayout;
    private TextView tv_title_left, tv_title_right;
    /**
     * Fragment now visible in frameLayout; switchContent compares against it, so a second tap on
     * the same tab starts no transaction.
     */
    private Fragment currentFragment;
    private DriverDataFragment driverDataFragment;
    private DriverServiceFragment driverServiceFragment;
    /**
     * Selected tab: 0 for the left (data) title and 1 for the right (service) title; initView
     * resets it to 0 to match the fragment it shows.
     */
    private int TYPE_TITLE;
    private LinearLayout ll_back;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, DriverGuideMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverguide);
        initView();
        setListener();
    }

    private void initView() {
        frameLayout = (FrameLayout) findView(R.id.frameLayout);
        tv_title_left = (TextView) findView(R.id.tv_title_left);
        tv_title_right = (TextView) findView(R.id.tv_title_right);
        ll_back = (LinearLayout) findView(R.id.ll_back);
        TYPE_TITLE = 0;
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        // Looks up fragments by the same tags "0" and "1" that switchContent uses, so fragments
        // the fragment manager restored after the activity was recreated are reused instead of
        // being added a second time.
        driverDataFragment = (DriverDataFragment) getSupportFragmentManager().findFragmentByTag("0");
        driverServiceFragment = (DriverServiceFragment) getSupportFragmentManager().findFragmentByTag("1");
        if (driverDataFragment == null) {
            driverDataFragment = new DriverDataFragment();
            fts.add(R.id.frameLayout, driverDataFragment, "0");
        }
        currentFragment = driverDataFragment;
        if (driverServiceFragment == null) {
            driverServiceFragment = new DriverServiceFragment();
            fts.add(R.id.frameLayout, driverServiceFragment, "1");
        }
        // One transaction adds any missing fragment and leaves only the data fragment visible, so
        // the screen always opens on the left tab.
        fts.show(driverDataFragment).hide(driverServiceFragment).commit();
    }

    private void setListener() {
        tv_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // Restyling and switching run only when the tab changes; tapping the already
                // selected left title leaves colors and fragments untouched.
                if (TYPE_TITLE != 0) {
                    tv_title_left.setTextColor(ActivityCompat.getColor(this, R.color.white));
                    tv_title_left.setBackgroundResource(R.drawable.bg_driverguide_title_left);
                    tv_title_right.setTextColor(ActivityCompat.getColor(this, R.color.C_333333));
                    tv_title_right.setBackgroundResource(R.drawable.bg_driverguide_title_right);
                    switchContent(currentFragment, driverDataFragment, 0);
                    driverDataFragment.setUserVisibleHint(true);
                }
                TYPE_TITLE = 0;
                break;
            case R.id.tv_title_right:
                if (TYPE_TITLE != 1) {
                    tv_title_left.setTextColor(ActivityCompat.getColor(this, R.color.C_333333));
                    tv_title_left.setBackgroundResource(R.drawable.bg_driverguide_title_left_two);
                    tv_title_right.setTextColor(ActivityCompat.getColor(this, R.color.white));
                    tv_title_right.setBackgroundResource(R.drawable.bg_driverguide_title_right_two);
                    switchContent(currentFragment, driverServiceFragment, 1);
                    driverServiceFragment.setUserVisibleHint(true);
                }
                TYPE_TITLE = 1;
                break;
            case R.id.ll_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /**
     * Hides from and shows to in one transaction. When to has not been added yet, position becomes
     * its tag, so 0 and 1 match the tags initView looks up. Example: switching to the service tab
     * calls this with position 1 and, if needed, adds that fragment under tag "1".
     */
    public void switchContent(Fragment from, Fragment to, int position) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                fts.hide(from).add(R.id.frameLayout, to, String.valueOf(position)).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                fts.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
}
