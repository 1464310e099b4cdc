/*
 * Lets the user search cities by typed text and hands the chosen city back to the caller over
 * LiveEventBus. The caller supplies the bus key and a search type as intent extras. The search
 * action calls SearchPresenter.citiesSearch, and initData listens for HttpResponse lists on a key
 * ending in the same select_normal_city tag, then fills the list from them. Picking a row posts
 * the CitiesInfo on the caller's key and asks AppManager to finish SelectCityActivity screens. For
 * keys starting with andChild it opens SelectCityActivity again before this screen closes.
 */
package com.melbenix.cli.module.destination.ui.activity;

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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.adapter.SelectCityDetailAdapter;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.module.main.presenter.SearchPresenter;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.ui.DividerItemDecoration;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.ViewTool;

import java.util.List;

public class SelectAddressActivity extends BaseActivity<SearchPresenter> {
    ClearEditTextView etSearch;
    RecyclerView mRecyclerView;
    TextView tv_name;
    View iv_down;
    private String eventBusKey;
    private SelectCityDetailAdapter mAdapter;
    private int type;

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(new SearchModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_down.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        eventBusKey = getIntent().getStringExtra("eventBusKey");
        // Defaults to 2 when the caller sets no type; the value is passed unchanged to every
        // search.
        type = getIntent().getIntExtra("type", 2);
        setTopLayoutVisible(true, false);
        setLeftTitleText(R.string.select_address_title);
        etSearch.requestFocus();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(mContext, R.drawable.item_devider_color_e_2px)));
        mAdapter = new SelectCityDetailAdapter(R.layout.item_destination_search_response, null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list takes focus from the search field; returning false still
                // lets the list scroll and handle clicks.
                KeyBoardHelp.clearFocus(etSearch);
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The tail of this key matches the first argument passed to citiesSearch below; changing
        // one without the other leaves results unseen.
        LiveEventBus.get().with("/base-basedata/dataapi/areas/search/citiesselect_normal_city", HttpResponse.class).observe(this, result -> {
            // Non-200 responses and null data are ignored without a message, and the current list
            // stays in place.
            if (result.getCode() == 200) {
                List<CitiesInfo> data = (List<CitiesInfo>) result.getData();
                if (data == null) {
                    return;
                }
                mAdapter.setNewData(data);
                // Scrolls back to the top so a new result set starts at its first row.
                mRecyclerView.scrollToPosition(0);
            }
        });

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        KeyBoardHelp.addEditAuto(etSearch, true);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty text shows a tip and sends nothing; the action is still consumed.
                if (TextUtils.isEmpty(ViewTool.getViewText(etSearch))) {
                    CommonToast.Companion.message(R.string.search_keyword_null_tips);
                    return true;
                }
                // The three trailing arguments are always empty strings here.
                mPresenter.citiesSearch("select_normal_city", ViewTool.getViewText(etSearch), type, "", "", "");
            }
            return true;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Posted on the full key, prefix included, before any screen is closed, so the
            // listener receives the city under the caller's own key.
            LiveEventBus.get().with(eventBusKey, CitiesInfo.class).post((CitiesInfo) adapter.getItem(position));
            AppManager.getAppManager().finishActivityAll(SelectCityActivity.class);
            // For example, the key andChildstart posts on andChildstart, then opens
            // SelectCityActivity with key start, type 1 and the city as JSON. Note that replace
            // removes every andChild in the key, not just the leading one.
            if (eventBusKey.startsWith("andChild")) {
                Intent intent = new Intent(mContext, SelectCityActivity.class);
                intent.putExtra("eventBusKey", eventBusKey.replace("andChild", ""));
                intent.putExtra("type", 1);
                intent.putExtra("citiesInfo", GsonUtils.toJson(adapter.getItem(position)));
                startActivity(intent);
            }
            // This screen closes in every case, after any new screen is started.
            finish();
        });

    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.fragment_select_detail_address;
    }
}
