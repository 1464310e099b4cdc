/*
 * Lists line-charter car products in a ListView with pull-to-refresh, load-more at the bottom, a
 * city picker and a sort/filter popup. Shared fields `page`, `fromCityId`, `orderColumn` and
 * `orderDesc` make up the request that `getDate` sends; `refreshData` resets `page` to 1, so the
 * next result replaces the list, while load-more keeps `page`, so results are appended. The filter
 * bar exists twice: `filterView_head` scrolls as the third list header, and `filterView` is shown
 * pinned once that header scrolls up. Both copies get the same status on every tab or popup change
 * so they look alike.
 */
package com.melbenix.client.application.activities.linecharter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.activities.pickupcar.CitySelectActivity;
import com.melbenix.client.application.adapters.linecharter.LineCharterAdapter;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.db.dao.CityDao;
import com.melbenix.client.application.modles.db.model.City2Model;
import com.melbenix.client.application.modles.linecharter.LineCharterList;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.DensityUtil;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.LineCharterFilterView;
import com.melbenix.client.application.views.popwindow.LineCharterFilterPopup;

import java.util.ArrayList;
import java.util.List;

public class LineCharterActivity extends AbsBaseActivity implements View.OnClickListener, LineCharterFilterPopup.OnItemOnClick {

    private ListView lv_line;

    private LineCharterAdapter adapter;
    private LineCharterFilterView filterView;
    private LineCharterFilterView filterView_head;
    /**
     * 浮在顶上的view是否是浮动的
     */
    private boolean isStickyTop = false;
    private View headView;
    private View headView_Title;
    private View footView;
    private View layout_title;
    private ViewTreeObserver observer;
    private boolean isScrollIdle = true;
    /**
     * Index of `filterView_head` among the list rows: the headers are added as title (0), city
     * header (1) and filter bar (2).
     */
    private int filterViewPosition = 2;
    private View itemHeaderFilterView;
    private int filterViewTopMargin;
    private int screenHeight;
    private List<Integer> list_spce;
    private SwipeRefreshLayout swp_Refresh;
    //分类
    private LineCharterFilterPopup lineCharterFilterPopup;
    private City2 city;
    private TextView tv_city_name, tv_title;
    /**
     * Request code passed to the city picker and matched in `onActivityResult`.
     */
    private final int CITY_RESULT_CODE = 1001;
    private String fromCityId;
    private String orderColumn;
    private int page;
    /**
     * Sent as "orderDesc_0"; `initView` sets it to 0 before the first request, so this initial 1
     * is never sent.
     */
    private int orderDesc = 1;


    public static void startAction(Context context) {
        Intent intent = new Intent(context, LineCharterActivity.class);
        context.startActivity(intent);
    }


    public static void startAction(Context context, String startCity) {
        Intent intent = new Intent(context, LineCharterActivity.class).putExtra("startCity", startCity);
        context.startActivity(intent);
    }


    /**
     * 定位不在服务城市是找不到城市ID
     */
    private void queryCity(String cityName) {
        // When `CityDao.isEmpty()` returns true the city is looked up by name and its id used; in
        // every other case `fromCityId` becomes "0". Either way the list is then reloaded.
        City2Model model;
        if (CityDao.isEmpty()) {
            model = CityDao.findCityforName(cityName);
            if (model != null) {
                city = new City2();
                city.setCityCode(model.getCityCode());
                city.setFirstChar(model.getFirstChar());
                city.setLatitude(model.getLatitude());
                city.setLongitude(model.getLongitude());
                city.setLocationId(model.getCityId());
                city.setNameChs(model.getName_cn());
                city.setNameEn(model.getName_en());
                fromCityId=city.getLocationId();
            } else {
                fromCityId = "0";
            }
        } else {
            fromCityId = "0";
        }
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linecharter);

