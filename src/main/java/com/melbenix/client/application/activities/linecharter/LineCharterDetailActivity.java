/*
 * Shows a chartered-route product and lets the user pick a date and a car to start an order.
 * onCreate binds the views, attaches listeners and then fetches the product detail; dealData fills
 * the banner, texts, three HTML WebViews, schedule and starting price list, and stores cities and
 * coordinates in requestInfo. Choosing a date in the popup triggers requestCarList, which sends
 * those stored values and, on success, sets useTime; the car-item click needs useTime before it
 * fills mInfo and requestInfo and opens the order confirmation screen. getSpce measures section
 * heights after layout, and the two tab bars and the scroll listener use them to jump between
 * sections, keep both tab bars in step and fade in the title bar.
 */
package com.melbenix.client.application.activities.linecharter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.destion.ShareActivity;
import com.melbenix.client.application.activities.freecar.SureOrderActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.adapters.linecharter.LineCharterDetailAdapter;
import com.melbenix.client.application.adapters.linecharter.LineIntroductionAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.interfaces.MyOnScrollListener;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.freecar.DailyQueryResponce;
import com.melbenix.client.application.modles.linecharter.LineDetailBean;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.FramImgView;
import com.melbenix.client.application.views.LineCharterDetailFilterView;
import com.melbenix.client.application.views.ListViewForScrollView;
import com.melbenix.client.application.views.MyScrollView;
import com.melbenix.client.application.views.popwindow.SelectorDatePopup;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Acts as its own click listener for back, date, share and collect, and as the date popup's
 * confirm listener through OnSureClick.
 */
public class LineCharterDetailActivity extends BaseActivity implements View.OnClickListener, SelectorDatePopup.DateSureListener {
    private ImageView img_back;
    private TextView tv_title_detail;
    private ImageView img_collect;
    private ImageView img_share;
    private TextView tv_name;
    private TextView tv_city;
    private View btnIntroMore;
    private TextView tv_sum;
    private TextView tv_price;
    private TextView tv_description;
    private LineCharterDetailFilterView filterView;
    private LineCharterDetailFilterView filterView_scroll;
    private LinearLayout layout_more;
    private List<CarType2> list;
    private ListViewForScrollView lv_line_detail;
    private LineCharterDetailAdapter adapter;
    /**
     * The collect state lives only in this flag; onClick flips it and swaps the icon, and no
     * request is sent here.
     */
    private boolean isCollection = false;
    private MyScrollView view_scroll;
    private View view_introduction;
    private View view_booking;
    private WebView web_booking;
    private View view_attention;
    private WebView web_attention;
    private View view_rule;
    private WebView web_rule;
    /**
     * Last vertical offset from the scroll listener; onClick reads it to choose the light or dark
     * uncollected icon, and getSpce reads it to set the sticky tab bar's visibility right after
     * re-measuring.
     */
    private int scrollY;
    // 上下两个tab距离顶部的距离：相同
    private int distance_Tab;

    /**
     * Index 0 to 3 of the selected section, set from either tab bar and pushed to the other so
     * both show the same tab.
     */
    private int tabPosition;
    private SelectorDatePopup selectorDatePopup;
    private FramImgView fram_img_date;
    private FlexboxLayout layout_tag;
    private TextView tvIntroSubTitle;
    private ListView mLvIntroduction;
    private LineIntroductionAdapter mIntroAdapter;
    private ViewTreeObserver observer;
    private ContractCarInfo mInfo;
    private Banner banner;
    private List<String> bannerList;
    private int productId;
    /**
     * Heights appended by the layout listeners in getSpce, expected in their registration order: 0
     * top area, 1 in-scroll tab bar, 2 introduction, 3 booking notes, 4 tips, 5 cancellation
     * rules, 6 title bar; the tab and scroll code reads them by these positions.
     */
    private List<Integer> list_spce;
    private TextView tv_back;
    private ImageView img_car;
    private FrameLayout rl_line_charter_title;
    private RelativeLayout layoutMoreCar;
    /**
     * Price of the first additional service from the last price query, or 0 when none came back;
     * copied into mInfo as a BigDecimal on car click.
     */
    private double childPrice;
    private String cityName;
    private float mIsShowTitleHeight = 600;//标题栏完全显示所需的滚动距离

