/*
 * Collects three inputs for a drop-off to an airport: a use time, a departure address and an
 * airport. The airport is set either from a flight in setAirLine or from an airport in setAirPort.
 * Once all three are set, showSelectCar builds mInfo, queries prices, and setData fills the
 * car-type selector. A selection change feeds setCarType, which writes the shown price into mInfo.
 * sureOrder then packs mInfo, the chosen car type and the query result into a CarSelectNeed2 and
 * starts SureOrderActivity, so it relies on showSelectCar and setData having run first.
 */
package com.melbenix.client.application.fragments.pickupcar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.activities.destion.DestinationActivity;
import com.melbenix.client.application.activities.freecar.SureOrderActivity;
import com.melbenix.client.application.activities.pickupcar.AirportSelectActivity;
import com.melbenix.client.application.activities.pickupcar.CarToAiroprtActivity;
import com.melbenix.client.application.databinding.FragmentCartoairInterBinding;
import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.TimeModel;
import com.melbenix.client.application.modles.entitys.QueryPriceEntity;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.NetUtils;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;
import com.melbenix.client.application.views.popwindow.SelectUseTimePopup;

import java.util.Calendar;

import rx.Subscription;

public class CarToAirportInterFragment extends BaseFragment {


    /**
     * View binding for fragment_cartoair_inter, assigned in onCreateView before any listener or
     * view setup reads it.
     */
    private FragmentCartoairInterBinding binding;
    /**
     * Rebuilt on every click of the time field, so the confirm callback always reads the popup
     * instance that raised it.
     */
    private SelectUseTimePopup mSelectUseTimePopup;

    /**
     * @return 返回实例对象
     */
    public static CarToAirportInterFragment getInstance() {
        // Built with no arguments bundle, so all state comes from user input after the view is
        // created.
        CarToAirportInterFragment fragmentCarToAirport = new CarToAirportInterFragment();
        return fragmentCarToAirport;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cartoair_inter, container, false);

