/*
 * Shows a letter-indexed list of airports for the user to pick from, and passes the chosen airport
 * back on a LiveEventBus key given by the caller. The search box drives what is shown. Blank text
 * parses the bundled airport.json off the main thread, while other text asks SearchPresenter for
 * matches within the passed city. Presenter results come back on the LiveEventBus channel observed
 * in initData. Both paths end in refreshData, which fills the adapter, the index bar and the
 * sticky-header decoration from one shared list. initView creates the adapter, decoration and
 * handler that initEvent and refreshData depend on.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.module.main.presenter.SearchPresenter;
import com.melbenix.cli.module.main.ui.adapter.SelectAirportAdapter;
import com.melbenix.cli.module.model.AirportInfo;
import com.melbenix.cli.module.ui.DividerItemDecoration;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 说明：选择机场
 */
public class SelectAirportActivity extends BaseActivity<SearchPresenter> {

    ClearEditTextView etSearch;
    RelativeLayout relSearch;
    RecyclerView mRecyclerView;
    IndexBar indexBar;
    TextView tvDataNullTips;

    /**
     * Working copy that is sorted and then given to the adapter.
     */
    private ArrayList<AirportInfo> mDatas = new ArrayList<>();
    private SelectAirportAdapter mAdapter;

    /**
     * The very list object passed to SuspensionDecoration and IndexBar, so clearing it also
     * empties what they read until it is refilled.
     */
    private ArrayList<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>(); //数据源

    private SuspensionDecoration mDecoration;

    /**
     * Comes from the "cityId" extra and may be null if the activity was started without open.
     */
    private String cityId;

    /**
     * rtn becomes the city filter. eventBusKey is the channel on which the picked AirportInfo is
     * posted; without that extra, a pick only closes the page.
     */
    public static void open(Context context, String rtn, String eventBusKey) {
        Intent intent = new Intent(context, SelectAirportActivity.class);
        intent.putExtra("cityId", rtn);
        intent.putExtra("eventBusKey", eventBusKey);
        context.startActivity(intent);
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(new SearchModel(), this);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_select_airport;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bound to the main looper so that loadLocalData's delayed refresh touches views on the UI
        // thread.
        handler = new Handler(getMainLooper());
        setLeftTitleText(R.string.select_airport_title);

        cityId = getIntent().getStringExtra("cityId");
        // Starts with no data; rows appear only through refreshData.
        mAdapter = new SelectAirportAdapter(R.layout.item_select_airport, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置RecyclerView 分割线
        mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setTitleHeight(DensityUtil.dp2px(24))
                .setColorTitleBg(ContextCompat.getColor(mContext, R.color.color_f5f6f7))
                .setTitleFontSize(DensityUtil.sp2px(mContext, 12))
                .setColorTitleFont(ContextCompat.getColor(mContext, R.color.color_ffff8800));
        // The sticky-header decoration is added before the divider, so both draw over the same
        // rows in that order.
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // 设置右侧SideBar触摸监听
        indexBar.setNeedRealIndex(true)
                .setLayoutManager(layoutManager);
        // Touching the list drops focus from the search box; returning false leaves scrolling and
        // clicks to the RecyclerView.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            KeyBoardHelp.clearFocus(etSearch);
            return false;
        });
    }

    Handler handler;

    /**
     * Each call starts its own thread and subscription, so fast repeated blank searches can
     * overlap, and each finished one refreshes the list.
     */
    private void loadLocalData() {
        setCurrentPageStatus(3);
        // The raw thread only makes the subscribe call; subscribeOn(Schedulers.io()) moves the
        // JSON parse onto an io thread anyway.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Emits a single parsed response and never completes; a parse error would reach
                // the subscriber with no error handler.
                Observable.create((ObservableOnSubscribe<HttpResponse>) e -> {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // AirportInfo elements rather than maps.
                    HttpResponse<List<AirportInfo>> response = new Gson().fromJson(Tool.getJson(mContext, "airport.json"), new TypeToken<HttpResponse<List<AirportInfo>>>() {
                    }.getType());
                    e.onNext(response);
                }).observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.io())
                        .subscribe(o -> {
                            HttpResponse response = (HttpResponse) o;
                            // Back on the main thread from observeOn, the refresh is still posted
                            // 100 ms later through the main-looper handler.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A page left before the list arrived has no views to fill.
                                    if (isDestroyed()) return;
                                    refreshData((List<AirportInfo>) response.getData());
                                    setCurrentPageStatus(5);
                                }
                            }, 100);
                        });


            }
        }).start();
    }

    /**
     * list must not be null, since addAll would throw; an empty list clears every view and shows
     * the empty-data tip.
     */
    final void refreshData(List<AirportInfo> list) {
        // Both lists are emptied first, so results never add up across searches.
        mDatas.clear();
        mSourceDatas.clear();

        mDatas.addAll(list);

        // Sorting runs before the adapter and mSourceDatas receive mDatas, so row positions, index
        // letters and header titles follow the same order.
        indexBar.getDataHelper().sortSourceDatas(mDatas);
        mAdapter.replaceData(mDatas);
        // AirportInfo must be a BaseIndexPinyinBean for this copy to compile, which is how the
        // index bar and decoration read its letters.
        mSourceDatas.addAll(mDatas);
        indexBar.setSourceDatas(mSourceDatas).invalidate();
        mDecoration.setDatas(mSourceDatas);

        // The tip follows the adapter's data after replacement rather than the incoming list.
        if (mAdapter != null && mAdapter.getData().isEmpty()) {
            tvDataNullTips.setVisibility(View.VISIBLE);
        } else {
            tvDataNullTips.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        // The observer is tied to this activity's lifecycle; any code other than 200 only shows
        // the message and leaves the current list in place.
        LiveEventBus.get().with("/base-basedata/dataapi/airports/query", HttpResponse.class).observe(this, httpResponse -> {
            if (httpResponse.getCode() == 200) {
                setCurrentPageStatus(5);
                // Scrolls to the top before swapping data, so new results start at their first
                // row.
                mRecyclerView.scrollToPosition(0);
                refreshData((List<AirportInfo>) httpResponse.getData());
            } else {
                CommonToast.Companion.message(httpResponse.getMsg());
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        KeyBoardHelp.addEditAuto(etSearch, true);
        // The keyboard search action searches by name only, with no city filter, and asks for up
        // to 200 rows, unlike the typed search below; returning false keeps the default action
        // handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String airportName = ViewTool.getViewText(etSearch);
                mPresenter.airportsQuery(airportName, "", 1, 200);
            }
            return false;
        });

        // Posts the tapped airport only when the caller supplied a key, then closes the page in
        // either case.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getIntent().hasExtra("eventBusKey")) {
                LiveEventBus.get().with(getIntent().getStringExtra("eventBusKey"), AirportInfo.class).post((AirportInfo) adapter.getItem(position));
            }
            finish();
        });

        // textChanges emits the current text on subscribe, so the empty box loads the local list
        // at start. debounce passes the latest change once the text has been idle for 100 ms. Blank text
        // reloads the local list; anything else runs a city-restricted search, page 1, 20 rows.
        RxTextView.textChanges(etSearch).debounce(100, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(searchContent -> {
            // Trimming makes whitespace-only input count as blank, so it reloads the local list
            // instead of querying.
            String tempText = searchContent.toString().trim();
            if (TextUtils.isEmpty(tempText)) {
                loadLocalData();
            } else {
                setCurrentPageStatus(3);
                mPresenter.airportsQuery(Tool.isStringNull(tempText), Tool.isStringNull(cityId), 1, 20);
            }
        });
    }
}
