/*
 * Shows the user's orders in six swipeable tabs and opens on the tab that matches the order state
 * code passed in. open puts the code in the "orderState" extra. onCreate registers with EventBus,
 * inflates the layout, builds the tabs in initViews and sets the title. initViews turns the code
 * into a tab index. The registration is undone in onDestroy.
 */
package com.melbenix.client.application.activities.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.TablayoutAdapter;
import com.melbenix.client.application.fragments.order.AllOrderFragment;

import org.simple.eventbus.EventBus;

public class OrderListActivity extends AbsBaseActivity {


    private TablayoutAdapter tablayoutAdapter;

    /**
     * Does nothing for a null context. orderState should be one of the codes handled in initViews;
     * any other value opens the first tab.
     */
    public static void open(Context context,int orderState){
        if (context == null)return ;
        Intent intent = new Intent(context,OrderListActivity.class);
        intent.putExtra("orderState",orderState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are built and unregistered in onDestroy, so the activity can
        // receive events for its whole visible life.
        EventBus.getDefault().register(this);
        super.setContentView(R.layout.activity_myorderstest);
        initViews();
        super.setTitle("全部订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        TabLayout tabLayout = (TabLayout)findViewById(R.id.myorder_tablayout);
        ViewPager viewPager = (ViewPager)findViewById(R.id.myorder_viewpager);

        tablayoutAdapter = new TablayoutAdapter(getSupportFragmentManager());
        // The order of these addFrag calls fixes each tab's index, and the switch below depends on
        // that order: 0 is the first tab, 302 the third, 5 the last.
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(0), "全部");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(1), "待付款");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(302), "待服务");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(303), "服务中");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(304), "待评价");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(5), "退款/售后");

        viewPager.setAdapter(tablayoutAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        int state = getIntent().getIntExtra("orderState",0);
        // A limit of 6 is at least the tab count, so every fragment stays created while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(6);
        int openstate = 0;
        // Maps a state code to a tab index; for example, 303 gives index 3 and 304 gives index 4.
        // Unlisted codes keep openstate at 0.
        switch (state) {
            case 0:
                openstate = 0;
                break;
            case 1:
                openstate = 1;
                break;
            case 304:
                openstate = 4;
                break;
            case 303:
                openstate = 3;
                break;
            case 302:
                openstate = 2;
                break;
            case 5:
                openstate = 5;
                break;
        }
        viewPager.setCurrentItem(openstate);
    }
}
