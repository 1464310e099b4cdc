/*
 * Builds the home screen: a pull-to-refresh scroll view holding an image carousel with dot
 * indicators, a fixed row of five service shortcuts, four driver-guide rows, a paged grid of
 * destinations and a short hot list. onCreateView inflates the layout, then findViews binds
 * widgets and loads placeholder hot items, setListener attaches clicks, and initData builds the
 * static rows and starts the first getData request. getData keeps only responses with at least
 * four groups and refills, in place, the banner list from group 0, the hot list from group 2
 * (capped at five) and the destination pages from group 3. Two search bars swap as the scroll
 * passes the bottom of the banner, and banner autoplay follows onResume and onPause.
 */
package com.melbenix.client.application.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.activities.driverguide.DriverGuideMainActivity;
import com.melbenix.client.application.activities.firstpage.FirstMoreActivity;
import com.melbenix.client.application.activities.firstpage.ServiceCitySelectActivity;
import com.melbenix.client.application.activities.freecar.FreeCarActivity;
import com.melbenix.client.application.activities.linecharter.LineCharterActivity;
import com.melbenix.client.application.activities.localplay.LocalPlayActivity;
import com.melbenix.client.application.activities.mymanage.HotActivityDetailAcitivity;
import com.melbenix.client.application.activities.pickupcar.AiroprtToCarActivity;
import com.melbenix.client.application.activities.pickupcar.CarToAiroprtActivity;
import com.melbenix.client.application.activities.pickupcar.SingleUseCarActivity;
import com.melbenix.client.application.adapters.firstpage.FirstPageDailyAdapter;
import com.melbenix.client.application.adapters.firstpage.FirstPageGridViewAdapter;
import com.melbenix.client.application.adapters.firstpage.FirstPageViewPagerAdapter;
import com.melbenix.client.application.interfaces.MyOnScrollListener;
import com.melbenix.client.application.modles.firstpage.FirstPageItemNew;
import com.melbenix.client.application.modles.firstpage.HotRecommendBean;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.GridViewForScrollView;
import com.melbenix.client.application.views.LinearLayoutForListView;
import com.melbenix.client.application.views.MyScrollView;
import com.melbenix.client.application.views.WrapContentHeightViewPager;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 主页，首页
 */

public class FirstPageNewFragment extends LazyFragment implements View.OnClickListener {

