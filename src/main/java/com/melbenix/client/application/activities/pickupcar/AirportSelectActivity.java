/*
 * Airport picker, opened for a result, that fills one AirportSelectFragment. The fragment is built
 * from the "isShowIndicator" and "showType" extras and receives the side-bar index and search
 * changes. When location succeeds, the city is sent to the locationAirportList service and the
 * airports returned are cached in airportInfoModelList. Location failure and the negative button
 * hand the cached list to the fragment. EventBus is registered at the end of initDatas, after
 * fragment2 exists, and unregistered in onDestroy. From then on, "startLocation" events restart
 * location and "ShowSideBar" events toggle the side bar.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseHeadListAndLocationActivity;
import com.melbenix.client.application.fragments.AirportSelectFragment;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.modles.picksendair.LocationAirportModelList;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能:首页的机场选择界面
 *
 */
public class AirportSelectActivity extends BaseHeadListAndLocationActivity{

	/**
	 * Values 1 and 2 double as pager positions plus one: initDatas selects item showType-1.
	 */
	public static int typeDomestic = 1;
	public static int typeInter = 2;

	private List<Fragment> fragments = new ArrayList<>();
	private AirportSelectFragment fragment2;

	private List<AirportInfoModel> airportInfoModelList;
    /**
     * The value named resultCode is passed as the request code, so the caller's onActivityResult
     * sees it there. No indicator is shown and showType picks the fragment type directly.
     */
    public static void luntchForResultNoIndicator(Activity context,int resultCode ,int showType){//resultCode表示activity开启后的info
		if (context == null)return;
		Intent intent =  new Intent(context,AirportSelectActivity.class);
		intent.putExtra("isShowIndicator",false);
		intent.putExtra("showType",showType);
		context.startActivityForResult(intent,resultCode);
	}

	/**
	 * Same as the Activity variant, but the result goes to the fragment's onActivityResult. It
	 * does nothing if the fragment is not attached.
	 */
	public static void luntchForResultNoIndicator(Fragment context,int resultCode ,int showType){//resultCode表示activity开启后的info
		if (context == null || context.getActivity() == null)return;
		Intent intent =  new Intent(context.getActivity(),AirportSelectActivity.class);
		intent.putExtra("isShowIndicator",false);
		intent.putExtra("showType",showType);
		context.startActivityForResult(intent,resultCode);
	}

	/**
	 * activity跳转方法
	 * @param context
	 * @param resultCode resultCode表示activity开启后的info
	 */
	public static void luntchForResult(Activity context,int resultCode){//resultCode表示activity开启后的info
		// With no showType extra, initDatas falls back to typeDomestic.
		if (context == null)return;
		Intent intent =  new Intent(context,AirportSelectActivity.class);
		intent.putExtra("isShowIndicator",true);
		context.startActivityForResult(intent,resultCode);
	}

	/**
	 * activity跳转方法
	 * @param context
	 * @param resultCode resultCode表示activity开启后的info
	 */
	public static void luntchForResult(Activity context,int resultCode,int showType){//resultCode表示activity开启后的info
		if (context == null)return;
		Intent intent =  new Intent(context,AirportSelectActivity.class);
		intent.putExtra("isShowIndicator",true);
		intent.putExtra("showType",showType);
		context.startActivityForResult(intent,resultCode);
	}

	@Override
	protected void locationSuccessful(AMapLocation loc) {
		// Picks the type from the reported country: an empty country gives 0, "中国" gives 1 and
		// anything else gives 2. The type only affects how a fresh network result is applied.
		if(TextUtils.isEmpty(loc.getCountry())){
			LocationairportListRequest(loc.getCity(),0);
		}else if("中国".equals(loc.getCountry())){//中国
			LocationairportListRequest(loc.getCity(),1);
		}else{//海外
			LocationairportListRequest(loc.getCity(),2);
		}
	}

	@Override
	protected void locationFailure(AMapLocation loc) {
		// Passes whatever is cached, which is an empty list unless an earlier request succeeded.
		if(fragment2 != null) fragment2.setLocationData(airportInfoModelList);
	}

