/*
 * Lets the user pick a service city from two pages, domestic and international, inside the view
 * pager supplied by BaseHeadListAndLocationActivity. initDatas reads which page to open and
 * requests the service city list. Only when that reply arrives are the two
 * ServiceCitySelectFragment pages built, handed to the pager, and location started. Location
 * results, side-bar index taps and search text are then forwarded to the fragments; each forward
 * checks for null because the fragments do not exist before the reply. Failed requests show a
 * no-network or load-error StateView whose button repeats the request.
 */
package com.melbenix.client.application.activities.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseHeadListAndLocationActivity;
import com.melbenix.client.application.fragments.ServiceCitySelectFragment;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.CitySelect2;
import com.melbenix.client.application.modles.CitySelectData;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.StateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe 城市选择界面
 */
public class ServiceCitySelectActivity extends BaseHeadListAndLocationActivity {

    /**
     * showType values: typeDomestic opens page 0 and typeInter page 1, since the page index is
     * showType minus 1.
     */
    public static final int typeDomestic = 1;
    public static final int typeInter = 2;


    private CitySelect2 citySelect2;
    private ServiceCitySelectFragment fragmentDomestic;
    private ServiceCitySelectFragment fragmentInternationl;
    private int showType;

    private StateView mStateView;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Returns silently on a null context. The value passed as resultCode is used as the request
     * code, so the caller's onActivityResult receives it as requestCode.
     */
    public static void luntch(Activity context, int resultCode, int showType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ServiceCitySelectActivity.class);
        intent.putExtra("showType", showType);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * showType defaults to 1 (domestic) when the extra is missing.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        //将indicator隐藏
        mViewPagerIndicator.setVisibility(View.GONE);
        //获取显示标记
        showType = getIntent().getIntExtra("showType", 1);
        //请求数据
        requestCarCity();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.city_select);
    }

    @Override
    public List<String> getIndicatorTitle() {
        // Tab titles follow the same order as the fragments list: domestic first, international
        // second.
        return Arrays.asList(getString(R.string.city_domestic), getString(R.string.airport_inter));
    }

    @Override
    public List<Fragment> getFragmentDatas() {
        return fragments;
    }

    @Override
    protected void locationSuccessful(AMapLocation loc) {
        // Builds the located city from the fix, then marks it on the page matching the fix's
        // country. A fix in 中国 gives the domestic page state 0 with the city and the international
        // page state 2; any other country gets the reverse. States follow the inline note: 0
        // success, 1 failure, 2 not used.
        City2 city = new City2();
        city.setCityCode(loc.getCityCode());
        city.setLongitude(loc.getLongitude() + "");
        city.setLatitude(loc.getLatitude() + "");
        city.setNameChs(loc.getCity());

        // 定位状态: 0 成功, 1 失败, 2 不使用
        if ("中国".equals(loc.getCountry())) {
            if (fragmentDomestic != null) {
                fragmentDomestic.setLocationShowState(0, city);
            }
            if (fragmentInternationl != null) {
                fragmentInternationl.setLocationShowState(2, null);
            }
        } else {
            if (fragmentInternationl != null) {
                fragmentInternationl.setLocationShowState(0, city);
            }
            if (fragmentDomestic != null) {
                fragmentDomestic.setLocationShowState(2, null);
            }
        }

    }

    @Override
    protected void locationFailure(AMapLocation aMapLocation) {
        // A failed fix marks both pages with state 1 and no city.
        if (fragmentDomestic != null) {
            fragmentDomestic.setLocationShowState(1, null);
        }

        if (fragmentInternationl != null) {
            fragmentInternationl.setLocationShowState(1, null);
        }

    }

    @Override
    protected void onNegativeButton() {
        // On the negative button both pages get state 2 and no city.
        if (fragmentDomestic != null) {
            fragmentDomestic.setLocationShowState(2, null);
        }

        if (fragmentInternationl != null) {
            fragmentInternationl.setLocationShowState(2, null);
        }
    }

    @Override
    public void sideBarIndexChange(String indexString) {
        // Index letters go only to the page currently shown in the pager; page 0 is domestic.
        if (getViewPagerCurrentItem() == 0) {
            if (fragmentDomestic != null) {
                fragmentDomestic.indexChangeData(indexString);
            }
        } else {
            if (fragmentInternationl != null) {
                fragmentInternationl.indexChangeData(indexString);
            }
        }
    }

    @Override
    public void searchChange(String searchString) {
        // Search text filters both pages at once, whatever page is shown.
        if (fragmentInternationl != null) {
            fragmentInternationl.searchChangeData(searchString);
        }
        if (fragmentDomestic != null) {
            fragmentDomestic.searchChangeData(searchString);
        }
    }

    private void requestCarCity() {
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductRequest("getServiceCityList", "");
        showLoading();
        mScription.add(RetrofitUtils.getService()
                .getServiceCityList(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    // Error code -12 selects the no-network state and any other code the
                    // load-error state; either way setDateNullState follows.
                    if (code == -12) {
                        setNoNetState();
                    } else {
                        setLoadErrorState();
                    }
                    setDateNullState();
                }))
                .subscribe(data -> {
                    //清除状态控件
                    if (mStateView != null) {
                        // Hides a state view left from an earlier failed attempt before the list
                        // is shown.
                        mStateView.setVisibility(View.GONE);
                    }
                    setUnDateNullState();
                    citySelect2 = data;
                    CitySelectData citySelectData = new CitySelectData();
                    // Domestic data: the local hot list serves as both the history list and the
                    // hot-search list, and the local list as the full city list; the international
                    // data below is built the same way from the inter lists.
                    citySelectData.setHistoryCityList(citySelect2.getLocalHotList());
                    citySelectData.setHotSearchCityList(citySelect2.getLocalHotList());
                    citySelectData.setCityList(citySelect2.getLocalList());
                    //创建国内
                    fragmentDomestic = ServiceCitySelectFragment.getInstance(citySelectData);

                    CitySelectData citySelectData2 = new CitySelectData();
                    citySelectData2.setHistoryCityList(citySelect2.getInterHotList());
                    citySelectData2.setHotSearchCityList(citySelect2.getInterHotList());
                    citySelectData2.setCityList(citySelect2.getInterList());
                    //创建国际
                    fragmentInternationl = ServiceCitySelectFragment.getInstance(citySelectData2);

                    fragments.add(fragmentDomestic);
                    fragments.add(fragmentInternationl);

                    adapterDataChange();
                    // Opens the page requested by showType; for example, showType 2 selects page
                    // 1, international. Location starts only after this, so its callbacks find
                    // both fragments created.
                    setViewPagerCurrentItem(showType - 1);
                    startLocation();
                    setMainViewShow(true);
                }));
    }

    /**
     * 显示无网状态
     */
    private void setNoNetState() {
        // If no stub is held yet, finds it and makes it visible, which inflates the layout holding
        // the StateView; the StateView is looked up once and kept in mStateView.
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.state_stub);
            mViewStub.setVisibility(View.VISIBLE);
        }
        if (mViewStub != null && mStateView == null) {
            mStateView = (StateView) findViewById(R.id.no_netState);
        }
        mStateView.setNoNetState();
        mStateView.setBtnShowState(true);
        mStateView.setVisibility(View.VISIBLE);
        // The retry button runs requestCarCity again, which shows loading and hides this state
        // view on success.
        mStateView.setstateViewBtnListener(() -> requestCarCity());

    }

    /**
     * 显示加载失败状态
     */
    private void setLoadErrorState() {
        // Same lookup as setNoNetState, but shows the load-error variant with the same retry
        // button.
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.state_stub);
            mViewStub.setVisibility(View.VISIBLE);
        }
        if (mViewStub != null && mStateView == null) {
            mStateView = (StateView) findViewById(R.id.no_netState);
        }
        mStateView.setLoadErrorState();
        mStateView.setBtnShowState(true);
        mStateView.setVisibility(View.VISIBLE);
        mStateView.setstateViewBtnListener(() -> requestCarCity());

    }

}
