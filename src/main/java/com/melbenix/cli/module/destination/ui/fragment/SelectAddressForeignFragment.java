/*
 * Shows the international city list and lets the user pick one. On start it parses a bundled city
 * JSON on an IO thread, then on the main thread builds a hot-city header, sorts the cities and
 * feeds them to the adapter, the letter index bar and the floating section titles. Keys from the
 * parent's search box arrive over an event bus: an empty key reloads the local data, and any other
 * key asks the presenter to search. Search results arrive on another bus channel and replace the
 * list without the header. Picking a city posts it on the caller's bus key and closes the city
 * selection activity, reopening it for keys prefixed "andChild".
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
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.interfaces.OnItemClickListener;
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity;
import com.melbenix.cli.module.destination.ui.adapter.SelectAddressAdapter;
import com.melbenix.cli.module.destination.ui.adapter.SelectAddressHeadAdapter;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.module.main.presenter.SearchPresenter;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.model.LocationHeaderInfo;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际城市选择页面
 */

public class SelectAddressForeignFragment extends BaseFragment<SearchPresenter> {

    /**
     * Both views are assigned by the generated binding class when the layout is bound.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar indexBar;

    /**
     * mDatas holds the sorted city rows given to mAdapter, mHeaderDatas holds at most one hot-city
     * header, and mSourceDatas is the header (if any) followed by the same sorted cities, which is
     * the list the index bar and decoration read.
     */
    private List<CitiesInfo> mDatas = new ArrayList<>();
    private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    private List<LocationHeaderInfo> mHeaderDatas = new ArrayList<>();


    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private SelectAddressAdapter mAdapter;
    private SelectAddressHeadAdapter mHeaderAdapter;
    private String eventBusKey;
    /**
     * Pending local load; it is disposed before each new load and when the view is destroyed, so a
     * late parse result cannot call setData on released views.
     */
    private Disposable mLoadDisposable;

