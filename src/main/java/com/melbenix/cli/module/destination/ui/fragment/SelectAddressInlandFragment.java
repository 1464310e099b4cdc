/*
 * Shows a letter-indexed, sorted list of domestic cities and reports the chosen one over
 * LiveEventBus. On view creation it parses a bundled JSON city list on an IO thread and shows it
 * below a hot-city header. A key posted on "city_select_by_key_on_in_land" either reloads that
 * bundled list (empty key) or asks the presenter to search; the search answer arrives on a second
 * bus channel and replaces the list without the header. setData keeps three lists in step: mDatas
 * feeds the adapter, while mSourceDatas (header entry plus cities) feeds both the IndexBar and the
 * SuspensionDecoration. A selection is posted under eventBusKey, and then SelectCityActivity is
 * closed or restarted.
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国内城市
 */
public class SelectAddressInlandFragment extends BaseFragment<SearchPresenter> {
    /**
     * Filled by SelectAddressInlandFragment_ViewBinding and set back to null on unbind, along with
     * indexBar.
     */
    RecyclerView mRecyclerView;
    private SelectAddressAdapter mAdapter;
    private SelectAddressHeadAdapter mHeaderAdapter;
    IndexBar indexBar;
    private List<CitiesInfo> mDatas = new ArrayList<>();
    /**
     * The same list object is given to mDecoration in initView and again in setData. It is cleared
     * and refilled in place, holding the header entry first (when shown) and then the sorted
     * cities.
     */
    private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    private List<LocationHeaderInfo> mHeaderDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * onSelect calls startsWith on this value, so it must be supplied through newInstance before a
     * city can be picked.
     */
    private String eventBusKey;
    /**
     * The pending bundled-file load. It is disposed before a new load starts and in onDestroyView,
     * so a late result cannot call setData on released views.
     */
    private Disposable mLoadDisposable;

