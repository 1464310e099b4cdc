/*
 * Collects a free-use chartered-car order for one city (city, start time, day count, one
 * service-range entry per day), packs it into a ContractCarInfo and opens FreeCarTwoActivity with
 * it under the "Data" extra. The "type" argument decides domestic or overseas rules: the minimum
 * lead time and the value from getCityType. The day counter and DayContentAdapter are kept in step
 * with one DayContents per day, and setCity resets both to a single day. setmCity must be called
 * before the view is created for the city to show on first load, and setCity only after, since it
 * uses the binding and adapter.
 */
package com.melbenix.client.application.fragments.order.enterorder;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.activities.freecar.FreeCarActivity;
import com.melbenix.client.application.activities.freecar.FreeCarTwoActivity;
import com.melbenix.client.application.adapters.freecar.DayContentAdapter;
import com.melbenix.client.application.databinding.AdapterAccrossCharteredBinding;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.TimeModel;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.freecar.DayContents;
import com.melbenix.client.application.views.popwindow.SelectUseTimePopup;

import java.util.Calendar;

/**
 * --------------------------------------------------------------------------------------------
 * Description :  自由用车
 * --------------------------------------------------------------------------------------------
 */
public class FreeCarFragment extends BaseFragment {

    /**
     * Values of the "type" argument; only IN_CHINA is compared directly, so any other value gets
     * the overseas rules.
     */
    public static final int IN_CHINA = 0;
    public static final int OUT_HINA = 1;
    private AdapterAccrossCharteredBinding binding;
    private City2 mCity;
    private ContractCarInfo mInfo;
    private DayContentAdapter mAdapter;
    private int mType;

    /**
     * 包车城市
     */
    public FreeCarFragment setmCity(City2 mCity) {
        this.mCity = mCity;
        return this;
    }

