/*
 * Shows a pinyin-indexed city list under two header views (a location row, then a hot-city grid),
 * with a separate search result list and an alphabet index driven by event-bus messages. initData
 * reads the CitySelectData and isChina flag from the arguments and builds the adapter,
 * getHeadDataList builds the headers, and initViews fills the list. Every pick (list row, search
 * row, hot-city cell or resolved location) goes through returnCityData, which tags the city, sets
 * the activity result, posts it on RxBus and finishes the activity. The registration made in
 * initData is undone in onDestroyView.
 */
package com.melbenix.client.application.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.CarHotCityAdapter;
import com.melbenix.client.application.adapters.CitySelectAdapter;
import com.melbenix.client.application.fragments.common.CommonHeadListFragment;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.CitySelectData;
import com.melbenix.client.application.utils.PinyinCityComparator;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.GridLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CitySelectFragment extends CommonHeadListFragment {


    /**
     * Full converted city list; searches filter it, and an empty query shows it again.
     */
    List<City2> Citylist;

    private LinearLayout LinHotcity;

    private CitySelectAdapter mCitySelectAdapter;


    private LinearLayout LocationHeader;
    private TextView mTvLocationInfo;
    /**
     * Picked cities are appended here before being returned; contains() skips duplicates.
     */
    List<City2> SearchRecord;
    private CitySelectData citySelect;
    public int showType;

    /**
     * Header views in insertion order, location header first and hot-city grid second;
     * indexChangeData relies on this order.
     */
    List<View> headsList;

    /**
     * Copied onto every non-null city returned by returnCityData.
     */
    private int isChina = 0;


    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * 获取一个实例对象
     */
    public static CitySelectFragment getInstance(CitySelectData selectData, int isChina) {
        // These keys must match the ones read back in initData.
        Bundle bundle = new Bundle();
        bundle.putParcelable("CitySelectData", selectData);
        bundle.putInt("isChina", isChina);
        CitySelectFragment citySelectFragment = new CitySelectFragment();
        citySelectFragment.setArguments(bundle);
        return citySelectFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData so the bus stops delivering to this fragment
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    private void initLocationHeaderView() {
        LocationHeader = (LinearLayout) getMyActivity().getLayoutInflater().inflate(R.layout.common_cityselect_locationhead, null);
        mTvLocationInfo = (TextView) LocationHeader.findViewById(R.id.tv_location_info);
        headsList.add(LocationHeader);
    }

    /**
     * Does nothing when detached; a null city skips only the isChina tag and is still set as the
     * result and posted.
     */
    private void returnCityData(City2 c) {
        if (getMyActivity() != null) {
            if (c != null) {
                c.setIsChinaCity(isChina);
            }
            logE("城市选择" + (c != null ? c.getCityCode() : null));
            getMyActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("city", c));
            RxBus.getDefault().post(c);
            getMyActivity().finish();
        }
    }


    @Override
    public List<View> getHeadDataList() {
        // Location header is built first so it sits at list position 0, with the hot-city grid at
        // position 1.
        initLocationHeaderView();
        initHotSearchView();
        return headsList;
    }


    @Override
    public void initData(Bundle bundle) {
        // Registration happens here, so it must be balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        Citylist = new ArrayList<>();
        SearchRecord = new ArrayList<>();
        headsList = new ArrayList<>();
        if (bundle != null) {
            citySelect = bundle.getParcelable("CitySelectData");
            isChina = bundle.getInt("isChina");
        }
        // An empty fallback keeps later calls on citySelect from failing; with no city list,
        // initViews then shows the error view.
        if (citySelect == null) {
            citySelect = new CitySelectData();
        }
        mCitySelectAdapter = new CitySelectAdapter(getActivity(), Citylist);
    }

    @Override
    public void initViews() {
        mMainView = (ViewGroup) mView;
        Citylist.addAll(mCitySelectAdapter.getListDate(citySelect.getCityList()));
        mListView.setListAdapter(mCitySelectAdapter);
        // Both lists share one adapter; searchChangeData swaps its contents, and visibility
        // decides which list is shown.
        mSearchListView.setAdapter(mCitySelectAdapter);

        if (citySelect.getCityList() == null || citySelect.getCityList().size() <= 0)
            showErrorView(R.mipmap.wuchengshi, "暂时还没有相关城市哦～", null);


    }

    @Override
    public String getTitle(int position) {
        return mCitySelectAdapter.getmTitleMap().get(position);
    }

    @Override
    public String getPositionTitle(int i) {
        String indexTitle = "";
        // Negative indexes stand for the header slots: -2 is the location row, -1 the hot-city
        // grid.
        if (i == -2) {
            indexTitle = "当前";
        } else if (i == -1) {
            indexTitle = "热门城市";
        } else {
            // An empty adapter leaves the title as an empty string.
            if (mCitySelectAdapter.getCount() != 0) {
                City2 c = (City2) mCitySelectAdapter.getItem(i);
                if (c == null) {
                    indexTitle = "";
                } else {
                    indexTitle = c.getFirstChar();
                }
            }

        }
        return indexTitle;
    }

    @Override
    @Subscriber(tag = "UpiateListIndex")
    public void indexChangeData(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Two headers normally, one after setLocationShowState(2) removed the location header.
            int heardViews = mListView.getmListView().getHeaderViewsCount();
            if ("0".equals(s)) { //表示当前
                if (heardViews > 1) {
                    mListView.getmListView().setSelection(0);
                }


            } else if ("1".equals(s)) {  //表示热门

                // With only the hot-city header left it is at position 0. For example, "1" with
                // one header selects 0.
                if (heardViews > 1) {
                    mListView.getmListView().setSelection(1);
                } else {
                    mListView.getmListView().setSelection(0);
                }

            } else {
                // A letter jumps to its section start offset by the headers: with section position
                // 5 and two headers, selection is 7.
                int position = mCitySelectAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.getmListView().setSelection(position + heardViews);
                }
            }
        }
    }


    @Override
    @Subscriber(tag = "dataUpdate")
    public void searchChangeData(String filterStr) {

        List<City2> c = new ArrayList<>();
        // An empty query restores the full list in the main list view and hides any no-data state.
        if (TextUtils.isEmpty(filterStr)) {
            c = Citylist;
            mListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            mCitySelectAdapter.updateListView(c, true);
            mStateView.setVisibility(View.GONE);
        } else {
            for (City2 city2 : Citylist) {
                if (city2 != null) {
                    String name = city2.getNameChs();
                    // A city matches if its Chinese name contains the query, or if either
                    // converted name starts with it.
                    if (StringUtil.IndexOf(name, filterStr) != -1
                            || city2.getConverterCityNameFirst().startsWith(filterStr)
                            || city2.getConverterCityName().startsWith(filterStr)) {
                        c.add(city2);
                    }
                }
            }
            mSearchListView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            // Results are sorted before display, since filtering keeps Citylist order only.
            Collections.sort(c, comparator);
            char first = filterStr.charAt(0);
            // The adapter's mode flag is true when the query starts with an English letter and
            // false otherwise.
            if (StringUtil.isEnglish(first)) {
                mCitySelectAdapter.updateListView(c, true);
            } else {
                mCitySelectAdapter.updateListView(c, false);
            }
            if (c.size() == 0) {
                searchNoData();
            } else {
                mStateView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void listOnItemclick(int position) {

        // Negative positions are ignored; the item is read through the ListView, so its position
        // counts the header rows.
        if (position >= 0) {
            City2 c = (City2) mListView.getmListView().getItemAtPosition(position);
            if (!SearchRecord.contains(c)) {
                SearchRecord.add(c);
            }
            returnCityData(c);
        }

    }

    @Override
    public void searchListOnItemclick(int position) {
        // The search list has no headers, so the position indexes the adapter directly.
        City2 c = (City2) mCitySelectAdapter.getItem(position);
        if (!SearchRecord.contains(c)) {
            SearchRecord.add(c);
        }
        returnCityData(c);

    }

    @Override
    public void stateViewBtnClick() {

    }

    @Override
    public Comparator getComparator() {
        // A new comparator is created on each call.
        return new PinyinCityComparator();
    }


    /**
     * 热门城市
     */
    private void initHotSearchView() {

        LinHotcity = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cityselect_hotsearch2, null);
        TextView tv_hot_title = (TextView) LinHotcity.findViewById(R.id.tv_hot_title);
        tv_hot_title.setText(getString(R.string.hot_city));

        GridLayout gridLayout = (GridLayout) LinHotcity.findViewById(R.id.hot_gridlayout);

        // Hot cities come from the selection data, separate from the main list.
        CarHotCityAdapter carHotCityAdapter = new CarHotCityAdapter(getMyActivity(), citySelect.getHotSearchCityList());
        gridLayout.bindView(carHotCityAdapter);

        // Hot-city taps follow the same record-and-return path as list taps.
        gridLayout.setItemOnclickListener(position -> {
            City2 cc = (City2) carHotCityAdapter.getItem(position);
            if (!SearchRecord.contains(cc)) {
                SearchRecord.add(cc);
            }
            returnCityData(cc);
        });

        headsList.add(LinHotcity);


    }


    /**
     * 设置定位头的显示状态：0 定位成功，1 定位失败，2 移除定位头
     *
     * @param city
     */
    public void setLocationShowState(int state, City2 city) {
        // State 0 needs a non-null city. The location header must already exist, so
        // getHeadDataList must have run. Other state values leave the text unchanged.
        switch (state) {

            case 0:
                mTvLocationInfo.setText(city.getNameChs());
                break;
            case 1:
                mTvLocationInfo.setText("定位失败");
                break;
            case 2:
                mListView.removeHeaderView(LocationHeader);
                break;
        }


        // The listener is installed for every state but only acts for state 0.
        mTvLocationInfo.setOnClickListener(v -> {
            if (state == 0) {
                Map<String, String> map = new HashMap<>();
                // replace strips every occurrence of the character, not just the trailing one, and
                // it modifies the passed city in place.
                if (city.getNameChs().endsWith("市")) {
                    city.setNameChs(city.getNameChs().replace("市", ""));
                }
                map.put("keyword", city.getNameChs());
                // The request is added to mScription alongside the fragment's other subscriptions,
                // and request errors are shown through showSimpleWran.
                mScription.add(RetrofitUtils.getService()
                        .searchCityForWx(CreateBaseRequest.getCarProductRequest("searchCityForWx", map))
                        .compose(RxTransformerHelper.applySchedulersResult(getContext(), (code, desc) -> showSimpleWran(desc)))
                        .subscribe(citys -> {
                            // A match needs a null city list and a non-empty local list. The first
                            // local entry is returned, and any other response shows a warning.
                            if (citys != null && citys.getCityList() == null && citys.getLocalList().size() > 0) {
                                returnCityData(citys.getLocalList().get(0));
                            } else {
                                showSimpleWran("没有当前城市");
                            }
                        }));
            }
        });
    }
}
