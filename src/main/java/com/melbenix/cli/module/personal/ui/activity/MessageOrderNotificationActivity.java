/*
 * Shows order-notification messages (type 1) in a RecyclerView and routes a tapped message to an
 * order detail or web page. initView creates the adapter and requests page 1 from the presenter.
 * The observer set up in initData receives results on the event-bus key built from the query path
 * plus type, and fills the adapter. initEvent registers the click handler on that adapter. Unlike
 * the activity-message screen, a missing URL does not block a tap, so order messages open with
 * only an id and an order type.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.model.MessageDetailInfo;
import com.melbenix.cli.module.order.activity.OrderCarDetailsActivity;
import com.melbenix.cli.module.order.activity.OrderDetailsActivity;
import com.melbenix.cli.module.personal.model.MessageModel;
import com.melbenix.cli.module.personal.presenter.MessagePresenter;
import com.melbenix.cli.module.personal.ui.adapter.MessageDetailAdapter;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;

import java.util.List;

/**
 * 消息——订单通知
 */
public class MessageOrderNotificationActivity extends BaseActivity<MessagePresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private int currentPage = 1;
    /**
     * Message type used both in the request and in the event-bus key this screen observes.
     */
    private int type = 1;
    private MessageDetailAdapter mAdapter;

    @Override
    public int providerLayout(Bundle savedBundle) {
        return R.layout.recyclerview_msessage;
    }


    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter(new MessageModel(), this);
    }

    @Override
    public void initData(Bundle savedBundle) {
        LiveEventBus.get().with("/base-msgcenter/msgapi/messages/app/query" + type, HttpResponse.class).observe(this, o -> {
            // The raw HttpResponse channel means the list's element type is assumed by this cast.
            HttpResponse<List<MessageDetailInfo>> httpResponse = (HttpResponse<List<MessageDetailInfo>>) o;
            if (httpResponse.getCode() == 200) {
                List<MessageDetailInfo> datas = httpResponse.getData();
                // Page 1 replaces the current items; any later page is appended.
                if (currentPage == 1) {
                    mAdapter.replaceData(datas);
                } else {
                    mAdapter.addData(datas);
                }
            } else {
                // Non-200 responses show the server message; the list keeps its contents.
                CommonToast.Companion.message(httpResponse.getMsg());
            }
            onLoadFinish(mAdapter);
        });
    }


    @Override
    public void initView(Bundle savedBundle) {
        setLeftTitleText(R.string.message_order_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageDetailAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Passes 3 as the page status, independent of type.
        setCurrentPageStatus(3);
        mPresenter.getMessageByType(type, currentPage);
    }


    @Override
    public void initEvent(Bundle savedBundle) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            MessageDetailInfo info = (MessageDetailInfo) adapter.getItem(position);
            MessageDetailInfo.ParamsBean params = info.getParams();
            MessageDetailInfo.ParamsBean.ParameBean paramsBean = null;
            if (params != null) {
                paramsBean = params.getParame();
            }
            // Only a missing params object blocks the tap; an empty URL is still passed on for
            // types 2 and 3.
            if (paramsBean == null) {
                return;
            }
            Intent intent = new Intent();
            switch (info.getType()) {
                case 1:
                    //根据订单类型选择详情页
                    int orderTypes = 1;
                    // A null or unparsable orderType leaves the default 1, which routes to
                    // OrderDetailsActivity. For example, "3" routes to OrderCarDetailsActivity
                    // with order type 3.
                    try {
                        orderTypes = Integer.valueOf(paramsBean.getOrderType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (orderTypes == 1) {
                        OrderDetailsActivity.open(mContext, orderTypes, Tool.isStringNull(paramsBean.getId()));
                    } else {
                        OrderCarDetailsActivity.open(mContext, orderTypes, Tool.isStringNull(paramsBean.getId()));
                    }
                    break;
                case 2:
                case 3:
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("url", paramsBean.getUrl());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }

}