    /**
     * eventBusKey is the bus channel that receives the chosen CitiesInfo. A key that starts with
     * "andChild" makes onSelect restart SelectCityActivity instead of only closing it.
     */
    public static SelectAddressInlandFragment newInstance(String eventBusKey) {
        Bundle args = new Bundle();
        args.putString("eventBusKey", eventBusKey);
        SelectAddressInlandFragment fragment = new SelectAddressInlandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to "" if the key is absent from the bundle.
            eventBusKey = arguments.getString("eventBusKey", "");
        }
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_select_address_data;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(new SearchModel(), this);
    }

    @Override
    public void initView() {
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        // This status is replaced by 5 once data arrives from either source, and by 2 in setData
        // if the list ends up empty.
        setCurrentPageStatus(3);

        // Starts with no items. setData fills it through replaceData.
        mAdapter = new SelectAddressAdapter(mContext, R.layout.item_select_address, null);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        // Receives mSourceDatas by reference, so the section titles follow whatever setData puts
        // into that list.
        mDecoration = new SuspensionDecoration(mContext, mSourceDatas)
                .setTitleHeight(DensityUtil.dp2px(30))
                .setColorTitleBg(ContextCompat.getColor(mContext, R.color.color_f5f7f9))
                .setTitleFontSize(DensityUtil.sp2px(mContext, 12))
                .setTextBold(true)
                .setColorTitleFont(ContextCompat.getColor(mContext, R.color.color_ff4a17));
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list asks the search field to drop focus. Returning false lets
                // the RecyclerView still scroll and handle clicks.
                LiveEventBus.get().with("search_clearFocus", Boolean.class).post(true);
                return false;
            }
        });
        loadLocalData();
    }

    private void loadLocalData() {
        // Cancels a load that is still running, so two loads never both call setData.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        // The whole file is read and parsed inside the emitter, which emits exactly one wrapped
        // result. subscribeOn moves this work to the IO scheduler, and observeOn delivers the
        // result on the main thread.
        mLoadDisposable = Observable.create((ObservableOnSubscribe<HttpResponse<List<CitiesInfo>>>) emitter ->
                emitter.onNext(new Gson().fromJson(Tool.getJson(mContext, "inland_cities.json"), new TypeToken<HttpResponse<List<CitiesInfo>>>() {
                }.getType())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    setCurrentPageStatus(5);
                    // Passing true restores the hot-city header, which search results drop.
                    setData(result.getData(), true);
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
        // The status is set to 5 even when the code is not 200. A null list returns early and
        // keeps the rows already shown. Results start at the top because of scrollToPosition(0).
        LiveEventBus.get().with("/base-basedata/dataapi/areas/search/citiesselect_inland_city", HttpResponse.class).observe(this, response -> {
            setCurrentPageStatus(5);
            if (response.getCode() == 200) {
                List<CitiesInfo> list = (List<CitiesInfo>) response.getData();
                if (null == list) {
                    return;
                }
                setData(list, false);
                mRecyclerView.scrollToPosition(0);
            }
        });
        LiveEventBus.get().with("city_select_by_key_on_in_land", String.class).observe(this, key -> {
            // Clearing the search key brings back the full bundled list together with its header.
            if (TextUtils.isEmpty(key)) {
                loadLocalData();
            } else {
                mPresenter.citiesSearch("select_inland_city", key, 2, "", "", "");
            }
        });
    }

    /**
     * @param list          cities to show
     * @param isSearchByHot true to also show the hot-city header
     */
    private void setData(List<CitiesInfo> list, boolean isSearchByHot) {
        // Rebuilds every list from scratch. For example, with isSearchByHot true and three cities,
        // mSourceDatas becomes the header followed by three sorted cities, while the adapter
        // receives only those three cities. Each call wraps mAdapter in a new
        // SelectAddressHeadAdapter and sets it on the RecyclerView.
        mDatas.clear();
        mHeaderDatas.clear();
        mSourceDatas.clear();
        if (isSearchByHot) {
            List<CitiesInfo> localHots = new Gson().fromJson(Tool.getJson(mContext, "hot_city_inland.json"), new TypeToken<List<CitiesInfo>>() {
            }.getType());
            mHeaderDatas.add(new LocationHeaderInfo(localHots, "热门城市", "热门"));
            // Added before the cities, so the header entry comes first in the list that the index
            // bar and decoration read.
            mSourceDatas.addAll(mHeaderDatas);
            mHeaderAdapter = new SelectAddressHeadAdapter(mContext, mAdapter);
            mHeaderAdapter.setHeaderView(R.layout.item_location_head, mHeaderDatas.get(0));
            mRecyclerView.setAdapter(mHeaderAdapter);
            mHeaderAdapter.notifyDataSetChanged();
            mHeaderAdapter.setOnHotAddressItemClickListener(citiesInfo -> {
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                onSelect(citiesInfo);
            });
        } else {
            // Without a header view, this wrapper only carries the city rows.
            mHeaderAdapter = new SelectAddressHeadAdapter(mContext, mAdapter);
            mRecyclerView.setAdapter(mHeaderAdapter);
        }
        indexBar.setNeedRealIndex(true).setLayoutManager(mManager);
        mDatas.addAll(list);
        // Sorting happens before the list reaches the adapter and mSourceDatas, so both use the
        // same city order.
        indexBar.getDataHelper().sortSourceDatas(mDatas);
        mAdapter.replaceData(mDatas);
        mSourceDatas.addAll(mDatas);
        indexBar.setSourceDatas(mSourceDatas).invalidate();
        mDecoration.setDatas(mSourceDatas);
        // An empty result switches the page to status 2.
        if (null != mAdapter && mAdapter.getDatas().isEmpty()) {
            setCurrentPageStatus(2);
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new com.melbenix.cli.interfaces.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    // Ignores a tap that follows the previous one too closely, so a city is not
                    // posted twice.
                    if (Tool.isFastDoubleClick()) {
                        return;
                    }
                    CitiesInfo citiesInfo = (CitiesInfo) mAdapter.getItem(position);
                    onSelect(citiesInfo);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Posts first, then closes the picker. For example, with key "andChildfoo" the city is posted
     * on "andChildfoo", SelectCityActivity is finished, and it is started again with key "foo",
     * type 1 and the city as JSON. replace removes every occurrence of "andChild", not only the
     * prefix.
     */
    private void onSelect(CitiesInfo citiesInfo) {
        LiveEventBus.get().with(eventBusKey, CitiesInfo.class).post(citiesInfo);
        if (!eventBusKey.startsWith("andChild")) {
            AppManager.getAppManager().finishActivity(SelectCityActivity.class);
        } else {
            AppManager.getAppManager().finishActivity(SelectCityActivity.class);
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("eventBusKey", eventBusKey.replace("andChild", ""));
            intent.putExtra("type", 1);
            intent.putExtra("citiesInfo", GsonUtils.toJson(citiesInfo));
            startActivity(intent);
        }
    }
}
