/*
 * Shows a paged list of the user's orders, filtered by a status passed in through newInstance
 * arguments. Pull-to-refresh, refreshData and the adapter's action listener all reload page 1, and
 * the adapter's load-more request fetches the next page. Each request sends page, pageSize 20 and,
 * when set, the status, along with the session's access token. A response is dropped if a newer
 * request has since changed the current page.
 */
package com.melbenix.cli.module.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melbenix.cli.ViewHelp.ItemProductHeadHelp;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.model.OrderActivityRefreshEvent;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.module.order.adapter.OrderListAdapter;
import com.melbenix.cli.module.order.model.OrderModel;
import com.melbenix.cli.module.order.presenter.OrderPresenter;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.client.application.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Classname OrderListFragment
 * @Description 我的订单 列表界面
 */
public class OrderListFragment extends BaseFragment<OrderPresenter> {


    /**
     * 0 means all orders; only positive values are sent as a status filter.
     */
    private int orderStatus = 0;
    /**
     * Page of the latest request; the response callbacks compare against it to detect stale
     * results.
     */
    private int page = 1;
    SmartRefreshLayout refreshLayout;

    /**
     * @param orderStatus
     *      0: 全部
     */
    public static OrderListFragment newInstance(int orderStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle       bundle = new Bundle();
        bundle.putInt("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 0 (all orders) when the argument is missing.
            orderStatus = getArguments().getInt("orderStatus", 0);
        }
    }

    @Override
    public int providerLayout() {
        return com.melbenix.cli.R.layout.fragment_order_list;
    }

    private OrderListAdapter mAdapter;

    @Override
    public void initView() {
        // Sets up the empty-state image, the empty-state text and the loading view position.
        setStatusImageViewLayoutParams(false, DensityUtil.dp2px(147.0F), DensityUtil.dp2px(100.0F), DensityUtil.dp2px(79.0F), 0);
        setStatusViewText("这里空空如也");
        setLoadingViewCenter(false,DensityUtil.dp2px(100.0F));


        refreshLayout =  mRootView.findViewById(R.id.refreshLayout);
        // Automatic load-more on the refresh layout is off; paging is driven by the adapter's
        // load-more listener instead.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqData();
            }
        });
        setCurrentPageStatus(3);
        reqData();
        RecyclerView rvOrder = mRootView.findViewById(com.melbenix.cli.R.id.rvOrder);

        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OrderListAdapter( getContext());
        // After a row action, an event is posted so the hosting activity refreshes, and then page
        // 1 is reloaded.
        mAdapter.setActionListener(new ItemProductHeadHelp.ActionListener() {
            @Override
            public void on(boolean isDelete) {
                notifyActivityRefresh();
                reqData();
            }
        });
        rvOrder.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, rvOrder);
    }

    public void notifyActivityRefresh() {
        EventBus.getDefault().post(new OrderActivityRefreshEvent());
    }

    @Override
    public OrderPresenter initPresenter() {
        // The model is given this fragment's toString value.
        return new OrderPresenter(new OrderModel(this.toString()), this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public void refreshData(Bundle data) {
        super.refreshData(data);
        reqData();
    }

    public void reqData() {
        reqData(true);
    }

    /**
     * A refresh resets page to 1, and load-more increments it. For example, after pages 1 and 2,
     * load-more requests page 3; a pull-to-refresh before that reply arrives sets page to 1, so
     * the reply for page 3 is discarded.
     */
    public void reqData(boolean isRefresh) {
        LogUtils.d("刷新订单ye数据");
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Captured per request so the callback can tell whether it is still the latest one.
        final int reqPage = page;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 20);

        if (orderStatus > 0) {
            map.put("status", orderStatus);
        }
        // Assumes a logged-in session holding a TokenInfo.
        TokenInfo userToken = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).getMyOrderList2(userToken.getAccessToken(),map)
                .compose(Http.<List<OrderBean>>process(false)).subscribe(new HttpResponseObserver<List<OrderBean>>() {
            @Override
            protected void onSuccess(List<OrderBean> data) {
                if (reqPage != page) {
                    return;
                }

                refreshLayout.finishRefresh();
                mAdapter.loadMoreComplete();

                if (page == 1) {
                    // Page 1 clears the existing rows before appending, so a refresh replaces the
                    // list instead of extending it.
                    mAdapter.setNewData(null);
                }
                if (data != null && data.size() > 0) {
                    mAdapter.addData(data);
                }else {
                    // An empty or null page marks load-more as finished, so no further pages are
                    // requested until the next refresh.
                    mAdapter.loadMoreEnd();
                }

                onLoadFinish(mAdapter);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                // Stops both indicators and ends load-more before showing the server's message.
                refreshLayout.finishRefresh();
                mAdapter.loadMoreComplete();


                mAdapter.loadMoreEnd();
                onLoadFinish(mAdapter);
                CommonToast.Companion.message(e.getMsg());
            }
        });
    }
}
