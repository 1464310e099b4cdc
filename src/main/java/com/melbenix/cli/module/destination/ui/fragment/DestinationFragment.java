/*
 * Builds the destination home screen: a header with a random cover image, the chosen destination's
 * name and description, and a tab pager with an "全部" page plus one DestinationSubFragment per
 * trip-product-label dictionary entry. initView requests the dictionary, and the initData observer
 * turns the reply into pages through setPage. A destination chosen in DestinationActivity arrives
 * on "destination_select" plus this class's simple name. It is saved to history, shown in the
 * header and forwarded to every sub-fragment, and the first tab is reselected. Scrolling the app
 * bar fades the status bar and switches the header between a transparent and a white style. Clicks
 * open the picker, search, or route, play and ticket lists filtered by the chosen city.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.db.dao.HistoryBrowseDao;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.destination.model.DestinationModel;
import com.melbenix.cli.module.destination.presenter.DestinationPresenter;
import com.melbenix.cli.module.destination.ui.activity.DestinationActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationPlayActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationSearchAllActivity;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.TripDictInfo;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;
import com.melbenix.cli.module.ui.widget.ShapeLinearLayout;
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DataUtils;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 目的地模块碎片
 */
public class DestinationFragment extends BaseFragment<DestinationPresenter> {
    ShapeLinearLayout llSearch;//热搜搜索
    View tvAddressCenterLayout;//部分浮动布局父布局
    TextView tvAddress;//头部地址
    TextView tvAddressCenter;//部分浮动地址
    TextView tvAddressCenterDesc;//部分浮动布局内容
    Toolbar mToolbar;//头部导航条
    ImageView ivMain;//顶部大图片
    ImageView ivCover;//顶部大图片上层的装饰图片
    /**
     * Its offset listener in initEvent drives the status-bar fade and the header style switch.
     */
    GlideAppBarLayout mAppBarLayout;
    SlidingTabLayout mTabLayout;//旅游分类控制条
    ControlScrollViewPager mViewPager;//旅游分类viewpage页

    ImageView ivDown;//切换目的地下拉icon
    RefreshLayout mRefreshLayout;//刷新控件
    /**
     * Rebuilt by setPage and given to the ViewPagerAdapter; onDestinationSelect walks the same
     * list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Last destination received; while null the play and ticket lists are opened with an empty
     * city id.
     */
    private DestinationInfo selectDestinationInfo;

