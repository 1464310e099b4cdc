/*
 * Shows the user's orders as five swipeable tabs, each backed by an OrderListFragment built for
 * one order status code, plus a drop-down menu that opens the KaiPiaoListActivity,
 * KaiPiaoHistoryListActivity and SearchOrderActivity screens. jump2MyOrder starts the activity
 * with the tab to open. initView builds the fragments in tab order, wires the ViewPager to the
 * XTabLayout and keeps nowPos in step with the selected tab. The EventBus refresh handler and
 * onResume both use nowPos and mFragments to reload only the visible tab's list. The activity
 * registers with EventBus before its view is set and unregisters in onDestroy.
 */
package com.melbenix.cli.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.LogUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.kaipiao.KaiPiaoHistoryListActivity;
import com.melbenix.cli.module.kaipiao.KaiPiaoListActivity;
import com.melbenix.cli.module.kaipiao.SearchOrderActivity;
import com.melbenix.cli.module.model.OrderActivityRefreshEvent;
import com.melbenix.cli.module.order.fragment.OrderListFragment;
import com.melbenix.cli.module.ui.CustomPopupWindow;
import com.melbenix.cli.module.ui.widget.customview.XTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity<EmptyPresenter> {
    @Override
    public void doSomeThingBeforeSetView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the default EventBus's reference to this activity, so no refresh
        // events reach it after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    /**
     * tabIndex picks the first tab shown. initView reads it back with a default of 0.
     */
    public static void jump2MyOrder(Context context, int tabIndex) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        setTopLayoutVisible(true, false);
        setLeftTitleText(getString(R.string.my_order_title));
        ImageView iv_right = getIv_right();
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener((v) -> showAction(v));
        String[] mTitles = new String[]{getString(R.string.all),
                getString(R.string.un_pay),
                getString(R.string.un_confirm),
                getString(R.string.un_destination),
                getString(R.string.un_appraise)};
        // Builds one fragment per title in the same order, so index i in mFragments matches tab i.
        // Each tab gets the status code from the switch: for example, index 2 gets 8 and index 4
        // gets 5.
        for (int i = 0; i < mTitles.length; i++) {
            int orderStatus = 0;
            switch (i) {
                case 0:
                    orderStatus = 0;
                    break;
                case 1:
                    orderStatus = 1;
                    break;
                case 2:
                    orderStatus = 8;
                    break;
                case 3:
                    orderStatus = 10;
                    break;
                case 4:
                    orderStatus = 5;
                    break;
            }
            mFragments.add(OrderListFragment.newInstance(orderStatus));
        }
        XTabLayout tabLayout = (XTabLayout) findViewById(com.melbenix.client.application.R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(com.melbenix.client.application.R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // The page is selected without animation. ViewPager clamps the index to the page range, so
        // a tabIndex of 7 lands on the last page (4). nowPos is therefore read back from the pager
        // rather than taken from the extra.
        viewPager.setCurrentItem(tabIndex, false);
        nowPos = viewPager.getCurrentItem();
        // With five pages, a limit of 5 covers all four other pages, so swiping does not destroy
        // any tab's page.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Keeps nowPos equal to the visible page, which refresh and onResume use to choose
                // the fragment to reload.
                nowPos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


    }


    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(OrderActivityRefreshEvent event) {
        // EventBus delivers this on the main thread. Only the currently shown tab's fragment
        // reloads; the other tabs keep their lists as they are.
        LogUtils.d("刷新订单也数据");
        ((OrderListFragment) mFragments.get(nowPos)).reqData(true);
    }


    /**
     * Checked and reset in onResume: while it is true, the next resume reloads the current tab
     * once.
     */
    boolean isNeedRfresh;

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRfresh) {
            // The flag is cleared before the reload, so each time it is set it causes a single
            // reload.
            isNeedRfresh = false;
            ((OrderListFragment) mFragments.get(nowPos)).reqData(true);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }


    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_order;
    }


    private CustomPopupWindow popupWindow;

    /**
     * Builds the action menu from layout_action with wrap-content size. Each of its three actions
     * opens its screen and then dismisses the menu.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_action, null, false);
        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // On API 21 and later, reflection sets PopupWindow's private mLayoutInScreen field
                // to true. If the field is absent or inaccessible, the stack trace is printed and
                // the menu is still built.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Focusable lets the window take key input, such as the back key, while it is shown.
        popupWindow.setFocusable(true);
        contentView = popupWindow.getContentView();
        contentView.findViewById(R.id.action1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KaiPiaoListActivity.open(mContext);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.action2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KaiPiaoHistoryListActivity.open(mContext);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.action3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOrderActivity.open(mContext);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Creates the menu on first use only, then anchors it below the tapped icon and moves it up by
     * the dp_15 dimension in pixels.
     */
    private void showAction(View v) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        popupWindow.showAsDropDown(v, 0, -mContext.getResources().getDimensionPixelSize(R.dimen.dp_15));
    }

    /**
     * Index of the visible tab. It is 0 until initView reads the pager's current item.
     */
    int nowPos = 0;
    /**
     * Raw list of the tab fragments in tab order; callers cast its entries to OrderListFragment.
     */
    ArrayList mFragments = new ArrayList();

}