	@Override
	protected void onNegativeButton() {
		if(fragment2 != null)
			fragment2.removeLocationHeader(airportInfoModelList);
	}

	@Override
	public void initDatas(Bundle bundle) {

		// A new empty list on each initDatas call, so the first successful location always
		// triggers a request.
		airportInfoModelList = new ArrayList<>();

		boolean isShowIndicator = getIntent().getBooleanExtra("isShowIndicator",true);
		int showType = getIntent().getIntExtra("showType",typeDomestic);
		// With the indicator, the fragment type is always typeInter and only the boolean varies:
		// false for typeDomestic, true otherwise. Without it, showType itself is the type and the
		// flag is true.
		if(isShowIndicator){
			if(showType == typeDomestic){
				fragment2 = AirportSelectFragment.getInstance(typeInter,false);
			}else{
				fragment2 = AirportSelectFragment.getInstance(typeInter,true);
			}
			fragments.add(fragment2);
		}else {
			mViewPagerIndicator.setVisibility(View.GONE);
			fragment2 = AirportSelectFragment.getInstance(showType,true);
			fragments.add(fragment2);
		}
		adapterDataChange();
		// For typeDomestic this selects index 0.
		setViewPagerCurrentItem(showType-1);
		setMainViewShow(true);
		// Registered last so that "startLocation" and "ShowSideBar" events arrive only after
		// fragment2 and the pager are set up.
		EventBus.getDefault().register(this);
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.airport_select);
	}

	@Override
	public List<String> getIndicatorTitle() {
		// One title, matching the single fragment added in initDatas.
		return Arrays.asList(getString(R.string.airport_inter));
	}

	@Override
	public List<Fragment> getFragmentDatas() {
		return fragments;
	}

	@Override
	public void sideBarIndexChange(String oInt) {
		if(fragment2 != null){
			fragment2.indexChangeData(oInt);
		}
	}

	@Override
	public void searchChange(String searchString) {
		if(fragment2 != null){
			fragment2.searchChangeData(searchString);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscriber(tag = "startLocation")
	private void startLocation(int o){
		startLocation();
	}

	/**
	 * Type 1 calls removeLocationHeader; types 0 and 2 call setLocationData. Other values do
	 * nothing.
	 */
	private void setLocationDataState(List<AirportInfoModel> datas, int type) {
		if (type==0){
			if(fragment2 != null) fragment2.setLocationData(datas);
		} else if (type==1){
			if(fragment2 != null) fragment2.removeLocationHeader(datas);
		} else if (type==2){
			if(fragment2 != null) fragment2.setLocationData(datas);
		}
	}

	// 定位请求
	private void LocationairportListRequest(String city,int type) {

		// Once the cache is non-empty it is reused with type 0 and no request is made, whatever
		// country was located.
		if (airportInfoModelList.size() > 0) {
			setLocationDataState(airportInfoModelList, 0);
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("keyword",city);
			BaseRequestNew baseRequest = CreateBaseRequest.getCarProductRequest("locationAirportList", map);
			mScription.add(RetrofitUtils.getService().locationAirportList(baseRequest)
					.compose(RxTransformerHelper.applySchedulersResult(this, (c, d) ->{
						if(fragment2 != null) fragment2.setLocationData(airportInfoModelList);
					}))
					.subscribe(data ->{
						// Replaces the cache with the response list. The side bar is shown only
						// after the data has been applied.
						airportInfoModelList = data.getLocationAirportList();
						setLocationDataState(airportInfoModelList, type);
						showSideBar(true);
					}));
		}
	}

	/**
	 * Also called directly after a successful fetch. true makes mSideBar visible and false removes
	 * it from layout.
	 */
	@Subscriber(tag = "ShowSideBar")
	public void showSideBar(boolean isShow) {
		if (isShow) {
			mSideBar.setVisibility(View.VISIBLE);
		} else {
			mSideBar.setVisibility(View.GONE);
		}
	}

}
