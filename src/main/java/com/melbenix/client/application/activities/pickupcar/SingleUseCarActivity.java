/*
 * Provides a car-ordering screen on top of UserCarOrderActivity, supplying one
 * SingleUseCarFragment, a title and a product type. The two static launch methods start it with
 * either a toChina flag or a startCity extra. selectCity opens city selection and applies the
 * chosen City2 to the current fragment, but refuses cities whose China flag is 0.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.UserCarOrderActivity;
import com.melbenix.client.application.fragments.pickupcar.SingleUseCarFragment;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class SingleUseCarActivity extends UserCarOrderActivity {
    /**
     * Filled by getFragments; selectCity indexes it by the pager's current item, so getFragments
     * must have run before selectCity does.
     */
    private List<SingleUseCarFragment> mFragments;

    public static void launch(Context context, boolean toChina) {
        if (context != null) {
            Intent intent = new Intent(context, SingleUseCarActivity.class);
            intent.putExtra("toChina", toChina);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, String startCity) {
        if (context != null) {
            context.startActivity(new Intent(context, SingleUseCarActivity.class).putExtra("startCity", startCity));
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
        mFragments = new ArrayList<>();
        // The list holds a single entry, so the only valid pager index for it is 0.
        mFragments.add(SingleUseCarFragment.getInstance(1));
        return mFragments;
    }


    @Override
    public String getTopTitle() {
        return getString(R.string.str_single_picksend);
    }

    @Override
    public int getproductType() {
        // A fixed product type value returned to callers.
        return 4;
    }


    public void selectCity() {
        // Passes request code 101 and the current fragment's city type to the picker.
        CitySelectActivity.launtch(SingleUseCarActivity.this, 101, mFragments.get(vp_catch_put.getCurrentItem())
                .getCityType());
        // The chosen city comes back over RxBus, not through an activity result. A city whose
        // getIsChinaCity() is 0 shows a warning and leaves the fragment unchanged.
        mScription.add(RxBus.getDefault().toSingleObserverable(City2.class, city2 -> {

            if (city2.getIsChinaCity() == 0) {
                showSimpleWran(R.string.no_use_car_in);
            } else {
                mFragments.get(vp_catch_put.getCurrentItem()).setCity(city2);
            }
        }));
    }
}
