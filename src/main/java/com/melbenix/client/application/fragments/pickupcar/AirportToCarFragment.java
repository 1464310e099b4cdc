/*
 * Books an airport pickup. The user picks a flight, a use time and a destination, and outside the
 * international mode also an airport. Once the inputs are set, showSelectCar asks the server for
 * prices and setData fills the car-type selector and the extras list. totalMoney holds the payable
 * amount after the coupon discount kept in favoMoney, and setCarType, the extras listener,
 * checkCoupon, the coupon picker and requestCoupon each adjust both fields. sureOrder builds the
 * order from the last price result and either opens a confirm screen (international) or submits it
 * and opens payment. Picks made on other screens come back as RxBus events.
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
import com.melbenix.client.application.activities.freecar.SureOrderActivity;
import com.melbenix.client.application.activities.orders.MyCouponSelectActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.activities.pickupcar.AiroprtToCarActivity;
import com.melbenix.client.application.activities.pickupcar.AirportSelectActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.adapters.freecar.ExtraPriceAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.FragmentAirtocarInterBinding;
import com.melbenix.client.application.modles.AdditionalServiceList2;
import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.modles.TimeModel;
import com.melbenix.client.application.modles.entitys.QueryPriceEntity;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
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

import rx.functions.Action1;

public class AirportToCarFragment extends BaseFragment {

    /**
     * Open modes passed through getInstance: OPENTYPEINTER hides the airport and area rows and
     * sends orders to a confirm screen, while any other value, including a missing argument that
     * reads as 0, takes the branch with phone entry and direct submission.
     */
    public final static int OPENTYPEINTER = 1;
    public final static int OPENTYPEDOMESTIC = 2;
    /**
     * Request code for the contact picker started from txtAlter and matched in onActivityResult.
     */
    public final static int PHONECODE = 3;
    private FragmentAirtocarInterBinding binding;
    private int mOpenType;
    private SelectUseTimePopup mSelectUseTimePopup;
    private FlightList2 mFlightList;
    /**
     * Service start time sent to the server, either the flight's full landing time or the value
     * chosen in the time popup.
     */
    private String mTimeValue;
    /**
     * Price-query parameters, rebuilt by each showSelectCar call; sureOrder returns early while it
     * is null, so no order can be placed before a price query has been built.
     */
    private ContractCarInfo mInfo;
    private AddressList2 mAddress;
    private AirportInfoModel mAirport;
    private ExtraPriceAdapter adapter;
    /**
     * Last price result; showBillDeatils, sureOrder and setCarType read it, so they rely on a
     * successful query having arrived first.
     */
    private QueryPriceEntity mData;
    /**
     * Discount of the applied coupon, already subtracted from totalMoney; adding the two gives the
     * pre-discount amount.
     */
    private BigDecimal favoMoney = BigDecimal.ZERO;
    private BigDecimal totalMoney = BigDecimal.ZERO;
    private List<AdditionalServiceInfo> additionServiceList;
    private CouponEntity couponEntity;
    private String couponId = "";
    private CatchBillDeatilPopup mealBillDeatilPopup;
    private String couponName = "";
    private CarType2 mCarType2;

    /**
     * Stores openType in the arguments so initViewState can read it back after the fragment is
     * recreated.
     */
    public static AirportToCarFragment getInstance(int openType) {
        AirportToCarFragment chap02Fragment = new AirportToCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("openType", openType);
        chap02Fragment.setArguments(bundle);
        return chap02Fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initViewState and initListener run, since both work only
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_airtocar_inter, container, false);
        initViewState();
        initListener();
        return binding.getRoot();
    }

    private void initViewState() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOpenType = bundle.getInt("openType");
        }
        // The order panel stays hidden until setData receives a non-empty car-type list.
        binding.orderwite.getRoot().setVisibility(View.GONE);
        if (mOpenType == OPENTYPEINTER) {
            binding.usecarlayout.otvEnterAirplace.setVisibility(View.GONE);
            binding.orderwite.llArea.setVisibility(View.GONE);
            // Sets a hint on the time row about free driver waiting after a flight delay;
            // setAirLine and the time picker clear it once a time is set.
            binding.usecarlayout.otvEnterCartime.setWarn("若航班延误，司机将免费等待您90分钟");
        } else {
            // additionServiceList is only created here for non-OPENTYPEINTER types. In OPENTYPEINTER
            // it stays null until an extra is ticked.
            additionServiceList = new ArrayList<>();
            binding.usecarlayout.otvEnterAirplace.setVisibility(View.VISIBLE);
            binding.orderwite.llArea.setVisibility(View.VISIBLE);
        }

        // Created once and reused, so the coupon amount and extras set on it carry over between
        // openings.
        if (mealBillDeatilPopup == null) {
            mealBillDeatilPopup = new CatchBillDeatilPopup(getActivity());
        }

    }

    /**
     * Asks for usable coupons (product type 101, matching the order's product type) for the
     * current total and the arrival city, so mFlightList must already be set. When the call
     * completes, any applied coupon is dropped and its discount added back. Example: total 280
     * after a 20 discount becomes 300 with no coupon chosen. The coupon label then shows either
     * the available count or a none-available text.
     */
    public void requestCoupon() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("productType", "101");
        map.put("state", "1");
        map.put("amount", totalMoney + "");
        map.put("cityCode", mFlightList.getToCityCode());
        BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("getCouponKeyList", map);
        mScription.add(RetrofitUtils.getService().getCouponKeyList(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                .doOnCompleted(() -> {
                    if (favoMoney != BigDecimal.ZERO) {
                        totalMoney = totalMoney.add(favoMoney);
                        favoMoney = BigDecimal.ZERO;
                        couponId = "";
                        couponName = "";
                        couponEntity = null;
                        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
                    }
                })
                .subscribe(data -> {
                    if (data == null || data.getCouponKeyList() == null ||
                            data.getCouponKeyList().size() == 0) {
                        binding.orderwite.tvCouponName.setText("暂无优惠券可用");
                        return;
                    }
                    binding.orderwite.tvCouponName.setText(new StringBuffer()
                            .append(data.getAllCount())
                            .append("张优惠券可用"));
                }));
    }

    /**
     * Called by the host activity after flight selection; a null flight is ignored. It fills the
     * flight row and the time row from the landing time, stores the full landing time as
     * mTimeValue, and starts a price query.
     */
    public void setAirLine(FlightList2 mFlightList) {
        if (mFlightList != null) {
            this.mFlightList = mFlightList;
            binding.usecarlayout.otvSelectFly.setTextContentColor().setContent(mFlightList.getToAirName(),
                    new StringBuffer().append(mFlightList.getFlightNumber()).append(" ").append(mFlightList.getFromAirName()).
                            append("-").append(mFlightList.getToAirName()).toString())
                    .setWarn(new StringBuffer().append("预计当地时间\n")
                            .append(mFlightList.getToTime().substring(0, mFlightList.getToTime().length() - 3)).append("降落").toString());

            binding.usecarlayout.otvEnterCartime.setTextContentColor().setContent(mFlightList.getToTime().
                    substring(0, mFlightList.getToTime().length() - 3) + DateUtil.getWeek(DateUtil.parseNoException(mFlightList.getToTime())));
            binding.usecarlayout.otvEnterCartime.setWarn("");
            mTimeValue = mFlightList.getToTime();//传入到后台被订服务开始时间
            showSelectCar();
            // When the airport row is shown, it is locked to the flight's arrival airport, and an
            // empty AirportInfoModel is created if none was picked, so that showSelectCar's
            // airport check can pass on later calls.
            if (binding.usecarlayout.otvEnterAirplace.getVisibility() == View.VISIBLE) {
                binding.usecarlayout.otvEnterAirplace.setTextContentColor().setContent(this.mFlightList.getToAirName());
                binding.usecarlayout.otvEnterAirplace.setEnabled(false);
                if (mAirport == null) {
                    mAirport = new AirportInfoModel();
                }
            }
        }
    }

    /**
     * Wires every click handler. Several handlers open another screen and then subscribe to a
     * single RxBus event of the matching type for its result.
     */
    private void initListener() {
        binding.usecarlayout.otvSelectFly.initTextColor();
        binding.usecarlayout.otvEnterAirplace.initTextColor();
        binding.usecarlayout.otvEnterCartime.initTextColor();
        binding.usecarlayout.otvEnterDestion.initTextColor();
        binding.usecarlayout.otvEnterDestion.visiableLine(View.INVISIBLE);
        mScription.add(RxView.clicks(binding.usecarlayout.otvSelectFly).subscribe(aVoid -> {
            ((AiroprtToCarActivity) getActivity()).selectAirLine();
        }));
        mScription.add(RxView.clicks(binding.usecarlayout.otvEnterCartime).subscribe(aVoid -> {

            // A new popup is built on every click, so the confirm callback always reads the time
            // model of the popup that was just shown.
            mSelectUseTimePopup = new SelectUseTimePopup(getMyActivity());
            mSelectUseTimePopup.setSureOnClick((value, selected) -> {
                Calendar c = Calendar.getInstance();
                TimeModel timeModel = mSelectUseTimePopup.getTimeModel();
                // Calendar months are zero-based, hence month - 1. A time earlier than now is
                // rejected and leaves mTimeValue unchanged.
                c.set(timeModel.getYear(), timeModel.getMonth() - 1, timeModel.getDay(),
                        mSelectUseTimePopup.getHourTimeModel(), mSelectUseTimePopup.getMiniusTimeModel());
                long time = c.getTimeInMillis();
                if (time - System.currentTimeMillis() < 0) {
                    toastShort("请选择大于当前时间");
                    return;
                }
                mTimeValue = value;
                showSelectCar();
                binding.usecarlayout.otvEnterCartime.setTextContentColor().setContent(selected);
                binding.usecarlayout.otvEnterCartime.setWarn("");

            });
            mSelectUseTimePopup.showPopupWindow();
        }));
        mScription.add(RxView.clicks(binding.usecarlayout.otvEnterDestion).subscribe(aVoid -> {
            // The destination list is filtered by the arrival city, so a flight has to be chosen
            // first.
            if (mFlightList == null) {
                toastShort("请先选择航班信息");
                return;
            }
            DestinationActivity.launch(getMyActivity(), "目的地", "", mFlightList.getToCityCode(), 0);

            mScription.add(RxBus.getDefault().toSingleObserverable(AddressList2.class,
                    address -> {
                        // getUserVisibleHint limits the result to the visible fragment, so a
                        // fragment in another tab does not take the same address event.
                        if (address != null && getUserVisibleHint()) {
                            mAddress = address;
                            showSelectCar();
                            binding.usecarlayout.otvEnterDestion.setTextContentColor().setContent(address.getName());
                        }
                    }));
        }));
        mScription.add(RxView.clicks(binding.usecarlayout.otvEnterAirplace).subscribe(aVoid -> {
            // Opens the domestic airport list; the picked airport arrives as an AirportInfoModel
            // event and only updates the row and mAirport, without starting a price query.
            AirportSelectActivity.luntchForResultNoIndicator(getMyActivity(), 0, AirportSelectActivity.typeDomestic);
            mScription.add(RxBus.getDefault().toSingleObserverable(AirportInfoModel.class,
                    airport -> {
                        if (airport != null && getUserVisibleHint()) {
                            mAirport = airport;
                            binding.usecarlayout.otvEnterAirplace.setTextContentColor().setContent(airport.getNameChs());
                        }
                    }));
        }));
        mScription.add(RxView.clicks(binding.llOrderBottom.llPriceDeatils).subscribe(aVoid -> showBillDeatils()));
        // Switching the car type in the selector recalculates totalMoney through setCarType.
        binding.orderwite.hssvSelectcar.setCarTypeChange(carType -> setCarType(carType));
        mScription.add(RxView.clicks(binding.llOrderBottom.tvSureOrder).subscribe(aVoid -> {
            sureOrder();
        }));
        mScription.add(RxView.clicks(binding.orderwite.tvYitu8Agree).subscribe(view -> AppUtils.toWebInstrotional(getContext(), 8)));
        mScription.add(RxView.clicks(binding.orderwite.llFavorable).subscribe(aVoid -> {
            // Only a logged-in user can open the coupon list. Otherwise the stored user info is
            // cleared and login opens, but the coupon event subscription is still added.
            if (ChenApplication.getInstance().isLogin()) {
                MyCouponSelectActivity.lunchForResult(getMyActivity(),
                        mFlightList.getToCityCode(), 101, totalMoney + "", 0);
            } else {
                ChenApplication.getInstance().clearUserInfo();
                LoginAndCodeActivity.lunchActivity(getActivity(), false);
            }
            mScription.add(RxBus.getDefault().toSingleObserverable(CouponEntity.class,
                    data -> {
                        // A previously applied discount is added back before the new choice is
                        // applied. Example: 280 with an old 20 coupon returns to 300, and a new 50
                        // coupon then gives 250.
                        if (couponEntity != null) {
                            totalMoney = totalMoney.add(favoMoney);
                        }
                        // An event with an empty name means no coupon: the discount is set to zero
                        // and the total stays at its pre-discount value.
                        if (!TextUtils.isEmpty(data.getName())) {
                            couponEntity = data;
                            couponName = couponEntity.getName();
                            binding.orderwite.tvCouponName.setText(couponName);
                            couponId = couponEntity.getKey();
                            favoMoney = new BigDecimal(couponEntity.getUseAmount());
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

                        // A discount larger than the total would go negative, so any non-positive
                        // total is shown as 0.
                        if (totalMoney.floatValue() <= 0) {
                            binding.llOrderBottom.tvOrderPrice.setText("0");
                        } else
                            binding.llOrderBottom.tvOrderPrice.setText(totalMoney.stripTrailingZeros().toPlainString());
                    }));
        }));

        mScription.add(RxView.clicks(binding.orderwite.txtAlter).subscribe(aVoid -> {
            // Opens the system contact picker; the chosen contact's number is read in
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PHONECODE);
        }));

    }

    /**
     * Builds the order from mInfo, the last price result and the car type selected in the
     * selector. International orders go to SureOrderActivity. Other orders need a valid phone and
     * the agreement box checked, and are then submitted directly with the payment screen opened on
     * success. Because mAddress and mFlightList are read without checks, this relies on
     * showSelectCar having succeeded.
     */
    private void sureOrder() {
        if (mInfo == null) return;
        mInfo.title = "提交订单";
        mInfo.subTitle = mFlightList.getToCityName() + "接机";

        CarType2 carType2 = mData.getCarTypeList().get(binding.orderwite.hssvSelectcar.getCurrentItem());
        mInfo.carType2 = carType2;
        // The car description is the type name followed by its maximum passenger and luggage
        // counts.
        mInfo.carType = carType2.getName() + String.format(" %s成人%s行李", carType2.getMaxPassenger(), carType2.getMaxLuggage());
        mInfo.cityCode = mFlightList.getToCityCode();
        if (mData.getChildSeat() != null && mData.getChildSeat().size() > 0) {
            // Only the first child-seat entry's price is copied.
            mInfo.childPrice = mData.getChildSeat().get(0).getPrice();
        }

        CarSelectNeed2 need2 = new CarSelectNeed2();
        need2.setProductType(101);
        need2.setUseTime(mTimeValue);
        need2.setUseDuration(1);
        need2.setCarType(carType2.getCarTypeID());
        need2.setFromCityID(mAddress.getCityId());
        // The route starts at the flight's arrival airport (name and coordinates) and ends at the
        // chosen destination; both city IDs come from the destination address.
        need2.setFromAddressName(mFlightList.getToAirName());
        need2.setFromAddress(mFlightList.getToAirName());
        need2.setFromLongitude(mFlightList.getToAirLongitude());
        need2.setFromLatitude(mFlightList.getToAirLatitude());
        need2.setToCityID(mAddress.getCityId());
        need2.setToAddressName(mAddress.getName());
        need2.setToAddress(mAddress.getAddress());
        need2.setToLongitude(mAddress.getLongitude());
        need2.setToLatitude(mAddress.getLatitude());
        need2.setFlightNum(mFlightList.getFlightNumber());
        need2.setAirportCode(mFlightList.getToAirCode());
        need2.setPriceMark(mData.getPriceMark());
        need2.setRouteType(1);
        need2.setWaitTimePrice(mData.getWaitTimePrice());
        need2.setFreeWaitMinutes(mData.getFreeWaitMinutes());
        need2.setCarName(carType2.getName());
        need2.setProductDes(mInfo.subTitle);
        need2.setEstimatedTime(mData.getEstimatedTime());
        need2.setEstimatedDistance(mData.getEstimatedDistance());
        need2.setChildSeat(mData.getChildSeat());
        need2.couponName = couponName;
        need2.couponKey = couponId;
        need2.setSetAmount(carType2.getSetPrice());
        need2.couponAmount = favoMoney;
        mInfo.isChina = mOpenType != OPENTYPEINTER;
        need2.setAdditionalServiceList(mData.getAdditionalServiceList());
        if (mOpenType != OPENTYPEINTER) {

            if (StringUtil.isEmpty(binding.orderwite.editPhone.getText() + "")) {
                toastShort("请输入手机号码");
                return;
            } else if (!StringUtil.isPhoneNumber(binding.orderwite.editPhone.getText() + "")) {
                toastShort("请输入正确手机号码");
                return;
            } else {
                if (!binding.orderwite.checkSelectAgree.isChecked()) {
                    toastShort("请阅读并同意示例出行用车协议");
                    return;
                }
                List<PassengerInfo> passengerInfos = new ArrayList<>();
                PassengerInfo passengerInfo = new PassengerInfo();
                passengerInfo.setName("乘客");
                passengerInfo.setPhone("" + binding.orderwite.editPhone.getText());
                // A single passenger is sent, with a fixed display name, the entered phone and
                // area code 86.
                passengerInfo.setAreaCode("86");
                passengerInfos.add(passengerInfo);
                // The amount sent is the pre-discount total (totalMoney plus favoMoney), while the
                // discount goes separately in couponAmount.
                need2.totalAmount = new BigDecimal(StringUtil.m2(totalMoney.add(favoMoney).doubleValue()));
                need2.setPassengerInfo(passengerInfos);
                need2.setRemark("" + binding.orderwite.etUserMero.getText());
                need2.setRemark("" + binding.orderwite.etUserMero.getText());
                need2.additionalServiceList = additionServiceList;
                BaseRequestNew requestNew = CreateBaseRequest.getCarProductBuyRequest("airSubmitOrder", need2);
                mScription.add(RetrofitUtils.getService().airSubmitOrder(requestNew).
                        compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                        .subscribe(data -> {
                            // Passes the pre-discount total and the discount; getPayOrderData
                            // derives the amount due from them.
                            OrderPayModel payModel = getPayOrderData(need2, data.getOrderID(), totalMoney.add(favoMoney), favoMoney, passengerInfo.getPhone());
                            OrderPayMethodActivity.launch(getActivity(), payModel, true);
                        }));

            }
        } else {
            Intent intent = new Intent(getActivity(), SureOrderActivity.class);
            intent.putExtra("data1", mInfo);
            intent.putExtra("data2", need2);
            intent.putExtra("orderType", 3);
            startActivity(intent);

        }
    }

    /**
     * totalMoney here is the pre-discount amount, so the amount due is that minus the discount.
     * Example: 300 and 50 give 250, formatted through StringUtil.m2.
     */
    public OrderPayModel getPayOrderData(CarSelectNeed2 need2, String orderId, BigDecimal totalMoney, BigDecimal favoMoney, String phone) {
        OrderPayModel payModel = new OrderPayModel();
        payModel.setAllMoney(totalMoney);
        payModel.setFavoMoney(favoMoney);
        payModel.setTuestMoney(new BigDecimal(StringUtil.m2(totalMoney.subtract(favoMoney).doubleValue())));
        payModel.setOrderId(orderId);
        payModel.setCarName(need2.getCarName());
        payModel.setFromAddressName(need2.getFromAddressName());
        payModel.setToAddressName(need2.getToAddressName());
        payModel.setProductDes(need2.getProductDes());
        payModel.setUseCarTime(need2.getUseTime());
        payModel.setUserInfo(phone);
        payModel.setCarName(need2.getCarName());
        payModel.setProductType(need2.getProductType());
        return payModel;
    }

    /*
     * 费用明细
     */
    protected void showBillDeatils() {
        // Configures the shared popup with the checked extras and the currently selected car type,
        // and wires its confirm action to sureOrder. It reads mData, so it should only run once
        // the bottom bar is shown by setData.
        mealBillDeatilPopup.setAdditionServiceList(additionServiceList);
        AppUtils.setPricePopDetail(getContext(), mealBillDeatilPopup, mCarType2,
                this:: sureOrder);
        mealBillDeatilPopup.setmData(mData.getCarTypeList().get(binding.orderwite.hssvSelectcar.getCurrentItem()));
        mealBillDeatilPopup.setOnPupSureClickListen(() -> sureOrder());
        // The international mode uses the first package-contents text and every other mode uses
        // the second.
        if (mOpenType == OPENTYPEINTER) mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsOne);
        else mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsTwo);
        mealBillDeatilPopup.setOuttimeExplain(mData.getFreeWaitMinutes(), mData.getWaitTimePrice());
        if (!mealBillDeatilPopup.isShowing()) mealBillDeatilPopup.showPopupWindow();

    }

    /**
     * Does nothing until a flight, a time and a destination are set, and in the domestic mode an
     * airport as well. It then builds a fresh mInfo and sends the price query.
     */
    private void showSelectCar() {
        if (mFlightList == null || mTimeValue == null || mAddress == null) return;
        if (mOpenType == OPENTYPEDOMESTIC && mAirport == null) return;

        mInfo = new ContractCarInfo();
        mInfo.setData(mFlightList, mAddress, mTimeValue);
        // When a from-city code is present, the from-city ID is sent empty.
        if (!TextUtils.isEmpty(mInfo.fromCityCode)) {
            mInfo.fromCityId = "";
        }
        mInfo.productType = 1;
        mInfo.airportCode = mFlightList.getToAirCode();
        mInfo.useDuration = 1;
        if (!NetUtils.isNetworkConnected()) {
            // Without a network it shows an error view whose retry calls this method again, with
            // no request made.
            showErrorView(R.mipmap.no_net, "网络丢失了", (Action1<Object>) o -> showSelectCar());
            return;
        }
        showLoading();
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductBuyRequest("airQueryPrice", mInfo);
        mScription.add(RetrofitUtils.getService().airQueryPrice(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(getMyActivity(), (code, desc) -> {
                    showSimpleWranListener(desc, view -> {
                        binding.orderwite.getRoot().setVisibility(View.GONE);
                        binding.llOrderBottom.getRoot().setVisibility(View.GONE);

                    });

                }))
                .doOnCompleted(() -> {
                    disLoading();
                })
                .subscribe(data -> {
                    hintErrorView();
                    mData = data;
                    setData(data);
                }));
    }

    /**
     * An empty or missing car-type list leaves the panels as they are. Otherwise it shows the
     * selector and bottom bar, selects the first car type, and rebuilds the extras list from the
     * result.
     */
    private void setData(QueryPriceEntity data) {
        if (data.getCarTypeList() == null || data.getCarTypeList().size() <= 0) {
            return;
        }
        binding.orderwite.getRoot().setVisibility(View.VISIBLE);

        binding.orderwite.hssvSelectcar.setData(data.getCarTypeList());
        binding.orderwite.hssvSelectcar.setVisibility(View.VISIBLE);
        binding.llOrderBottom.getRoot().setVisibility(View.VISIBLE);
        if (mOpenType == OPENTYPEDOMESTIC) {
            // Only the domestic mode refreshes coupons here; setCarType below also calls
            // requestCoupon in every mode.
            requestCoupon();
        }
        // The first car type is selected by default, which resets totalMoney. Extras checked for an
        // earlier price result are cleared first, since the new list shows them unchecked.
        if (additionServiceList != null) additionServiceList.clear();
        setCarType(data.getCarTypeList().get(0));

        adapter = new ExtraPriceAdapter(getActivity());
        List<AdditionalServiceInfo> list = new ArrayList<>();
        // Each server extra is copied into an AdditionalServiceInfo, the type the adapter and the
        // bill popup use. The list is hidden when it is empty.
        for (AdditionalServiceList2 additionalServiceList2 : data.getAdditionalServiceList()) {
            AdditionalServiceInfo additionalServiceInfo = new AdditionalServiceInfo();
            additionalServiceInfo.content = additionalServiceList2.getContent();
            additionalServiceInfo.price = additionalServiceList2.getPrice().doubleValue();
            additionalServiceInfo.setSid(additionalServiceList2.getSid());
            list.add(additionalServiceInfo);
        }

        binding.orderwite.lvService.setAdapter(adapter);
        adapter.setList(list);

        binding.orderwite.lvService.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

        // Ticking an extra adds its price to totalMoney and unticking subtracts it. Example: 280
        // plus a 40 extra shows 320. checkCoupon then decides whether the coupon is refreshed or
        // recalculated.
        adapter.setCheckChangeListener((isChecked, info) -> {
            if (additionServiceList == null) additionServiceList = new ArrayList<>();
            if (isChecked) {
                info.setAmount(new BigDecimal(info.price));
                info.setNumber(1);
                additionServiceList.add(info);
                totalMoney = totalMoney.add(new BigDecimal(info.price));
            } else {
                additionServiceList.remove(info);
                totalMoney = totalMoney.subtract(new BigDecimal(info.price));
            }

            checkCoupon(isChecked);
            binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
        });

    }

    /**
     * Refreshes the coupon list on any removal, or on an addition while no coupon is named, and
     * that refresh drops the applied coupon. When an extra is added while a coupon is applied,
     * only a coupon of type 2 is recalculated against the new total, and other types keep their
     * discount.
     */
    private void checkCoupon(boolean isAdd) {

        if (isAdd && TextUtils.isEmpty(couponName) || !isAdd) {
            requestCoupon();
        } else if (couponEntity != null) {
            if (couponEntity.getType() == 2) {
                // Worked example: a pre-discount 200 with amount 0.9 gives 180, so finaMoney is
                // 20. With a maxDeduction of 30, the discount becomes 20 and the total 180. If
                // finaMoney exceeds maxDeduction, maxDeduction is used instead.
                BigDecimal totalAmount = totalMoney.add(favoMoney);
                BigDecimal favorMoney = totalAmount.multiply(new BigDecimal(couponEntity.getAmount()));
                BigDecimal finaMoney = totalAmount.subtract(favorMoney);
                if (finaMoney.doubleValue() > Double.parseDouble(couponEntity.getMaxDeduction())) {
                    favoMoney = new BigDecimal(couponEntity.getMaxDeduction());
                } else {
                    favoMoney = finaMoney;
                }
                totalMoney = totalAmount.subtract(favoMoney);
                binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
                mealBillDeatilPopup.setTruestMoney(StringUtil.m2(totalMoney.doubleValue()));
            }
        }
    }

    /**
     * Called with the first type by setData and on every selector change. It copies the type's
     * limits and set price into mInfo and rebuilds totalMoney. Example: a set price of 300, an
     * applied 20 coupon and one 40 extra give 320, and requestCoupon then adds the 20 back.
     */
    private void setCarType(CarType2 carType2) {
        // Copies the over-distance value from the price result onto the type, so the bill popup's
        // car type carries it.
        carType2.overDistance = mData.getOverDistance();
        mInfo.setMaxLuggage(carType2.getMaxLuggage());

        mCarType2 = carType2;
        mInfo.setMaxPassenger(carType2.getMaxPassenger());
        mInfo.price = carType2.getSetPrice();
        // The total is rebuilt from the set price plus every checked extra, less the applied coupon
        // amount, which requestCoupon then adds back while it refreshes the coupon list.
        totalMoney = mInfo.price.subtract(favoMoney);
        if (additionServiceList != null) {
            for (AdditionalServiceInfo info : additionServiceList) {
                totalMoney = totalMoney.add(new BigDecimal(info.price));
            }
        }
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
        requestCoupon();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-picker result is handled; other request codes pass through to the
        // superclass alone.
        switch(requestCode){
            case PHONECODE:
                if (data != null) {
                    Uri uri = data.getData();
                    Cursor cursor =  this.getActivity().managedQuery(uri,
                            null, null, null,
                            null);
                    if (cursor != null) {
                      // The cursor is moved to its first row before StringUtil.getContactPhone
                      // reads the number from it.
                      cursor.moveToFirst();
                    }
                    String number = StringUtil.getContactPhone(getMyActivity(), cursor);
                    if (!TextUtils.isEmpty(number)) {
                        StringBuffer tel = new StringBuffer();
                        char[] chars = number.toCharArray();
                        // Only digits are kept, so "+1 (555) 010-0199" becomes "15550100199". If
                        // no digits remain, the phone field is left unchanged.
                        for (char s : chars) {
                            if (Character.isDigit(s)) tel.append(s);
                        }
                        if (!TextUtils.isEmpty(tel))
                            binding.orderwite.editPhone.setText(tel);
                    }
                }
                break;
        }

    }

}
