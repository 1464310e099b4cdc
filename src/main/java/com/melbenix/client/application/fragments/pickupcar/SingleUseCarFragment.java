/*
 * Fragment for booking a single pickup or drop-off ride; it collects a city, two addresses and a
 * time, then prices the trip and submits the order. Each of the four selectors calls getCarPrice,
 * which returns until all four are set, then requests prices and hands the result to setData.
 * setData fills the car-type selector and the list of extra services. totalMoney and favoMoney
 * hold the running price and coupon deduction; setCarType, the service check listener,
 * checkCoupon, requestCoupon and the coupon bus callback all update them in place. sureOrder
 * either submits a domestic order straight away or passes the booking to SureOrderActivity for the
 * international type.
 */
package com.melbenix.client.application.fragments.pickupcar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.melbenix.client.application.activities.pickupcar.SingleUseCarActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.adapters.freecar.ExtraPriceAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.FragmentSingleusecarBinding;
import com.melbenix.client.application.modles.AdditionalServiceList2;
import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.modles.TimeModel;
import com.melbenix.client.application.modles.entitys.QueryPriceEntity;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.mymanage.coupon.CouponEntity;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleUseCarFragment extends BaseFragment {

    //开通类型 1国际 2国内
    private int mOpenType;
    /**
     * Values stored under "openType" by getInstance and read in initViewState; an absent argument
     * reads as 0, which matches neither value and so takes the non-international paths below.
     */
    public static final int OPENTYPEINTER = 1;
    public static final int OPENTYPEDOMESTIC = 2;

    /**
     * 联系人手机
     */
    public static final int PHONECODE = 3;
    /**
     * Coupon currently applied, or null; when it is non-null, favoMoney holds its deduction.
     */
    private CouponEntity couponEntity;
    /**
     * Deduction currently taken off totalMoney; code that drops or swaps a coupon adds it back
     * first so it is never subtracted twice.
     */
    private BigDecimal favoMoney=BigDecimal.ZERO;
    /**
     * Payable amount shown in the bottom bar: the selected car type's set price plus the checked
     * services, minus favoMoney.
     */
    private BigDecimal totalMoney=BigDecimal.ZERO;
    /**
     * Empty string means no coupon is selected; couponId is sent as the order's coupon key.
     */
    private String couponId="";
    private String couponName="";
    private FragmentSingleusecarBinding binding;
    /**
     * Last price response; the selector's current index is looked up in its car-type list, so it
     * must match what hssvSelectcar shows.
     */
    private QueryPriceEntity mData;
    //存储附加服务
    private List<AdditionalServiceInfo> additionServiceList;
    // 选中的车型
    private CarType2 mCarType2;
    // 所选择的城市
    private City2 mCity;
    // 当前所选择的开始时间
    private String mTimeValue;
    // 当前所选择的出发地
    private AddressList2 mFromAddress;
    // 当前所选择的目的地
    private AddressList2 mToAddress;
    /**
     * Rebuilt on every price query, so sureOrder always works from the latest route and time.
     */
    private ContractCarInfo mInfo;
    // 账单详情
    private CatchBillDeatilPopup mealBillDeatilPopup;
    // 用车时间
    private SelectUseTimePopup mSelectUseTimePopup;
    /**
     * Replaced on each price result, so services checked in an earlier list no longer belong to
     * the new one.
     */
    private ExtraPriceAdapter adapter;

    /**
     * The open type travels in the arguments bundle rather than a field, so it is still there when
     * the fragment is recreated from its arguments.
     */
    public static SingleUseCarFragment getInstance(int openType) {
        SingleUseCarFragment searchRoundFrament = new SingleUseCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("openType", openType);
        searchRoundFrament.setArguments(bundle);
        return searchRoundFrament;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViewState runs before initListener because the listeners use the open type and the
        // popup that it sets up.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_singleusecar, container, false);
        initViewState();
        initListener();
        return binding.getRoot();
    }

    /**
     * @return 国内用户为1，国际用户为2
     */
    public int getCityType() {
        // Domestic gives 1; international and an unset type both give 2.
        return mOpenType == OPENTYPEDOMESTIC ? 1 : 2;
    }

    /**
     * Silently does nothing until city, both addresses and time are all chosen, so the last
     * selector to be filled triggers the request. When offline, the error view's retry calls this
     * method again.
     */
    public void getCarPrice() {
        if (mCity == null || mToAddress == null || mFromAddress == null || mTimeValue == null)
            return;
        if (!NetUtils.isNetworkConnected()) {
            showErrorView(R.mipmap.no_net, "网络丢失了", v -> getCarPrice());
            return;
        }
        showLoading();
        mInfo = new ContractCarInfo();
        // 时间
        mInfo.useTime = mTimeValue;
        // 时长
        mInfo.useDuration = 1;
        //产品类型
        mInfo.productType =4;
        mInfo.fromCityCode = mCity.getCityCode();
        mInfo.fromAddressName = mFromAddress.getName();
        mInfo.fromAddress = mFromAddress.getAddress();
        mInfo.fromLatitude = mFromAddress.getLatitude();
        mInfo.fromLongitude = mFromAddress.getLongitude();
        // Integer.parseInt throws NumberFormatException if the location id is not a plain decimal
        // integer.
        mInfo.toCityId = Integer.parseInt(mCity.getLocationId());
        mInfo.toCityCode = mCity.getCityCode();
        mInfo.toAddressName = mToAddress.getName();
        mInfo.toAddress = mToAddress.getAddress();
        mInfo.toLongitude = mToAddress.getLongitude();
        mInfo.toLatitude = mToAddress.getLatitude();
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductBuyRequest("airQueryPrice", mInfo);
        // The loading indicator is hidden in doOnCompleted, and the error view is cleared only
        // when a result arrives.
        mScription.add(RetrofitUtils.getService().airQueryPrice(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                .doOnCompleted(() -> disLoading())
                .subscribe(data -> {
                    hintErrorView();
                    if (data != null) {
                        if (data.getCarTypeList() != null) {
                            // Copies the response-level overDistance into every car type so that
                            // each type carries it on its own when it is passed on alone.
                            for (CarType2 info : data.getCarTypeList()) {
                                info.overDistance = data.getOverDistance();
                            }
                        }
                        mData = data;
                        setData(data);
                    }
                }));
    }

    /**
     * 设置数据
     *
     * @param data
     */
    private void setData(QueryPriceEntity data) {
        // An empty or missing car-type list leaves the layout as it was, still hidden on the first
        // query.
        if (data.getCarTypeList() != null && data.getCarTypeList().size() > 0) {
            binding.orderWiteLayout.getRoot().setVisibility(View.VISIBLE);
            binding.orderWiteLayout.hssvSelectcar.setData(data.getCarTypeList());
            binding.orderWiteLayout.hssvSelectcar.setVisibility(View.VISIBLE);
            binding.llOrderBottom.getRoot().setVisibility(View.VISIBLE);
            // Only the domestic type shows coupons; requestCoupon also needs mCity, which
            // getCarPrice has already checked.
            if(isChina()){
                requestCoupon();
            }
            // The first car type is preselected. Services checked for an earlier price result are
            // cleared first, so totals from it do not carry over.
            if (additionServiceList != null) additionServiceList.clear();
            setCarType(data.getCarTypeList().get(0));
            adapter = new ExtraPriceAdapter(getActivity());
            List<AdditionalServiceInfo> additionalServiceInfos = new ArrayList<>();
            // Copies each service into a fresh AdditionalServiceInfo whose BigDecimal price
            // becomes a double, the form the adapter and the totals use.
            for (AdditionalServiceList2 additionalServiceList2 : data.getAdditionalServiceList()) {
                AdditionalServiceInfo additionalServiceInfo = new AdditionalServiceInfo();
                additionalServiceInfo.content = additionalServiceList2.getContent();
                additionalServiceInfo.price = additionalServiceList2.getPrice().doubleValue();
                additionalServiceInfo.setSid(additionalServiceList2.getSid());
                additionalServiceInfos.add(additionalServiceInfo);
            }

            binding.orderWiteLayout.lvService.setAdapter(adapter);
            adapter.setList(additionalServiceInfos);
            // Each check fixes the amount at the unit price and the number at 1, so a service
            // counts once at most.
            adapter.setCheckChangeListener((isChecked, additionalServiceInfo) -> {
                if (additionServiceList == null) additionServiceList = new ArrayList<>();
                if (isChecked) {
                    additionalServiceInfo.setAmount(new BigDecimal(additionalServiceInfo.price));
                    additionalServiceInfo.setNumber(1);
                    additionServiceList.add(additionalServiceInfo);
                    // Checking a service adds its price to the total and unchecking subtracts it;
                    // additionServiceList is kept in step. initViewState creates that list only
                    // for the domestic type; the international type creates it on the first tick.
                    totalMoney=totalMoney.add(new BigDecimal(additionalServiceInfo.price));
                } else {
                    // Removes by the same object that was added, because the adapter passes back
                    // its own list item.
                    additionServiceList.remove(additionalServiceInfo);
                    totalMoney=totalMoney.subtract(new BigDecimal(additionalServiceInfo.price));
                }
                // The total has changed, so the coupon state is refreshed: either the coupon list
                // is reloaded or a type 2 coupon's deduction is worked out again.
                checkCoupon(isChecked);
                setBottomPrice();
            });
        }
    }

    private void initViewState() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is missing.
            mOpenType = bundle.getInt("openType");
        }
        // The area row is shown only for the domestic type.
        binding.orderWiteLayout.llArea.setVisibility(isChina()?View.VISIBLE:View.GONE);
        binding.llOrderBottom.getRoot().setVisibility(View.GONE);
        // Both the order form and the bottom price bar stay hidden until setData receives car
        // types.
        binding.orderWiteLayout.getRoot().setVisibility(View.GONE);
        if (mealBillDeatilPopup == null) {
            mealBillDeatilPopup = new CatchBillDeatilPopup(getActivity());
        }
        if (mOpenType==OPENTYPEDOMESTIC) {
            additionServiceList=new ArrayList<>();
        }
    }

    /**
     * 设置城市
     *
     * @param city
     */
    public void setCity(City2 city) {
        // A null city, or an instance the user cannot see, ignores the call, so only the visible
        // page takes the new city.
        if (city != null && getUserVisibleHint()) {
            mCity = city;
            binding.otvStartCity.setTextContentColor().setContent(city.getNameChs());
            getCarPrice();
        }
    }

    private void initListener() {
        binding.otvStartCity.initTextColor();
        binding.otvUsecarTime.initTextColor();
        binding.otvOncarAddress.initTextColor();
        binding.otvDowncarAddress.initTextColor();
        binding.otvUsecarTime.visiableLine(3);

        // 打开对应城市界面
        mScription.add(RxView.clicks(binding.otvStartCity).subscribe(aVoid -> ((SingleUseCarActivity) getActivity()).selectCity()));
        // 上车点
        mScription.add(RxView.clicks(binding.otvOncarAddress).subscribe(aVoid -> {
            // Address search is scoped by the city code, so a city must be chosen first.
            if (mCity == null) {
                toastShort("请选择出发城市");
                return;
            }
            DestinationActivity.launch(getMyActivity(), "上车", "", mCity.getCityCode(), 0);
            // Registers for the next AddressList2 posted on the bus by the search screen; the
            // visibility check keeps a hidden page from taking an address meant for the visible
            // one.
            mScription.add(RxBus.getDefault().toSingleObserverable(AddressList2.class, adress -> {
                if (adress != null && getUserVisibleHint()) {
                    mFromAddress = adress;
                    binding.otvOncarAddress.setTextContentColor().setContent(adress.getName());
                    getCarPrice();
                }

            }));
        }));


        mScription.add(RxView.clicks(binding.orderWiteLayout.tvYitu8Agree).subscribe(v -> {
            AppUtils.toWebInstrotional(getContext(),8);
        }));

        // 下车点
        mScription.add(RxView.clicks(binding.otvDowncarAddress).subscribe(aVoid -> {
            if (mCity == null) {
                toastShort("请选择出发城市");
                return;
            }
            DestinationActivity.launch(getMyActivity(), "下车", "", mCity.getCityCode(), 0);
            mScription.add(RxBus.getDefault().toSingleObserverable(AddressList2.class, adress -> {
                // Same flow as the pickup address, but it fills mToAddress.
                if (adress != null && getUserVisibleHint()) {
                    mToAddress = adress;
                    binding.otvDowncarAddress.setTextContentColor().setContent(adress.getName());
                    getCarPrice();
                }

            }));
        }));
        // 用车时间
        mScription.add(RxView.clicks(binding.otvUsecarTime).subscribe(v -> {
            // A new popup is built on each click, so the callback reads the date and time from the
            // instance that was just shown.
            mSelectUseTimePopup = new SelectUseTimePopup(getMyActivity());
            mSelectUseTimePopup.setSureOnClick((value, str) -> {
                if (getUserVisibleHint()) {
                    Calendar calendar = Calendar.getInstance();
                    TimeModel timeModel = mSelectUseTimePopup.getTimeModel();
                    // The popup's month is 1-based while Calendar's is 0-based, so month 1 becomes
                    // Calendar's 0; seconds keep their current value.
                    calendar.set(timeModel.getYear(), timeModel.getMonth() - 1, timeModel.getDay(), mSelectUseTimePopup.getHourTimeModel(), mSelectUseTimePopup.getMiniusTimeModel());
                    long t = calendar.getTimeInMillis() - System.currentTimeMillis();
                    // A time earlier than now is rejected, leaving mTimeValue and the price as
                    // they were.
                    if (t < 0) {
                        toastShort("请选择大于当前时间");
                        return;
                    }
                    mTimeValue = value;
                    binding.otvUsecarTime.setTextContentColor().setContent(str);
                    binding.otvUsecarTime.setWarn("");
                    getCarPrice();
                }
            });
            mSelectUseTimePopup.showPopupWindow();
        }));
        // 选择的车型
        binding.orderWiteLayout.hssvSelectcar.setCarTypeChange(type -> setCarType(type));
        // Opening the bill detail needs mData; this bar is only shown by setData, which runs after
        // mData is assigned.
        mScription.add(RxView.clicks(binding.llOrderBottom.llPriceDeatils).subscribe(v -> {
            showBillDeatils();
        }));

        mScription.add(RxView.clicks(binding.llOrderBottom.tvSureOrder).subscribe(v->sureOrder()));
        // 选取联系人手机
        mScription.add(RxView.clicks(binding.orderWiteLayout.txtAlter).subscribe(v -> {
                   // The picked contact comes back in onActivityResult under PHONECODE.
                   Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                   startActivityForResult(intent, PHONECODE);
        }));
		        // A logged-in user opens the coupon picker with the city code, request code 101
		        // and the current total; otherwise the stored user info is cleared and the login
		        // screen opens. In both cases a bus listener for the chosen coupon is registered.
		        mScription.add(RxView.clicks(binding.orderWiteLayout.llFavorable).subscribe(v->{
            if(ChenApplication.getInstance().isLogin()){
                MyCouponSelectActivity.lunchForResult(getMyActivity(),mCity.getCityCode(),101,totalMoney+"",0);
            }else {
                ChenApplication.getInstance().clearUserInfo();
                LoginAndCodeActivity.lunchActivity(getActivity(),false);
            }
            mScription.add(RxBus.getDefault().toSingleObserverable(CouponEntity.class,couponEntity->{
                // Adds back the previous coupon's deduction first. Example: total 90 with a 10
                // coupon becomes 100; picking a 20 coupon then gives 80.
                if(this.couponEntity!=null){
                    totalMoney=totalMoney.add(favoMoney);
                }
                // A coupon with an empty name is treated as choosing no coupon.
                if(!TextUtils.isEmpty(couponEntity.getName())){
                    this.couponEntity=couponEntity;
                    couponName=this.couponEntity.getName();
                    binding.orderWiteLayout.tvCouponName.setText(couponName);
                    couponId=this.couponEntity.getKey();
                    favoMoney=new BigDecimal(this.couponEntity.getUseAmount());
                    totalMoney=totalMoney.subtract(favoMoney);
                    binding.llOrderBottom.tvOrderPrice.setText(totalMoney+"");
                    mealBillDeatilPopup.setFavoMoney(favoMoney);
                    setBottomPrice();
                }else{
                    couponId="";
                    couponName="";
                    favoMoney=BigDecimal.ZERO;
                    binding.llOrderBottom.tvOrderPrice.setText(totalMoney+"");
                    binding.orderWiteLayout.tvCouponName.setText("暂不使用优惠券");
                    mealBillDeatilPopup.setFavoMoney(favoMoney);
                    setBottomPrice();
                    this.couponEntity=null;
                }
                // This text replaces what setBottomPrice just wrote; a total of zero or below
                // shows "0", and anything else is shown without trailing zeros, so 80.00 shows as
                // 80.
                if(this.totalMoney.floatValue()<=0){
                    binding.llOrderBottom.tvOrderPrice.setText("0");
                }else {
                    binding.llOrderBottom.tvOrderPrice.setText(this.totalMoney.stripTrailingZeros().toPlainString());
                }

            }));
        }));

    }

    private boolean isChina() {
        // True only for the domestic type.
        return mOpenType==OPENTYPEDOMESTIC?true:false;
    }

    /**
     * 显示费用详情
     */
    protected void showBillDeatils() {
        // Passes the live list of checked services, so the popup lists what is ticked at the
        // moment it opens.
        mealBillDeatilPopup.setAdditionServiceList(additionServiceList);
        AppUtils.setPricePopDetail(getContext(),mealBillDeatilPopup,mCarType2,()->sureOrder());
        // Uses the selector's current index in the last price response, the same lookup sureOrder
        // uses.
        mealBillDeatilPopup.setmData(mData.getCarTypeList().get(binding.orderWiteLayout.hssvSelectcar.getCurrentItem()));
        mealBillDeatilPopup.setOnPupSureClickListen(()->{sureOrder();});
        // The international type gets the first package text; every other type, including an unset
        // one, gets the second.
        if (mOpenType == OPENTYPEINTER) {
            mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsOne);
        } else {
            mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsTwo);
        }
        mealBillDeatilPopup.setOuttimeExplain(mData.getFreeWaitMinutes(),mData.getWaitTimePrice());
        // Not shown again if it is already open, which keeps repeated taps from stacking windows.
        if (!mealBillDeatilPopup.isShowing())
            mealBillDeatilPopup.showPopupWindow();
    }

	private void sureOrder() {
		// mInfo is null only before the first priced query, so nothing can be submitted until a
		// price has been requested.
		if (mInfo == null)
			return;
			mInfo.title = "提交订单";
			mInfo.subTitle = mCity.getNameChs() + "单次接送";
			// The car type comes from the selector's current position, not from mCarType2, so both
			// must point at the same list.
			CarType2 carType = mData.getCarTypeList().get(binding.orderWiteLayout.hssvSelectcar.getCurrentItem());
			mInfo.carType2 = carType;
			// Produces the name followed by the passenger and luggage capacity, e.g. a car for 4
			// passengers and 2 bags reads "<name> 4成人2行李".
			mInfo.carType = carType.getName() + String.format(" %s成人%s行李", carType.getMaxPassenger(), carType.getMaxLuggage());
			// Only the first child-seat entry's price is used.
			if (mData.getChildSeat() != null && mData.getChildSeat().size() > 0) mInfo.childPrice = mData.getChildSeat().get(0).getPrice();
			CarSelectNeed2 need = new CarSelectNeed2();
			need.setProductType(104);
			need.setUseTime(mTimeValue);
			need.setUseDuration(1);
            need.setWaitTimePrice(mData.getWaitTimePrice());
            need.setFreeWaitMinutes(mData.getFreeWaitMinutes());
			need.setCarType(carType.getCarTypeID());
			need.setFromCityID(mFromAddress.getCityId());
			need.setFromAddressName(mFromAddress.getName());
			need.setFromAddress(mFromAddress.getAddress());
			need.setFromLongitude(mFromAddress.getLongitude());
			need.setFromLatitude(mFromAddress.getLatitude());
			need.setToCityID(mToAddress.getCityId());
			need.setProductDes(mInfo.subTitle);
			need.setCarName(carType.getName());
			need.setToAddressName(mToAddress.getName());
			need.setToAddress(mToAddress.getAddress());
			need.setToLongitude(mToAddress.getLongitude());
			need.setToLatitude(mToAddress.getLatitude());
			need.setPriceMark(mData.getPriceMark());
			need.setChildSeat(mData.getChildSeat());
			need.setRouteType(1);
            need.setSetAmount(carType.getSetPrice());
            need.setEstimatedTime(mData.getEstimatedTime());
            need.setEstimatedDistance(mData.getEstimatedDistance());
            // isChina is true for every type except international, unset included.
            mInfo.isChina = mOpenType==OPENTYPEINTER?false:true;
			need.setAdditionalServiceList(mData.getAdditionalServiceList());
			// Everything except the international type goes through this domestic path, which
			// checks that the phone is non-empty, that it is well formed and that the agreement
			// box is ticked, in that order, stopping at the first failure.
			if (mOpenType != OPENTYPEINTER) {
				if (StringUtil.isEmpty("" + binding.orderWiteLayout.editPhone.getText())) {
					toastShort("请输入手机号码");
					return;
				} else if (!StringUtil.isPhoneNumber("" + binding.orderWiteLayout.editPhone.getText())) {
					toastShort("请输入正确手机号码");
					return;
				}  else if(!binding.orderWiteLayout.checkSelectAgree.isChecked()){
                    toastShort("请阅读并同意易途吧用车协议");
                    return;
                }
                List<PassengerInfo> passenger = new ArrayList<>();
                PassengerInfo passengerInfo = new PassengerInfo();
                passengerInfo.setName("乘客");
                passengerInfo.setPhone("" + binding.orderWiteLayout.editPhone.getText());
                passengerInfo.setAreaCode("86");
                passenger.add(passengerInfo);
                // The amount before the coupon: totalMoney 85 with favoMoney 15 sends 100, and
                // couponKey tells the server which deduction to take.
                need.totalAmount = totalMoney.add(favoMoney);
                need.setPassengerInfo(passenger);
                need.couponKey = couponId;
                need.setRemark(binding.orderWiteLayout.etUserMero.getText()+"");
                // Assigned after setAdditionalServiceList, so the domestic order carries only the
                // services the user checked.
                need.additionalServiceList = additionServiceList;
                BaseRequestNew request = CreateBaseRequest.getCarProductBuyRequest("airSubmitOrder", need);
                mScription.add(RetrofitUtils.getService().airSubmitOrder(request)
                        .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                        .subscribe(data -> {
                            // allMoney is need.totalAmount, the amount before the coupon
                            // deduction.
                            OrderPayModel orderPayModel=getPayOrderData(need,data.getOrderID(),need.totalAmount,favoMoney,passengerInfo.getPhone());
                            OrderPayMethodActivity.launch(getActivity(), orderPayModel, true);
                        }));
			} else { // 国际用户
				// The international type submits no request here; mInfo and need are handed to
				// SureOrderActivity as extras, with no phone or agreement check.
				Intent intent = new Intent(getActivity(), SureOrderActivity.class);
				intent.putExtra("data1", mInfo);
				intent.putExtra("data2", need);
				intent.putExtra("orderType", 5);
				startActivity(intent);
			}
    }

	/**
	 * Asks for the first page of usable coupons for this city and current total; the label shows
	 * how many are available.
	 */
	public void requestCoupon() {
		Map<String,String> maps=new HashMap<>();
		maps.put("page","1");
		maps.put("productType", "104");
		maps.put("state","1");
		maps.put("amount",totalMoney+"");
		maps.put("cityCode",mCity.getCityCode());
		BaseRequestNew request=CreateBaseRequest.getUserCenterRequest("getCouponKeyList",maps);
		mScription.add(RetrofitUtils.getService().getCouponKeyList(request)
				.compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
				.doOnCompleted(()->{
					// Compared by identity with the BigDecimal.ZERO constant, so any favoMoney
					// built with new BigDecimal, even a zero one, takes this branch. The branch
					// restores the deduction to the total and clears the selected coupon, because
					// the set of valid coupons may have changed with the amount.
					if(favoMoney!= BigDecimal.ZERO){
						totalMoney=totalMoney.add(favoMoney);
						favoMoney=BigDecimal.ZERO;
						couponId="";
						couponName="";
						couponEntity=null;
						setBottomPrice();
					}
				})
				.subscribe(data->{
					// getAllCount, not the size of the returned page, gives the number shown.
					if(data!=null&&data.getCouponKeyList()!=null&&data.getCouponKeyList().size()!=0){
						binding.orderWiteLayout.tvCouponName.setText(new StringBuffer().append(data.getAllCount()).append("张优惠券可用"));
					}else{
						binding.orderWiteLayout.tvCouponName.setText("暂无优惠券可用");
					}
				}));
	}
    /**
     * Builds what the payment screen shows from the submitted order and the server's order id.
     */
    public OrderPayModel getPayOrderData(CarSelectNeed2 need,String orderId,BigDecimal allMoney,BigDecimal favoMoney,String phone){
        OrderPayModel orderPayModel=new OrderPayModel();
        orderPayModel.setAllMoney(allMoney);
        orderPayModel.setFavoMoney(favoMoney);
        // The amount still due is allMoney minus favoMoney, passed through StringUtil.m2 and
        // parsed back into a BigDecimal; for example, 100 minus 15 gives 85.
        orderPayModel.setTuestMoney(new BigDecimal(StringUtil.m2(allMoney.subtract(favoMoney).doubleValue())));
        orderPayModel.setOrderId(orderId);
        orderPayModel.setCarName(need.getCarName());
        orderPayModel.setFromAddressName(need.getFromAddressName());
        orderPayModel.setToAddressName(need.getToAddressName());
        orderPayModel.setProductDes(need.getProductDes());
        orderPayModel.setUseCarTime(need.getUseTime());
        orderPayModel.setUserInfo(phone);
        orderPayModel.setCarName(need.getCarName());
        orderPayModel.setProductType(need.getProductType());
        return orderPayModel;
    }

    private void checkCoupon(boolean b) {
        // Unchecking a service, or checking one with no coupon selected, reloads the coupon list;
        // otherwise an applied coupon stays and only a type 2 coupon is recomputed.
        if((b&&TextUtils.isEmpty(couponName))||!b){
            requestCoupon();
        }else{
            if(this.couponEntity!=null&&this.couponEntity.getType()==2){
                // Undoes the old deduction, multiplies the base by the coupon amount and takes the
                // difference as the new deduction, capped at the maximum. Example: total 90 with
                // favo 10 gives a base of 100; at amount 0.8 the deduction is 20, the cap of 15
                // applies, and the total becomes 85.
                BigDecimal bigDecimal=totalMoney.add(favoMoney);
                BigDecimal deDucationPrice=bigDecimal.multiply(new BigDecimal(couponEntity.getAmount()));
                BigDecimal tempFavoMony=bigDecimal.subtract(deDucationPrice);
                if(tempFavoMony.doubleValue()>Double.parseDouble(couponEntity.getMaxDeduction())){
                    this.favoMoney=new BigDecimal(couponEntity.getMaxDeduction());
                }else{
                    this.favoMoney=tempFavoMony;
                }
                this.totalMoney=bigDecimal.subtract(favoMoney);
                setBottomPrice();
            }
        }
    }
    private void setBottomPrice(){
        // Formats totalMoney through StringUtil.m2 and then sizes the text to fit the bar.
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
        // Text longer than six characters drops to 16sp, so a seven-character amount like 1234.50
        // shrinks while 99.00 stays at 20sp.
        if(binding.llOrderBottom.tvOrderPrice.getText().length()>6){
            binding.llOrderBottom.tvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else{
            binding.llOrderBottom.tvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }
    }
    /**
     * 设置车型、基础价格
     * @param carType
     */
    private void setCarType(CarType2 carType) {
        // Also called from the selector's change listener, so switching car type recomputes the
        // total.
        mCarType2=carType;
        // Picking a car type sets totalMoney to that type's set price plus the checked services,
        // less any coupon deduction. mInfo must already exist, so this runs only
        // after getCarPrice has created it.
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(carType.getSetPrice().doubleValue()));
        mInfo.setMaxLuggage(carType.getMaxLuggage());
        mInfo.setMaxPassenger(carType.getMaxPassenger());
        mInfo.price = carType.getSetPrice();
        // Starts from the new set price minus the current deduction and then adds each checked
        // service. Example: set price 100, favo 10 and one 20 service give 110.
        totalMoney=mInfo.price.subtract(favoMoney);
        if (additionServiceList != null) {
            for (AdditionalServiceInfo info : additionServiceList) {
                totalMoney=totalMoney.add(new BigDecimal(info.price));
            }
        }
        setBottomPrice();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择联系人
            case PHONECODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful pick is handled; a cancelled pick leaves the phone field
                    // unchanged.
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    // Moves to the first row only when the query returned a cursor;
                    // StringUtil.getContactPhone then reads the number from it.
                    if (cursor != null)
                        cursor.moveToFirst();
                    String mobile = StringUtil.getContactPhone(getMyActivity(), cursor);
                    if (!TextUtils.isEmpty(mobile)) {
                        StringBuffer stringBuffer = new StringBuffer();
                        char[] arr = mobile.toCharArray();
                        // Keeps digits only, so a number stored as "12-34 56" fills the field as
                        // "123456".
                        for (char pp : arr) {
                            if (Character.isDigit(pp))
                                stringBuffer.append(pp);
                        }
                        binding.orderWiteLayout.editPhone.setText(stringBuffer);
                    }
                }
                break;
            default:
                break;
        }
    }


}
