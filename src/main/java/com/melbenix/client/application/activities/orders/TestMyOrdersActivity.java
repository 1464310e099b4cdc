/*
 * Six-tab order list like OrderListActivity, with its own header wiring, a visible
 * customer-service entry and a loading dialog. Other code drives the dialog through the EventBus
 * tags "OrderActShowLoding" and "OrderActDisLoding". The dialog is created in onCreate before
 * initViews, so both subscribers have it once registration is complete. The first tab shown comes
 * from the "state" extra, which is used directly as a tab index.
 */
package com.melbenix.client.application.activities.orders;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.TablayoutAdapter;
import com.melbenix.client.application.fragments.order.AllOrderFragment;
import com.melbenix.client.application.utils.dialog.LoadingDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TestMyOrdersActivity extends BaseActivity{

    private FrameLayout fram_back;
    private TextView tv_top_title;
    private FrameLayout fllayout_kf;

    private TablayoutAdapter tablayoutAdapter;

    private LoadingDialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_myorderstest);
        // The dialog must exist before any show or dismiss event arrives, because neither
        // subscriber checks for null.
        mLoadingDialog = new LoadingDialog(this,-2,-2, R.style.LoadingDialogLight);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before the dialog is dismissed and cleared means no later event can reach
        // a subscriber that would find mLoadingDialog null.
        EventBus.getDefault().unregister(this);
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Subscriber(tag = "OrderActShowLoding")
    public void showLodinDialog(int value){
        // The isShowing check keeps repeated show events from calling show on a dialog that is
        // already visible.
        if(!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    @Subscriber(tag = "OrderActDisLoding")
    public void dissLodinDialog(int value){
        // Dismisses without checking visibility, so a dismiss event with no dialog showing is
        // still handled.
        mLoadingDialog.dismiss();
    }

    private void initViews() {
        fram_back = (FrameLayout)findViewById(R.id.fram_img_back);
        tv_top_title = (TextView)findViewById(R.id.tv_top_title);
        fllayout_kf = (FrameLayout)findViewById(R.id.fllayout_kf);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.myorder_tablayout);
        ViewPager viewPager = (ViewPager)findViewById(R.id.myorder_viewpager);

        //是否显示客服入口
        fllayout_kf.setVisibility(View.VISIBLE);

        tablayoutAdapter = new TablayoutAdapter(getSupportFragmentManager());
        // The tab order matches OrderListActivity, but here only the position matters, because the
        // "state" extra selects tabs by index.
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(0), "全部");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(1), "待付款");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(302), "待服务");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(303), "服务中");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(304), "待评价");
        tablayoutAdapter.addFrag(AllOrderFragment.getInstance(5), "退款/售后");

        viewPager.setAdapter(tablayoutAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tv_top_title.setText("全部订单");
        // The header back control just closes this screen.
        fram_back.setOnClickListener(v->finish());

        // Unlike the "orderState" code in OrderListActivity, this value is an index: 2 opens the
        // third tab. A missing extra gives the first tab.
        int state = getIntent().getIntExtra("state",0);
        viewPager.setOffscreenPageLimit(6);
        viewPager.setCurrentItem(state);
    }
}
