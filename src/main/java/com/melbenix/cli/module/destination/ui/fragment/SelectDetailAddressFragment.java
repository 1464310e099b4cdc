/*
 * Searches for detailed addresses near a chosen city and posts the tapped AddressInfo over
 * LiveEventBus. The city arrives as JSON in the arguments and supplies both the name label and the
 * coordinates sent with each keyword search. Debounced typing or the keyboard search action calls
 * sendRequest, and the presenter's answer, delivered on the
 * "/map-service/mapapi/getAddressListByKeyword" channel, replaces the list. Tapping the city name
 * opens SelectCityActivity with an "andChild"-prefixed key. When a city is picked,
 * SelectAddressInlandFragment.onSelect then restarts the activity with the original key and the
 * new city.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity;
import com.melbenix.cli.module.destination.ui.adapter.SelectDetailAddressAdapter;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.module.main.presenter.SearchPresenter;
import com.melbenix.cli.module.model.AddressInfo;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.ui.DividerItemDecoration;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SelectDetailAddressFragment extends BaseFragment<SearchPresenter> {


    RecyclerView mRecyclerView;
    TextView tvName;
    ClearEditTextView etSearch;

    private SelectDetailAddressAdapter mAdapter;
    /**
     * May be null when no city was given. Every use checks it with ObjectUtils.isNotEmpty first.
     */
    private CitiesInfo citiesInfo;
    private String eventBusKey;

    /**
     * Cleared when the first search response arrives.
     */
    private boolean isFirst = true;

    /**
     * The city is stored as JSON only when it is not empty. onCreate parses it back.
     */
    public static SelectDetailAddressFragment newInstance(String eventBusKey, CitiesInfo citiesInfo) {
        Bundle args = new Bundle();
        args.putString("eventBusKey", eventBusKey);
        if (ObjectUtils.isNotEmpty(citiesInfo)) {
            args.putString("citiesInfo", GsonUtils.toJson(citiesInfo));
        }
        SelectDetailAddressFragment fragment = new SelectDetailAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(new SearchModel(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            eventBusKey = arguments.getString("eventBusKey", "");
            String json = arguments.getString("citiesInfo", "");
            // Later uses check the result with ObjectUtils.isNotEmpty before reading it.
            citiesInfo = GsonUtils.fromJson(json, CitiesInfo.class);
        }
    }

    @Override
    public int providerLayout() {
        setUserVisibleHint(true);
        return R.layout.fragment_select_detail_address;
    }

    @Override
    public void initView() {
        if (ObjectUtils.isNotEmpty(citiesInfo)) {
            tvName.setText(citiesInfo.getName());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(mContext
                , 1
                , ContextCompat.getDrawable(mContext, R.drawable.item_devider_color_e_2px));
        mRecyclerView.addItemDecoration(decoration);

        // Starts with no items. Each successful search response replaces them.
        mAdapter = new SelectDetailAddressAdapter(R.layout.item_select_detail_address, null);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list takes focus away from the search field. Returning false keeps
                // scrolling and clicks working.
                KeyBoardHelp.clearFocus(etSearch);
                return false;
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // On a non-200 code the message is shown and the current rows are kept.
        LiveEventBus.get().with("/map-service/mapapi/getAddressListByKeyword", HttpResponse.class).observe(this, response -> {
            isFirst = false;
            if (response.getCode() == 200) {
                mAdapter.replaceData((List<AddressInfo>) response.getData());
                mRecyclerView.scrollToPosition(0);
            } else {
                CommonToast.Companion.message(response.getMsg());
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        KeyBoardHelp.addEditAuto(etSearch, true);

        tvName.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            // The prefix tells the city picker to reopen the selection flow with the unprefixed
            // key, instead of returning the city directly on this key.
            intent.putExtra("eventBusKey", "andChild" + eventBusKey);
            mContext.startActivity(intent);
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sendRequest();
            }
            // Returns true for every editor action, so the field consumes all of them, but only
            // the search action sends a request.
            return true;
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The address is posted before any screens close, so observers of eventBusKey receive
            // it. Then every SelectCityActivity is finished and the host goes back.
            LiveEventBus.get().with(eventBusKey, AddressInfo.class).post((AddressInfo) adapter.getItem(position));
            AppManager.getAppManager().finishActivityAll(SelectCityActivity.class);
            getActivity().onBackPressed();
        });

        // debounce passes the latest change once the text has been idle for 100 ms. A
        // request is sent only for non-blank text.
        RxTextView.textChanges(etSearch)
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    String key = Tool.isStringNull(s.toString().trim().toString());
                    if (!isFirst && !TextUtils.isEmpty(key)) {
                        sendRequest();
                    } else if (isFirst && !TextUtils.isEmpty(key)) {
                        sendRequest();
                    }
                });
    }

    /**
     * Checks the untrimmed field text. For example, with latitude 31.2 and longitude 121.5 the
     * call becomes getAddressListByKeyword(text, "121.5", "31.2"), with longitude first. Without a
     * city, both coordinates are empty strings.
     */
    private void sendRequest() {
        if (TextUtils.isEmpty(ViewTool.getViewText(etSearch))) {
            CommonToast.Companion.message(R.string.search_keyword_null_tips);
            return;
        }
        String lat = "";
        String lng = "";
        if (ObjectUtils.isNotEmpty(citiesInfo)) {
            lat = citiesInfo.getLatitude() + "";
            lng = citiesInfo.getLongitude() + "";
        }
        mPresenter.getAddressListByKeyword(ViewTool.getViewText(etSearch), lng, lat);
    }
}
