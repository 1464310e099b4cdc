/*
 * Picks a city from two tabs, domestic and international, with the selection passed back through
 * the caller's activity result. initDatas reads the launch extras and requests the city list; the
 * fragments only exist after that request succeeds, so every callback null-checks them. On success
 * both fragments are built, the pager opens on the requested tab, and location starts; location
 * results are then routed to the fragments by country. A failed request shows an error view whose
 * button repeats the request.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseHeadListAndLocationActivity;
import com.melbenix.client.application.fragments.CitySelectFragment;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.CitySelect2;
import com.melbenix.client.application.modles.CitySelectData;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ErrorVerify;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.StateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CitySelectActivity extends BaseHeadListAndLocationActivity {
    /**
     * Each type maps to a pager index by subtracting 1: 1 opens tab 0 (domestic), 2 opens tab 1
     * (international).
     */
    public static final int typeDomestic = 1;
    public static final int typeInter  = 2;

    private List<Fragment> mFragments;

    private CitySelectFragment mFragmentDomestic;
    private CitySelectFragment mFragmentInternationl;

    private int mShowType;

    /**
     * The resultCode argument is really used as the request code, and tag becomes the showType
     * extra; isFree is not put, so it reads as false.
     */
    public static void launtch(Activity context, int resultCode, int tag) {
        if (context != null) {
            Intent intent = new Intent(context, CitySelectActivity.class);
            intent.putExtra("showType", tag);
            context.startActivityForResult(intent,resultCode);
        }
    }
    public static void launch(Activity context, int resultCode, int tag,boolean isFree) {
        if (context != null) {
            Intent intent = new Intent(context, CitySelectActivity.class);
            intent.putExtra("showType", tag);
            intent.putExtra("isFree",isFree);
            context.startActivityForResult(intent,resultCode);
        }
    }

    /**
     * Starting from the fragment lets Android deliver the result to that fragment's
     * onActivityResult.
     */
    public static void launtch(Fragment context, int resultCode, int tag) {
        if (context != null) {
            Intent intent = new Intent(context.getActivity(), CitySelectActivity.class);
            intent.putExtra("showType", tag);
            context.startActivityForResult(intent,resultCode);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        mViewPagerIndicator.setVisibility(View.GONE);
        mShowType = getIntent().getIntExtra("showType", typeDomestic);
        // isFree must be read before requestCarCity, because it picks which endpoint is called.
        mIsFree = getIntent().getBooleanExtra("isFree",false);
        requestCarCity();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.city_select);
    }

    @Override
    public List<String> getIndicatorTitle() {
        return Arrays.asList(getString(R.string.city_domestic), getString(R.string.airport_inter));
    }

    @Override
    public List<Fragment> getFragmentDatas() {
        // The same list instance is returned on every call; it stays empty until requestCarCity
        // adds the two fragments.
        if(mFragments==null){
            mFragments = new ArrayList<>();
        }
        return mFragments;
    }

    @Override
    protected void locationSuccessful(AMapLocation loc) {
        City2 city2 = new City2();
        city2.setCityCode(loc.getCityCode());
        // Coordinates become strings by concatenation with an empty string.
        city2.setLongitude(loc.getLongitude() + "");
        city2.setLatitude(loc.getLatitude() + "");
        city2.setNameChs(loc.getCity());
        // When the country equals the localized China string, the domestic tab gets state 0 with
        // the city and the international tab state 2; otherwise the roles swap.
        if (getString(R.string.china).equals(loc.getCountry())) {
            if(mFragmentDomestic != null){
                mFragmentDomestic.setLocationShowState(0, city2);
            }
            if(mFragmentInternationl != null){
                mFragmentInternationl.setLocationShowState(2, null);
            }
        } else {
            if(mFragmentInternationl != null){
                mFragmentInternationl.setLocationShowState(0, city2);
            }
            if(mFragmentDomestic != null){
                mFragmentDomestic.setLocationShowState(2, null);
            }
        }
    }

    @Override
    protected void locationFailure(AMapLocation aMapLocation) {
        // A failed fix puts both tabs in state 1 without a city.
        if(mFragmentDomestic != null){
            mFragmentDomestic.setLocationShowState(1, null);
        }
        if(mFragmentInternationl != null){
            mFragmentInternationl.setLocationShowState(1, null);
        }
    }

    @Override
    protected void onNegativeButton() {
        // Both tabs get state 2, the same state given to the tab that does not match the located
        // country.
        if(mFragmentDomestic != null){
            mFragmentDomestic.setLocationShowState(2, null);
        }
        if(mFragmentInternationl != null){
            mFragmentInternationl.setLocationShowState(2, null);
        }
    }

    @Override
    public void sideBarIndexChange(String indexstr) {
        // Side-bar index changes go only to the fragment on the current page: item 0 is domestic,
        // and any other item is international.
        if(getViewPagerCurrentItem() == 0){
            if(mFragmentDomestic != null){
                mFragmentDomestic.indexChangeData(indexstr);
            }
        } else {
            if(mFragmentInternationl != null){
                mFragmentInternationl.indexChangeData(indexstr);
            }
        }
    }

    @Override
    public void searchChange(String str) {
        // Search text is sent to both fragments whichever tab is showing.
        if(mFragmentInternationl != null){
            mFragmentInternationl.searchChangeData(str);
        }
        if(mFragmentDomestic != null){
            mFragmentDomestic.searchChangeData(str);
        }
    }

    private CitySelect2 mCitySelect2;
    private StateView mStateView;
    private boolean mIsFree = false;
    /**
     * 请求城市列表
     */
    private void requestCarCity() {
        BaseRequestNew baseRequest;
        Observable<BaseModelNew<CitySelect2>> call;
        // The free flag selects getFreeDailyCityList over getCityList; only the regular path calls
        // setMainViewShow(true) before the request.
        if(mIsFree){
            baseRequest = CreateBaseRequest.getCarProductRequest("getFreeDailyCityList", "");
            call = RetrofitUtils.bulid().getApiServer().getFreeDailyCityList(baseRequest);
        }else{
            baseRequest = CreateBaseRequest.getCarProductRequest("getCityList", "");
            call = RetrofitUtils.bulid().getApiServer().getCityList(baseRequest);
            setMainViewShow(true);
        }
        showLoading();
        mScription.add(call.compose(RxTransformerHelper.<CitySelect2>applySchedulersResult(CitySelectActivity.this,new ErrorVerify() {
            // On error the data-null state is set and the load-error view appears with a retry
            // button.
            @Override public void call(int mcode, String str) {
                setDateNullState();
                setLoadErrorState();
            }
        })).filter(new Func1<CitySelect2, Boolean>(){
            @Override
            public Boolean call(CitySelect2 cityList) {
                return cityList != null;
            }
        }).subscribe(new Action1<CitySelect2>() {
            @Override public void call(CitySelect2 citySelect2) {
                disLoading();
                if(mStateView!=null){
                    mStateView.setVisibility(View.GONE);
                }
                setUnDateNullState();
                mCitySelect2 = citySelect2;
                CitySelectData citySelectData = new CitySelectData();
                // History and hot-search lists are both filled from the same hot list; local lists
                // go to the domestic fragment (0) and international lists to the international one
                // (1).
                citySelectData.setHistoryCityList(mCitySelect2.getLocalHotList());
                citySelectData.setHotSearchCityList(mCitySelect2.getLocalHotList());
                citySelectData.setCityList(mCitySelect2.getLocalList());
                mFragmentDomestic =  CitySelectFragment.getInstance(citySelectData,0);
                mFragmentDomestic.setShowType(mShowType);

                CitySelectData citySelectData2 = new CitySelectData();
                citySelectData2.setHistoryCityList(mCitySelect2.getInterHotList());
                citySelectData2.setHotSearchCityList(mCitySelect2.getInterHotList());
                citySelectData2.setCityList(mCitySelect2.getInterList());
                mFragmentInternationl =  CitySelectFragment.getInstance(citySelectData2,1);
                mFragmentInternationl.setShowType(mShowType);

                // The add order fixes the page indexes that sideBarIndexChange and
                // setViewPagerCurrentItem rely on.
                mFragments.add(mFragmentDomestic);
                mFragments.add(mFragmentInternationl);
                adapterDataChange();

                // Example: showType 2 gives index 1, which opens the international tab.
                setViewPagerCurrentItem(mShowType-1);
                // Location starts only after both fragments are set, so the location callbacks
                // reach real fragments.
                startLocation();
                setMainViewShow(true);
            }
        }));
    }

    private void setNoNetState(){
        // The stub is shown only when mViewStub is still null, and the StateView is looked up only
        // once; later calls reuse both.
        if(mViewStub==null){
            mViewStub = (ViewStub) findViewById(R.id.state_stub);
            mViewStub.setVisibility(View.VISIBLE);
        }
        if(mViewStub!=null&&mStateView==null){
            mStateView = (StateView) findViewById(R.id.no_netState);
        }
        mStateView.setNoNetState();
        mStateView.setBtnShowState(true);
        mStateView.setVisibility(View.VISIBLE);
        mStateView.setstateViewBtnListener(new StateView.stateViewBtnOnClick() {
            @Override
            public void onClick() {
                requestCarCity();
            }
        });
    }
    /**
     * Same stub and lookup steps as setNoNetState, but with the load-error look; the retry button
     * re-runs requestCarCity.
     */
    private void setLoadErrorState(){
        if(mViewStub==null){
            mViewStub = (ViewStub) findViewById(R.id.state_stub);
            mViewStub.setVisibility(View.VISIBLE);
        }
        if(mViewStub!=null&&mStateView==null){
            mStateView = (StateView) findViewById(R.id.no_netState);
        }
        mStateView.setLoadErrorState();
        mStateView.setBtnShowState(true);
        mStateView.setVisibility(View.VISIBLE);
        mStateView.setstateViewBtnListener(new StateView.stateViewBtnOnClick() {
            @Override
            public void onClick() {
                requestCarCity();
            }
        });
    }
}