    /**
     * The key is stored in the arguments rather than a field so it survives the fragment being
     * re-created.
     */
    public static SelectAddressForeignFragment newInstance(String eventBusKey) {

        Bundle args = new Bundle();
        args.putString("eventBusKey", eventBusKey);
        SelectAddressForeignFragment fragment = new SelectAddressForeignFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key yields an empty key instead of null, so onSelect can call
            // startsWith on it.
            eventBusKey = bundle.getString("eventBusKey", "");
        }
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_select_address_data;
    }

    @Override
    public void initView() {
        setLoadingViewCenter(false, DensityUtil.dp2px(100.0F));
        // The page stays in status 3 until a load finishes and setData switches it to 5, or to 2
        // for an empty list.
        setCurrentPageStatus(3);
        // The adapter starts without data; rows arrive later through replaceData in setData.
        mAdapter = new SelectAddressAdapter(mContext, R.layout.item_select_address, null);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        // The decoration keeps a reference to mSourceDatas, which is why setData clears and
        // refills that same list instead of assigning a new one.
        mDecoration = new SuspensionDecoration(mContext, mSourceDatas)
                .setTitleHeight(DensityUtil.dp2px(30.0F))
                .setColorTitleBg(ContextCompat.getColor(mContext, R.color.color_f5f7f9))
                .setTitleFontSize(DensityUtil.sp2px(mContext, 12.0F))
                .setTextBold(true)
                .setColorTitleFont(ContextCompat.getColor(mContext, R.color.color_ff4a17));
        mRecyclerView.addItemDecoration(mDecoration);
        // Any touch on the list asks the parent fragment to take focus off the search field;
        // returning false leaves scrolling and item clicks to proceed normally.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LiveEventBus.get()
                        .with("search_clearFocus", Boolean.class).post(true);
                return false;
            }
        });

        // 加载本地城市数据
        loadLocalData();
    }

    // 加载本地城市数据
    private void loadLocalData() {
        // Cancelling the previous load keeps two quick empty keys from both calling setData.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        // subscribeOn moves the file read and Gson parse onto an IO thread, and observeOn brings
        // the single emitted result back to the main thread, where it touches views.
        mLoadDisposable = Observable.create(emitter -> {
            HttpResponse<List<CitiesInfo>> allCityData = new Gson().fromJson(Tool.getJson(mContext, "foreign_cities.json"), new TypeToken<HttpResponse<List<CitiesInfo>>>() {
            }.getType());
            emitter.onNext(allCityData);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    setCurrentPageStatus(5);
                    HttpResponse<List<CitiesInfo>> allCityData = (HttpResponse<List<CitiesInfo>>) o;
                    // true adds the hot-city header, which only the local load shows.
                    setData(allCityData.getData(), true);
                });
    }

    @Override
    public void onDestroyView() {
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The channel name ends with the same tag that citiesSearch is given below; observing with
        // this fragment as lifecycle owner stops delivery once it is destroyed.
        LiveEventBus.get()
                .with("/base-basedata/dataapi/areas/search/citiesselect_foreign_city", HttpResponse.class)
                .observe(this, response -> {
                    setCurrentPageStatus(5);
                    // Only code 200 with non-null data replaces the list; any other response
                    // leaves the previous rows in place, with the page status already set to 5.
                    if (response.getCode() == 200) {
                        List<CitiesInfo> allCityData = (List<CitiesInfo>) response.getData();
                        if (allCityData == null) return;
                        setData(allCityData, false);
                        // Results replace the list without a header and scroll back to the first
                        // row.
                        mRecyclerView.scrollToPosition(0);
                    }
                });
        // The parent posts here only while the international tab is current.
        LiveEventBus.get().with("city_select_by_key_on_foreign", String.class)
                .observe(this, key -> {
                    if (TextUtils.isEmpty(key)) {
                        loadLocalData();
                    } else {
                        mPresenter.citiesSearch("select_foreign_city", key, 0, "", "", "");
                    }
                });
    }

    /**
     * Rebuilds all three lists from scratch on every call. Example with the header and cities C,
     * A, B: mAdapter gets [A, B, C] and mSourceDatas becomes [header, A, B, C]. A new header
     * adapter always wraps mAdapter and becomes the recycler's adapter; only the header case
     * attaches a header view and a hot-city click handler.
     */
    private void setData(List<CitiesInfo> allCityData, boolean needAddHeader) {
        mDatas.clear();
        mHeaderDatas.clear();
        mSourceDatas.clear();
        // 添加头部热门城市
        if (needAddHeader) {
            // Hot cities come from a second bundled file, read on the main thread on each local
            // load.
            List<CitiesInfo> hotCity = new Gson().fromJson(Tool.getJson(mContext, "hot_city_foreign.json"), new TypeToken<List<CitiesInfo>>() {
            }.getType());
            mHeaderDatas.add(new LocationHeaderInfo(hotCity, "热门城市", "热门"));
            // The header is added before the cities, so it stays the first entry the index bar and
            // decoration see.
            mSourceDatas.addAll(mHeaderDatas);
            mHeaderAdapter = new SelectAddressHeadAdapter(mContext, mAdapter);
            mHeaderAdapter.setHeaderView(R.layout.item_location_head, mHeaderDatas.get(0));
            mRecyclerView.setAdapter(mHeaderAdapter);
            mHeaderAdapter.notifyDataSetChanged();
            mHeaderAdapter.setOnHotAddressItemClickListener(info -> {
                    // 防重
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                onSelect(info);
            });
        } else {
            mHeaderAdapter = new SelectAddressHeadAdapter(mContext, mAdapter);
            mRecyclerView.setAdapter(mHeaderAdapter);
        }

        // IndexBar
        indexBar.setNeedRealIndex(true).setLayoutManager(mManager);
        mDatas.addAll(allCityData);
        // Sorting happens before the list is copied into the adapter and mSourceDatas, so rows,
        // index letters and section titles all follow the same order.
        indexBar.getDataHelper().sortSourceDatas(mDatas);
        mAdapter.replaceData(mDatas);
        mSourceDatas.addAll(mDatas);
        indexBar.setSourceDatas(mSourceDatas).invalidate();
        // 此处只是把数据源放到decoration中
        mDecoration.setDatas(mSourceDatas);
        setCurrentPageStatus(5);
        // The status set to 5 just above is overridden to 2 when no cities remain, for example
        // after a search that returns an empty list.
        if (mAdapter != null &&
                mAdapter.getDatas().isEmpty()) {
            setCurrentPageStatus(2);
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                    // 防重
                    if (Tool.isFastDoubleClick()) {
                        return;
                    }
                    // The row is read back from mAdapter by position rather than from the passed
                    // object.
                    CitiesInfo info = (CitiesInfo) mAdapter.getItem(position);
                    onSelect(info);
                }

                @Override
                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                    // Long presses are left unhandled.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(new SearchModel(), this);
    }

    /**
     * Posts the chosen city on the caller's key. For a key such as "andChildstart", it also
     * reopens the selection activity with key "start", type 1 and the city as JSON. String.replace
     * removes every occurrence of "andChild", not only the prefix.
     */
    private void onSelect(CitiesInfo info) {
        // 设置已选城市
        LiveEventBus.get().with(eventBusKey, CitiesInfo.class).post(info);
        if (!eventBusKey.startsWith("andChild")) {
            AppManager.getAppManager().finishActivity(SelectCityActivity.class);

        } else {
            AppManager.getAppManager().finishActivity(SelectCityActivity.class);
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("eventBusKey", eventBusKey.replace("andChild", ""));
            intent.putExtra("type", 1);
            intent.putExtra("citiesInfo", GsonUtils.toJson(info));
            startActivity(intent);
        }


    }

}