        // initListener runs before initView, which is fine because the bill popup created in
        // initView is only touched when the price-details row is clicked.
        initListener();
        initView();
        mMainView = (ViewGroup) binding.getRoot();
        return mMainView;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The car selector stays hidden until setData receives a non-empty car list.
        binding.orderWiter.getRoot().setVisibility(View.GONE);
        binding.orderWiter.llArea.setVisibility(View.GONE);
        if (mealBillDeatilPopup == null) {
            mealBillDeatilPopup = new CatchBillDeatilPopup(getActivity());
        }

    }

    /**
     * These three are the inputs showSelectCar waits for; any null one stops the price query.
     */
    private String mTimeValue;
    private AddressList2 mAddress;
    private AirportInfoModel mAirport;


    /**
     * 设置监听
     */
    private void initListener() {
        binding.otvEnterCartime.initTextColor();
        binding.otvEnterOuting.initTextColor();
        binding.otvSelectAirplace.initTextColor();
        // The time field is set up with visiableLine(3), unlike the other two fields.
        binding.otvEnterCartime.visiableLine(3);
        mScription.add(RxView.clicks(binding.otvEnterCartime)
                .subscribe(aVoid -> {
                    mSelectUseTimePopup = new SelectUseTimePopup(getMyActivity());
                    mSelectUseTimePopup.setSureOnClick((content, s) -> {
                        Calendar calendar = Calendar.getInstance();
                        TimeModel timeModel = mSelectUseTimePopup.getTimeModel();
                        //注意，月份需要减1才是真实的月份
                        int month = timeModel.getMonth() - 1;
                        // Only year to minute is set, so seconds and milliseconds stay from the
                        // moment getInstance ran.
                        calendar.set(timeModel.getYear(), month, timeModel.getDay(), mSelectUseTimePopup.getHourTimeModel(), mSelectUseTimePopup.getMiniusTimeModel());
                        long newMil = calendar.getTimeInMillis();
                        long fifeMin = 0;
                        long now = System.currentTimeMillis();
                        // With fifeMin at 0, any time before now is refused and the stored time is
                        // left unchanged.
                        if (newMil - now < fifeMin) {
                            toastShort("请选择大于当前时间");
                        } else {
                            // content is the value later sent as useTime, while s is only the text
                            // shown in the field.
                            mTimeValue = content;
                            showSelectCar();
                            binding.otvEnterCartime.setTextContentColor().setContent(s);
                            binding.otvEnterCartime.setWarn("");
                        }
                    });
                    mSelectUseTimePopup.showPopupWindow();


                }));


        mScription.add(RxView.clicks(binding.otvEnterOuting)
                .subscribe(aVoid -> {
                    // An airport must be chosen first, because its city code scopes the address
                    // search.
                    if (mAirport == null) {
                        showSimpleWran("请先选择送机机场");
                    } else {
                        DestinationActivity.launch(getMyActivity(), "出发地", "", mAirport.getCityCode(), 0);
                        // A new one-shot RxBus subscription is added on each click and kept in
                        // mScription. The visible-hint check stops a hidden fragment from taking
                        // an address meant for another page.
                        mScription.add(RxBus.getDefault().toSingleObserverable(AddressList2.class, address -> {
                            if (address != null) {
                                if (getUserVisibleHint()) {
                                    mAddress = address;
                                    showSelectCar();
                                    binding.otvEnterOuting.setTextContentColor().setContent(address.getName());
                                }
                            }
                        }));
                    }
                }));


        // The host must be CarToAiroprtActivity, or this cast throws; airport selection is
        // delegated to it with the international type.
        mScription.add(RxView.clicks(binding.otvSelectAirplace)
                .subscribe(aVoid -> {
                    ((CarToAiroprtActivity) getActivity()).selectAirPoint(AirportSelectActivity.typeInter);
                }));
        // Each car-type change in the selector refreshes the shown price and mInfo through
        // setCarType.
        binding.orderWiter.hssvSelectcar.setCarTypeChange(carType2 -> setCarType(carType2));
        mScription.add(RxView.clicks(binding.llOrderBottom.tvSureOrder)
                .subscribe(aVoid -> {
                    sureOrder();
                }));
        mScription.add(RxView.clicks(binding.llOrderBottom.llPriceDeatils)
                .subscribe(aVoid -> {
                    showBillDeatils();
                }));

    }

    /**
     * 解析航班信息
     */
    public void setAirLine(FlightList2 item) {
        if (item != null) {
            // A new airport object is built from the flight, its three-letter code and city code
            // included, so nothing of an earlier airport is kept.
            mAirport = new AirportInfoModel();

            // The coordinates, names and codes are all taken from the flight's departure side. The
            // city code fills both cityId and cityCode.
            mAirport.setLatitude(item.getFromAirLatitude());
            mAirport.setLongitude(item.getFromAirLongitude());
            mAirport.setCityNameChs(item.getFromCityName());
            mAirport.setNameChs(item.getFromAirName());
            mAirport.setCityId(item.getFromCityCode());
            mAirport.setCityCode(item.getFromCityCode());
            mAirport.setThreeKey(item.getFromAirCode());
            // showSelectCar is called before the field text is set. It does nothing until a time
            // and an address are also present.
            showSelectCar();
            binding.otvSelectAirplace.setTextContentColor().setContent(mAirport.getNameChs());
        }

    }

    /**
     * 解析机场信息
     */
    public void setAirPort(AirportInfoModel item) {
        if (item != null) {
            // Unlike setAirLine, this is ignored while the fragment is not visible to the user.
            if (getUserVisibleHint()) {
                mAirport = item;
                showSelectCar();
                binding.otvSelectAirplace.setTextContentColor().setContent(item.getNameChs());
            }
        }
    }


    //费用明细框
    private CatchBillDeatilPopup mealBillDeatilPopup;


    /**
     * mData is read without a null check. The details row lives in the bottom bar, which setData
     * only shows after a price result with cars arrives.
     */
    protected void showBillDeatils() {
        mealBillDeatilPopup.setmData(mData.getCarTypeList().get(binding.orderWiter.hssvSelectcar.getCurrentItem()));
        // Both this callback and the popup's own confirm button lead to sureOrder.
        AppUtils.setPricePopDetail(getContext(), mealBillDeatilPopup, mCarType2, () -> {
            sureOrder();
        });
        mealBillDeatilPopup.setOnPupSureClickListen(() -> {
            sureOrder();
        });
        mealBillDeatilPopup.setOuttimeExplain(mData.getFreeWaitMinutes(), mData.getWaitTimePrice());
        mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsOne);

        // The check keeps a second show call from running while the popup is already open.
        if (!mealBillDeatilPopup.isShowing()) {
            mealBillDeatilPopup.showPopupWindow();
        }
    }

    private void sureOrder() {
        // mInfo is only non-null after showSelectCar ran with time, address and airport all set.
        // That lets the code below read mAddress and mAirport without checks.
        if (mInfo != null) {
            mInfo.title = "提交订单";
            mInfo.subTitle = mAirport.getCityNameChs() + "送机";
            // The order uses the car type at the selector's current position in the last query
            // result.
            CarType2 carType2 = mData.getCarTypeList().get(binding.orderWiter.hssvSelectcar.getCurrentItem());
            mInfo.carType2 = carType2;
            mInfo.cityCode = mAirport.getCityCode();
            // For example, name "X", 4 passengers and 2 bags gives "X 4成人2行李".
            mInfo.carType = carType2.getName() + String.format(" %s成人%s行李", carType2.getMaxPassenger(), carType2.getMaxLuggage());
            // Only the first child seat's price is copied, and only when the list is non-empty.
            if (mData.getChildSeat() != null && mData.getChildSeat().size() > 0)
                mInfo.childPrice = (mData.getChildSeat().get(0).getPrice());
            //根据搜索的车辆信息提交订单

            CarSelectNeed2 carSelectNeed2 = new CarSelectNeed2();
            // Product type, duration and route type are fixed values for this page.
            carSelectNeed2.setProductType(102);
            carSelectNeed2.setUseTime(mTimeValue);
            carSelectNeed2.setUseDuration(1);
            carSelectNeed2.setCarType(carType2.getCarTypeID());


            // The route runs from the user's address to the airport.
            carSelectNeed2.setFromCityID(mAddress.getCityId());
            carSelectNeed2.setFromAddressName(mAddress.getName());
            carSelectNeed2.setFromAddress(mAddress.getAddress());
            carSelectNeed2.setFromLongitude(mAddress.getLongitude());
            carSelectNeed2.setFromLatitude(mAddress.getLatitude());

            carSelectNeed2.setToCityID(mAirport.getCityId());
            carSelectNeed2.setToAddressName(mAirport.getNameChs());
            // The airport name fills both the destination name and the destination address.
            carSelectNeed2.setToAddress(mAirport.getNameChs());
            carSelectNeed2.setToLongitude(mAirport.getLongitude());

            carSelectNeed2.setFreeWaitMinutes(mData.getFreeWaitMinutes());
            carSelectNeed2.setWaitTimePrice(mData.getWaitTimePrice());
            carSelectNeed2.setToLatitude(mAirport.getLatitude());
            carSelectNeed2.setAirportCode(mAirport.getThreeKey());
            carSelectNeed2.setPriceMark(mData.getPriceMark());
            carSelectNeed2.setChildSeat(mData.getChildSeat());
            carSelectNeed2.setProductDes(mInfo.subTitle);
            carSelectNeed2.setRouteType(1);

            carSelectNeed2.setCarName(carType2.getName());
            carSelectNeed2.setEstimatedTime(mData.getEstimatedTime());
            carSelectNeed2.setEstimatedDistance(mData.getEstimatedDistance());
            carSelectNeed2.setAdditionalServiceList(mData.getAdditionalServiceList());

            // SureOrderActivity reads the display info under "data1" and the request under
            // "data2".
            Intent intent = new Intent(getActivity(), SureOrderActivity.class);
            intent.putExtra("data1", mInfo);
            intent.putExtra("data2", carSelectNeed2);
            intent.putExtra("orderType", 4);
            startActivity(intent);
        }


    }

    private ContractCarInfo mInfo;

    private void showSelectCar() {
        // Returns silently until all three inputs are set, so callers can invoke it after any
        // single change.
        if (mTimeValue == null || mAddress == null || mAirport == null) return;
        // A fresh ContractCarInfo replaces the old one before the network check, which drops any
        // earlier car price or capacity.
        mInfo = new ContractCarInfo();
        mInfo.setData(mAirport, mAddress);
        mInfo.useTime = mTimeValue;
        mInfo.productType = 2;
        mInfo.useDuration = 1;
        mInfo.airportCode = mAirport.getThreeKey();

        if (!NetUtils.isNetworkConnected()) {
            // The retry action re-enters this method, which rebuilds mInfo from the current
            // inputs.
            showErrorView(R.mipmap.no_net, "网络丢失了", aVoid1 -> showSelectCar());
            return;
        } else {
            showLoading();
        }
        //获取价格
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductBuyRequest("airQueryPrice", mInfo);
        // Loading is dismissed in doOnCompleted, while the result handler hides the error view and
        // stores the reply as mData.
        Subscription subscription = RetrofitUtils.getService()
                .airQueryPrice(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                .doOnCompleted(() -> {
                    disLoading();
                })
                .subscribe(data -> {
                    hintErrorView();
                    mData = data;
                    setData(data);
                });
        mScription.add(subscription);
    }

    private void setCarType(CarType2 carType2) {
        // The price shown comes from the car type's setPrice, formatted by StringUtil.m2.
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(Double.valueOf(carType2.getSetPrice().doubleValue())));
        mCarType2 = carType2;
        // This writes into the mInfo built by showSelectCar. The capacity and price stay there
        // until the next query replaces mInfo.
        mInfo.setMaxLuggage(carType2.getMaxLuggage());
        mInfo.setMaxPassenger(carType2.getMaxPassenger());
        mInfo.price = carType2.getSetPrice();
    }

    private QueryPriceEntity mData;
    private CarType2 mCarType2;

    private void setData(QueryPriceEntity data) {
        // A null or empty car list hides the selector and bottom bar, and mData is still replaced.
        if (data.getCarTypeList() != null && data.getCarTypeList().size() > 0) {
            binding.orderWiter.getRoot().setVisibility(View.VISIBLE);
            binding.orderWiter.hssvSelectcar.setData(data.getCarTypeList());
            binding.orderWiter.hssvSelectcar.setVisibility(View.VISIBLE);
            binding.orderWiter.llArea.setVisibility(View.GONE);
            binding.llOrderBottom.getRoot().setVisibility(View.VISIBLE);
            //每个车型都加入超公里数
            for (CarType2 item : data.getCarTypeList()) {
                // The same over-distance value from the reply is copied onto every car type.
                item.overDistance = data.getOverDistance();
            }
            // The first car type's price and capacity fill the bottom bar by default, before any
            // selection is made.
            setCarType(data.getCarTypeList().get(0));
        } else {
            binding.orderWiter.getRoot().setVisibility(View.GONE);
            binding.llOrderBottom.getRoot().setVisibility(View.GONE);
        }

    }
}