        initView();
        setListener();
    }

    /**
     * 获取数据
     */
    private void getDate() {
        // "secondType" is fixed at "107"; page, city and sort come from the shared fields, so
        // callers set those before calling this.
        BaseRequestNew liRequest = CreateBaseRequest.getCarProductRequest("getCarProductsWithPrice",
                getRequestMap("keyword", "", "page", String.valueOf(page),
                        "secondType", "107", "fromCityId", fromCityId,
                        "orderColumn_0", orderColumn,
                        "orderDesc_0", String.valueOf(orderDesc)));

        mScription.add(RetrofitUtils.bulid().getApiServer().getLineList(liRequest)
                .compose(RxTransformerHelper.
                        applySchedulersResult(this, (code, desc) -> {
                            // On failure the spinner and footer are cleared as well, so a failed
                            // load-more does not leave the footer showing.
                            showSimpleWran(desc);
                            swp_Refresh.setRefreshing(false);
                            footView.setVisibility(View.GONE);
                        }))
                .subscribe((LineCharterList lineCharterList) -> {
                    // Page 1 (from `refreshData`) replaces the adapter data; later pages append.
                    if (page <= 1) {
                        adapter.setList(lineCharterList.getDataList());
                    } else {
                        adapter.addList(lineCharterList.getDataList());
                    }
                    // `page` advances only on a non-empty result, so after an empty page the next
                    // load-more asks for the same page again. Example: page 1 returns 10 rows,
                    // page becomes 2; page 2 returns none, page stays 2.
                    if (lineCharterList.getDataList().size() > 0) {
                        page++;
                    }
                    footView.setVisibility(View.GONE);
                    swp_Refresh.setRefreshing(false);
                }));
    }

    /**
     * 初始化数据
     */
    private void initView() {
        hintTitleView();
        lv_line = (ListView) findView(R.id.lv_line);
        filterView = (LineCharterFilterView) findView(R.id.filterView);
        layout_title = findView(R.id.layout_title);
        adapter = new LineCharterAdapter(this);
        lv_line.setAdapter(adapter);

        headView_Title = LayoutInflater.from(this).inflate(R.layout.common_white_title, null);
        headView = LayoutInflater.from(this).inflate(R.layout.view_linecharter_head, null);
        footView = LayoutInflater.from(this).inflate(R.layout.view_linecharter_foot, null);

        tv_city_name = (TextView) headView.findViewById(R.id.tv_city_name);
        tv_title = (TextView) headView_Title.findViewById(R.id.tv_top_title);
        tv_title.setText("线路包车");

        // The order of these `addHeaderView` calls fixes the row indices that `filterViewPosition`
        // and the item-click check (`position > 2`) rely on.
        lv_line.addHeaderView(headView_Title);
        lv_line.addHeaderView(headView);
        lv_line.addFooterView(footView);
        // The footer stays in the list but hidden; load-more shows it and `getDate` hides it
        // again.
        footView.setVisibility(View.GONE);
        filterView_head = new LineCharterFilterView(this);
        lv_line.addHeaderView(filterView_head);
        screenHeight = DensityUtil.getScreenHeight(this);
        list_spce = new ArrayList<>();

        swp_Refresh = (SwipeRefreshLayout) findView(R.id.swp_Refresh);

        //加载分类dialog
        lineCharterFilterPopup = new LineCharterFilterPopup(this);
        // Default sort is by "salesAll" with orderDesc 0, the same values the second filter tab
        // restores.
        page = 1;
        orderDesc = 0;
        orderColumn = "salesAll";
        //存在起点城市
        if (getIntent().hasExtra("startCity") && !TextUtils.isEmpty(getIntent().getStringExtra("startCity"))) {
            tv_city_name.setText(getIntent().getStringExtra("startCity"));
            queryCity(getIntent().getStringExtra("startCity"));
        } else {
            tv_city_name.setText("京都");
            fromCityId = "3131";
            showLoading();
            refreshData();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        swp_Refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Reloads only while the layout reports it is refreshing.
        swp_Refresh.setOnRefreshListener(() -> {
            if (swp_Refresh.isRefreshing()) {
                refreshData();
            }
        });


        lineCharterFilterPopup.setOnItemOnClick(this);

        // Tab 0 opens the popup anchored at the tapped bar; tab 1 closes and resets the popup and
        // goes back to the default sales sort. Both bars get the same status so they stay in step.
        filterView_head.setOnTabChangeListener(position -> {
            if (position == 0) {
                lineCharterFilterPopup.showPopwindow(filterView_head);
                filterView.setStatusThree();
                filterView_head.setStatusThree();
            } else if (position == 1) {
                lineCharterFilterPopup.dismiss();
                lineCharterFilterPopup.reSetList();
                filterView_head.setStatusTwo();
                filterView.setStatusTwo();
                orderDesc = 0;
                orderColumn = "salesAll";
                refreshData();
            }
        });
        filterView.setOnTabChangeListener(position -> {
            if (position == 0) {
                filterView.setStatusThree();
                filterView_head.setStatusThree();
                lineCharterFilterPopup.showPopwindow(filterView);
            } else if (position == 1) {
                lineCharterFilterPopup.dismiss();
                lineCharterFilterPopup.reSetList();
                filterView_head.setStatusTwo();
                filterView.setStatusTwo();
                orderDesc = 0;
                orderColumn = "salesAll";
                refreshData();
            }
        });

        lv_line.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Recorded on every state change.
                isScrollIdle = (scrollState == SCROLL_STATE_IDLE);

                //加载更多
                if (view.getLastVisiblePosition() == view.getCount() - 1 &&
                        scrollState == SCROLL_STATE_IDLE) {
                    footView.setVisibility(View.VISIBLE);
                    getDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (filterView_head != null) {
                    // Tops are turned into dp before being compared with the 44 dp threshold
                    // below.
                    filterViewTopMargin = DensityUtil.px2dip(LineCharterActivity.this, filterView_head.getTop());
                }

                if (itemHeaderFilterView == null) {
                    // `getChildAt` takes a visible-child index, so with `firstVisibleItem` 0 this
                    // picks child 2, the inline filter bar; the found view is kept and reused on
                    // later scrolls.
                    itemHeaderFilterView = lv_line.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {
                    filterViewTopMargin = DensityUtil.px2dip(LineCharterActivity.this, itemHeaderFilterView.getTop());
                }
                // The pinned title shows once the first row (the inline title header) has scrolled
                // off.
                if (firstVisibleItem > 0) {
                    layout_title.setVisibility(View.VISIBLE);
                } else {
                    layout_title.setVisibility(View.GONE);
                }
                // Pin the filter bar when the inline one is 44 dp or less from the top or has
                // scrolled past; whenever this test fails the branch below is taken and the pinned
                // bar is hidden.
                if (filterViewTopMargin <= 44 || firstVisibleItem > filterViewPosition) {
                    isStickyTop = true;
                    filterView.setVisibility(View.VISIBLE);
                } else if (filterViewTopMargin > 44 || firstVisibleItem <= filterViewPosition) {
                    isStickyTop = false;
                    filterView.setVisibility(View.GONE);
                }
            }
        });


        headView_Title.findViewById(R.id.ll_back).setOnClickListener(this);
        headView.findViewById(R.id.layout_city_head).setOnClickListener(this);
        findView(R.id.layout_title).setOnClickListener(this);
        findView(R.id.layout_back).setOnClickListener(this);
        findView(R.id.layout_city).setOnClickListener(this);

        lv_line.setOnItemClickListener((parent, view, position, id) -> {
            // Rows 0–2 are headers, so only positions from 3 with a non-null item open the detail
            // screen; the footer returns null here.
            if (position > 2 && lv_line.getItemAtPosition(position) != null) {

                int carProductId = ((LineCharterList.DataListBean) lv_line.getItemAtPosition(position)).getProductId();
                LineCharterDetailActivity.startAction(LineCharterActivity.this, carProductId,
                        ((LineCharterList.DataListBean) lv_line.getItemAtPosition(position)).getName());
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_city_head:
            case R.id.layout_city:
                // The popup is dismissed before the city picker opens; 2 is passed through to
                // `CitySelectActivity` unchanged.
                lineCharterFilterPopup.dismiss();
                CitySelectActivity.launtch(this, CITY_RESULT_CODE, 2);
                break;

        }
    }


    @Override
    public void sureClick(int position) {
        // Both bars get the same status after a popup choice.
        filterView_head.setStatus();
        filterView.setStatus();
        // Choice 0 sorts by "commentStar" with orderDesc 1, choice 1 by "price" with 0, and any
        // other by "price" with 1.
        if (position == 0) {
            orderDesc = 1;
            orderColumn = "commentStar";
        } else if (position == 1) {
            orderDesc = 0;
            orderColumn = "price";
        } else {
            orderDesc = 1;
            orderColumn = "price";
        }
        refreshData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择城市
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == CITY_RESULT_CODE) {
                    city = (City2) data.getParcelableExtra("city");
                    if (city != null) {
                        LogUtil.E(city.toString());
                        fromCityId = city.getLocationId();
                        tv_city_name.setText(city.getNameChs());
                        refreshData();
                    }
                }
            }
        }
    }


    private void refreshData() {
        swp_Refresh.setRefreshing(true);
        // Resetting `page` before `getDate` makes the success handler replace the adapter data
        // instead of appending.
        page = 1;
        getDate();
    }
}