    /**
     * This and priceMark come from the last daily price response and are only handed on to the
     * order objects.
     */
    private int overDistance;
    private String priceMark;
    /**
     * Reused for every price query, so each call overwrites the same keys instead of starting from
     * an empty map.
     */
    Map<String, Object> mapPrice = new HashMap<>();


    /**
     * Puts productId and cityName under the keys initView reads back; without the productId extra
     * the screen asks for product 0.
     */
    public static void startAction(Context context, int productId, String cityName) {
        Intent intent = new Intent(context, LineCharterDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("cityName", cityName);
        context.startActivity(intent);
    }

    /**
     * Stays empty until a price query for a chosen date succeeds; the car-item click stops with a
     * warning while it is empty.
     */
    private String useTime = "";
    /**
     * Shared order request: dealData writes cities, airport and coordinates, requestCarList reads
     * them back, and the car click adds product, car and price fields.
     */
    private CarSelectNeed2 requestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linecharter_detail);
        // Views must exist before listeners are attached, and getData comes last because dealData
        // writes straight into those views.
        initView();
        setListener();
        getData();
    }

    private void getData() {
        showLoading();
        // Asks the car-product service for getProductDetail with the productId taken from the
        // intent.
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductRequest("getProductDetail", getRequestMap("productId", String.valueOf(productId)));
        Subscription subscription = RetrofitUtils.bulid().getApiServer().getLineDetail(baseRequest).
                compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    CommonDialog commonDialog = new CommonDialog(this).builder().setTitle("提示").setContentMsg(desc).
                            setNegativeBtn("确定", tvPositive -> {
                                finish();
                            });
                    commonDialog.show();
                })).subscribe((Object data) -> {
                    // The result is cast to LineDetailBean; dealData runs on the thread chosen by
                    // the scheduler transformer.
                    dealData((LineDetailBean) data);
                });
        mScription.add(subscription);
    }

    private void dealData(LineDetailBean data) {
        // Emptied first so a reload does not append images after the previous ones.
        if (bannerList.size() > 0) {
            bannerList.clear();
        }
        // Up to three carousel images are used, and any empty one is skipped, so the banner may
        // get zero to three pages.
        if (!TextUtils.isEmpty(data.getProductDetail().getImages().getCarousel().getImage1())) {
            bannerList.add(data.getProductDetail().getImages().getCarousel().getImage1());
        }
        if (!TextUtils.isEmpty(data.getProductDetail().getImages().getCarousel().getImage2())) {
            bannerList.add(data.getProductDetail().getImages().getCarousel().getImage2());
        }
        if (!TextUtils.isEmpty(data.getProductDetail().getImages().getCarousel().getImage3())) {
            bannerList.add(data.getProductDetail().getImages().getCarousel().getImage3());
        }
        banner.setImages(bannerList);
        banner.start();
        tv_city.setText(data.getProductDetail().getOtherParas().getInfo().getCityName());
        tv_name.setText(data.getProductDetail().getName());
        tv_sum.setText(data.getProductDetail().getSalesAll() + "人已购买");
        tv_price.setText(data.getProductDetail().getPrice() + "起");
        // Prefixing with an empty string turns the description into a String before the HTML edits
        // below.
        String desc = "";
        desc += data.getProductDetail().getOtherParas().getDescription();

        if (!TextUtils.isEmpty(desc)) {
            // Adding a line break after each closing paragraph and font tag keeps blocks apart
            // once Html.fromHtml renders them, e.g. "<p>A</p><p>B</p>" becomes
            // "<p>A</p><br/><p>B</p><br/>".
            desc = desc.replace("</p>",
                    "</p>"
                            + "<br/>");
            desc = desc.replace("</font>",
                    "</font>"
                            + "<br/>");
        }

        tv_description.setText(Html.fromHtml(desc));

        tvIntroSubTitle.setText(String.format("%s个城市%s个景点", data.getProductDetail().getOtherParas().getCityCount(),
                data.getProductDetail().getOtherParas().getTouristCount()));

        // Visibility is decided from the raw server description, not from the edited string.
        tv_description.setVisibility(TextUtils.isEmpty(data.getProductDetail().getOtherParas().getDescription()) ? View.GONE
                : View.VISIBLE);
        // Each of the three HTML sections is passed through AppUtils.getNewContent and loaded with
        // no base URL, so relative links in it do not resolve to a host.
        web_booking.loadDataWithBaseURL(null, AppUtils.getNewContent(data.getProductDetail().getOtherParas().getBookingInfo()),
                "text/html", "utf-8", null);
        web_attention.loadDataWithBaseURL(null, AppUtils.getNewContent(data.getProductDetail().getOtherParas().getWarmTips()),
                "text/html", "utf-8", null);
        web_rule.loadDataWithBaseURL(null, AppUtils.getNewContent(data.getProductDetail().getOtherParas().getChangeRule()),
                "text/html", "utf-8", null);

        // The starting prices from the detail replace whatever the list held; requestCarList later
        // replaces them with the prices for a chosen date.
        list.clear();
        mIntroAdapter.setList(data.getSchedule());
        list.addAll(data.getPriceList());

        lv_line_detail.setVisibility(View.VISIBLE);
        adapter.setAdapterData(list);
        // When the adapter reports a change the list height changes, so section heights are
        // measured again.
        adapter.setChange(() -> {
            getSpce(true);
        });
        //进入更多的景点介绍界面
        mScription.add(RxView.clicks(btnIntroMore)
                .subscribe(v -> LineIntroduceActivity.launch(this, data)));
        // Marks arrive as one comma-separated string, e.g. "A,B" gives two tags.
        addTag(data.getProductDetail().getMarks().split(","));

        // Airport, cities, coordinates and city name are stored now because requestCarList and the
        // order screen read them later.
        mInfo.airportCode = String.valueOf(data.getProductDetail().getAirportId());
        requestInfo.setFromCityID(String.valueOf(data.getProductDetail().getFromCityId()));
        requestInfo.setToCityID(String.valueOf(data.getProductDetail().getToCityId()));
        requestInfo.setAirportCode(mInfo.airportCode);
        requestInfo.setFromLatitude(String.valueOf(data.getProductDetail().getCityCoordinate().getLatitude()));
        requestInfo.setFromLongitude(String.valueOf(data.getProductDetail().getCityCoordinate().getLongitude()));
        requestInfo.setFromAddress(data.getProductDetail().getOtherParas().getInfo().getCityName());
        // Scrolls back to the top before measuring, so scrollY and the fading title start from
        // offset 0.
        view_scroll.smoothScrollTo(0, 0);
        getSpce(true);
    }

    private void addTag(String[] tags) {
        // An empty marks string splits into one empty element, which hides the tag row.
        layout_tag.setVisibility(tags != null && tags.length > 0 && !TextUtils.isEmpty(tags[0])
                ? View.VISIBLE : View.GONE);
        // Inflates one tag view per element and appends it to the flex layout in array order.
        for (int i = 0, len = tags.length; i < len; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_linecharter_detail_tag, null);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_tag.setText(tags[i]);
            layout_tag.addView(view);
        }
    }

    private void initView() {
        // Both extras come from startAction; productId defaults to 0 when missing.
        productId = getIntent().getIntExtra("productId", 0);
        cityName = getIntent().getStringExtra("cityName");
        mInfo = new ContractCarInfo();
        requestInfo = new CarSelectNeed2();

        banner = findView(R.id.banner);
        bannerList = new ArrayList<String>();
        // The banner starts with an empty list and is restarted in dealData once images arrive;
        // clicks on it do nothing.
        banner.setBannerStyle(0);
        banner.setOnBannerClickListener(position -> {

        });
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Null paths are skipped; anything else is turned into a string and loaded through
                // ImgUtils.
                if (path != null) {
                    ImgUtils.loadImg2(context, String.valueOf(path), imageView);
                }
            }
        });
        banner.setImages(bannerList);
        banner.start();

        tv_title_detail = findView(R.id.tv_title_detail);
        // Alpha 0 makes the title text invisible until scrolling fades it in.
        tv_title_detail.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));

        tv_name = findView(R.id.tv_name);
        tv_city = findView(R.id.tv_city);
        btnIntroMore = findView(R.id.btn_intro_more);
        tv_sum = findView(R.id.tv_sum);
        tv_price = findView(R.id.tv_price);

        mLvIntroduction = findView(R.id.lv_intro);
        tv_description = findView(R.id.tv_description);

        lv_line_detail = findView(R.id.lv_line_detail);
        rl_line_charter_title = (FrameLayout) findView(R.id.rl_line_charter_title);
        // The title bar starts transparent over the banner; the scroll listener later gives it a
        // white background.
        rl_line_charter_title.setBackgroundColor(ActivityCompat.getColor(this, R.color.no_color));
        filterView = findView(R.id.filterView);
        filterView_scroll = findView(R.id.filterView_scroll);
        layout_more = findView(R.id.layout_more);
        view_introduction = findView(R.id.view_introduction);
        view_booking = findView(R.id.view_booking);
        view_attention = findView(R.id.view_attention);
        view_rule = findView(R.id.view_rule);
        view_scroll = findView(R.id.view_scroll);
        tv_back = findView(R.id.tv_back);
        img_back = findView(R.id.img_back);
        img_collect = findView(R.id.img_collect);
        img_share = findView(R.id.img_share);
        img_car = findView(R.id.img_car);
        fram_img_date = findView(R.id.fram_img_date);
        layout_tag = findView(R.id.layout_tag);
        tvIntroSubTitle = findView(R.id.tv_intro_subTitle);

        web_booking = findView(R.id.web_booking);
        web_attention = findView(R.id.web_attention);
        web_rule = findView(R.id.web_rule);
        list = new ArrayList<>();
        adapter = new LineCharterDetailAdapter(this, lv_line_detail);
        // The adapter is created with a show count of 3 before it is attached to the list.
        adapter.setShowCount(3);
        mIntroAdapter = new LineIntroductionAdapter(this);
        mLvIntroduction.setAdapter(mIntroAdapter);
        lv_line_detail.setAdapter(adapter);
        lv_line_detail.setFocusable(false);
        // Hidden until dealData or a price query supplies rows.
        lv_line_detail.setVisibility(View.GONE);

        tabPosition = 0;
        selectorDatePopup = new SelectorDatePopup(this);
        // Car-item click: checks that a date was priced, then copies the chosen car and current
        // price-query results into mInfo and requestInfo before opening the order screen.
        adapter.setOnItemClickListener(priceListBean -> {
            mInfo.title = "订单提交";
            mInfo.subTitle = cityName;

            if (TextUtils.isEmpty(useTime)) {
                showSimpleWran("请选择用车时间");
                return;
            }
            mInfo.useTime = useTime;
            // The car type text is the car name followed by its passenger and luggage counts
            // filled into the format string.
            mInfo.carType = priceListBean.getName() + String.format("%s成人%s行李", priceListBean.getMaxPassenger()
                    , priceListBean.getMaxLuggage());
            mInfo.useDuration = 1;
            // mInfo and the price query use product type 7, while requestInfo is given 107 a few
            // lines below.
            mInfo.productType = 7;
            mInfo.productId = productId;
            mInfo.childPrice = BigDecimal.valueOf(childPrice);
            priceListBean.overDistance = overDistance;
            // Over-distance fee is set price minus car price, e.g. 1200 − 1000 = 200; both are
            // BigDecimal, so no rounding happens here.
            priceListBean.setFeeOverDistance(priceListBean.getSetPrice().subtract(priceListBean.getCarPrice()));
            mInfo.carType2 = priceListBean;
            mInfo.setMaxPassenger(String.valueOf(priceListBean.getMaxPassenger()));
            mInfo.setMaxLuggage(String.valueOf(priceListBean.getMaxLuggage()));
            mInfo.price = priceListBean.getSetPrice();
            requestInfo.setProductType(107);
            requestInfo.setRouteType(1);
            requestInfo.setUseTime(mInfo.useTime);
            requestInfo.setUseDuration(mInfo.useDuration);
            requestInfo.setPriceMark(priceMark);
            requestInfo.setProductDes("线路包车");
            requestInfo.setCarName(priceListBean.getName());
            requestInfo.setCarType(String.valueOf(priceListBean.getCarTypeID()));
            requestInfo.setSetAmount(priceListBean.getSetPrice());
            // Runs only after every field above is set, since the intent carries these objects as
            // they are at this moment.
            sureOrder();
        });
        initwebView();
    }

    private void initwebView() {
        // The three WebViews get identical settings: JavaScript on, wide viewport, overview mode
        // and single-column layout so the server HTML fits the screen width.
        WebSettings webSettings = web_attention.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 把html中的内容放大webview等宽的一列中
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webSettings = web_booking.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 把html中的内容放大webview等宽的一列中
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webSettings = web_rule.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 把html中的内容放大webview等宽的一列中
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Initial scale 100 shows the pages at 100 percent instead of the default zoom.
        web_attention.setInitialScale(100);
        web_booking.setInitialScale(100);
        web_rule.setInitialScale(100);
    }

    private void sureOrder() {
        Intent intent = new Intent(this, SureOrderActivity.class);
        // mInfo and requestInfo travel as extras, so both types must be Serializable or
        // Parcelable.
        intent.putExtra("data1", mInfo);
        intent.putExtra("data2", requestInfo);
        //包车订单类型
        intent.putExtra("orderType", 2);
        startActivity(intent);
    }

    private void setListener() {
        findView(R.id.fram_img_back2).setOnClickListener(this);
        fram_img_date.setOnClickListener(this);
        // Created here, so setListener must run before any getSpce call adds heights.
        list_spce = new ArrayList<>();

        // Tab taps scroll to the running sum of section heights, e.g. with distance_Tab 750 and
        // introduction 1000, tab 1 scrolls to 1750; tabs 1 to 3 read positions 2 to 4 of
        // list_spce.
        filterView.setOnTabChangeListener(position -> {
            tabPosition = position;
            filterView_scroll.reSetTab(tabPosition);
            if (position == 0) view_scroll.smoothScrollTo(0, distance_Tab);
            else if (position == 1)
                view_scroll.smoothScrollTo(0, distance_Tab + list_spce.get(2));
            else if (position == 2)
                view_scroll.smoothScrollTo(0, distance_Tab + list_spce.get(2) + list_spce.get(3));
            else if (position == 3)
                view_scroll.smoothScrollTo(0, distance_Tab + list_spce.get(2) + list_spce.get(3) + list_spce.get(4));
        });

        // Mirrors the sticky bar's listener so tapping the in-scroll tab bar has the same effect
        // and updates the sticky one.
        filterView_scroll.setOnTabChangeListener(position -> {
            tabPosition = position;
            filterView.reSetTab(tabPosition);
            if (position == 0) view_scroll.smoothScrollTo(0, distance_Tab);
            else if (position == 1)
                view_scroll.smoothScrollTo(0, distance_Tab + list_spce.get(2));
            else if (position == 2)
                view_scroll.smoothScrollTo(0, distance_Tab + list_spce.get(2) + list_spce.get(3));
            else if (position == 3)
                view_scroll.smoothScrollTo(0, distance_Tab + list_spce.get(2) + list_spce.get(3) + list_spce.get(4));
        });

        selectorDatePopup.setDateSureListener(this);
        findView(R.id.fram_img_share).setOnClickListener(this);
        findView(R.id.fram_img_collect).setOnClickListener(this);
    }

    private void getSpce(final boolean isSpec) {
        // Cleared so each measurement round starts empty; the listeners below refill it on the
        // next layout pass.
        list_spce.clear();
        // 返回顶部内容区域的高度
        observer = layout_more.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself first so it records exactly one height per getSpce
                // call, even if layout runs again.
                layout_more.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(layout_more.getHeight());
            }
        });
        // 返回TabView的高度
        observer = filterView_scroll.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                filterView_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(filterView_scroll.getHeight());
            }
        });
        // 返回线路介绍的高度
        observer = view_introduction.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_introduction.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(view_introduction.getHeight());
            }
        });
        // 返回预订须知的高度
        observer = view_booking.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_booking.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(view_booking.getHeight());
            }
        });
        // 返回预订小贴士的高度
        observer = view_attention.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_attention.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(view_attention.getHeight());
            }
        });
        // 返回取消规则的高度
        observer = view_rule.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_rule.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(view_rule.getHeight());
            }
        });

        // The title bar's height goes last, at position 6, and is subtracted from the top area
        // height to get distance_Tab.
        observer = rl_line_charter_title.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_line_charter_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                list_spce.add(rl_line_charter_title.getHeight());
            }
        });
        // Loading stays visible while the handler polls every 100 ms until at least one height has
        // been recorded.
        showLoading();
        new Handler().postDelayed(() -> {
            // A call with false always re-enters with true after the delay; with true, an empty
            // list means layout has not run yet and measuring starts again.
            if (!isSpec) {
                getSpce(true);
            } else {
                if (list_spce.size() <= 0) {
                    getSpce(true);
                } else {
                    // Reached once at least one height exists; distance_Tab becomes top area minus
                    // title bar, e.g. 900 − 150 = 750, the offset where the in-scroll tab bar
                    // reaches the title bar.
                    disLoading();

                    // 上下两个tab距离顶部的距离：相同
                    distance_Tab = list_spce.get(0) - list_spce.get(6);
                    if (isSpec) {
                        // Sets the sticky tab bar's visibility from the last known offset right
                        // away instead of waiting for the next scroll event.
                        if (scrollY >= distance_Tab) {
                            filterView.setVisibility(View.VISIBLE);

                        } else {
                            filterView.setVisibility(View.GONE);

                        }

                    }
                    // A new scroll listener is set after every measurement round so it reads the
                    // freshly computed distance_Tab.
                    view_scroll.setOnScrollListener(new MyOnScrollListener() {
                        @Override
                        public void onScroll(int srcollY) {


                        }

                        @Override
                        public void onCurrentY(int y) {

                            // Stores the offset first, since onClick and the next measurement
                            // round depend on it.
                            scrollY = y;
                            // The sticky tab bar shows from distance_Tab onwards, replacing the
                            // in-scroll one as it slides under the title bar.
                            if (y >= distance_Tab) {
                                filterView.setVisibility(View.VISIBLE);

                            } else {
                                filterView.setVisibility(View.GONE);

                            }
                            if (list_spce.size() > 0) {
                                // Maps the offset to a section, e.g. with distance 750,
                                // introduction 1000, booking 400 and tips 300: 1 to 1749 selects
                                // tab 0, 1750 to 2149 tab 1, 2150 to 2449 tab 2.
                                if (scrollY > 0
                                        && scrollY < distance_Tab + list_spce.get(2)) {

                                    filterView.reSetTab(0);
                                    filterView_scroll.reSetTab(0);
                                } else if (scrollY >= distance_Tab + list_spce.get(2)
                                        && scrollY < distance_Tab + list_spce.get(2) + list_spce.get(3)) {
                                    filterView.reSetTab(1);
                                    filterView_scroll.reSetTab(1);
                                } else if (scrollY >= distance_Tab + list_spce.get(2) + list_spce.get(3) &&
                                        scrollY < distance_Tab + list_spce.get(2) + list_spce.get(3) + list_spce.get(4)) {


                                    // Child height minus viewport height is the largest reachable
                                    // offset; at the very bottom the last tab is selected because
                                    // the rules section may be too short to reach its own start.
                                    if (view_scroll.getChildAt(0).getHeight()
                                            - view_scroll.getHeight() == scrollY) {
                                        filterView.reSetTab(3);
                                        filterView_scroll.reSetTab(3);
                                    } else {
                                        filterView.reSetTab(2);
                                        filterView_scroll.reSetTab(2);
                                    }

                                } else if (view_scroll.getChildAt(0).getHeight()
                                        - view_scroll.getHeight() == scrollY) {
                                    filterView.reSetTab(3);
                                    filterView_scroll.reSetTab(3);
                                }
                            }

                            // Offset 0 or less keeps the title bar fully transparent with
                            // invisible text.
                            if (y <= 0) {
                                rl_line_charter_title.setBackgroundColor(ActivityCompat
                                        .getColor(LineCharterDetailActivity.this,
                                                R.color.no_color));
                                tv_title_detail.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));
                            } else if (y > 0 && y <= mIsShowTitleHeight) {
                                // Alpha grows linearly over the first 600 px, e.g. y = 150 gives
                                // scale 0.25 and alpha 63 after the cast.
                                float scale = (float) y / mIsShowTitleHeight;
                                float alpha = (255 * scale);
                                rl_line_charter_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                                tv_title_detail.setTextColor(Color.argb((int) alpha, 0x33, 0x33, 0x33));
                            } else {
                                rl_line_charter_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                                tv_title_detail.setTextColor(Color.argb(255, 0x33, 0x33, 0x33));
                            }
                            // From half the fade distance, 300 px, the blue back arrow and dark
                            // icons replace the white ones; the collect icon keeps its selected
                            // image whatever the offset.
                            if (y >= (mIsShowTitleHeight / 2)) {
                                tv_back.setTextColor(getResources().getColor(R.color.c_1a9dff));
                                img_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_blue_back));
                                if (isCollection) {
                                    img_collect.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collect_selected));
                                } else {
                                    img_collect.setBackgroundDrawable(getResources().getDrawable(R.mipmap.des_collect_no_select));
                                }
                                img_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.des_share));
                            } else if (y < (mIsShowTitleHeight / 2)) {
                                tv_back.setTextColor(getResources().getColor(R.color.white));
                                img_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_white_back));
                                if (isCollection) {
                                    img_collect.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collect_selected));
                                } else {
                                    img_collect.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_line_charter_collection));
                                }
                                img_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_line_charter_share));
                            }
                        }
                    });


                }
            }
        }, 100);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_img_collect:
                // Toggles the flag; when unselecting, the icon matches the current title state
                // using the same 300 px threshold as the scroll listener.
                if (!isCollection) {
                    isCollection = true;
                    img_collect.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collect_selected));
                } else {
                    isCollection = false;
                    img_collect.setBackgroundDrawable(getResources().getDrawable(scrollY >= (mIsShowTitleHeight / 2)
                            ? R.mipmap.des_collect_no_select : R.mipmap.icon_line_charter_collection));
                }
                break;
            case R.id.fram_img_share:  // 分享
                // Sharing requires a logged-in user; otherwise the login screen opens and sharing
                // is not resumed afterwards.
                if (!ChenApplication.getInstance().isLogin()) {
                    LoginAndCodeActivity.lunchActivity(this, false);   //分享前先登录
                } else {
                    startActivity(new Intent(this, ShareActivity.class));
                }
                break;
            case R.id.fram_img_back2:
                finish();
                break;
            case R.id.fram_img_date:
                // The popup calls OnSureClick with the chosen date, which loads the prices.
                selectorDatePopup.showPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSureClick(String date, int week) {
        // Shows the chosen date with the text DateUtil.getSundays returns for it.
        fram_img_date.setTitle(date + "\t" + DateUtil.getSundays(date));
        // Empties the car list at once so prices for the previous date are not shown while the new
        // ones load.
        list.clear();
        adapter.setAdapterData(list);
        requestCarList(date);
    }

    private void requestCarList(String date) {
        // Dismisses the popup before sending; the request uses the from-city, address and
        // coordinates stored by dealData.
        selectorDatePopup.dismiss();
        mapPrice.put("productId", productId);
        mapPrice.put("useTime", date);
        mapPrice.put("fromCityId", requestInfo.getFromCityID());
        mapPrice.put("useDuration", date);
        mapPrice.put("productType", 7);
        // This later put overwrites the date stored under useDuration, so the request sends 1.
        mapPrice.put("useDuration", 1);
        mapPrice.put("fromAddress", requestInfo.getFromAddress());
        mapPrice.put("fromLongitude", requestInfo.getFromLongitude());
        mapPrice.put("fromLatitude", requestInfo.getFromLatitude());

        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductBuyRequest("dailyQueryPrice ", mapPrice);
        Subscription subscription = RetrofitUtils.bulid().getApiServer().dailyQueryPrice(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((Object data) -> {
                            DailyQueryResponce responce = (DailyQueryResponce) data;
                            // useTime is set only on success, so a failed query keeps the car
                            // click blocked or tied to the previous date.
                            useTime = date;
                            priceMark = responce.priceMark;
                            overDistance = responce.overDistance;
                            // Only the first additional service's price is kept as the child
                            // price; a null or empty list gives 0.
                            if (responce.getAdditionalServiceList() != null && responce.getAdditionalServiceList().size() > 0) {
                                childPrice = responce.getAdditionalServiceList().get(0).price;
                            } else {
                                childPrice = 0;
                            }
                            requestInfo.setAdditionalServiceListForLine(responce.getAdditionalServiceList());
                            list.clear();
                            list.addAll(responce.getCarTypeList());
                            // Copies each car's set price into its price field before the adapter
                            // shows the rows.
                            for (CarType2 carType2 : list) {
                                carType2.setPrice(carType2.getSetPrice());
                            }
                            lv_line_detail.setVisibility(View.VISIBLE);
                            adapter.setAdapterData(list);
                            // New rows change the list height, so section heights are measured
                            // again.
                            getSpce(true);
                        }
                );
        mScription.add(subscription);
    }

    @Override
    public void onResume() {
        // Auto-play runs only while the screen is in the foreground: started here and stopped in
        // onPause and onDestroy.
        super.onResume();

        //继续执行轮播
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止图片轮播
        banner.stopAutoPlay();
    }

}
