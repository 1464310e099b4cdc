/*
 * Car-ordering screen for trips from an airport, built on UserCarOrderActivity with a single
 * AirportToCarFragment of type 1. Its location and negative-button callbacks do nothing.
 * selectAirLine opens the flight picker and subscribes to the FlightList2 it sends back on RxBus.
 * onActivityResult forwards request code 3 to the fragment. Both rely on mFragments, which is set
 * only by getFragments.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.UserCarOrderActivity;
import com.melbenix.client.application.fragments.pickupcar.AirportToCarFragment;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：机场到城区显示fragment选择界面
 *
 */
public class AiroprtToCarActivity extends UserCarOrderActivity {

	private List<AirportToCarFragment> mFragments;

	/**
	 * Does nothing for a null context; toChina goes into the "toChina" extra.
	 */
	public static void launch(Context context,boolean toChina){
		if (context == null)return;
		Intent intent = new Intent(context,AiroprtToCarActivity.class);
		intent.putExtra("toChina",toChina);
		context.startActivity(intent);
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
	protected void initViews() {
		super.initViews();
	}

	@Override
	public List<? extends Fragment> getFragments() {
		// Each call builds a new list and replaces mFragments, so the fragment used later is the
		// one from the most recent call.
		mFragments = new ArrayList<>();
		mFragments.add(AirportToCarFragment.getInstance(1));
		return mFragments;
	}

	@Override
	public String getTopTitle() {
		return getString(R.string.title_catch_air);
	}

	@Override
	public int getproductType() {
		return 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 3 is forwarded, always to index 0, since the list holds one fragment.
		if(requestCode == 3){
			AirportToCarFragment fragment = mFragments.get(0);
			fragment.onActivityResult(requestCode,resultCode,data);
		}
	}

	public void selectAirLine() {
		AirFlightActivity.launtch(this);
		// The subscription is kept in mScription. A flight whose getToInChina() is 1 only raises
		// the no_use_car_in warning; any other flight is handed to the current page's fragment.
		mScription.add(RxBus.getDefault().toSingleObserverable(FlightList2.class,
				flight ->{
			// Ignores the result when it is null or when the current page's fragment is not marked
			// visible to the user.
			if(flight != null && mFragments.get(vp_catch_put.getCurrentItem()).getUserVisibleHint()){
				if (flight.getToInChina() == 1){
					showSimpleWran(R.string.no_use_car_in);
				}else
					mFragments.get(vp_catch_put.getCurrentItem()).setAirLine(flight);
			}
		}));
	}
}