    public static DestinationFragment newInstance() {
        Bundle bundle = new Bundle();
        DestinationFragment fragment = new DestinationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentVisible(Bundle bundle) {
        super.onFragmentVisible(bundle);
    }

    @Override
    protected void reSetImmersionBar(View view) {
        //设置沉浸式状态栏
        ImmersionBar.with(this)
                .titleBarMarginTop(mToolbar)
                .navigationBarEnable(false)
                .fullScreen(true)
                .addTag("DestinationFragment")
                .init();
    }

    @Override
    public DestinationPresenter initPresenter() {
        // Unlike the category fragment, the model gets no id string here.
        return new DestinationPresenter(new DestinationModel(), this);
    }

    @Override
    public void initView() {
        // Both pull and load-more are turned off, so the refresh layout only wraps the content.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        setStatusViewBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setCurrentPageStatus(3);
        // The reply is observed in initData on the dictionary path ending in
        // "dicttripProductLabel".
        mPresenter.getTripDict("tripProductLabel");
        tvAddress.setText("");
        // The hint and hidden floating layout stay until the first destination is received.
        tvAddress.setHint("请选择");
        tvAddressCenterLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Glide.with(this).load(R.mipmap.default_des_bg).into(ivMain);

        // nextInt(4) gives 0 to 3, matching the four drawables; a draw of 2 shows bg_mudidi_top_3.
        int[] res = new int[]{R.drawable.bg_mudidi_top_1, R.drawable.bg_mudidi_top_2, R.drawable.bg_mudidi_top_3, R.drawable.bg_mudidi_top_4};
        int[] city = new int[1];
        //随机获取一个图片
        Random random = new Random();
        city[0] = random.nextInt(4);
        ivCover.setBackgroundResource(res[city[0]]);

        // The key suffix is "DestinationFragment", the same value sent as eventBusKey in
        // onViewClick.
        LiveEventBus.get().with("destination_select" + this.getClass().getSimpleName(), DestinationInfo.class).observe(this, destinationInfo -> {
            if (destinationInfo == null) {
                return;
            }
            selectDestinationInfo = destinationInfo;
            // Saving here feeds the history row that DestinationCategoryDataFragment reads from
            // the same DAO.
            HistoryBrowseDao.newInstance().saveHistory(destinationInfo);
            tvAddressCenterLayout.setVisibility(View.VISIBLE);

            tvAddress.setText(Tool.isStringNull(destinationInfo.getName()));
            tvAddressCenter.setText(Tool.isStringNull(destinationInfo.getName()));
            tvAddressCenterDesc.setText(Tool.isStringNull(destinationInfo.getIntroduce()));

            onDestinationSelect(destinationInfo);
            // Before the dictionary reply there are no tabs, so the reset is skipped.
            if (mTabLayout != null && mTabLayout.getTabCount() > 0) {
                mTabLayout.setCurrentTab(0);
            }
        });

        LiveEventBus.get().with("/base-basedata/dataapi/dictionarys/get/dicttripProductLabel", HttpResponse.class).observe(this, response -> {
            //设置当前页面状态
            setCurrentPageStatus(5);
            if (response.getCode() == 200) {
                List<TripDictInfo> data = (List<TripDictInfo>) response.getData();
                // Exceptions from setPage are only printed, leaving the pager as it was.
                try {
                    setPage(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On a non-200 reply the page gets status 2 and the server message is shown.
                setCurrentPageStatus(2);
                CommonToast.Companion.message(response.getMsg());
            }
        });
    }


    /**
     * 设置旅游分类viewpage
     */
    private void setPage(List<TripDictInfo> list) {
        // A null or empty list still installs an empty adapter, so tabs from an earlier reply are
        // removed.
        if (list == null || list.isEmpty()) {

            mFragments.clear();
            String[] mTitles = new String[0];
            mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
            mTabLayout.setViewPager(mViewPager);


        } else {
            mFragments.clear();
            int a = 0;
            // One extra slot for "全部", whose sub-fragment gets an empty value; 3 labels give 4
            // titles, 4 fragments and an offscreen limit of 5.
            String[] mTitles = new String[list.size() + 1];
            mTitles[a++] = "全部";
            mFragments.add(DestinationSubFragment.newInstance(""));
            for (int i = 0; i < list.size(); i++) {
                TripDictInfo activityInfo = list.get(i);
                mTitles[a++] = activityInfo.getTitle();
                mFragments.add(DestinationSubFragment.newInstance(list.get(i).getValue()));
            }
            // The limit exceeds the page count, so the ViewPager keeps every page alive instead of
            // recreating them on swipe.
            mViewPager.setOffscreenPageLimit(mTitles.length + 1);
            mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
            mTabLayout.setViewPager(mViewPager);

        }


    }

    /**
     * 重新选择目的地
     */
    private void onDestinationSelect(DestinationInfo destinationInfo) {

        // The default background serves as placeholder and error image; then only fragments
        // already in mFragments that extend BaseFragment receive the destination.
        Glide.with(this).load(destinationInfo.getIconUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_des_bg)
                        .error(R.mipmap.default_des_bg)
                ).into(ivMain);
        if (destinationInfo == null) {
            return;
        }
        for (Fragment fragment : mFragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setData(destinationInfo);
            }
        }
    }

    @Override
    public void setData(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof DestinationInfo) {
            DestinationInfo destinationInfo = (DestinationInfo) data;
            tvAddress.setText(Tool.isStringNull(destinationInfo.getName()));

            tvAddressCenterLayout.setVisibility(View.VISIBLE);

            tvAddressCenter.setText(Tool.isStringNull(destinationInfo.getName()));
            tvAddressCenterDesc.setText(Tool.isStringNull(destinationInfo.getIntroduce()));

            // 切换目的地
            Glide.with(this).load(destinationInfo.getIconUrl()).into(ivMain);

        }
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_destination;
    }


    /**
     * Lets the scroll listener restyle the header once per threshold crossing instead of on every
     * offset callback.
     */
    private boolean currentStyle = true;//当前标题背景样式。true为透明，false为白色

