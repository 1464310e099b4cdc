/*
 * Runs the send-to-airport order screen, whose pager holds one international fragment. Airport and
 * flight selection each open a picker screen, then wait on RxBus for a single posted result of the
 * matching type. Airports or flights tied to China trigger a warning instead of being passed on.
 * The base class supplies the pager, the subscription holder and the warning dialog, and it calls
 * the overrides here.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.UserCarOrderActivity;
import com.melbenix.client.application.fragments.pickupcar.CarToAirportFragment;
import com.melbenix.client.application.fragments.pickupcar.CarToAirportInterFragment;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 功能：送机 主页面
 */
public class CarToAiroprtActivity extends UserCarOrderActivity {
	private List<Fragment> mFragments;

	/**
	 * Nothing starts when context is null; the toChina flag travels only as an intent extra.
	 */
	public static void launch(Context context,boolean toChina) {
		if (context != null) {
			Intent intent = new Intent(context, CarToAiroprtActivity.class);
			intent.putExtra("toChina", toChina);
			context.startActivity(intent);
		}
	}

	@Override
	protected void locationSuccessful(AMapLocation aMapLocation) {

	}

	@Override
	protected void locationFailure(AMapLocation aMapLocation) {

	}

	@Override
	protected void onNegativeButton() {

	}

	@Override
	public List<? extends Fragment> getFragments() {
		// A new list replaces mFragments on each call, so onActivityResult and the RxBus callbacks
		// index whichever list was built last, with the international fragment at index 0.
		mFragments = new ArrayList<>();
		mFragments.add(CarToAirportInterFragment.getInstance());
		return mFragments;
	}

	@Override
	public String getTopTitle() {
		return getString(R.string.title_send_air);
	}

	@Override
	public int getproductType() {
		return 2;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is forwarded, and always to the fragment at index 0; all other codes
		// are left to the superclass.
		if(requestCode==1){
			Fragment fragment = mFragments.get(0);
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * The picker starts with request code 0 and the given tag, while the chosen airport comes back
	 * as an AirportInfoModel on RxBus; the subscription is kept in mScription.
	 */
	public void selectAirPoint(int tag) {
		AirportSelectActivity.luntchForResultNoIndicator(this,0,tag);

		mScription.add(RxBus.getDefault().toSingleObserverable(AirportInfoModel.class, new Action1() {
			@Override
			public void call(Object o) {
				final AirportInfoModel mPort = (AirportInfoModel)o;
				if(mPort!=null){
					// The result is applied only while the fragment on the current pager page is
					// visible; domestic airports are refused with a warning.
					if (mFragments.get(vp_catch_put.getCurrentItem()).getUserVisibleHint()) {
						if(mPort.isChina()){//送机 国际线  不支持国内的机场
							showSimpleWran(R.string.no_use_car_in);
						}else{
							((CarToAirportInterFragment) mFragments.get(vp_catch_put.getCurrentItem())).setAirPort(mPort);
						}
					}
				}
			}
		}));
	}


	public void selectAirLine() {
		AirFlightActivity.launtch(this);

		mScription.add(RxBus.getDefault().toSingleObserverable(FlightList2.class, new Action1() {
			@Override
			public void call(Object o) {
				final FlightList2 mPort = (FlightList2)o;
				if(mPort!=null){
					if (mFragments.get(vp_catch_put.getCurrentItem()).getUserVisibleHint()) {
						// A value of 1 from getFromInChina rejects the flight with the same
						// warning used for domestic airports.
						if(mPort.getFromInChina() == 1){//送机 国际 不支持从国内出发的航班
							showSimpleWran(R.string.no_use_car_in);
						}else{
							((CarToAirportInterFragment) mFragments.get(vp_catch_put.getCurrentItem())).setAirLine(mPort);
						}
					}
				}
			}
		}));
	}
	
}
