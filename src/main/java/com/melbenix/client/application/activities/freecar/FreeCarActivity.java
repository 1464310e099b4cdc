/*
 * Hosts the free-car ordering screen on top of UserCarOrderActivity. Static launchers start it
 * with optional extras. getFragments builds its single FreeCarFragment from the parcelled city.
 * selectCity sends a city picked on CitySelectActivity back through RxBus to the fragment on the
 * pager's current page.
 */
package com.melbenix.client.application.activities.freecar;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.UserCarOrderActivity;
import com.melbenix.client.application.activities.pickupcar.CitySelectActivity;
import com.melbenix.client.application.fragments.order.enterorder.FreeCarFragment;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class FreeCarActivity extends UserCarOrderActivity {
    public static final String CITY = "city";
    private List<FreeCarFragment> fragments;

    /**
     * Does nothing when the context is null; the flag travels under the "toChina" key.
     */
    public static void toFreeCar(Context context, boolean toChina) {
        if (context != null) {
            Intent intent = new Intent(context, FreeCarActivity.class);
            intent.putExtra("toChina", toChina);
            context.startActivity(intent);
        }
    }

    /**
     * Parcels the city under CITY, where getFragments reads it back.
     */
    public static void toFreeCar(Context mContext, City2 city2) {
        mContext.startActivity(new Intent(mContext, FreeCarActivity.class).putExtra(CITY, city2));
    }

    public static void toFreeCar(Context mContext, String startCity) {
        mContext.startActivity(new Intent(mContext, FreeCarActivity.class).putExtra("startCity", startCity));
    }

    @Override
    public List<? extends Fragment> getFragments() {
        // The list is rebuilt on every call, and selectCity indexes this field, so selectCity
        // needs getFragments to have run first.
        fragments = new ArrayList<>();
        // Null when the activity was started by an overload without a city; the fragment receives
        // it as is.
        City2 city2 = getIntent().getParcelableExtra(CITY);
        fragments.add(FreeCarFragment.getInstance(1).setmCity(city2));
        return fragments;
    }

    @Override
    public String getTopTitle() {
        return getString(R.string.title_free_type);
    }

    @Override
    public int getproductType() {
        return 6;
    }

    @Override
    protected void locationSuccessful(AMapLocation aMapLocation) {

    }

    @Override
    protected void locationFailure(AMapLocation aMapLocation) {

    }


    public void selectCity() {
        // The pager index must fall within fragments, which holds exactly one entry here; request
        // code 101 and that page's city type go to the picker.
        CitySelectActivity.launch(this, 101, fragments.get(vp_catch_put.getCurrentItem()).getCityType(), true);
        // The picked city comes back as a single City2 event on RxBus rather than as an activity
        // result; the subscription is kept in mScription.
        mScription.add(RxBus.getDefault().toSingleObserverable(City2.class, city2 -> {
            // An isChinaCity of 0 marks a city outside China, so the user is warned and the
            // fragment keeps its previous city.
            if (city2.getIsChinaCity() == 0) {
                //选择境外城市不提交请求
                showSimpleWran(R.string.no_use_car_in);
            } else {

                fragments.get(vp_catch_put.getCurrentItem()).setCity(city2);
            }
        }));
    }


    @Override
    protected void onNegativeButton() {

    }
}
