/*
 * Shows a pickable airport list with two header views on top: a horizontal row of located airports
 * and a grid of hot airports. It loads the airports from the server, filters them as the user
 * types, and hands the chosen airport back to the calling activity. initData reads the arguments,
 * registers with EventBus and builds both headers into heads. initViews binds the adapter and
 * starts the request. Most later input arrives as tagged EventBus events: index letters, search
 * text, retry and location results. Every pick path ends in returnResult.
 */
package com.melbenix.client.application.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.picksendair.AirportHotCityAdapter;
import com.melbenix.client.application.adapters.picksendair.AirportLocationAdapter;
import com.melbenix.client.application.fragments.common.CommonHeadListFragment;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.modles.picksendair.AirportListAdapter;
import com.melbenix.client.application.modles.picksendair.AirportModelList;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.DividerItemDecoration;
import com.melbenix.client.application.views.GridLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AirportSelectFragment extends CommonHeadListFragment {


    private AirportListAdapter mAirportAdapter;//机场列表适配器
    private AirportHotCityAdapter airHotCityAdapter; //热门机场适配器
    private View LocationHeader;
    private LinearLayout LinHotcity;//热点view
    private GridLayout gridViewHotCity;//热门机场列表
    private TextView tv_location_empty;//定位文本
    /**
     * Full list from the last successful request; search filters this list. It stays empty until
     * data arrives, so searchChangeData does nothing before then.
     */
    List<AirportInfoModel> airportlist;
    //定位适配器
    private AirportLocationAdapter airportLocationAdapter;
    private RecyclerView rv_localtion_airport;
    /**
     * Order is the location header first, then the hot-airport header, following the call order in
     * initData.
     */
    private List<View> heads = new ArrayList<>();

    /**
     * Sent as the "international" request parameter; in returnResult, value 1 marks the result as
     * China.
     */
    private int airtype;
    private boolean canLocation;//是否定位

    /**
     * Puts the two values under the same keys that initData reads back.
     */
    public static AirportSelectFragment getInstance(int airtype, boolean canLocation) {
        Bundle bundle = new Bundle();
        bundle.putInt("airtype", airtype);
        bundle.putBoolean("canLocation", canLocation);
        AirportSelectFragment citySelectFragment = new AirportSelectFragment();
        citySelectFragment.setArguments(bundle);
        return citySelectFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle bundle) {
        EventBus.getDefault().register(this);
        airportlist = new ArrayList<>();
        // With no bundle, airtype stays 0 and canLocation stays false.
        if (bundle != null) {
            airtype = bundle.getInt("airtype");
            canLocation = bundle.getBoolean("canLocation");
        }
        mAirportAdapter = new AirportListAdapter(context);
        airportLocationAdapter = new AirportLocationAdapter(context);
        initLocationHeard();
        initHotSearchView();
    }

    @Override
    public void initViews() {
        mListView.setListAdapter(mAirportAdapter);
        mSearchListView.setAdapter(mAirportAdapter);
        // Loads the data as soon as the adapters are attached, using the airtype read in initData.
        AirportListRequest(airtype);
    }

    @Override
    public List<View> getHeadDataList() {
        return heads;
    }



    @Override
    public String getTitle(int position) {
        return mAirportAdapter.getmTitleMap().get(position);
    }

    @Override
    public String getPositionTitle(int position) {
        String indexTitle = "";
        // The values -2 and -1 are sentinel positions for the two headers. They get fixed labels
        // instead of an adapter lookup.
        if (position == -2) {
            indexTitle = "当前";
        } else if (position == -1) {
            indexTitle = "热门机场";
        } else if (mAirportAdapter.getCount() == 0 || position <= -1) {
        } else {
            AirportInfoModel model = mAirportAdapter.getItem(position);
            if (null == model) {
                indexTitle = "";
            } else {
                indexTitle = model.getFirstChar();
            }
        }

        return indexTitle;
    }

    private void initLocationHeard() {
        LocationHeader = getMyActivity().getLayoutInflater().inflate(R.layout.airport_select_recyclerview, null);
        tv_location_empty = (TextView) LocationHeader.findViewById(R.id.tv_location_empty);
        rv_localtion_airport = (RecyclerView) LocationHeader.findViewById(R.id.ari_recyclerview);
        rv_localtion_airport.addItemDecoration(new DividerItemDecoration(getMyActivity(), 0));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        airportLocationAdapter.setOnClickListener(new AirportLocationAdapter.AirportItemOnclick() {
            @Override
            public void onItemClick(AirportInfoModel airportInfoModel) {
                returnResult(airportInfoModel);
            }
        });
        rv_localtion_airport.setLayoutManager(mLayoutManager);
        rv_localtion_airport.setAdapter(airportLocationAdapter);
        heads.add(LocationHeader);
    }

    @Override
    @Subscriber(tag = "UpiateListIndexAir")
    public void indexChangeData(String indexStr) {
        // setSelection counts header views but the adapter's section position does not. For
        // example, with two headers and the section at adapter position 5, the list selects row 7.
        int heardViews = mListView.getmListView().getHeaderViewsCount();
        final int position = mAirportAdapter.getPositionForSection(indexStr.charAt(0));

        // A value of -1 means no airport starts with that letter, so the list is not moved.
        if (position != -1) {
            mListView.getmListView().setSelection(position + heardViews);
        }
    }

    //搜索适配器接收数据的方法
    @Override
    @Subscriber(tag = "dataUpdateAir")
    public void searchChangeData(String filterStr) {


        if (airportlist.size() != 0) {

            List<AirportInfoModel> matched = new ArrayList<AirportInfoModel>();
            if (TextUtils.isEmpty(filterStr)) {
                /*当内容为空时显示城市列表  隐藏搜索列表 */
                matched = airportlist;
                mListView.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
                mAirportAdapter.updateList(matched, true);
                mStateView.setVisibility(View.GONE);

            } else {
                for (AirportInfoModel city : airportlist) {
                    String name = city.getNameChs();
                    String airname = city.getCityNameChs();
                    // An airport matches if the filter occurs anywhere in its Chinese airport name
                    // or city name (IndexOf returns -1 when absent). It also matches if the filter
                    // is a prefix of the city's converted name or of its first-letters form.
                    if (StringUtil.IndexOf(name, filterStr) != -1 || StringUtil.IndexOf(airname, filterStr) != -1
                            || city.getConverterCityNameFirst().startsWith(filterStr)
                            || city.getConverterCityName().startsWith(filterStr)) {
                        matched.add(city);
                    }
                }
                mSearchListView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);

                // The flag passed to updateList is chosen by whether the first typed character
                // counts as English to StringUtil.isEnglish.
                char first = filterStr.charAt(0);
                if (StringUtil.isEnglish(first)) {
                    mAirportAdapter.updateList(matched, true);
                } else {
                    mAirportAdapter.updateList(matched, false);
                }

                // No matches shows the empty-search state instead of a blank list.
                if (matched.size() == 0) {
                    searchNoData();
                } else {
                    mStateView.setVisibility(View.GONE);
                }
            }
        }


    }


    @Override
    public void listOnItemclick(int position) {
        // The position is in list-view terms, headers included, and getItemAtPosition uses the
        // same terms, so no header offset is subtracted here.
        AirportInfoModel infoModel = (AirportInfoModel) mListView.getmListView().getItemAtPosition(position);
        returnResult(infoModel);
    }

    @Override
    public void searchListOnItemclick(int position) {
        AirportInfoModel infoModel = (AirportInfoModel) mSearchListView.getItemAtPosition(position);
        returnResult(infoModel);
    }


    @Override
    public void stateViewBtnClick() {
        // The retry button posts airtype under the tag that AirportListRequest subscribes to,
        // which runs the same request again.
        EventBus.getDefault().post(airtype, "AirportListRequest");
    }

    @Override
    public Comparator getComparator() {
        return null;
    }

    private void initHotSearchView() {
        LinHotcity = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cityselect_hotsearch, null);
        TextView tv_hot_title = (TextView) LinHotcity.findViewById(R.id.tv_hot_title);
        tv_hot_title.setText(getString(R.string.hot_airport));
        airHotCityAdapter = new AirportHotCityAdapter(context);
        gridViewHotCity = (GridLayout) LinHotcity.findViewById(R.id.hot_gridlayout);

        // Grid clicks give the cell index, which is mapped back to a model through the hot-airport
        // adapter.
        gridViewHotCity.setItemOnclickListener(new GridLayout.ItemOnclickListener() {
            @Override
            public void onClick(int position) {
                AirportInfoModel infoModel = airHotCityAdapter.getItem(position);
                returnResult(infoModel);
            }
        });
        heads.add(LinHotcity);
    }

    @Subscriber(tag = "AirportListRequest")
    private void AirportListRequest(int airtype) {



        Map<String, Object> params = new HashMap<String, Object>();
        params.put("international", airtype);
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductRequest("searchairportlist", params);
        // showLoading here is matched by disLoading in doOnCompleted on success.
        showLoading();
        mScription.add(RetrofitUtils.getService().searchAirportList(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(getActivity(), (code, desc) -> {
                    // Code -12 shows the network-error state, and every other error code shows the
                    // load-error state. The server's description is toasted in both cases.
                    if (code == -12) {
                        netErrorState();
                    } else {
                        loadErrorState();
                    }
                    toastShort(desc);
                }))
                .doOnCompleted(() -> {
                    // On completion the spinner and state view are hidden and the side index bar
                    // is asked to show.
                    disLoading();
                    mStateView.setVisibility(View.GONE);
                    EventBus.getDefault().post(true, "ShowSideBar");
                })
                .subscribe(data -> {
                    // Location starts only after a successful response, and only when the fragment
                    // was created with canLocation set.
                    if (canLocation) {
                        EventBus.getDefault().post(1, "startLocation");
                    }
                    // Replacing airportlist here is what makes search work on the fresh data.
                    airportlist = data.getAirportList();
                    mAirportAdapter.setList(data.getAirportList());
                    airHotCityAdapter.setList(data.getHotAirportList());
                    //显示热门机场列表
                    gridViewHotCity.bindView(airHotCityAdapter);
                    // The main list is made visible only once its adapter holds data.
                    mListView.setVisibility(View.VISIBLE);

                }));


    }


    @Subscriber(tag = "removeLocationHeader")
    public void removeLocationHeader(List<AirportInfoModel> datas) {
        // The header leaves the list, yet the location adapter is still filled through
        // setLocationShowState.
        mListView.removeHeaderView(LocationHeader);
        setLocationShowState(datas);
    }

    @Subscriber(tag = "setLocationData")
    public void setLocationData(List<AirportInfoModel> datas) {
        setLocationShowState(datas);
    }

    /**
     * An empty result shows "定位失败" and hides the row. Tapping that text shows "定位中.." and posts
     * "startLocation" to try again. A non-empty result hides the text and shows the horizontal
     * airport row.
     */
    private void setLocationShowState(List<AirportInfoModel> datas) {
        if (airportLocationAdapter != null) {
            airportLocationAdapter.setDatas(datas);
            if (airportLocationAdapter.getItemCount() == 0) {
                tv_location_empty.setText("定位失败");
                tv_location_empty.setVisibility(View.VISIBLE);
                rv_localtion_airport.setVisibility(View.GONE);
                tv_location_empty.setOnClickListener(view -> {
                    tv_location_empty.setText("定位中..");
                    EventBus.getDefault().post(1, "startLocation");
                });
            } else {
                tv_location_empty.setText("定位成功");
                tv_location_empty.setVisibility(View.GONE);
                rv_localtion_airport.setVisibility(View.VISIBLE);
            }
        }

    }

    private void returnResult(AirportInfoModel infoModel){
        // Nothing happens if the fragment is detached or no model was resolved, so a stray click
        // cannot finish a missing activity.
        if (getActivity() == null || infoModel == null) return;
        // Any airtype other than 1 sets the China flag to false.
        infoModel.setChina(airtype == 1);
        // The model is both broadcast on RxBus and returned through setResult under "result"
        // before the activity closes.
        RxBus.getDefault().post(infoModel);
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("result", infoModel));
        getActivity().finish();
    }

}
