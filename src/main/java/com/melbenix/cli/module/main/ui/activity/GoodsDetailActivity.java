/*
 * Shows a product as tabbed pages under a toolbar whose look follows a float offset. initView
 * reads the "id" extra, builds one goods fragment and links pager and tab strip using titles from
 * a string array. initEvent wires the back icons, tab and page listeners, and two LiveEventBus
 * channels. The offset from "goods_tool_bar_update" is stored so that setStatus can restore the
 * toolbar when the first tab is shown again. Pressing back on any other tab returns to the first
 * tab instead of closing the screen.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.main.ui.fragment.GoodsDetailGoodsFragment;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;

import java.util.ArrayList;

/**
 * @describe 产品详情
 */
@Deprecated
public class GoodsDetailActivity extends BaseActivity {
    private String productId;
    /**
     * Last offset received from the bus. It is tested against 0, where the tab strip is hidden,
     * and against exactly 1, where the divider and the second back icon show.
     */
    private float currentOffset = 0f;
    Toolbar topView;
    RelativeLayout relTop;
    View viewLineGoods;
    ImageView ivBack1;
    ImageView ivBack2;
    SlidingTabLayout mTabLayout;
    ControlScrollViewPager mViewPager;
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void reSetImmersionBar(View view) {
        // Pads the toolbar below the status bar and draws dark status icons over a full-screen
        // layout without touching the navigation bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(topView)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .addTag("GoodsDetailGoodsFragment")
                .init();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passed to the fragment unchanged and is null if the extra is missing.
        productId = getIntent().getStringExtra("id");
        setTopLayoutVisible(false);

        //页面数据
        GoodsDetailGoodsFragment gf = GoodsDetailGoodsFragment.newInstance(productId);
        mFragments.add(gf);
        final String[] mTitles = getResources().getStringArray(R.array.goods_titles);
        // The limit equals the title count, so the pager keeps every page built while tabs are
        // switched.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));//给ViewPager设置适配器
        // The adapter must be set before linking, because the tab strip reads its titles from the
        // pager's adapter.
        mTabLayout.setViewPager(mViewPager);//将TabLayout和ViewPager关联起来。

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        ivBack1.setOnClickListener(v -> onBackPressed());
        ivBack2.setOnClickListener(v -> onBackPressed());
        // For example, 0.5 makes the tab strip visible, hides the divider and keeps the first back
        // icon. At 1 the divider and the second icon show and the first icon is gone. At 0 the tab
        // strip is invisible.
        LiveEventBus.get().with("goods_tool_bar_update", Float.class).observe(this, aFloat -> {
            mTabLayout.setVisibility(aFloat > 0 ? View.VISIBLE : View.INVISIBLE);
            viewLineGoods.setVisibility(aFloat == 1 ? View.VISIBLE : View.INVISIBLE);
            ivBack1.setVisibility(aFloat == 1 ? View.GONE : View.VISIBLE);
            ivBack2.setVisibility(aFloat == 1 ? View.VISIBLE : View.GONE);
            ImmersionBar.with(this)
                    .statusBarColorTransform(R.color.white)
                    .navigationBarEnable(false)
                    .addViewSupportTransformColor(topView)
                    .barAlpha(aFloat) // 状态栏透明度
                    .init();
            // Saved after the views are updated so that setStatus(true) can replay the same state
            // later.
            currentOffset = aFloat;
        });
        // Tapping a tab and swiping pages both call setStatus, so the toolbar matches either way;
        // only position 0 counts as detail.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setStatus(position == 0);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setStatus(i == 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Only true jumps to tab index 1, and false is ignored.
        LiveEventBus.get().with("goods_detail_tab_update_2_appraise", Boolean.class).observe(this, hasUpdate -> {
            if (hasUpdate)
                mTabLayout.setCurrentTab(1);
        });
    }

    /**
     * 商品和评论公用的Activity,点击切换tab时刷新布局控件显示/隐藏
     */
    private void setStatus(boolean isDetail) {
        // Any tab except the first gets a solid white bar with every control shown. The first tab
        // goes back to a transparent bar with visibility driven by currentOffset.
        if (!isDetail) {
            ImmersionBar.with(this)
                    .titleBarMarginTop(topView)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(true)
                    .fullScreen(true)
                    .statusBarColor(R.color.white)
                    .init();
            topView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            mTabLayout.setVisibility(View.VISIBLE);
            viewLineGoods.setVisibility(View.VISIBLE);
            ivBack1.setVisibility(View.GONE);
            ivBack2.setVisibility(View.VISIBLE);
        } else {
            topView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            mTabLayout.setVisibility(currentOffset > 0 ? View.VISIBLE : View.INVISIBLE);
            viewLineGoods.setVisibility(currentOffset == 1 ? View.VISIBLE : View.INVISIBLE);
            ivBack1.setVisibility(currentOffset == 1 ? View.GONE : View.VISIBLE);
            ivBack2.setVisibility(currentOffset == 1 ? View.VISIBLE : View.GONE);

            ImmersionBar.with(this)
                    .titleBarMarginTop(topView)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(true)
                    .transparentStatusBar()
                    .fullScreen(true)
                    .barAlpha(currentOffset)
                    .init();
        }
    }

    @Override
    public void onBackPressed() {
        // On the first tab back leaves normally; on any other tab it only switches to tab 0, which
        // through the tab listener also calls setStatus(true).
        if (mTabLayout.getCurrentTab() == 0)
            super.onBackPressed();
        else
            mTabLayout.setCurrentTab(0);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because the screen uses no presenter.
        return null;
    }


}