    @Override
    public void initEvent(Bundle savedInstanceState) {


        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // 控制沉浸式状态栏透明度渐变
            float allOffset = DensityUtil.dp2px(195);
            // If dp2px(195) gives 585 px, an offset of -292 gives formatAlpha about 0.5 and bar
            // alpha 0.5; at 585 px or more formatAlpha is clamped to 0 and the bar is fully opaque
            // white.
            float formatAlpha = Math.max((allOffset - Math.abs(verticalOffset)) / allOffset, 0);
            float faAlpha = 1 - formatAlpha;
            if (faAlpha <= 1) {
                ImmersionBar.with(this).
                        statusBarColorTransform(R.color.white)
                        .navigationBarColorTransform(R.color.black)
                        .navigationBarEnable(false)
                        .addViewSupportTransformColor(mToolbar)
                        .barAlpha(faAlpha)
                        .init();
            }

            // At full collapse the search box, arrow and address switch to dark; scrolling back
            // restores the white variants and full-screen bar.
            if (Math.abs(verticalOffset) >= allOffset) {

                if (currentStyle) {
                    llSearch.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_corner23_f5));
                    Glide.with(this).load(R.mipmap.des_arrow_down_black).into(ivDown);
                    tvAddress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    tvAddress.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));


                    ImmersionBar.with(this)
                            .navigationBarEnable(false)
                            .statusBarDarkFont(true)
                            .titleBarMarginTop(mToolbar)
                            .init();
                }
                currentStyle = false;

            } else {
                if (!currentStyle) {
                    llSearch.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_corner23_white));
                    Glide.with(this).load(R.mipmap.icon_address_down_white).into(ivDown);
                    tvAddress.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvAddress.setHintTextColor(ContextCompat.getColor(mContext, R.color.white));

                    //设置沉浸式状态栏
                    ImmersionBar.with(this)
                            .titleBarMarginTop(mToolbar)
                            .navigationBarEnable(false)
                            .statusBarDarkFont(false)
                            .fullScreen(true)
                            .init();

                }
                currentStyle = true;
            }

        });

    }


    /**
     * Every branch ignores fast repeat taps; iv_down and tv_address share the picker case.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_down:
            case R.id.tv_address:
                if (Tool.isFastDoubleClick()) {
                    break;
                }
                onMobClick("destination_select");
                Intent intent = new Intent(mContext, DestinationActivity.class);
                // DestinationActivity receives this class's simple name, which matches the
                // selection key observed in initData.
                intent.putExtra("eventBusKey", this.getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.ll_search: {
                if (Tool.isFastDoubleClick()) {
                    break;
                }
                onMobClick("destination_search");
                DestinationSearchAllActivity.open(mContext);
            }
            break;
            case R.id.rel_line: {
                if (Tool.isFastDoubleClick()) {
                    break;
                }
                onMobClick("destination_line");


                // The type id is derived from the same title string that is shown; the city id is
                // empty until a destination is chosen.
                DestinationPlayActivity.open(mContext,
                        DataUtils.getTypeId(getString(R.string.des_route_title)),
                        getString(R.string.des_route_title), "",
                        selectDestinationInfo != null ? selectDestinationInfo.getCityId() : ""
                );


            }

            break;
            case R.id.rel_play:

            {
                if (Tool.isFastDoubleClick()) {
                    break;
                }
                onMobClick("destination_play");

                DestinationPlayActivity.open(mContext,
                        DataUtils.getTypeId(getString(R.string.get_fun_title)),
                        getString(R.string.get_fun_title), "",
                        selectDestinationInfo != null ? selectDestinationInfo.getCityId() : ""
                );
            }
            break;
            case R.id.rel_ticket: {


                if (Tool.isFastDoubleClick()) {
                    break;
                }
                onMobClick("destination_ticket");

                DestinationPlayActivity.open(mContext,
                        DataUtils.getTypeId(getString(R.string.destination_ticket_title)),
                        getString(R.string.destination_ticket_title), "",
                        selectDestinationInfo != null ? selectDestinationInfo.getCityId() : ""
                );
            }
            break;
        }

    }


}
