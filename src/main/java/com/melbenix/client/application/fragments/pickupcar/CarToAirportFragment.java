/*
 * Drives the booking screen for a car ride to the airport: the user picks a flight or an airport,
 * a use time and a departure address, and once all three are set showSelectCar queries prices.
 * setData then fills the car-type carousel and the extra services, setCarType and the service
 * check listener rebuild totalMoney, and the coupon subscription and checkCoupon move a discount
 * between totalMoney and favoMoney. Throughout, totalMoney is the net amount and totalMoney plus
 * favoMoney is the gross amount. sureOrder checks the phone and the agreement box, submits that
 * gross amount with the coupon, and opens the payment screen.
 */
package com.melbenix.client.application.fragments.pickupcar;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.activities.destion.DestinationActivity;
import com.melbenix.client.application.activities.orders.MyCouponSelectActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.activities.pickupcar.AirportSelectActivity;
import com.melbenix.client.application.activities.pickupcar.CarToAiroprtActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.adapters.freecar.ExtraPriceAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.FragmentCartoairBinding;
import com.melbenix.client.application.modles.AdditionalServiceList2;
import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.modles.TimeModel;
import com.melbenix.client.application.modles.entitys.QueryPriceEntity;
import com.melbenix.client.application.modles.entitys.SubmitOrderEntity;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.mymanage.coupon.Counpon;
import com.melbenix.client.application.modles.mymanage.coupon.CouponEntity;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.NetUtils;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;
import com.melbenix.client.application.views.popwindow.SelectUseTimePopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送机界面
 */
public class CarToAirportFragment extends BaseFragment {
    private FragmentCartoairBinding binding;
    private SelectUseTimePopup mSelectUseTimePopup;//选择时间
    private CatchBillDeatilPopup mealBillDeatilPopup;//费用详情
    private FlightList2 mFlightList;//航班信息
    private AirportInfoModel mAirport;//机场信息
    private String mTimeValue;//用车时间
    private AddressList2 mAddress;//选择的出发地信息
    private ExtraPriceAdapter adapter;
    /**
     * Discount currently applied. It is kept separate so the gross price can always be rebuilt as
     * totalMoney plus favoMoney.
     */
    private BigDecimal favoMoney = BigDecimal.ZERO;//优惠价格
    /**
     * Net amount after the discount. For example, a 300 car plus a 20 service with a 50 coupon
     * gives totalMoney 270, favoMoney 50 and gross 320.
     */
    private BigDecimal totalMoney = BigDecimal.ZERO;//实付金额
    /**
     * Stays empty while no coupon is applied, and is sent as couponKey on submit.
     */
    private String couponId = "";//优惠券id
    private String couponName = "";//优惠券名字
    /**
     * Null until showSelectCar has all three inputs, and rebuilt on every query. sureOrder does
     * nothing while it is null, and setCarType writes into it.
     */
    private ContractCarInfo mInfo;//确认信息
    private CarType2 mCarType2;
    private CouponEntity couponEntity;//优惠券信息
    /**
     * Services the user has checked. setData clears it for each new price result, and setCarType
     * adds each entry's price to the total.
     */
    private List<AdditionalServiceInfo> additionServiceList = new ArrayList<>();//额外服务
    private List<AdditionalServiceInfo> additionServiceLists = new ArrayList<>();
    /**
     * Result of the last price query. Both the bill popup and sureOrder pick a car type from it by
     * the carousel's current index, so a completed query must exist before either runs.
     */
    private QueryPriceEntity mData;//返回查询价格的数据


