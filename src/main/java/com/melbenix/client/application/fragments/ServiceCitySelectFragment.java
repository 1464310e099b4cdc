/*
 * Lets the user pick a city from a list sorted by first letter, with two header views above it:
 * one showing the located city and one holding a grid of hot cities. CitySelectData arrives
 * through getInstance's arguments. The CommonHeadListFragment overrides read it (initData), build
 * the adapter, fill the list (initViews) and build the headers (getHeadDataList). Index jumps and
 * search text arrive as EventBus events tagged "UpiateListIndex" and "dataUpdate". A pick from the
 * list, the search results or the hot grid is added once to SearchRecord and opens
 * NewDestionDeatilActivity for the city's location id.
 */
package com.melbenix.client.application.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.adapters.CarHotCityAdapter;
import com.melbenix.client.application.adapters.CitySelectAdapter;
import com.melbenix.client.application.fragments.common.CommonHeadListFragment;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.CitySelectData;
import com.melbenix.client.application.utils.PinyinCityComparator;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.views.GridLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ServiceCitySelectFragment extends CommonHeadListFragment {

    private LinearLayout LinHotcity;
    private LinearLayout LocationHeader;
    private CitySelectAdapter mCitySelectAdapter;

    /**
     * Full city list shown when there is no search text. Search filters it, and an empty search
     * passes this same list back to the adapter.
     */
    List<City2> Citylist;
    List<City2> SearchRecord;
    /**
     * Header views in display order: the location header is added first and the hot-city header
     * second, and indexChangeData relies on that order.
     */
    List<View> headsList;
    private CitySelectData citySelect;
    private TextView mTvLocationInfo;

    /**
     * The data is stored under the key "CitySelectData", the same key initData reads.
     */
    public static ServiceCitySelectFragment getInstance(CitySelectData citySelectData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CitySelectData", citySelectData);
        ServiceCitySelectFragment citySelectFragment = new ServiceCitySelectFragment();
        citySelectFragment.setArguments(bundle);
        return citySelectFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData rather than one in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化定位的控制ui
     */
    private void initLocationHeaderView() {

        LocationHeader = (LinearLayout) getMyActivity().getLayoutInflater().inflate(R.layout.common_cityselect_locationhead, null);
        mTvLocationInfo = (TextView) LocationHeader.findViewById(R.id.tv_location_info);
        headsList.add(LocationHeader);
    }

    /**
     * Ignores a null city and a fragment with no activity. Otherwise opens the destination detail
     * for the city's location id.
     */
    private void returnCityData(City2 result) {
        if (getMyActivity() != null && result != null) {
            NewDestionDeatilActivity.launch(getMyActivity(),result.getLocationId());
        }
    }

    @Override
    public List<View> getHeadDataList() {

        //需要添加显示当前城市的view
        initLocationHeaderView();
        initHotSearchView();
        return headsList;
    }

    @Override
    public void initData(Bundle bundle) {

        EventBus.getDefault().register(this);

        Citylist = new ArrayList<>();
        SearchRecord = new ArrayList<>();
        headsList = new ArrayList<View>();

        if (bundle != null) {
            citySelect = bundle.getParcelable("CitySelectData");
        }

        // A missing argument falls back to an empty CitySelectData, so later getters are called on
        // a non-null object.
        if (citySelect == null) {
            citySelect = new CitySelectData();
        }

        mCitySelectAdapter = new CitySelectAdapter(getActivity(), Citylist);
    }

    @Override
    public void initViews() {
        // Depends on initData having created Citylist and the adapter. The same adapter serves
        // both the main list and the search list.
        Citylist.addAll(mCitySelectAdapter.getListDate(citySelect.getCityList()));
        mListView.setListAdapter(mCitySelectAdapter);
        mSearchListView.setAdapter(mCitySelectAdapter);
    }

    @Override
    public String getTitle(int position) {

        return mCitySelectAdapter.getmTitleMap().get(position);
    }

    @Override
    public String getPositionTitle(int i) {

        String indexTitle = "";
        // Negative positions stand for the headers: -2 for the location header and -1 for the
        // hot-city header. With an empty adapter the title stays empty.
        if (i == -2) {
            indexTitle = "当前";
        } else if (i == -1) {
            indexTitle = "热门城市";
        } else if (mCitySelectAdapter.getCount() == 0) {
            return indexTitle;
        } else {
            City2 city = (City2) mCitySelectAdapter.getItem(i);
            if (city == null) {
                indexTitle = "";
            } else {
                indexTitle = city.getFirstChar();
            }
        }
        return indexTitle;
    }

    @Override
    @Subscriber(tag = "UpiateListIndex")
    public void indexChangeData(String currentIndex) {

        if (!TextUtils.isEmpty(currentIndex)) {

            // The header count offsets letter positions, because the list's first rows are header
            // views.
            int heardViews = mListView.getmListView().getHeaderViewsCount();

            // While the location header is present there are two headers, so "0" jumps to row 0
            // and "1" to row 1. After setLocationShowState(2) removes it, "1" maps to row 0 and
            // "0" does nothing.
            if ("0".equals(currentIndex)) {
                //定位城市
                if (heardViews > 1) {
                    mListView.getmListView().setSelection(0);
                }

            } else if ("1".equals(currentIndex)) {

                //热门城市
                if (heardViews > 1) {
                    mListView.getmListView().setSelection(1);
                } else {
                    mListView.getmListView().setSelection(0);
                }
            } else {

                //脚标
                int position = mCitySelectAdapter.getPositionForSection(currentIndex.charAt(0));
                // A letter with no cities returns -1 and leaves the scroll untouched. Otherwise,
                // with two headers and the letter's section starting at 5, the selection is 7.
                if (position != -1) {
                    mListView.getmListView().setSelection(position + heardViews);
                }
            }
        }
    }

    @Override
    @Subscriber(tag = "dataUpdate")
    public void searchChangeData(String currentText) {
        List<City2> filterDateList = new ArrayList<City2>();
        // Empty text restores the full list, with section titles, in the main list and hides both
        // the search list and the empty-state view.
        if (TextUtils.isEmpty(currentText)) {
            filterDateList = Citylist;
            mListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            mCitySelectAdapter.updateListView(filterDateList, true);

            mStateView.setVisibility(View.GONE);

        } else {
            for (City2 city : Citylist) {

                if (city != null) {
                    String name = city.getNameChs();
                    // A city matches if the text occurs in getNameChs or begins either converted
                    // name. Null entries are skipped.
                    if (StringUtil.IndexOf(name, currentText) != -1 ||
                            city.getConverterCityNameFirst().startsWith(currentText) ||
                            city.getConverterCityName().startsWith(currentText)) {
                        filterDateList.add(city);
                    }
                }
            }

            mSearchListView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            // Results are sorted with the comparator field before display. Section titles are
            // shown only when the text begins with a character that StringUtil.isEnglish accepts.
            Collections.sort(filterDateList, comparator);
            //是否是展示标题就由输入内容决定了
            char firstChar = currentText.charAt(0);
            if (StringUtil.isEnglish(firstChar)) {
                mCitySelectAdapter.updateListView(filterDateList, true);
            } else {
                mCitySelectAdapter.updateListView(filterDateList, false);
            }
            // No match switches to the no-data state; any match hides the state view.
            if (filterDateList.size() == 0) {
                searchNoData();
            } else {
                mStateView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void listOnItemclick(int position) {
        // Positions count header rows too, so the item is read through getItemAtPosition, and a
        // negative position is ignored. SearchRecord keeps each city once, judged by contains.
        if (position >= 0) {
            City2 result = (City2) mListView.getmListView().getItemAtPosition(position);
            if (!SearchRecord.contains(result)) {
                SearchRecord.add(result);
            }
            returnCityData(result);
        }
    }

    @Override
    public void searchListOnItemclick(int position) {
        // Search-list positions go straight to the adapter, with no header offset.
        City2 result;
        result = (City2) mCitySelectAdapter.getItem(position);
        if (!SearchRecord.contains(result)) {
            SearchRecord.add(result);
        }
        returnCityData(result);
    }

    @Override
    public void stateViewBtnClick() {

    }

    @Override
    public Comparator getComparator() {
        // Returns a new PinyinCityComparator on every call.
        return new PinyinCityComparator();
    }

    private void initHotSearchView() {

        // The hot-city grid uses CitySelectData's hot list and, on tap, records and opens a city
        // the same way the main list does.
        LinHotcity = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cityselect_hotsearch2, null);
        TextView tv_hot_title = (TextView) LinHotcity.findViewById(R.id.tv_hot_title);
        tv_hot_title.setText(getString(R.string.hot_city));
        GridLayout gridLayout = (GridLayout) LinHotcity.findViewById(R.id.hot_gridlayout);

        final CarHotCityAdapter carHotCityAdapter = new CarHotCityAdapter(getMyActivity(), citySelect.getHotSearchCityList());

        gridLayout.bindView(carHotCityAdapter);

        gridLayout.setItemOnclickListener(new GridLayout.ItemOnclickListener() {
            @Override
            public void onClick(int position) {
                City2 cc = (City2) carHotCityAdapter.getItem(position);
                if (!SearchRecord.contains(cc)) {
                    SearchRecord.add(cc);
                }
                returnCityData(cc);
            }
        });
        headsList.add(LinHotcity);
    }

    /**
     * State 0 shows selectCity's name, 1 shows a failure message and 2 removes the location
     * header; any other value changes nothing but still sets the listener. getHeadDataList must
     * have run first, since mTvLocationInfo is created there.
     */
    public void setLocationShowState(int state, City2 selectCity) {
        switch (state) {
            case 0: {
                mTvLocationInfo.setText(selectCity.getNameChs());
                break;
            }
            case 1: {
                mTvLocationInfo.setText("定位失败");
                break;
            }
            case 2: {
                mListView.removeHeaderView(LocationHeader);
                break;
            }
        }

        // The listener acts only in state 0, so taps after a failure or removal do nothing.
        mTvLocationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    returnCityData(selectCity);
                }
            }
        });
    }
}
