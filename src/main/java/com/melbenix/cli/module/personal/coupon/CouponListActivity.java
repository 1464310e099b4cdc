/*
 * Shows the user's coupon list and, when opened with a request body, lets the user pick one usable
 * coupon for a purchase. Callers pass the request body and the current selection through open,
 * which stores them in static fields that the item click handler and getData read later.
 * Pull-to-refresh, load-more, the EventBus refresh event and the add-coupon helper all lead to
 * getData, which calls one of two coupon endpoints and replaces the adapter's data. The chosen
 * coupon is posted on LiveEventBus under "coupon_select", and the count of usable coupons is
 * posted under "coupon_select_allSize" when the screen is destroyed.
 */
package com.melbenix.cli.module.personal.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.model.CouponActivityRefreshEvent;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.VerUtil;
import com.melbenix.client.application.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponListActivity extends BaseActivity {

    /**
     * Request body for the product coupon query. Null means plain list mode, where items can't be
     * selected and the general list endpoint is used. It is static, so it keeps its value until
     * the next open call.
     */
    private static HashMap<String, Object> upBody;
    /**
     * Coupon already chosen by the caller. Clicking an item with the same id clears it.
     */
    private static CouponBean selectItem;

    ClearEditTextView input;

    private SmartRefreshLayout refreshLayout;

    private int page = 1;

    private CouponAdapter mAdapter;

    private VerUtil verUtil;

    /**
     * Opens in plain list mode. With no body, clicks select nothing.
     */
    public static void open(Context context) {
        open(context, null, null);
    }

    /**
     * The static fields are written before the activity starts so that initView and getData can
     * read them. A later open call overwrites them for any instance still showing.
     */
    public static void open(Context context, HashMap<String, Object> upBody, CouponBean selectItem) {
        CouponListActivity.upBody = upBody;
        CouponListActivity.selectItem = selectItem;
        context.startActivity(new Intent(context, CouponListActivity.class));
    }


    @Override
    public void doSomeThingBeforeSetView() {
        super.doSomeThingBeforeSetView();
        // Checks first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counts usable coupons in the adapter's last data so the caller can show how many apply.
        // For example, 5 items with 3 available posts 3.
        int available = 0;
        final List<CouponBean> data = mAdapter.getData();
        for (CouponBean datum : data) {
            if (datum.available) {
                available++;
            }
        }
        LiveEventBus.get().with("coupon_select_allSize", Integer.class).post(available);
        // Pairs with the registration in doSomeThingBeforeSetView, so the destroyed activity stops
        // receiving refresh events.
        EventBus.getDefault().unregister(this);//反注册
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter. This screen calls the HTTP layer directly in getData.
        return null;
    }


    @Override
    public int providerLayout(Bundle bundle) {
        return com.melbenix.cli.R.layout.activity_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("我的卡券");

        verUtil = new VerUtil();

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
        final RecyclerView recyclerView = findViewById(com.melbenix.cli.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CouponAdapter(mContext, false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection only works when the screen was opened with a request body, and only
                // for available coupons.
                if (upBody == null) return;
                final CouponBean bean = mAdapter.getItem(position);
                if (!bean.available) return;

                // Clicking the coupon that is already selected deselects it and posts null, and
                // the screen stays open. Clicking any other coupon highlights it, then 100 ms
                // later posts it and closes the screen, so the highlight is drawn before finish.
                if (selectItem != null && selectItem.id != null && selectItem.id.equals(bean.id)) {
                    mAdapter.setSelectItem(null);
                    mAdapter.notifyDataSetChanged();
                    LiveEventBus.get().with("coupon_select", CouponBean.class).post(null);
                    selectItem = null;
                } else {
                    mAdapter.setSelectItem(bean);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveEventBus.get().with("coupon_select", CouponBean.class).post(bean);
                            finish();
                        }
                    }, 100);

                }

            }
        });
        // Highlights the caller's preselected coupon, if there is one, before any data arrives.
        mAdapter.setSelectItem(selectItem);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fires the refresh listener, so the first load goes through getData with page reset to 1.
        refreshLayout.autoRefresh();
        // Hides the soft keyboard 300 ms after the data load starts.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardHelp.hideSoftInput(CouponListActivity.this);
            }
        }, 300);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // One helper serves every add-coupon click. Its see and close listeners both reload the
        // list.
        final CouponHelp help = new CouponHelp(this, false);

        findViewById(com.melbenix.cli.R.id.addCoupon).setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            // verInput returns null when the text in the input field fails its check, and the add
            // stops there.
            final String s = verUtil.verInput(input);
            if (s == null) return;

            help.setSeeListen(v1 -> refreshLayout.autoRefresh());
            help.setCloseListen(v1 -> refreshLayout.autoRefresh());
            help.addCoupon(s, false);

        });
        findViewById(com.melbenix.cli.R.id.historyList).setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            CouponHistoryListActivity.open(mContext);
        });

        findViewById(com.melbenix.cli.R.id.couponCenter).setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }

            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", "领券中心");
            UserInfo client = (UserInfo) SessionManager.getDefault().getUser();
            // The page URL ends with the user id and name, and uses the literal "null" when the
            // name is empty. For example, id 42 with no name gives URL_coupon + "42/null".
            intent.putExtra("url", BaseConfig.URL_coupon + client.getId() + "/" + (ObjectUtils.isNotEmpty(client.getName()) ? client.getName() : "null"));
            startActivity(intent);
        });
    }

    /**
     * Any posted CouponActivityRefreshEvent reloads the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CouponActivityRefreshEvent event) {
        Log.e("TTTT", "outProductCitySelect1255");
        LogUtils.d("刷新优惠数据");
        refreshLayout.autoRefresh();
    }

    private void getData() {
        setCurrentPageStatus(5);
        LogUtil.e("TTTT", "page:" + page);
        final HttpResponseObserver observer = new HttpResponseObserver<List<CouponBean>>() {
            @Override
            protected void onSuccess(List<CouponBean> list) {
                // In selection mode the list is regrouped in place: available coupons come first,
                // then unavailable ones, and the first item of each group gets isFirst. For
                // example, [U1, A1, U2, A2] becomes [A1 (first), A2, U1 (first), U2].
                if (upBody != null && list != null) {
                    List<CouponBean> list2 = new ArrayList<>();
                    List<CouponBean> list3 = new ArrayList<>();
                    for (CouponBean bean : list) {
                        if (bean.available) {
                            list2.add(bean);
                        } else {
                            list3.add(bean);
                        }
                    }
                    list.clear();

                    if (list2.size() > 0) {
                        list2.get(0).isFirst = true;
                        list.addAll(list2);
                    }
                    if (list3.size() > 0) {
                        list3.get(0).isFirst = true;
                        list.addAll(list3);
                    }
                }


                // Replaces the data rather than appending it, and marks load-more as having no
                // more data, so one response fills the whole list.
                mAdapter.setNewData(list);
                refreshLayout.finishLoadMoreWithNoMoreData();
                if (mAdapter.getData().size() < 1) {
                    setCurrentPageStatus(2);
                }
            }


            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.e("TTT", "ppp");
                // Ends whichever indicator is running once the request completes, with no delay.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(0);
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                // A server logic error shows its message both in the page status and as a toast.
                setCurrentPageStatus(2, e.getMsg());
                CommonToast.Companion.message(e.getMsg());

            }
        };

        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();

        // Selection mode sends the caller's body to the product coupon endpoint. Otherwise the
        // general list is requested with status 1.
        if (upBody != null) {
            Http.create(ApiService.class).getCouponListForProduct(token.getAccessToken(), upBody)
                    .compose(Http.process(false))
                    .subscribe(observer);
        } else {
            HashMap<String, Object> body = new HashMap<>();
            body.put("status", 1);
            Http.create(ApiService.class).getCouponList(token.getAccessToken(), body)
                    .compose(Http.process(false))
                    .subscribe(observer);
        }
    }


}
