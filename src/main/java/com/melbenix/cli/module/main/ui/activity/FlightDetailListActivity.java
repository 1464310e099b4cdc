/*
 * Lists flights for a date, found either by flight number or by a departure and arrival city pair,
 * and lets the user pick one. The query comes from intent extras, and sendRequest chooses the
 * presenter call by type and sets the title. Replies are not returned to the caller; they arrive
 * on LiveEventBus channels named after the API paths. The observers registered in initData fill
 * the adapter and end the refresh. Picking a flight posts two EventBus events and closes the page,
 * and pull-to-refresh repeats the same request.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.module.main.presenter.SearchPresenter;
import com.melbenix.cli.module.main.ui.adapter.FlightDetailAdapter;
import com.melbenix.cli.module.ui.DividerItemDecoration;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlightDetailListActivity extends BaseActivity<SearchPresenter> {

    private int type;//0 按航班号   1 按城市
    private String flightNo;
    private String flightDate;
    private String fromCityCode;
    private String toCityCode;
    private String fromCityName;
    private String toCityName;
    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;

    private FlightDetailAdapter mAdapter;

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(new SearchModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing type extra defaults to 0, the flight-number query.
        type = intent.getIntExtra("type", 0);
        flightNo = intent.getStringExtra("flightNo");
        flightDate = intent.getStringExtra("flightDate");
        fromCityCode = intent.getStringExtra("fromCityCode");
        toCityCode = intent.getStringExtra("toCityCode");
        fromCityName = intent.getStringExtra("fromCityName");
        toCityName = intent.getStringExtra("toCityName");
        // Configures the empty and loading views before the first request, and status 3 is set
        // while the request runs.
        setStatusImageViewLayoutParams(false, DensityUtil.dp2px(119), DensityUtil.dp2px(72), DensityUtil.dp2px(97), R.mipmap.airport_empty);
        setTipsLayoutParams(0, 0, DensityUtil.dp2px(237), ContextCompat.getColor(mContext, R.color.color_999999));
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        setStatusViewText(getString(R.string.can_not_find_the_airport));
        setCurrentPageStatus(3);

        // The request is sent before the adapter exists; its replies are consumed only by the
        // observers registered in initData.
        sendRequest();

        mAdapter = new FlightDetailAdapter(R.layout.item_flight_detail, null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores rapid repeat taps, so one selection posts only one pair of events.
            if (Tool.isFastDoubleClick()) return;
            // Posts the close signal first and then the selected flight object, and then finishes
            // this page.
            EventBus.getDefault().post("closeSelectAirport");
            EventBus.getDefault().post(mAdapter.getData().get(position));
            finish();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, ContextCompat.getDrawable(mContext, R.drawable.devider_item_msg_12dp)));
        mRecyclerView.setAdapter(mAdapter);
    }


    private void sendRequest() {
        // Any type other than 0 or 1 sends no request and only sets page status 5.
        switch (type) {
            case 0:
                setLeftTitleText(flightNo + " - " + flightDate);
                mPresenter.queryByFlightNo(flightNo, flightDate);
                break;
            case 1:
                setLeftTitleText(fromCityName + " - " + toCityName + "-" + flightDate);
                mPresenter.queryByCity(fromCityCode, toCityCode, flightDate);
                break;
            default:
                setCurrentPageStatus(5);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Each observer is tied to this activity's lifecycle and listens on the exact path string
        // of its query.
        LiveEventBus
                .get()
                .with("/base-basedata/dataapi/flights/query/byFlightNo", HttpResponse.class)
                .observe(this, httpResponse -> {
                    // Both the refresh and the load-more indicators are stopped whatever the
                    // outcome.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // On code 200 the reply data replaces the adapter's list; any other code shows
                    // the server message and keeps the old list.
                    if (httpResponse.getCode() == 200) {
                        List list = (List) httpResponse.getData();
                        mAdapter.setNewData(list);
                    } else {
                        CommonToast.Companion.message(httpResponse.getMsg());
                    }
                    // Runs after both branches, so the page status is updated on errors too.
                    onLoadFinish(mAdapter);
                });
        // Same handling as above, for the city-pair query.
        LiveEventBus
                .get()
                .with("/base-basedata/dataapi/flights/query/byCity", HttpResponse.class)
                .observe(this, httpResponse -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (httpResponse.getCode() == 200) {
                        List list = (List) httpResponse.getData();
                        mAdapter.setNewData(list);
                    } else {
                        CommonToast.Companion.message(httpResponse.getMsg());
                    }
                    onLoadFinish(mAdapter);
                });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // A refresh reruns the current query with the same extras.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            sendRequest();
        });
    }


    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_flight_detail_list;
    }
}
