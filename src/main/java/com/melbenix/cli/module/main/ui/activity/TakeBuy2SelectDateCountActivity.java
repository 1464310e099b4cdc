/*
 * Lets the user pick a travel date and per-type quantities for one product's package, then passes
 * the choice on to the order form. open stores the product in static fields before the screen
 * starts. initData registers the price observer, fetches the package list, selects the first
 * package and asks the presenter for the current month's prices. Each price response is parsed
 * into calendar marks plus a date-keyed map of PriceBean lists, and clicking a marked date
 * rebuilds the quantity rows from that map. The plus and minus buttons change the shared PriceBean
 * objects and recompute the total, which the buy button reads back from the amount label.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.destination.ui.activity.MyTagTaoChanAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.model.ProductPriceInfo;
import com.melbenix.cli.module.model.ProductTaoChanBean;
import com.melbenix.cli.module.ui.widget.FlowViewGroup;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.VerUtil;
import com.melbenix.cli.utils.ViewTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own intercept listener, so dates that carry no scheme, meaning no parsed price,
 * cannot be selected.
 */
public class TakeBuy2SelectDateCountActivity extends BaseActivity<ProductPresenter> implements CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.mCalendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_buy)
    ShapeTextView tvBuy;

    /**
     * Set by open before the activity starts, then read when querying packages and prices and when
     * opening the order form; being static, each call to open overwrites them.
     */
    private static String productId;
    private static ProductInfo productInfo;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.taochanLayout)
    FlowViewGroup taochanLayout;
    @BindView(R.id.taochan_none)
    View taochan_none;
    @BindView(R.id.taochan_content)
    View taochan_content;
    @BindView(R.id.taochan_none_msg)
    TextView taochan_none_msg;
    @BindView(R.id.people_all)
    ViewGroup people_all;
    @BindView(R.id.title_desc)
    TextView title_desc;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.bottom)
    View bottom;


    /**
     * 当前选中日期的报价数据
     */
    private List<PriceBean> priceList;


    /**
     * Holds the package chips; its beanTemp is the selected package, whose limits drive the header
     * text and booking checks and which is handed to the order form.
     */
    private MyTagTaoChanAdapter myTagAdapter;
    private String sellMonth; //当前表格年月，格式：年-月
    private String spuId; // 当前套餐spuId
    /**
     * Minimum head count of the selected package, copied in showPeople_all and compared with
     * getSpecsNum on purchase; stays 0 until a package is shown.
     */
    private  int minCount=0;
    private VerUtil verUtil;

    /**
     * Passes the product through the static fields rather than Intent extras, so the new activity
     * reads productId and productInfo from the class.
     */
    public static void open(Context context, String productId, ProductInfo productInfo) {
        TakeBuy2SelectDateCountActivity.productId = productId;
        TakeBuy2SelectDateCountActivity.productInfo = productInfo;
        context.startActivity(new Intent(context, TakeBuy2SelectDateCountActivity.class));
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText(R.string.take_but_select_date_title);
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        setStatusViewBackgroudColor(ContextCompat.getColor(mContext, R.color.white));

        initDate();

        calendarView.setOnCalendarInterceptListener(this);

        try {
            MonthViewPager selectMonthPager = calendarView.getMonthViewPager();
            // Labels for the month pager's first six pages, counting from the current month and
            // zero-padded to two digits; starting in November gives 11月, 12月, 01月, 02月, 03月, 04月.
            String[] data = new String[6];
            for (int i = 0; i < 6; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, i);

                int month = calendar.get(Calendar.MONTH) + 1;
                if (month < 10) {
                    data[i] = "0" + month + "月";
                } else {
                    data[i] = month + "月";
                }
            }

            mTabLayout.setViewPager(selectMonthPager, data);
        } catch (Exception e) {
            e.printStackTrace();
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化日历数据
     */
    private void initDate() {
        Calendar startDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();

        int mStartYear = startDate.get(Calendar.YEAR);
        int mStartMonth = startDate.get(Calendar.MONTH);
        int mStartDay = startDate.get(Calendar.DAY_OF_MONTH);

        // The range runs from today to the same day six months on; Calendar months are zero-based,
        // so one is added for the widget, e.g. month index 10 (November) ends at index 4, passed
        // as May.
        maxDate.add(Calendar.MONTH, 6);
        int mEndYear = maxDate.get(Calendar.YEAR);
        int mEndMonth = maxDate.get(Calendar.MONTH);
        int mEndDay = maxDate.get(Calendar.DAY_OF_MONTH);
        //设置日期范围, 在有效日期范围之外的日期将被禁用
        calendarView.setRange(mStartYear, mStartMonth + 1, mStartDay, mEndYear, mEndMonth + 1, mEndDay);

        // Resets the query month to the current one without zero padding, so month index 2 gives
        // year-3; the month listener builds the same format.
        sellMonth = mStartYear + "-" + (mStartMonth + 1);
        // Drops any prior selection so that a package switch starts with no date chosen.
        calendarView.clearMultiSelect();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        verUtil=new VerUtil();
        verUtil.setNestedScrollView(scrollView);
        // The price observer is registered before any request is sent, so it is in place when the
        // first price response arrives.
        initPriceData();
        showTaoChanContent(false, "加载套餐中");
        getTaoChan();
    }

    //获取套餐类别，默认选中第一个
    private void getTaoChan() {
        myTagAdapter = new MyTagTaoChanAdapter(mContext);
        taochanLayout.setAdapter(myTagAdapter);
        // Switching package resets the calendar range and month, drops the selected date's rows
        // and total, then requests prices for the clicked package.
        myTagAdapter.setOnItemClickListener(new MyTagTaoChanAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, ProductTaoChanBean bean, int position) {
                initDate();
                priceList = null;
                tvAmount.setText("￥0");
                showPeople_all(null);
                getPriceData(bean.getId(), sellMonth);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("id", productId);
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).getProductSearchSpu(tokenInfo.getAccessToken(), param)
                .compose(Http.process(false)).subscribe(new HttpResponseObserver<List<ProductTaoChanBean>>() {
            @Override
            protected void onSuccess(List<ProductTaoChanBean> data) {
                // The first package is marked selected and stored as beanTemp before
                // showPeople_all reads its limits; its prices for sellMonth are then requested.
                if (data != null && data.size() > 0) {
                    setCurrentPageStatus(5);
                    ProductTaoChanBean selectBean = data.get(0);
                    selectBean.setSelect(true);
                    myTagAdapter.setBeanTemp(selectBean);
                    myTagAdapter.setData(data);
                    showPeople_all(null);
                    getPriceData(selectBean.getId(), sellMonth);
                } else {
                    // With no packages, the page status, a toast and the placeholder all show the
                    // same reason.
                    setCurrentPageStatus(2, "无套餐可选择");
                    CommonToast.Companion.message("无套餐可选择");
                    showTaoChanContent(false, "无套餐可选择");
                }
            }

            @Override
            protected void onLogicError(HttpLogicError error) {
                super.onLogicError(error);
                setCurrentPageStatus(2, error.getMsg());
                CommonToast.Companion.message(error.getMsg());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Swaps the price area and the placeholder; when the placeholder shows, the reason is
     * appended, e.g. 加载套餐中 gives 无套餐报价 原因:加载套餐中.
     */
    private void showTaoChanContent(boolean isShowPrice, String msg) {
        taochan_none.setVisibility(isShowPrice ? View.GONE : View.VISIBLE);
        taochan_content.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
        if (!isShowPrice) {
            if (msg == null) {
                taochan_none_msg.setText("无套餐报价");
            } else {
                taochan_none_msg.setText("无套餐报价 原因:" + msg);
            }
        }
    }

    private void getPriceData(String spuId, String sellMonth) {
        // Remembers the package so month changes re-query it; the result comes back through the
        // event bus observer in initPriceData, not as a return value.
        this.spuId = spuId;
        mPresenter.queryProductPrice(productId, spuId, sellMonth);
    }


    private void initPriceData() {
        // Responses arrive on the queryProductPrice channel, observed with this activity as
        // lifecycle owner; every response, success or failure, switches to the price area first.
        LiveEventBus.get()
                .with("/travel-order/api/product/queryProductPrice", HttpResponse.class)
                .observe(this, response -> {
                    showTaoChanContent(true, null);

                    if (response.getCode() == 200) {
                        List<ProductPriceInfo> list = (List<ProductPriceInfo>) response.getData();
                        // An empty result clears the marks, so prices from a previous month or
                        // package do not stay selectable.
                        if (list == null || list.isEmpty()) {
                            calendarView.clearSchemeDate();
                            return;
                        }
                        try {
                            // If parsing throws, the marks are cleared with null and the error
                            // text is shown.
                            Map<String, com.haibin.calendarview.Calendar> calendarMap = formatSchemeDate(list);
                            calendarView.setSchemeDate(calendarMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonToast.Companion.message(e.getMessage());
                            calendarView.setSchemeDate(null);
                        }
                    } else {
                        CommonToast.Companion.message(response.getMsg());
                        calendarView.setSchemeDate(null);
                    }
                });
    }


    /**
     * 报价实体
     */
    public class PriceBean {
        /**
         * price stays the server's text and is parsed later by showAmount; count is the chosen
         * quantity, changed in place by the row buttons, so the list handed to the order form
         * carries the user's choices.
         */
        public String type;
        public String price;
        public int count;
    }

    private void showPeople_all(final List<PriceBean> list) {
        if (myTagAdapter != null && myTagAdapter.getBeanTemp() != null) {
            ProductTaoChanBean.Limit limit = myTagAdapter.getBeanTemp().getLimit();
            String pre="";
            String min = "";
            // Header from the package limit, e.g. min 3, advance day 2 and time 18:00 give 最少3人起订
            // 提前2天 18:00前预订; day 0 gives 当天18:00前预订 instead.
            if (limit.advance.day != 0) {
                pre = "提前" + limit.advance.day + "天 ";
            }else {
                pre="当天";
            }

            if (limit.advance.time != null) {
                pre += limit.advance.time + "前预订";
            }else {
                pre += "前预订";
            }
            if (limit.min>0){
                min="最少"+limit.min+"人起订 ";
            }

            title_desc.setText(min+pre);
            minCount=limit.min;
        } else {
            // Without a selected package the header is cleared while minCount keeps its previous
            // value.
            title_desc.setText("");
        }

        people_all.removeAllViews();
        // A null list shows only the pick-a-date prompt and builds no rows, so the stale rows of
        // an earlier date disappear.
        if (list == null) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText("请选择出行日期");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_ff4a17));
            textView.setGravity(Gravity.LEFT);
            textView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0, 0);
            people_all.addView(textView);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // A one-element array lets the anonymous click listeners change one shared total. All rows
        // built in this call share it, and it starts from the stored counts whenever the rows are rebuilt.
        final int[] allCount = {0};
        for (PriceBean stored : list) {
            allCount[0] += stored.count;
        }
        for (PriceBean bean : list) {
            View view = inflater.inflate(R.layout.activity_take_buy_select_date_count_people, null);
            final TextView people_type = view.findViewById(R.id.people_type);
            TextView people_price = view.findViewById(R.id.people_price);
            final TextView people_jia = view.findViewById(R.id.people_jia);
            final TextView people_jian = view.findViewById(R.id.people_jian);
            final TextView people_count = view.findViewById(R.id.people_count);

            people_type.setText(bean.type);
            people_price.setText(bean.price);
            people_count.setText(bean.count + "");

            people_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myTagAdapter == null || myTagAdapter.getBeanTemp() == null) {
                        return;
                    }

                    ProductTaoChanBean.Limit limit = myTagAdapter.getBeanTemp().getLimit();
                    // The shared total caps all rows together, e.g. with max 5 and counts 3 and 2
                    // any further plus press is refused with a toast.
                    if (allCount[0] >= limit.max) {
                        CommonToast.Companion.message("套餐" + myTagAdapter.getBeanTemp().getName() + " 最多订" + allCount[0] + "份");
                        return;
                    }

                    allCount[0]++;
                    bean.count++;

                    people_count.setText(bean.count + "");
                    showAmount(list);
                }
            });

            people_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row stops at zero, and the row count and shared total fall together so
                    // the total stays the sum of the counts.
                    if (bean.count < 1) {
                        return;
                    }
                    allCount[0]--;
                    bean.count--;

                    people_count.setText(bean.count + "");
                    showAmount(list);
                }
            });


            people_all.addView(view);
            // Called once per row added; the last call already covers the full list, so the label
            // ends with the complete total.
            showAmount(list);
        }
    }

    //金额总数
    private void showAmount(List<PriceBean> list) {
        // Sums price times count in BigDecimal to avoid binary rounding, e.g. rows 99.5 x 2 and 50
        // x 1 give ￥249.0; a price that is not a number throws NumberFormatException.
        BigDecimal all = new BigDecimal(0);
        for (PriceBean bean : list) {
            BigDecimal temp = new BigDecimal("" + bean.price).multiply(new BigDecimal("" + bean.count));
            all = all.add(temp);
        }
        tvAmount.setText("￥" + all.toString());
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        calendarView.setOnMonthChangeListener((year, month) ->
        {
            //新的表格变化后，将月份变化更新到日历查询中去，并且查询新的价格
            sellMonth = year + "-" + month;
            getPriceData(spuId, sellMonth);
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Dates without a scheme have no price entries, so nothing is shown for them.
                if (TextUtils.isEmpty(calendar.getScheme())) {
                    return;
                }
                try {
                    // Only a user click loads rows for the date; a selection made by code, or a
                    // date absent from the map, shows the prompt instead.
                    if (dateAndPriceBean.containsKey(calendar.toString()) && isClick) {
                        priceList = dateAndPriceBean.get(calendar.toString());
                        showPeople_all(priceList);
                        // Waiting 300 ms lets the new rows be laid out before the view scrolls to
                        // the bottom area.
                        bottom.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verUtil.scrollByView(bottom);
                            }
                        },300);
                    } else {
                        showPeople_all(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonToast.Companion.message(R.string.format_price_fail);
                }
            }
        });

        //下一个界面
        tvBuy.setOnClickListener(view -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("product_buy_buy");
            com.haibin.calendarview.Calendar select = calendarView.getSelectedCalendar();
            if (TextUtils.isEmpty(select.getScheme())) {
                CommonToast.Companion.message("请选择出行日期!");
                return;
            }

            // The total is parsed back from the label rather than recomputed, so it relies on
            // showAmount's ￥ prefix; zero means no quantity has been chosen.
            double amount = Double.valueOf(ViewTool.getViewText(tvAmount).replace("￥", ""));
            if (amount <= 0) {
                CommonToast.Companion.message(R.string.add_count_tips);
                return;
            }

            // The head count must reach the package minimum before the order form opens.
            if(minCount>getSpecsNum()){
                CommonToast.Companion.message("最少"+minCount+"人起订!");
                return;
            }

            // The date is passed as unpadded year-month-day, and priceList carries the per-type
            // counts the user set.
            FillInOrderActivity.open(mContext,
                    productInfo,
                    priceList,
                    select.getYear() + "-" + select.getMonth() + "-" + select.getDay(),
                    myTagAdapter.getBeanTemp()

            );
        });
    }

    private int getSpecsNum() {
        // Adds up only positive row counts from the selected date's rows to give the head count.
        int allCount=0;
        for (PriceBean bean:
                priceList) {
            if (bean.count>0){
                allCount+=bean.count;
            }
        }
        return allCount;
    }

    /**
     * 日期对应的报价列表
     */
    Map<String, List<PriceBean>> dateAndPriceBean = new HashMap<>();

    private Map<String, com.haibin.calendarview.Calendar> formatSchemeDate(List<ProductPriceInfo> list) {
        // Cleared first so only dates from the latest response can be looked up.
        dateAndPriceBean.clear();
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (ProductPriceInfo data : list) {
            String[] dates = Tool.formatProductPriceDate(data.getSellDate());
            if (dates.length < 3) {
                continue;
            }
            try {
                String price = data.getPrice();
                List<PriceBean> priceList = new ArrayList<>();
                if (price != null) {
                    // Price text is split on commas and each part on a colon, e.g. 成人:199,儿童:99
                    // gives two rows and marks the date 199; parts without exactly two pieces are
                    // dropped.
                    String[] priceCell = price.split(",");
                    for (String priceStr : priceCell) {
                        String[] priceCellCell = priceStr.split(":");
                        PriceBean bean = new PriceBean();
                        if (priceCellCell != null && priceCellCell.length == 2) {
                            bean.type = priceCellCell[0];
                            bean.price = priceCellCell[1];
                            priceList.add(bean);
                        }
                    }

                    // A date with no valid entry, a null price or fewer than three date parts gets
                    // no mark and no map entry, so it stays unselectable.
                    if (priceList.size() < 1) {
                        continue;
                    }
                    com.haibin.calendarview.Calendar calendar = getSchemeCalendar(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2]), R.color.color_ff4a17, priceList);
                    // Both maps share the calendar's toString as key, which lets onCalendarSelect
                    // find the rows of the selected day.
                    map.put(calendar.toString(), calendar);
                    dateAndPriceBean.put(calendar.toString(), priceList);
                }
            } catch (Exception e) {
                // A bad number in one date skips only that date; the others are still marked.
                e.printStackTrace();
                
            }
        }
        return map;
    }

    /**
     * 没有报价的日期不可选
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Returning true blocks the date, so only days that got a scheme in formatSchemeDate can
        // be picked.
        return !calendar.hasScheme();
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }

    //标记显示该日期第一个报价
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, List<PriceBean> priceList) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        // The first price entry becomes the day label, and the scheme also serves as the has-price
        // flag checked by the intercept and select handlers.
        calendar.setScheme(priceList.get(0).price);

        return calendar;
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_take_buy_select_date_count;
    }

}