    /**
     * Returns a fresh fragment with no arguments. All its state arrives later through setAirLine,
     * setAirPort and user input.
     */
    public static CarToAirportFragment getInstance() {
        return new CarToAirportFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initListener and initView, because both reach views
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cartoair, container, false);
        initListener();
        initView();
        return binding.getRoot();
    }

    /**
     * Does nothing unless the user is logged in. Otherwise it asks for page 1 of the user's
     * coupons, filtered by the departure city and the current net amount, and only updates the
     * coupon label. It reads mAddress, so it relies on its callers running after showSelectCar has
     * confirmed an address.
     */
    public void requestCoupon() {
        if (ChenApplication.getInstance().getUser_2().getIsLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("page", "1");
            map.put("state", "1");
            map.put("cityCode", mAddress.getCityId());
            map.put("productType", "2");
            map.put("amount", "" + totalMoney);
            BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("getCouponKeyList", map);
            mScription.add(RetrofitUtils.getService().getCouponKeyList(baseRequest)
                    .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                    .subscribe(data -> {
                        if (data != null && data.getCouponKeyList() != null && data.getCouponKeyList().size() != 0) {
                            // The label shows the server's total count, not the size of the
                            // returned page.
                            binding.orderwite.tvCouponName.setText(new StringBuffer().append(data.getAllCount()).append("张优惠券可用"));
                        } else {
                            binding.orderwite.tvCouponName.setText("暂无优惠券可用");
                        }
                    }));
        }
    }

    /**
     * Ignores a null flight. Otherwise it shows the flight number and route, uses the arrival time
     * as the use time, and rebuilds mAirport from the flight's departure-side airport fields.
     */
    public void setAirLine(FlightList2 flight) {
        if (flight == null) return;
        mFlightList = flight;
        binding.otvSelectFly.setTextContentColor()
                .setContent(flight.getToAirName(), new StringBuffer().append(flight.getFlightNumber())
                        .append(" ").append(flight.getFromAirName()).append("-").append(flight.getToAirName()).toString())
                .setWarn(new StringBuffer().append("预计当地时间\n").append(flight.getToTime().substring(0, flight.getToTime().length() - 3)).append("降落").toString());
        // The trimmed time is shown with the weekday that DateUtil derives from the parsed toTime.
        binding.otvEnterCartime.setTextContentColor().setContent(flight.getToTime().substring(0, flight.getToTime().length() - 3) + DateUtil.getWeek(DateUtil.parseNoException(flight.getToTime())));
        binding.otvEnterCartime.setWarn("");
        mTimeValue = flight.getToTime();
        showSelectCar();
        binding.otvSelectAirplace.setTextContentColor().setContent(mFlightList.getFromAirName());
        // Disabling the airport field makes setAirPort ignore later airport picks, so the airport
        // stays tied to the chosen flight.
        binding.otvSelectAirplace.setEnabled(false);
        if (mAirport == null) mAirport = new AirportInfoModel();
        mAirport.setLatitude(mFlightList.getFromAirLatitude());
        mAirport.setLongitude(mFlightList.getFromAirLongitude());
        mAirport.setCityNameChs(mFlightList.getFromCityName());
        mAirport.setNameChs(mFlightList.getFromAirName());
        mAirport.setCityCode(mFlightList.getFromCityCode());
        // Both the city id and the city code take the flight's departure city code.
        mAirport.setCityId(mFlightList.getFromCityCode());
        mAirport.setThreeKey(mFlightList.getFromAirCode());
    }

    /**
     * Ignored when a flight has locked the airport field, when airport is null, or when this
     * fragment's user-visible hint is false. Otherwise it replaces the airport and re-runs the
     * price query.
     */
    public void setAirPort(AirportInfoModel airport) {
        if (!binding.otvSelectAirplace.isEnabled() || airport == null || !getUserVisibleHint())
            return;
        mAirport = airport;
        showSelectCar();
        binding.otvSelectAirplace.setTextContentColor().setContent(airport.getNameChs());
    }

    /**
     * Hides the order section until setData shows it. The bill popup is created only once and
     * reused afterwards.
     */
    private void initView() {
        binding.orderwite.getRoot().setVisibility(View.GONE);
        binding.orderwite.llArea.setVisibility(View.VISIBLE);
        if (mealBillDeatilPopup == null)
            mealBillDeatilPopup = new CatchBillDeatilPopup(getActivity());
    }

    /**
     * Every subscription goes into mScription, which BaseFragment holds.
     */
    private void initListener() {
        binding.otvSelectFly.initTextColor();
        binding.otvSelectAirplace.initTextColor();
        binding.otvEnterCartime.initTextColor();
        binding.otvEnterOuting.initTextColor();
        binding.otvSelectAirplace.initTextColor();
        binding.otvEnterOuting.visiableLine(3);
        // The host activity is cast to CarToAiroprtActivity, so this fragment only works inside
        // that activity, which later calls setAirLine.
        mScription.add(RxView.clicks(binding.otvSelectFly).subscribe(aVoid -> ((CarToAiroprtActivity) getActivity()).selectAirLine()));
        mScription.add(RxView.clicks(binding.otvEnterCartime).subscribe(aVoid ->
        {
            // A new time popup is created on every click. The confirm callback reads the chosen
            // values back from this same instance.
            mSelectUseTimePopup = new SelectUseTimePopup(getMyActivity());
            mSelectUseTimePopup.setSureOnClick((value, selected) -> {
                Calendar calendar = Calendar.getInstance();
                TimeModel timeModel = mSelectUseTimePopup.getTimeModel();
                // Calendar months start at zero, so one is subtracted from the popup's month;
                // month 3 becomes 2. Seconds and milliseconds keep their values from the current
                // time.
                calendar.set(timeModel.getYear(), timeModel.getMonth() - 1, timeModel.getDay(), mSelectUseTimePopup.getHourTimeModel(), mSelectUseTimePopup.getMiniusTimeModel());
                long currentTime = calendar.getTimeInMillis();
                // A chosen time earlier than now is rejected. A time equal to now passes.
                if (currentTime - System.currentTimeMillis() < 0) {
                    toastShort("请选择大于当前时间");
                } else {
                    // The raw value is stored for the price query and order, while the formatted
                    // text is what gets displayed.
                    mTimeValue = value;
                    showSelectCar();
                    binding.otvEnterCartime.setTextContentColor().setContent(selected);
                    binding.otvEnterCartime.setWarn("");
                }
            });
            mSelectUseTimePopup.showPopupWindow();
        }));
        mScription.add(RxView.clicks(binding.otvEnterOuting).subscribe(aVoid -> {
            // An airport is required first because the address search is scoped to the airport's
            // city code.
            if (mAirport == null) {
                showSimpleWran("请先选择航班信息或者送机机场");
            } else {
                DestinationActivity.launch(getMyActivity(), "出发地", "", mAirport.getCityCode(), 0);
                // Each click adds another one-shot listener for the address that the destination
                // screen posts. An address is only taken while this fragment's user-visible hint
                // is true.
                mScription.add(RxBus.getDefault().toSingleObserverable(AddressList2.class, addressList2 -> {
                    if (addressList2 != null && getUserVisibleHint()) {
                        mAddress = addressList2;
                        showSelectCar();
                        binding.otvEnterOuting.setTextContentColor().setContent(addressList2.getName());
                    }
                }));
            }
        }));
        // Opens the airport picker in its domestic mode. The host activity later delivers the pick
        // through setAirPort.
        mScription.add(RxView.clicks(binding.otvSelectAirplace).subscribe(aVoid -> ((CarToAiroprtActivity) getActivity()).selectAirPoint(AirportSelectActivity.typeDomestic)));
        mScription.add(RxView.clicks(binding.orderwite.tvYitu8Agree).subscribe(aVoid -> AppUtils.toWebInstrotional(getContext(), 8)));
        // Swiping the carousel to another car type recomputes the price through setCarType.
        binding.orderwite.hssvSelectcar.setCarTypeChange(type -> setCarType(type));
        mScription.add(RxView.clicks(binding.llOrderBottom.tvSureOrder).subscribe(aVoid -> sureOrder()));
        mScription.add(RxView.clicks(binding.llOrderBottom.llPriceDeatils).subscribe(aVoid -> showBillDeatils()));
        // Logged-in users open the coupon selector with the airport's city and the current net
        // amount. Anyone else is logged out locally and sent to login. The coupon listener below
        // is registered in both cases.
        mScription.add(RxView.clicks(binding.orderwite.llFavorable).subscribe(aVoid -> {
            if (ChenApplication.getInstance().isLogin()) {
                MyCouponSelectActivity.lunchForResult(getMyActivity(), mAirport.getCityCode(), 1, "" + totalMoney, 0);
            } else {
                ChenApplication.getInstance().clearUserInfo();
                LoginAndCodeActivity.lunchActivity(getActivity(), false);
            }
            mScription.add(RxBus.getDefault().toSingleObserverable(CouponEntity.class, data -> {
                // The previous coupon's useAmount is parsed before any state changes, so a
                // malformed value only shows a toast and leaves the totals untouched.
                try {
                    //校验当前优惠券金额是否可解析
                    if (couponEntity != null && !TextUtils.isEmpty(couponEntity.getName())) {
                        new BigDecimal(couponEntity.getUseAmount());
                    }
                }catch (Exception e){
                    toastShort("优惠券错误");
                    e.printStackTrace();
                    return;
                }
                //如果之前有使用优惠券则需要恢复原价
                if (couponEntity != null) {
                    // Adds the old discount back. A net of 270 under a 50 coupon returns to 320,
                    // and a new 30 coupon then brings it to 290.
                    totalMoney = totalMoney.add(favoMoney);
                }
                // A coupon with an empty name means "use no coupon". That branch keeps the
                // restored gross and clears all coupon fields.
                if (!TextUtils.isEmpty(data.getName())) {
                    couponEntity = data;
                    couponName = couponEntity.getName();
                    binding.orderwite.tvCouponName.setText(couponName);
                    favoMoney = new BigDecimal(couponEntity.getUseAmount());
                    couponId = couponEntity.getKey();
                    //恢复原价格后在应用优惠券，计算实价
                    totalMoney = totalMoney.subtract(favoMoney);
                    binding.llOrderBottom.tvOrderPrice.setText(totalMoney.toString());
                    mealBillDeatilPopup.setFavoMoney(favoMoney);
                } else {
                    couponId = "";
                    couponName = "";
                    favoMoney = BigDecimal.ZERO;
                    binding.llOrderBottom.tvOrderPrice.setText(totalMoney.toString());
                    binding.orderwite.tvCouponName.setText("暂不使用优惠券");
                    mealBillDeatilPopup.setFavoMoney(favoMoney);
                    couponEntity = null;
                }
                //如果实际金额小于或者等于0的时候显示金额为0
                if (totalMoney.floatValue() <= 0.0f) {
                    binding.llOrderBottom.tvOrderPrice.setText("0");
                } else {
                    binding.llOrderBottom.tvOrderPrice.setText(totalMoney.stripTrailingZeros().toPlainString());
                }
            }));
        }));
        mScription.add(RxView.clicks(binding.orderwite.txtAlter).subscribe(aVoid -> {
            Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // The contact picker returns through onActivityResult under PHONE_CODE.
            startActivityForResult(intent2, PHONE_CODE);
        }));
    }

    private void showSelectCar() {
        // Returns until a time, an address and an airport are all set. That is why each input's
        // handler can call this without checking the others.
        if (mTimeValue == null || mAddress == null || mAirport == null) return;
        // mInfo is built before the network check, so it exists even when offline. Product type 2
        // and a duration of 1 are fixed here.
        mInfo = new ContractCarInfo();
        mInfo.setData(mAddress, mAirport);
        mInfo.useTime = mTimeValue;
        mInfo.productType = 2;
        mInfo.useDuration = 1;
        mInfo.airportCode = mAirport.getThreeKey();
        if (!NetUtils.isNetworkConnected()) {
            // Offline, an error view is shown whose retry calls this method again.
            showErrorView(R.mipmap.no_net, "网络丢失了", data -> showSelectCar());
        } else {
            showLoading();
            BaseRequestNew baseRequest = CreateBaseRequest.getCarProductBuyRequest("airQueryPrice", mInfo);
            mScription.add(RetrofitUtils.getService().airQueryPrice(baseRequest)
                    .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                    .doOnCompleted(() -> disLoading())
                    .subscribe(data -> {
                        mData = data;
                        hintErrorView();
                        // setData must run before requestCoupon, since setData sets totalMoney,
                        // which the coupon query sends as the amount.
                        setData(data);
                        requestCoupon();
                    }));
        }

    }


    protected void showBillDeatils() {
        // The popup gets the live list of checked services, so it shows the current selection each
        // time it opens.
        mealBillDeatilPopup.setAdditionServiceList(additionServiceList);
        AppUtils.setPricePopDetail(getContext(), mealBillDeatilPopup, mCarType2, () -> sureOrder());
        // The car type comes from mData at the carousel's current index, so it matches what
        // sureOrder will submit.
        mealBillDeatilPopup.setmData(mData.getCarTypeList().get(binding.orderwite.hssvSelectcar.getCurrentItem()));
        mealBillDeatilPopup.setOnPupSureClickListen(() -> sureOrder());
        mealBillDeatilPopup.setOuttimeExplain(mData.getFreeWaitMinutes(), mData.getWaitTimePrice());
        //添加服务包说明
        mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsOne);
        // Popup content is refreshed on every call, but showPopupWindow is only called when the
        // popup is not already open.
        if (!mealBillDeatilPopup.isShowing())
            mealBillDeatilPopup.showPopupWindow();
    }

    private void setData(QueryPriceEntity data) {
        // An empty or missing car-type list leaves the previous screen state in place.
        if (data.getCarTypeList() == null || data.getCarTypeList().size() <= 0) return;
        binding.orderwite.getRoot().setVisibility(View.VISIBLE);
        binding.orderwite.hssvSelectcar.setData(data.getCarTypeList());
        binding.orderwite.hssvSelectcar.setVisibility(View.VISIBLE);
        binding.llOrderBottom.getRoot().setVisibility(View.VISIBLE);
        requestCoupon();
        for (CarType2 info : data.getCarTypeList()) {
            // Every car type gets the trip-level overDistance value.
            info.overDistance = data.getOverDistance();
        }
        // Cleared before setCarType, so the new total holds only the first car's price minus
        // favoMoney. The service list is rebuilt below, so earlier checks no longer apply.
        additionServiceList.clear();
        setCarType(data.getCarTypeList().get(0));
        //加载额外信息
        adapter = new ExtraPriceAdapter(getActivity());
        List<AdditionalServiceInfo> list = new ArrayList<>();
        if (data.getAdditionalServiceList() != null) {
            for (AdditionalServiceList2 additionalServiceList2 : data.getAdditionalServiceList()) {
                AdditionalServiceInfo additionalServiceInfo = new AdditionalServiceInfo();
                additionalServiceInfo.content = additionalServiceList2.getContent();
                // The server price is stored as a double. Toggling a service converts it back with
                // BigDecimal.valueOf.
                additionalServiceInfo.price = additionalServiceList2.getPrice().doubleValue();
                additionalServiceInfo.setSid(additionalServiceList2.getSid());
                list.add(additionalServiceInfo);
            }
        }
        binding.orderwite.lvService.setAdapter(adapter);
        adapter.setList(list);
        // The service list is hidden when the response has no extra services.
        binding.orderwite.lvService.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        // Checking or unchecking a service moves its whole price into or out of totalMoney. The
        // list of checked services is what the bill popup shows.
        adapter.setCheckChangeListener((isChecked, info) -> {
            if (isChecked) {
                info.setAmount(new BigDecimal(info.price));
                info.setNumber(1);
                additionServiceList.add(info);
                totalMoney = totalMoney.add(BigDecimal.valueOf(info.price));
            } else {
                additionServiceList.remove(info);
                totalMoney = totalMoney.subtract(BigDecimal.valueOf(info.price));
            }
            // Runs after the service price has moved, so checkCoupon sees the new net amount.
            checkCoupon(isChecked);
            binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
        });
    }

    /**
     * 判断优惠券的是否可用
     *
     * @param isAdd 是否是加项
     */
    private void checkCoupon(boolean isAdd) {
        // Removing a service, or adding one with no coupon applied, only refreshes the coupon
        // count. An added service with a coupon applied falls through, and only a type 2 coupon is
        // then recomputed; other coupons keep their fixed favoMoney.
        if ((isAdd && TextUtils.isEmpty(couponName)) || !isAdd) {//是否可能需要重新查询优惠券
            requestCoupon();
            return;
        }
        // For a type 2 coupon, amount is the fraction paid. With a gross of 300 and an amount of
        // 0.9, newMoney is 270 and the reduction 30. A maxDeduction of 20 caps favoMoney at 20,
        // leaving a net of 280.
        if (couponEntity != null && couponEntity.getType() == 2) {
            BigDecimal oldMoney = totalMoney.add(favoMoney);
            //原金额乘以折扣
            BigDecimal newMoney = oldMoney.multiply(new BigDecimal(couponEntity.getAmount()));
            //原金额减去折扣后的金额
            BigDecimal reduceMoney = oldMoney.subtract(newMoney);
            // maxDeduction is parsed as a decimal here, so a fractional value is accepted.
            if (reduceMoney.compareTo(new BigDecimal(couponEntity.getMaxDeduction())) > 0) {
                favoMoney = new BigDecimal(couponEntity.getMaxDeduction());
            } else {
                favoMoney = reduceMoney;
            }
            totalMoney = oldMoney.subtract(favoMoney);
            binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
            mealBillDeatilPopup.setTruestMoney(StringUtil.m2(totalMoney.doubleValue()));
        }
    }

    private void sureOrder() {
        // Nothing happens until a price query has built mInfo.
        if (mInfo == null) return;
        mInfo.title = "提交订单";
        mInfo.subTitle = mAirport.getCityNameChs() + "送机";
        CarType2 carType2 = mData.getCarTypeList().get(binding.orderwite.hssvSelectcar.getCurrentItem());
        // Builds the car label from the name plus the maximum passengers and luggage, for example
        // " 4成人2行李".
        mInfo.carType = carType2.getName() + String.format(" %s成人%s行李", carType2.getMaxPassenger(), carType2.getMaxLuggage());
        CarSelectNeed2 need2 = new CarSelectNeed2();
        // Product type 102 is sent on the order, while the price query used 2.
        need2.setProductType(102);
        need2.setUseTime(mTimeValue);
        need2.setUseDuration(1);
        need2.setCarType(carType2.getCarTypeID());
        need2.setFromCityID(mAddress.getCityId());
        need2.setFromAddressName(mAddress.getName());
        need2.setFromAddress(mAddress.getAddress());
        need2.setFromLongitude(mAddress.getLongitude());
        need2.setFromLatitude(mAddress.getLatitude());
        // The destination city id reuses the departure address's city id.
        need2.setToCityID(mAddress.getCityId());
        need2.setToAddressName(mAirport.getNameChs());
        need2.setToAddress(mAirport.getNameChs());
        need2.setToLongitude(mAirport.getLongitude());
        need2.setToLatitude(mAirport.getLatitude());
        // The flight number is empty when the user picked only an airport.
        need2.setFlightNum(mFlightList == null ? "" : mFlightList.getFlightNumber());
        need2.setAirportCode(mAirport.getThreeKey());
        need2.setPriceMark(mData.getPriceMark());
        need2.setRouteType(1);
        need2.setCarName(carType2.getName());
        need2.setProductDes(mInfo.subTitle);
        need2.setEstimatedTime(mData.getEstimatedTime());
        need2.setEstimatedDistance(mData.getEstimatedDistance());
        need2.couponName = couponName;
        need2.couponKey = couponId;
        need2.couponAmount = favoMoney;
        need2.setSetAmount(carType2.getSetPrice());
        need2.setChildSeat(mData.getChildSeat());
        need2.setAdditionalServiceList(mData.getAdditionalServiceList());
        // The checks run after need2 is built, so a failed check only shows a toast and sends
        // nothing.
        if (StringUtil.isEmpty("" + binding.orderwite.editPhone.getText())) {
            toastShort("请输入手机号码");
            return;
        }
        if (!StringUtil.isPhoneNumber("" + binding.orderwite.editPhone.getText())) {
            toastShort("请输入正确手机号码");
            return;
        }
        if (!binding.orderwite.checkSelectAgree.isChecked()) {
            toastShort("请阅读并同意畅行宝用车协议");
            return;
        }
        // A single passenger is sent with a fixed name, the entered phone and area code 86.
        List<PassengerInfo> passengerInfos = new ArrayList<>();
        PassengerInfo passengerInfo = new PassengerInfo();
        passengerInfo.setName("乘客");
        passengerInfo.setPhone("" + binding.orderwite.editPhone.getText());
        passengerInfo.setAreaCode("86");
        passengerInfos.add(passengerInfo);
        need2.setPassengerInfo(passengerInfos);
        // The gross amount is sent: net 270 plus discount 50 gives 320.
        need2.totalAmount = totalMoney.add(favoMoney);
        need2.setRemark("" + binding.orderwite.etUserMero.getText());
        need2.setRemark("" + binding.orderwite.etUserMero.getText());
        BaseRequestNew requestNew = CreateBaseRequest.getCarProductBuyRequest("airSubmitOrder", need2);
        mScription.add(RetrofitUtils.getService().airSubmitOrder(requestNew)
                .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                .subscribe(data -> {
                    // Receives the gross amount and the discount, and derives the amount to pay
                    // from them.
                    OrderPayModel orderPayModel = getPayOrderData(need2, data.getOrderID(), totalMoney.add(favoMoney), favoMoney, passengerInfo.getPhone());
                    OrderPayMethodActivity.launch(getActivity(), orderPayModel, true);
                }));
    }

    public OrderPayModel getPayOrderData(CarSelectNeed2 info, String orderID, BigDecimal totalAmount, BigDecimal reduceCount, String phone) {
        // The amount to pay is totalAmount minus reduceCount, formatted through StringUtil.m2 and
        // parsed back; 320 minus 50 gives 270. The other fields are copied from info for the
        // payment screen.
        OrderPayModel mOrderPayModel = new OrderPayModel();
        mOrderPayModel.setAllMoney(totalAmount);
        mOrderPayModel.setFavoMoney(reduceCount);
        mOrderPayModel.setTuestMoney(new BigDecimal(StringUtil.m2(totalAmount.subtract(reduceCount).doubleValue())));
        mOrderPayModel.setOrderId(orderID);
        mOrderPayModel.setCarName(info.getCarName());
        mOrderPayModel.setFromAddressName(info.getFromAddressName());
        mOrderPayModel.setToAddressName(info.getToAddressName());
        mOrderPayModel.setProductDes(info.getProductDes());
        mOrderPayModel.setUseCarTime(info.getUseTime());
        mOrderPayModel.setUserInfo(phone);
        mOrderPayModel.setProductType(info.getProductType());
        return mOrderPayModel;
    }

    /**
     * Resets totalMoney to the car's set price plus every checked service. favoMoney is left as it
     * was and is subtracted from that sum. mInfo must already exist; showSelectCar creates it before
     * any car type can be set.
     */
    private void setCarType(CarType2 carType2) {
        mCarType2 = carType2;
        mInfo.setMaxLuggage(carType2.getMaxLuggage());
        mInfo.setMaxPassenger(carType2.getMaxPassenger());
        mInfo.price = carType2.getSetPrice();
        // Starts from the set price each time, so switching cars doesn't add up prices: car 300,
        // services 20 and favoMoney 50 give 270.
        totalMoney = mInfo.price;
        for (AdditionalServiceInfo info : additionServiceList) {
            totalMoney = totalMoney.add(BigDecimal.valueOf(info.price));
        }
        totalMoney = totalMoney.subtract(favoMoney);
        // The coupon count is refreshed for the new amount.
        requestCoupon();
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
    }

    /**
     * Request code shared by the contact picker launch and onActivityResult.
     */
    public static final int PHONE_CODE = 1;//选择手机通讯录

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-picker result is handled, and when no Intent comes back nothing
        // changes.
        switch (requestCode) {
            case PHONE_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contacts = null;
                    // A null projection asks for every column. The cursor is moved to its first
                    // row before StringUtil.getContactPhone reads it.
                    Cursor cursor = getActivity().managedQuery(uri, contacts, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    String number = StringUtil.getContactPhone(getMyActivity(), cursor);
                    if (!TextUtils.isEmpty(number)) {
                        StringBuffer tel = new StringBuffer();
                        //只保留号码中的数字
                        for (char s : number.toCharArray()) {
                            if (Character.isDigit(s)) {
                                tel.append(s);
                            }
                        }
                        // The phone field is filled only if at least one digit remains.
                        if (!TextUtils.isEmpty(tel))
                            binding.orderwite.editPhone.setText(tel);
                    }
                }
                break;
        }
    }
}