    /**
     * The type goes into the arguments and is read back in initData; the city is set separately
     * through setmCity.
     */
    public static FreeCarFragment getInstance(int type) {
        FreeCarFragment carFragment = new FreeCarFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        carFragment.setArguments(args);
        return carFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding must exist before initListener and initData, which both reach views through
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.adapter_accross_chartered, container, false);
        initListener();
        initData();
        mMainView = (ViewGroup) binding.getRoot();
        return binding.getRoot();
    }

    private void initData() {
        binding.otvStartCity.initTextColor();
        mAdapter = new DayContentAdapter(getActivity());
        binding.lvDays.setAdapter(mAdapter);
        if (mCity != null) {
            binding.otvStartCity.setTextContentColor().setContent(mCity.getNameChs());
            mAdapter.setCity(mCity);
        }
        // Without arguments mType stays 0 and is treated as IN_CHINA.
        Bundle bundle = getArguments();
        if (bundle != null)
            mType = bundle.getInt("type");


        // Starts with one empty day so the adapter row count matches the counter value of 1.
        mAdapter.addData(new DayContents());
        binding.navNum.setNum(1);
        binding.navNum.setMinNum(1);
    }

    /**
     * 提交给后台的城市类型  1 国内 2 国外
     */
    public int getCityType() {
        // Maps IN_CHINA (0) to 1 and every other type to 2, so OUT_HINA (1) gives 2.
        return mType == 0 ? 1 : 2;
    }

    /**
     * 选择相应城市
     *
     * @param city
     */
    public void setCity(City2 city) {
        mCity = city;
        binding.otvStartCity.setTextContentColor().setContent(city.getNameChs());
        // Day entries filled for the previous city are dropped and the order restarts at one day;
        // the adapter gets the new city before the fresh row is added.
        mAdapter.clear();
        //重新添加天数
        binding.navNum.setNum(1);
        mAdapter.setCity(mCity);
        mAdapter.addData(new DayContents());
    }


    private SelectUseTimePopup selectUseTimePopup;
    private String timeValue;

    private void initListener() {
        binding.otvUsecarTime.initTextColor();
        binding.otvUsecarTime.setWarn("");
        binding.otvStartCity.setWarn("");


        // The cast fails if the fragment is hosted by any activity other than FreeCarActivity.
        mScription.add(RxView.clicks(binding.otvStartCity).subscribe(aVoid -> ((FreeCarActivity) getActivity()).selectCity()));
        mScription.add(RxView.clicks(binding.otvUsecarTime).subscribe(aVoid -> {
            //用车时间
            hintErrorView();
             selectUseTimePopup = new SelectUseTimePopup(getMyActivity());
            selectUseTimePopup.showPopupWindow();
            selectUseTimePopup.setSureOnClick((value, show) -> {
                Calendar calendar = Calendar.getInstance();
                TimeModel timeModel = selectUseTimePopup.getTimeModel();
                // Calendar months are zero-based, hence the minus one; seconds and milliseconds
                // keep the current clock values from getInstance.
                calendar.set(timeModel.getYear(), timeModel.getMonth() - 1, timeModel.getDay(),
                        selectUseTimePopup.getHourTimeModel(), selectUseTimePopup.getMiniusTimeModel());
                long time = calendar.getTimeInMillis();

                // Lead time is the chosen time minus now in milliseconds: overseas needs 43200000
                // (12 hours), domestic 7200000 (2 hours). A domestic start 3 hours ahead gives
                // 10800000 and is accepted; a rejected pick leaves the earlier timeValue and text
                // unchanged.
                if (mType != IN_CHINA && (time - System.currentTimeMillis()) < 43200000) {
                    toastShort("请选择大于当前时间12个小时");
                } else if (mType == IN_CHINA && (time - System.currentTimeMillis()) < 7200000) {
                    toastShort("请选择大于当前时间2个小时");
                } else {
                    timeValue = value;
                    binding.otvUsecarTime.setTextContentColor().setContent(show);
                }
            });

        }));
        binding.navNum.setSize(18);
        // Each increment adds one DayContents and each decrement removes the last, never going
        // below one row.
        binding.navNum.setListener((add, num1) -> {
            if (add) {
                mAdapter.addData(new DayContents());
            } else {
                if (mAdapter.getCount() > 1) {
                    mAdapter.removeLast();
                }
            }
        });


        // Checks run in order and stop at the first failure with a toast: city, start time, day
        // count, then each day's service range.
        mScription.add(RxView.clicks(binding.tvQuery).subscribe(aVoid -> {
            if (mCity == null) {
                toastShort("请选择包车城市");
            } else if (TextUtils.isEmpty(timeValue)) {
                toastShort("请选择用车时间");
            } else if (binding.navNum.getNum() <= 0) {
                toastShort("填写用车天数");
            } else {

                for (DayContents date : mAdapter.getDatas()) {
                    // A day whose locationAreaType is still 0 counts as not filled in, and one
                    // such day blocks the whole order.
                    if (date == null || date.locationAreaType == 0) {
                        toastShort("请填写包车服务范围");
                        return;
                    }
                }
                mInfo = new ContractCarInfo();
                mInfo.title = (mCity.getNameChs()) + binding.navNum.getNum() + "天包车";
                mInfo.schedule = mAdapter.getDatas();
                mInfo.subTitle = mCity.getNameChs() + "包车游";
                mInfo.useTime = timeValue;
                mInfo.useDuration = binding.navNum.getNum();
                mInfo.productType = 8;
                mInfo.fromCityCode = mCity.getCityCode();
                mInfo.fromAddress = mCity.getNameChs();
                mInfo.fromAddressName = mCity.getNameChs();
                mInfo.fromLatitude = mCity.getLatitude();
                mInfo.fromLongitude = mCity.getLongitude();
                // Start and end are both the chosen city, so the same coordinates and names fill
                // both sides.
                mInfo.toLatitude = mInfo.fromLatitude;
                mInfo.toAddressName = mCity.getNameChs();
                mInfo.toAddress = mCity.getNameChs();
                mInfo.toLongitude = mInfo.fromLongitude;
                // Integer.parseInt throws NumberFormatException if the city's location id is not a
                // plain integer, which ends the click handler before the activity starts.
                mInfo.toCityId = Integer.parseInt(mCity.getLocationId());
                mInfo.toCityCode = mCity.getCityCode();

                Intent intent = new Intent(getActivity(), FreeCarTwoActivity.class);
                intent.putExtra("Data", mInfo);
                startActivity(intent);
            }

        }));
    }
}