    private FirstPageDailyAdapter adapter;
    private Boolean isCreate = false;
    private WrapContentHeightViewPager mVpDestination; // 显示更多的目的地
    private LinearLayout mLayoutDotBanner; // 轮播图上的
    private LinearLayout mLlDot; //points
    private LayoutInflater layoutInflater;
    /**
     * Items per destination page; with 14 destinations, setDestination makes ceil(14 / 6) = 3
     * pages holding 6, 6 and 2.
     */
    private int pageSize = 6; // GridView 单页最大个数
    private int pageCount; // 总页数
    /**
     * Index of the highlighted destination dot; setOvalLayout resets it to 0 whenever the pages
     * are rebuilt.
     */
    private int curIndex = 0; // 当前页
    private List<View> mPagerList; // 存放pager
    private ViewPager.OnPageChangeListener mDestinationPageListener; // 目的地翻页监听
    private List<FirstPageItemNew.GroupListBean.ItemsBean> mListDestination; // 目的地
    private FrameLayout mFlHomeSearch;
    private FrameLayout mFlHomeSearch2;
    private MyScrollView mHomeScrollView;
    private Animation mAnimIn, mAnimOut;
    private SpringView springView;
    private Banner banner;//动画轮播控件
    /**
     * The same list object is given to the banner and read by bannerClick, so getData refills it
     * with clear and addAll rather than replacing it.
     */
    private List<FirstPageItemNew.GroupListBean.ItemsBean> mBannerList = new ArrayList<>();//动画轮播列表
    private List<View> bannerViewList = new ArrayList<>();//动画底图指示器控件
    /**
     * Number of banner dots, set by addGuideView and used as the modulus in the banner page
     * listener.
     */
    private int count = 0;//动画展示几个图片
    /**
     * Starts at 1 because the page listener maps page i to dot (i - 1 + count) % count, so page 1
     * is dot 0.
     */
    private int lastPosition = 1;//最后一个滑动的地方
    private LinearLayoutForListView mListGoodIntroduction;
    private TextView mTvTitle;
    private List<FirstPageItemNew.GroupListBean.ItemsBean> hotList = new ArrayList<>(); // 热门列表
    private List<Object> mListRecommend; // 推荐列表
    private List<Object> mListGuide; // 司机指南

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored in the view field before findViews, setListener and initData run,
        // since they all look up children from it.
        view = inflater.inflate(R.layout.zhuyenew, null);
        layoutInflater = inflater;
        findViews();
        setListener();
        isCreate = true;
        initData();
        return view;
    }

    private void findViews() {
        springView = findView(R.id.springView);
        // Overlap mode with give only at the top, so only a pull-down refresh is offered; the
        // load-more callback stays empty.
        springView.setType(SpringView.Type.OVERLAP);
        springView.setGive(SpringView.Give.TOP);
        springView.setHeader(new DefaultHeader(getActivity()));
        // 初始化控件
        mHomeScrollView = findView(R.id.home_scrollView);
        mFlHomeSearch = findView(R.id.fl_home_search);
        mFlHomeSearch2 = findView(R.id.fl_home_search_2);
        mVpDestination = findView(R.id.viewpager_destination);
        mLlDot = findView(R.id.layout_dot);
        banner = findView(R.id.banner);
        mTvTitle = findView(R.id.tv_title);//热门推荐布局的更多布局
        mListGoodIntroduction = findView(R.id.list_goodIntroduction);
        mLayoutDotBanner = findView(R.id.layout_dot_banner);
        // The click position is shifted down by one before indexing mBannerList, matching the
        // offset used by the dot listener; bannerClick drops any result outside the list.
        banner.setOnBannerClickListener(position -> {
            //banner跳转activity
            bannerClick(position - 1);
        });
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path != null) {
                    ImgUtils.loadRoundImgOfType(context, ((FirstPageItemNew.GroupListBean.ItemsBean) path).getImageUrl(), imageView, 0, R.mipmap.icon_firstpage_banner);
                }
            }
        });
        // 滑动顶部试图渐变相关
        mAnimIn = AnimationUtils.loadAnimation(getActivity(), R.anim.firstpage_head_visible);
        mAnimOut = AnimationUtils.loadAnimation(getActivity(), R.anim.firstpage_head_gone);
        mHomeScrollView.setOnScrollListener(new MyOnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }

            @Override
            public void onCurrentY(int currentY) {
                // Both search bars are moved down by the scroll offset so they stay pinned at the
                // top of the visible area while the content scrolls under them.
                mFlHomeSearch.setTranslationY(currentY);
                mFlHomeSearch2.setTranslationY(currentY);
                // The switch point is banner height minus search bar height; with a 600 px banner
                // and a 120 px bar, the second bar appears once currentY reaches 480.
                if (currentY >= banner.getHeight() - mFlHomeSearch.getHeight()) {
                    // The visibility check makes the swap and its animations happen once per
                    // crossing instead of on every scroll event.
                    if (mFlHomeSearch.getVisibility() == View.VISIBLE) {
                        mFlHomeSearch.setVisibility(View.GONE);
                        mFlHomeSearch.startAnimation(mAnimOut);
                        mFlHomeSearch2.setVisibility(View.VISIBLE);
                        mFlHomeSearch2.startAnimation(mAnimIn);
                    }
                } else if (currentY < banner.getHeight() - mFlHomeSearch.getHeight()) {
                    if (mFlHomeSearch.getVisibility() == View.GONE) {
                        mFlHomeSearch2.setVisibility(View.GONE);
                        mFlHomeSearch2.startAnimation(mAnimOut);
                        mFlHomeSearch.setVisibility(View.VISIBLE);
                        mFlHomeSearch.startAnimation(mAnimIn);
                    }
                }
            }

        });
        // Four placeholder rows are shown until the first response; the adapter is handed hotList,
        // and getData later refills that same list object.
        hotList = createData();
        adapter = new FirstPageDailyAdapter(getActivity(), R.layout.common_firstpage_item, hotList);
        mListGoodIntroduction.setAdapter(adapter);
    }

    private void setListener() {
        mFlHomeSearch2.setOnClickListener(this);
        findView(R.id.img_search).setOnClickListener(this);
        findView(R.id.tv_destination_more).setOnClickListener(this);
        findView(R.id.tv_recommend_hot).setOnClickListener(this);
    }

    /**
     * Opens a screen chosen by the item's type: 1 opens local play for its city when a name is
     * present, 2 opens destination detail unless the record id is 0, and 3 opens an activity page
     * with the item's URL; other types start nothing.
     */
    private void bannerClick(int position) {
        if (mBannerList == null || mBannerList.size() == 0) {
            return;
        }
        if (position >= mBannerList.size() || position < 0) {
            return;
        }
        FirstPageItemNew.GroupListBean.ItemsBean firstPageItem = mBannerList.get(position);
        if (firstPageItem != null) {
            switch (firstPageItem.getType()) {
                case 1:
                    if (!TextUtils.isEmpty(firstPageItem.getCityName())) {
                        startActivity(new Intent(getActivity(), LocalPlayActivity.class).putExtra("cityname", firstPageItem.getCityName()));
                    }
                    break;
                case 2:
                    // The record id is compared through its string form, so an id whose text is
                    // "0" skips the detail screen.
                    if (!"0".equals("" + firstPageItem.getRecordId())) {
                        NewDestionDeatilActivity.launch(getMyActivity(), "" + firstPageItem.getRecordId());

                    }
                    break;
                case 3:
                    HotActivityDetailAcitivity.start(getActivity(), "活动详情", firstPageItem.getUrl());
                    break;
                case 4:
                    if (TextUtils.isEmpty(firstPageItem.getCityName())) {

                    }
                    break;
            }
        }
    }

    private void initData() {
        mListRecommend = new ArrayList<>();
        mListRecommend.add(new HotRecommendBean("国内接机", "首单优惠", R.mipmap.icon_first_airport));
        mListRecommend.add(new HotRecommendBean("国内送机", "首单优惠", R.mipmap.icon_first_airport_to));
        mListRecommend.add(new HotRecommendBean("国内单次接送", "首单优惠", R.mipmap.icon_first_dancijiesong));
        mListRecommend.add(new HotRecommendBean("国内线路包车", "首单优惠", R.mipmap.icon_first_shineibaoche));
        mListRecommend.add(new HotRecommendBean("国内自由包车", "首单优惠", R.mipmap.icon_first_kuachengbaoche));
        LinearLayout toolsLayout = view.findViewById(R.id.layout_recommend);
        // Each row's tag is its index in mListRecommend, and recommendListener picks the launch
        // call by that tag, so the order of the adds above defines which screen each row opens.
        int toolsLength = mListRecommend.size();
        for (int i = 0; i < toolsLength; i++) {
            // Inside the loop this local view shadows the fragment root; toolsLayout was found
            // from the root before the loop.
            View view = layoutInflater.inflate(R.layout.item_firstpage_hotrecommend, null);
            view.setTag(i);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_content = view.findViewById(R.id.tv_content);
            ImageView img_recommend = view.findViewById(R.id.img_recommend);
            HotRecommendBean hotRecommendBean = (HotRecommendBean) mListRecommend.get(i);
            tv_title.setText(hotRecommendBean.getName());
            tv_content.setText(hotRecommendBean.getTag());
            img_recommend.setBackgroundDrawable(ActivityCompat.getDrawable(getActivity(), hotRecommendBean.getPicture()));
            view.setOnClickListener(recommendListener);
            toolsLayout.addView(view);
        }

        // The four entries only set how many guide rows are inflated; their values are never read
        // and every row opens the same guide screen.
        mListGuide = new ArrayList<>();
        mListGuide.add("0");
        mListGuide.add("0");
        mListGuide.add("0");
        mListGuide.add("0");
        LinearLayout toolsLayout_guide = view.findViewById(R.id.layout_guide);
        int toolsLength_guide = mListGuide.size();
        for (int i = 0; i < toolsLength_guide; i++) {
            View view = layoutInflater.inflate(R.layout.item_firstpage_driverguide, null);
            TextView view1 = view.findViewById(R.id.tv_content);
            view.setOnClickListener(view2 -> {
                DriverGuideMainActivity.startAction(getActivity());
            });
            toolsLayout_guide.addView(view);
        }

        mListDestination = new ArrayList<>();
        mPagerList = new ArrayList<>();
        // The banner starts on the still-empty list; getData refills it and calls start again once
        // data arrives.
        banner.setImages(mBannerList);
        banner.setBannerStyle(0);
        banner.start();
        // 滑动圆点监听
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Relies on count being positive and bannerViewList holding count dots, both set
                // by addGuideView from a non-empty banner list; with count 3, page 0 maps to dot 2
                // and page 4 to dot 0.
                bannerViewList.get((lastPosition - 1 + count) % count).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.banner_noselecter);
                bannerViewList.get((i - 1 + count) % count).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.banner_selecter);
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
         getData();
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh header is closed right after the request is started, not when the
                // response arrives.
                getData();
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * 设置目的地 viewpager GridView
     */
    private void setDestination() {
        // create pageCount pager
        pageCount = (int) Math.ceil(mListDestination.size() * 1.0 / pageSize);
        // Old pages are dropped before rebuilding so a refresh does not stack a second set of
        // grids.
        mPagerList.clear();
        mVpDestination.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            GridViewForScrollView gridView = (GridViewForScrollView) layoutInflater.inflate(R.layout.fragment_main_gridview, mVpDestination, false);
            // Each page's adapter receives the whole destination list together with its page index
            // i and pageSize.
            gridView.setAdapter(new FirstPageGridViewAdapter(getActivity(), mListDestination, i, pageSize));
            mPagerList.add(gridView);
        }
        mVpDestination.setAdapter(new FirstPageViewPagerAdapter(mPagerList));
        mVpDestination.setCurrentItem(0);
        // Dots are rebuilt afterwards so their number matches the new pageCount.
        setOvalLayout();
    }


    /**
     * Returns early on a null or empty list, leaving the previous dots and count in place;
     * otherwise the dot at startPos is drawn selected and the rest unselected.
     */
    private void addGuideView(LinearLayout guideGroup, int startPos, List<FirstPageItemNew.GroupListBean.ItemsBean> imgUrls) {
        if (imgUrls == null || imgUrls.size() <= 0) {
            return;
        }
        // count is updated here so the banner page listener wraps over the new number of dots.
        count = imgUrls.size();
        guideGroup.removeAllViews();
        bannerViewList.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.dot, null);
            if (i != startPos) {
                view.findViewById(R.id.v_dot).setBackgroundResource(R.drawable.banner_noselecter);
            } else {
                view.findViewById(R.id.v_dot).setBackgroundResource(R.drawable.banner_selecter);
            }
            bannerViewList.add(view);
            guideGroup.addView(bannerViewList.get(i));
        }
    }

    /**
     * Creates one dot per destination page, selects the first, and swaps in a fresh page listener;
     * the old one is removed first so only one listener recolours the dots after a rebuild.
     */
    public void setOvalLayout() {
        mLlDot.removeAllViews();
        curIndex = 0;
        // create pageCount points
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(layoutInflater.inflate(R.layout.dot, null));
        }
        // Guards against an empty destination list, where there is no first dot to select.
        if (pageCount > 0) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.icon_firstpage_shixing);
        }
        if (mDestinationPageListener != null) {
            mVpDestination.removeOnPageChangeListener(mDestinationPageListener);
        }
        mDestinationPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is always below pageCount, so it indexes a dot created above.
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.icon_firstpage_kongxing);
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.icon_firstpage_shixing);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        mVpDestination.addOnPageChangeListener(mDestinationPageListener);
    }

    /**
     * Left empty; loading is started from onCreateView through initData instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The index request is named "getIndex" and carries an empty parameter map.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getAppIndexRequest("getIndex", new HashMap<String, Object>());
        mScription.add(RetrofitUtils.bulid().getApiServer().getIndex(baseRequestNew)
                .compose(RxTransformerHelper.<FirstPageItemNew>applySchedulerResult(getActivity()))
                .filter(new Func1<FirstPageItemNew, Boolean>() {
                    @Override
                    public Boolean call(FirstPageItemNew firstPageItemNew) {
                        // At least four groups are required because groups 0, 2 and 3 are read by
                        // index below; a response that fails this check leaves the screen as it
                        // was.
                        return firstPageItemNew != null && firstPageItemNew.getGroupList() != null && firstPageItemNew.getGroupList().size() >= 4;
                    }
                })
                .subscribe(new Action1<FirstPageItemNew>() {
                    @Override
                    public void call(FirstPageItemNew firstPageItemNew) {
                        if (mBannerList.size() > 0) {
                            mBannerList.clear();
                        }
                        if (firstPageItemNew.getGroupList().get(0) != null) {
                            // A null group 0 leaves the banner list empty after the clear above.
                            mBannerList.addAll(firstPageItemNew.getGroupList().get(0).getItems());
                        }
                        banner.setImages(mBannerList);
                        // Dots are rebuilt with the first selected before the banner restarts, so
                        // the page listener sees the new count.
                        addGuideView(mLayoutDotBanner, 0, mBannerList);
                        banner.start();
                        if (mListDestination.size() > 0) {
                            mListDestination.clear();
                        }
                        if (firstPageItemNew.getGroupList().get(3) != null) {
                            mListDestination.addAll(firstPageItemNew.getGroupList().get(3).getItems());
                        }
                        setDestination();

                        if (hotList.size() > 0) {
                            hotList.clear();
                        }
                        if (firstPageItemNew.getGroupList().get(2) != null) {
                            // The hot list is capped at five by replacing the group's items with a
                            // sublist; eight items become the first five.
                            if (firstPageItemNew.getGroupList().get(2).getItems().size() > 5) {
                                firstPageItemNew.getGroupList().get(2).setItems(firstPageItemNew.getGroupList().get(2).getItems().subList(0, 5));
                            }
                            hotList.addAll(firstPageItemNew.getGroupList().get(2).getItems());
                        }
                        // Setting the adapter again makes the list redraw from the refilled
                        // hotList.
                        mListGoodIntroduction.setAdapter(adapter);
                    }
                }));
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onClick(View v) {
        // The search icon and the second search bar open city selection, the destination "more"
        // link posts the activity on RxBus, and the hot "more" link opens a list titled 热门推荐.
        switch (v.getId()) {
            case R.id.img_search:
            case R.id.fl_home_search_2: {
                ServiceCitySelectActivity.luntch(getMyActivity(), 0, 1);
                break;
            }
            case R.id.tv_destination_more:
                RxBus.getDefault().post(getActivity());
                break;
            case R.id.tv_recommend_hot: {
                FirstMoreActivity.startAction(getActivity(), "热门推荐");
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recommend list and autoplay are released with the view; initData rebuilds the list
        // on the next onCreateView.
        mListRecommend.clear();
        banner.stopAutoPlay();
    }

    /**
     * Tags 0 to 4 are set by the loop in initData, one per recommend row; any other tag starts
     * nothing.
     */
    private View.OnClickListener recommendListener = (View v) -> {
        if (((int) v.getTag()) == 0) {
            AiroprtToCarActivity.launch(getMyActivity(), true);
        } else if (((int) v.getTag()) == 1) {
            CarToAiroprtActivity.launch(getMyActivity(), true);
        } else if (((int) v.getTag()) == 2) {
            SingleUseCarActivity.launch(getMyActivity(), true);
        } else if (((int) v.getTag()) == 3) {
            LineCharterActivity.startAction(getActivity());
        } else if (((int) v.getTag()) == 4) {
            FreeCarActivity.toFreeCar(getActivity(), true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed and is stopped again in onPause.
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }
    /**
     * Builds four placeholder items with id, type and record id all -1 and the text 暂无数据 as the
     * city name, shown until the first response replaces them.
     */
    private List<FirstPageItemNew.GroupListBean.ItemsBean> createData() {
        List<FirstPageItemNew.GroupListBean.ItemsBean> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FirstPageItemNew.GroupListBean.ItemsBean firstPageItem = new FirstPageItemNew.GroupListBean.ItemsBean();
            firstPageItem.setId(-1);
            firstPageItem.setType(-1);
            firstPageItem.setRecordId(-1);
            firstPageItem.setCityName("暂无数据");
            data.add(firstPageItem);
        }
        return data;
    }
}
