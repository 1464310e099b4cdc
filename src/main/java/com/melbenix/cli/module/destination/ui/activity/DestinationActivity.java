/*
 * Shows destination categories as a vertical menu beside a pager, with one
 * DestinationCategoryDataFragment per entry. initView requests the left menu. The observer set in
 * initData turns a 200 response into menu items plus fragments, with a local hot entry placed
 * first. A menu click selects the item and jumps the pager to the same index, which works because
 * both are built from one list in one order.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.destination.model.DestinationModel;
import com.melbenix.cli.module.destination.presenter.DestinationPresenter;
import com.melbenix.cli.module.destination.ui.adapter.DestinationCategoryMenuAdapter;
import com.melbenix.cli.module.destination.ui.fragment.DestinationCategoryDataFragment;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地:左侧菜单列表请求接口
 * 每个菜单项对应一个fragment
 */
public class DestinationActivity extends BaseActivity<DestinationPresenter> {
    /**
     * Assigned by DestinationActivity_ViewBinding, so they are package-visible and stay null until
     * binding runs.
     */
    LinearLayout topView;
    ImageView ivBackNew;
    RelativeLayout relSearch;
    RecyclerView menuRecyclerView;
    ControlScrollViewPager mViewPager;

    private DestinationCategoryMenuAdapter menuAdapter;

    /**
     * Taken from the eventBusKey extra and handed unchanged to every category fragment.
     */
    private String formClass;

    @Override
    public DestinationPresenter initPresenter() {
        return new DestinationPresenter(new DestinationModel(), this);
    }

    @Override
    public void initImmersionBar() {
        reSetImmersionBar(topView);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        formClass = getIntent().getStringExtra("eventBusKey");
        // Page status 3 is set before the request; the left-menu observer moves it to 5 only on a
        // 200 response.
        setCurrentPageStatus(3);
        setStatusViewBackgroudColor(ContextCompat.getColor(mContext, R.color.white));
        mPresenter.getDestinationLeftMenu();

        //拦截手势
        setTopLayoutVisible(false);
        mViewPager.setScanScroll(false);
        menuAdapter = new DestinationCategoryMenuAdapter(R.layout.item_destination_category_nemu, null);
        //设置布局管理器
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;//禁止横向滑动
            }

            @Override
            public boolean canScrollVertically() {
                return true;//允许纵向滑动
            }
        });
        menuRecyclerView.setAdapter(menuAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key is the same path DestinationModel passes to observer.get for the left menu.
        LiveEventBus.get().with("/travel-order/manage/destination/leftMenu", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                setCurrentPageStatus(5);
                List<DestinationInfo> applayDestinationList = (List<DestinationInfo>) response.getData();
                // A null list returns from the lambda before onLoadFinish runs; a non-200 code
                // skips the block but still reaches onLoadFinish.
                if (applayDestinationList == null)
                    return;
                DestinationInfo destinationInfo = new DestinationInfo();
                destinationInfo.setName(getString(R.string.hot_destination_title));
                // The hot entry is created locally with id hot and inserted at index 0 of the
                // response list itself, so every server entry shifts one place: with 4 server
                // items the menu and pager hold 5.
                destinationInfo.setId("hot");
                applayDestinationList.add(0, destinationInfo);
                menuAdapter.addData(applayDestinationList);
                // An offscreen limit equal to the entry count keeps every category fragment alive
                // once created.
                mViewPager.setOffscreenPageLimit(applayDestinationList.size());
                ArrayList<Fragment> list = new ArrayList<>();
                // Sized one more than the entries, so with 5 entries indices 0 to 4 get names and
                // index 5 stays null.
                String[] mTitles = new String[applayDestinationList.size()+1];
                for (int i = 0; i < applayDestinationList.size(); i++) {
                    mTitles[i] = applayDestinationList.get(i).getName();//给 菜单列表Titles 填值
                    // Each fragment gets the entry id, its index and formClass; the first one
                    // receives id hot.
                    list.add(DestinationCategoryDataFragment.newInstance(applayDestinationList.get(i).getId(), i, formClass));//初始化每一个Fragment
                }
                mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list, mTitles));
                mViewPager.setCurrentItem(0,false);
            }
            onLoadFinish(menuAdapter);
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        menuAdapter.setOnItemClickListener((adapter, view, position1) -> {
            // Tool.isFastDoubleClick drops rapid repeat taps before the analytics event and the
            // page switch.
            if (Tool.isFastDoubleClick())
                return;
            onMobClick("destination_select_first");
            menuAdapter.setSelectItem(position1);
            // Smooth scrolling is off, so a click switches pages without animating through the
            // ones between.
            mViewPager.setCurrentItem(position1,false);
        });

        ivBackNew.setOnClickListener(v -> finish());
        relSearch.setOnClickListener(view -> {
            if (Tool.isFastDoubleClick())
                return;
            onMobClick("destination_select_search");
            Intent intent = new Intent(mContext, DestinationSearchActivity.class);
            startActivity(intent);
        });

    }

    @Override
    public int providerLayout(Bundle bundle) {
        return R.layout.activity_destaination;
    }
}
