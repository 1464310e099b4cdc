/*
 * Shows an order-confirmation screen for a chartered-car product and submits the order, then hands
 * off to a payment screen. onCreate reads two serialized intent extras and an order-type code,
 * builds the type-specific header from a view stub, wires the counters, extras and coupon picker,
 * and then requests the coupon list. Two shared fields drive the price: totalMoney (amount payable
 * after discount) and favoMoney (the discount). Every listener that changes extras, child seats,
 * time or coupon adjusts them and calls setBottomPrice to redraw. sureOrder runs checkInfo, which
 * copies counts, passenger, extras and coupon data into requestInfo before the submit call.
 */
package com.melbenix.client.application.activities.freecar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.activities.destion.DestinationActivity;
import com.melbenix.client.application.activities.orders.MyCouponSelectActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.activities.userother.CountryCodeSelectActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.adapters.freecar.ChildAgeAdapter;
import com.melbenix.client.application.adapters.freecar.DayContent2Adapter;
import com.melbenix.client.application.adapters.freecar.ExtraPriceAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.ActivityFreecarThreeBinding;
import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.ChildAgeInfo;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.freecar.FreeCarManager;
import com.melbenix.client.application.modles.mymanage.coupon.CouponEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.BigDecimalUtil;
import com.melbenix.client.application.utils.FastClickUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;
import com.melbenix.client.application.views.popwindow.LineCharterTimePopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SureOrderActivity extends AbsBaseActivity {

    /**
     * Intent keys for the product info, the request info and the order type. initDataIntent reads
     * the same literal strings rather than these constants.
     */
    public static final String DATA1 = "data1";
    public static final String DATA2 = "data2";
    public static final String ORDER_TYPE = "orderType";
    /**
     * Order-type codes. initTypeView switches on the literal values 1 to 5, and checkInfo and
     * showBillDeatils compare against FREE_ORDER and LINE_ORDER.
     */
    public static final int FREE_ORDER = 1;
    public static final int LINE_ORDER = 2;
    public static final int CATCH_AIR = 3;
    public static final int SEND_AIR = 4;
    public static final int SINGLE_CATCH = 5;

    private ExtraPriceAdapter mExtraPriceAdapter;
    /**
     * Holds the paid extras and child-seat entries chosen so far. It starts empty, and
     * getExtraService filters and merges it before it is sent or shown.
     */
    private List<AdditionalServiceInfo> additionServiceList = new ArrayList<>();

    private TextView mTvTime;
    private TextView mEtAddress;
    /**
     * Set only by the boarding-address picker of types 1 and 2; checkInfo rejects those types
     * while it is null.
     */
    private AddressList2 mAddress;
    private int type;
    private CarSelectNeed2 requestInfo;
    private PassengerInfo passengerInfo;

    private CouponEntity couponEntity;

    /**
     * Amount payable after the coupon. Adding favoMoney back gives the pre-discount total, as
     * checkCoupon and checkInfo do.
     */
    private BigDecimal totalMoney = BigDecimal.ZERO;
    private BigDecimal favoMoney = BigDecimal.ZERO;
    private String couponId = "";
    private String couponName = "";
    /**
     * Child-seat entries taken from requestInfo. It stays null when the product has none, and the
     * seat-counter listener indexes into it by the seat count.
     */
    private List<AdditionalServiceInfo> mChildSeatList;
    private ChildAgeAdapter ageAdapter;
    private ContractCarInfo mInfo;
    /**
     * Decides whether the child-seat row appears when the child count goes above zero.
     */
    private boolean isChildService;
    private ActivityFreecarThreeBinding binding;
    /**
     * Request codes. RESULT_COUPON goes to the coupon picker, and SELECT_TEL1 and SELECT_TEL2 are
     * told apart in onActivityResult.
     */
    public static final int RESULT_COUPON = 1;
    public static final int SELECT_TEL2 = 2;
    public static final int SELECT_TEL1 = 3;
    private CatchBillDeatilPopup mealBillDeatilPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attached by addMainView only at the end of onCreate, so
        // initDataIntent can bind data to it first.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_freecar_three,null,false);
        passengerInfo = new PassengerInfo();
        // initDataIntent must run before initView and requestCoupon, because both read mInfo and
        // requestInfo, and requestCoupon sends the totalMoney that initDataIntent seeds with the
        // base price.
        initDataIntent();
        initView();
        initListener();
        requestCoupon();
        addMainView(binding.getRoot());
    }

    private void initView() {

        binding.checkSelectAgree.setChecked(true);

        initTypeView();

        // Counter caps come from mInfo string fields parsed as int, so a non-numeric value throws
        // NumberFormatException. Example: maxPassenger 5 and maxLuggage 3 allow 5 adults, 4
        // children, 5 seats and 7 bags.
        binding.navAdult.setMaxNum(Integer.parseInt(mInfo.getMaxPassenger()));
        binding.navAdult.setMinNum(1);

        binding.llOrderBottom.tvSureOrder.setText(R.string.str_submit_order);
        //成人默认为一
        binding.navAdult.setNum(Integer.parseInt(mInfo.getMaxPassenger()) < 1 ? 0 : 1);

        //儿童座椅最大数量
        binding.navChildseat.setMaxNum(Integer.parseInt(mInfo.getMaxPassenger()));
        //儿童
        binding.navChild.setMaxNum(Integer.parseInt(mInfo.getMaxPassenger()) - 1 < 0 ? 0 : Integer.parseInt(mInfo.getMaxPassenger() ) -1);
        //行李最大数量
        binding.navPackage.setMaxNum(Integer.parseInt(mInfo.getMaxPassenger()) + Integer.parseInt(mInfo.getMaxLuggage()) - 1);

        //标题
        setTitle("提交订单");
        binding.llOrderBottom.tvSureOrder.setText("提交订单");
        binding.rlLdq.setVisibility(View.GONE);

        //价格弹窗
        if (mealBillDeatilPopup == null) {
            // Created once and reused; coupon and price changes push favoMoney into this same
            // instance.
            mealBillDeatilPopup = new CatchBillDeatilPopup(this);
        }
        mealBillDeatilPopup.setSureTitle(getString(R.string.str_submit_order));

        //加价项和儿童座椅
        mExtraPriceAdapter = new ExtraPriceAdapter(this);
        // The extras list comes from requestInfo.setAdditionalServiceListTwo, and the list view is
        // hidden when that gives no rows.
        mExtraPriceAdapter.setList(requestInfo.setAdditionalServiceListTwo(requestInfo.additionalServiceList));
        binding.lvExtra.setAdapter(mExtraPriceAdapter);
        binding.lvExtra.setVisibility(mExtraPriceAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        // setChildService returns the child-seat entries. The label uses the first entry's price,
        // and only this branch fills mChildSeatList.
        if (requestInfo.setChildService(requestInfo.additionalServiceList).size() > 0) {
            isChildService = true;
            binding.tvChild.setText("儿童座椅(占1.5个座位," + requestInfo.setChildService(requestInfo.additionalServiceList).get(0).getPrise() + "/个)");
            mChildSeatList = requestInfo.setChildService(requestInfo.additionalServiceList);
        } else {
            isChildService = false;
            binding.tvChild.setText("儿童座椅");
        }

        ageAdapter = new ChildAgeAdapter(this);
        // The age adapter receives the seat entries, which can be null when the product offers no
        // seats.
        ageAdapter.setmChildSeatList(mChildSeatList);
        binding.lvChild.setAdapter(ageAdapter);
    }

    /**
     * Picks the stub layout and registers the listener that fills it; the listener must be set
     * before the inflate at the end, because it fires during that call.
     */
    private void initTypeView(){
        switch (type) {
            case 1:
                // Free charter hides the time row, offers a boarding-address picker and lists the
                // day-by-day schedule, showing three days at first.
                binding.vsLayout.getViewStub().setLayoutResource(R.layout.stub_freeorder);
                binding.tvTitle.setText("自由包车");
                binding.vsLayout.setOnInflateListener((stub, inflated) -> {
                    inflated.findViewById(R.id.ll_time).setVisibility(View.GONE);

                    //地址查看
                    mEtAddress = (TextView) inflated.findViewById(R.id.tv_address);
                    ListView lvDayContent = (ListView) inflated.findViewById(R.id.lv_daycontent);
                    DayContent2Adapter adapter = new DayContent2Adapter(this, lvDayContent, "查看全部行程");
                    // Each tap opens the destination picker and registers a one-shot RxBus
                    // observer for the AddressList2 it posts back. A non-null result becomes
                    // mAddress and its name is shown.
                    mScription.add(RxView.clicks(mEtAddress).subscribe(aVoid -> {
                        // The free charter passes the origin city code to the picker; the line
                        // charter below passes an empty string.
                        DestinationActivity.launch(this, "上车", "",  requestInfo.getFromCityCode(), 0);
                        mScription.add(RxBus.getDefault()
                                .toSingleObserverable(AddressList2.class, adress -> {
                                    if (adress != null) {
                                        mAddress = adress;
                                        mEtAddress.setText(adress.getName());
                                    }
                                }));
                    }));

                    adapter.setShowCount(3);
                    adapter.setAdapterData(mInfo.schedule);
                    lvDayContent.setAdapter(adapter);
                });
                break;
            case 2:
                binding.vsLayout.getViewStub().setLayoutResource(R.layout.stub_freeorder);
                binding.tvTitle.setText("线路包车");
                binding.vsLayout.setOnInflateListener((stub, inflated) -> {
                    // Line charter hides the schedule and adds a time picker. The picked time goes
                    // to checkTimePrice, which may change the price.
                    inflated.findViewById(R.id.lv_daycontent).setVisibility(View.GONE);

                    //线路包车的时间
                    mTvTime = (TextView) inflated.findViewById(R.id.tv_time);
                    //地址
                    mEtAddress = (TextView) inflated.findViewById(R.id.tv_address);
                    mScription.add(RxView.clicks(mEtAddress).subscribe(aVoid -> {
                        DestinationActivity.launch(this, "上车", "", "", 0);
                        mScription.add(RxBus.getDefault()
                                .toSingleObserverable(AddressList2.class, adress -> {
                                    if (adress != null) {
                                        mAddress = adress;
                                        mEtAddress.setText(adress.getName());
                                    }
                                }));
                    }));
                    mScription.add(RxView.clicks(mTvTime).subscribe(aVoid -> {
                        new LineCharterTimePopup(this)
                                .setSureOnClick((textTime, time1) -> checkTimePrice(textTime))
                                .showPopupWindow();
                    }));
                });
                break;
            case 3:
                // Only the pickup type shows the rlLdq row; checkInfo reads its checkbox rbIsLdq.
                binding.rlLdq.setVisibility(View.VISIBLE);
                // Types 3 to 5 share a from/to layout filled from requestInfo's address names,
                // with no pickers.
                binding.vsLayout.getViewStub().setLayoutResource(R.layout.item_order_fromto);
                binding.tvTitle.setText("接机");
                binding.vsLayout.setOnInflateListener((stub, inflated) -> {
                    TextView tvLocation = (TextView) inflated.findViewById(R.id.tv_from_place);
                    tvLocation.setText(requestInfo.getFromAddressName());
                    tvLocation = (TextView) inflated.findViewById(R.id.tv_to_place);
                    tvLocation.setText(requestInfo.getToAddressName());
                });
                break;
            case 4:
                binding.vsLayout.getViewStub().setLayoutResource(R.layout.item_order_fromto);
                binding.tvTitle.setText("送机");
                binding.vsLayout.setOnInflateListener((stub, inflated) -> {
                    TextView tvLocation = (TextView) inflated.findViewById(R.id.tv_from_place);
                    tvLocation.setText(requestInfo.getFromAddressName());
                    tvLocation = (TextView) inflated.findViewById(R.id.tv_to_place);
                    tvLocation.setText(requestInfo.getToAddressName());
                });
                break;
            case 5:
                binding.vsLayout.getViewStub().setLayoutResource(R.layout.item_order_fromto);
                binding.tvTitle.setText("单次接送");
                binding.vsLayout.setOnInflateListener((stub, inflated) -> {
                    TextView tvLocation = (TextView) inflated.findViewById(R.id.tv_from_place);
                    tvLocation.setText(requestInfo.getFromAddressName());
                    tvLocation = (TextView) inflated.findViewById(R.id.tv_to_place);
                    tvLocation.setText(requestInfo.getToAddressName());
                });
                break;
        }
        binding.vsLayout.getViewStub().inflate();
    }

    /**
     * Recomputes which counters may grow. Each child seat costs an extra half seat, and bags
     * beyond maxLuggage take passenger seats through temp. Example: maxPassenger 5, maxLuggage 2,
     * 3 bags, 2 adults, 1 child, 1 seat gives temp 1, and every add is blocked, since 3 > 2.5, 4 >
     * 3.5, 2 > 1.5, and the seats already equal the children.
     */
    private void checkNavButton(){
        int temp = 0;
        if (binding.navPackage.getNum() >= Integer.parseInt(mInfo.getMaxLuggage())) {
            temp = binding.navPackage.getNum() - Integer.parseInt(mInfo.getMaxLuggage());
        }

        boolean adultB = !(binding.navAdult.getNum() + 1 > Integer.parseInt(mInfo.getMaxPassenger()) - temp
                - binding.navChild.getNum() - binding.navChildseat.getNum() * 0.5);
        boolean luggaB = !(binding.navPackage.getNum() + 1 > Integer.parseInt(mInfo.getMaxPassenger()) + Integer.parseInt(mInfo.getMaxLuggage())
                - binding.navAdult.getNum() - binding.navChild.getNum() - binding.navChildseat.getNum() * 0.5);
        boolean childB = !(binding.navChild.getNum() + 1 > Integer.parseInt(mInfo.getMaxPassenger()) - temp
                - binding.navAdult.getNum() - binding.navChildseat.getNum() * 0.5);
        // Seats may not outnumber children and need half a free seat of room.
        boolean temp1 = binding.navChildseat.getNum() < binding.navChild.getNum();
        boolean temp2 = binding.navChildseat.getNum() * 0.5 < Integer.parseInt(mInfo.getMaxPassenger()) - temp - binding.navChild.getNum() - binding.navAdult.getNum();
        boolean childSeatB =  temp1 && temp2;

        binding.navChild.canAdd(childB);
        binding.navAdult.canAdd(adultB);
        binding.navPackage.canAdd(luggaB);
        binding.navChildseat.canAdd(childSeatB);
    }

    private void initListener() {
        // 孩子数量
        binding.navChild.setListener((isAdd, num) -> {
            // Every counter listener rechecks all four limits, because a change in one count
            // shrinks or widens the room for the others.
            checkNavButton();
            if (isChildService) {
                binding.llChildseat.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                binding.lineChild.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            } else {
                binding.llChildseat.setVisibility(View.GONE);
                binding.lineChild.setVisibility(View.GONE);
            }
            // When children drop to zero, the cost of every seat row is removed. It is the first
            // entry's price times the row count, so price 30 and 2 rows deducts 60. The age rows
            // are then cleared and the seat counter is reset.
            if (num <= 0) {
                if (ageAdapter.getCount() > 0) {
                    //清空了孩子。。就先减去这个人的价格在移除新项集合
                    BigDecimal price = new BigDecimal(String.valueOf(mChildSeatList.get(0).price)).multiply(new BigDecimal(ageAdapter.getCount()));
                    totalMoney = totalMoney.subtract(price);
                    additionServiceList.remove(mChildSeatList.get(num));
                    // Passing false makes checkCoupon refetch coupons, which returns any held
                    // discount to the total.
                    checkCoupon(false);
                    setBottomPrice();
                }
                ageAdapter.clear();
                binding.navChildseat.setNum(0);
            }
        });

        //成人数量
        binding.navAdult.setListener((isAdd, num) -> {
            checkNavButton();
        });

        //行李数量
        binding.navPackage.setListener((isAdd, num) -> {
            checkNavButton();
        });

        //儿童座椅数量
        binding.navChildseat.setListener((isAdd, num) -> {
            checkNavButton();
            // Adding the n-th seat appends an age row and entry n-1 of mChildSeatList. Removing
            // takes entry num, the count after the decrement, which is the entry added last. The
            // price always comes from entry 0.
            if (isAdd) {
                ageAdapter.addData(new ChildAgeInfo());
                additionServiceList.add(mChildSeatList.get(num - 1));
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(mChildSeatList.get(0).price)));
            } else {
                totalMoney = totalMoney.subtract(new BigDecimal(String.valueOf(mChildSeatList.get(0).price)));
                //减去最后一个儿童座椅及其年龄项
                additionServiceList.remove(mChildSeatList.get(num));
                ageAdapter.removeLast();
            }
            checkCoupon(isAdd);
            setBottomPrice();
        });

        //乘客电话操作
        mScription.add(RxView.clicks(binding.itemUserInfo.tvPhoneArea).subscribe(aVoid -> {
            // Both area-code pickers open the same screen with different request codes, and
            // onActivityResult stores the result on passengerInfo.
            Intent intent = new Intent(this, CountryCodeSelectActivity.class);
            intent.putExtra("isNeedSpSave", false);
            startActivityForResult(intent, SELECT_TEL1);
        }));

        //乘客境外电话操作
        mScription.add(RxView.clicks(binding.itemUserInfo.tvPhoneBfarea).subscribe(aVoid -> {
            Intent intent = new Intent(this, CountryCodeSelectActivity.class);
            intent.putExtra("isNeedSpSave", false);
            startActivityForResult(intent, SELECT_TEL2);
        }));

        //价格弹窗点击
        mScription.add(RxView.clicks(binding.llOrderBottom.llPriceDeatils).subscribe(aVoid -> showBillDeatils()));

        //提交订单 - 支付
        mScription.add(RxView.clicks(binding.llOrderBottom.tvSureOrder).subscribe(aVoid -> {
            // sureOrder applies its own fast-click and login checks before submitting.
            sureOrder();
        }));

        //加价增加
        mExtraPriceAdapter.setCheckChangeListener((isChecked, additionalServiceInfo) -> {
            // Checking an extra fixes its amount to its price and its number to 1, then adds it to
            // the list and the total. Unchecking removes it by equality and subtracts the price.
            if (isChecked) {
                additionalServiceInfo.setAmount(new BigDecimal(String.valueOf(additionalServiceInfo.price)));
                additionalServiceInfo.setNumber(1);
                additionServiceList.add(additionalServiceInfo);
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(additionalServiceInfo.price)));
            } else {
                additionServiceList.remove(additionalServiceInfo);
                totalMoney = totalMoney.subtract(new BigDecimal(String.valueOf(additionalServiceInfo.price)));
            }
            // A check keeps a chosen coupon and only rescales a percentage discount; an uncheck
            // refetches coupons and drops the discount.
            checkCoupon(isChecked);
            setBottomPrice();
        });

        //说明同意 + 同意协议书
        mScription.add(RxView.clicks(binding.tvYitu8Agree).subscribe(aVoid -> {
            AppUtils.toWebInstrotional(this, 8);
        }));

        //优惠劵 选择使用
        mScription.add(RxView.clicks(binding.llFavorable).subscribe(aVoid -> {
            // Without a login, the user info is cleared and the login screen opens instead of the
            // picker.
            if (ChenApplication.getInstance().isLogin()) {
                // The current payable total is sent to the picker, and the chosen coupon comes
                // back through a one-shot RxBus subscription registered right after launch.
                MyCouponSelectActivity.lunchForResult(this, mInfo.cityCode, requestInfo.getProductType()
                        , "" + BigDecimalUtil.dobleValue(totalMoney), RESULT_COUPON);
                mScription.add(RxBus.getDefault()
                        .toSingleObserverable(CouponEntity.class, couponEntity -> {
                            //防错  数据校验
                            try {
                                // A coupon whose useAmount does not parse as BigDecimal is
                                // rejected with a toast, and no price state changes.
                                if (!TextUtils.isEmpty(couponEntity.getName())) {
                                    new BigDecimal(couponEntity.getUseAmount());
                                }
                            } catch (Exception e) {
                                toastShort("优惠券错误");
                                e.printStackTrace();
                                return;
                            }

                            // Returns the old discount before the new one is applied, so discounts
                            // never stack. Example: 80 payable after a 20 coupon, then a switch to
                            // a 30 coupon, gives 80 + 20 = 100, then 100 - 30 = 70.
                            if (this.couponEntity != null) {
                                //如果是从优惠券 切换到另一个优惠券 要把之前的优惠券归还
                                totalMoney = totalMoney.add(favoMoney);
                            }

                            // An empty coupon name is the picker's no-coupon choice. It clears the
                            // id, name and discount, and the old discount was already added back
                            // above.
                            if (!TextUtils.isEmpty(couponEntity.getName())) {
                                this.couponEntity = couponEntity;
                                couponName = couponEntity.getName();
                                binding.tvCouponName.setText(couponName);
                                favoMoney = new BigDecimal(couponEntity.getUseAmount());
                                couponId = couponEntity.getKey();

                                totalMoney = totalMoney.subtract(favoMoney);

                                setBottomPrice();
                                mealBillDeatilPopup.setFavoMoney(favoMoney);
                            } else {
                                couponId = "";
                                couponName = "";
                                favoMoney = BigDecimal.ZERO;
                                setBottomPrice();
                                binding.tvCouponName.setText("暂不使用优惠券");
                                mealBillDeatilPopup.setFavoMoney(favoMoney);
                                this.couponEntity = null;
                            }

                            // A discount larger than the total shows "0" rather than a negative
                            // price.
                            if (totalMoney.floatValue() <= 0) {
                                binding.llOrderBottom.tvOrderPrice.setText("0");
                            } else {
                                setBottomPrice();
                            }

                        }));
            } else {
                ChenApplication.getInstance().clearUserInfo();
                LoginAndCodeActivity.lunchActivity(this, false);
            }
        }));
    }

    /**
     * Refetches coupons on any removal, or on an addition while no coupon is chosen. Otherwise
     * only a type-2 coupon is rescaled: discount = pre-discount total × (1 - amount), capped at
     * maxDeduction. Example: payable 180 with discount 20 gives 200, and amount 0.9 gives 20; a
     * cap of 15 leaves discount 15 and payable 185.
     */
    private void checkCoupon(boolean isAdd) {
        if (isAdd && TextUtils.isEmpty(couponName) || !isAdd)
            requestCoupon();
        else {
            if (couponEntity == null || couponEntity.getType() != 2)
                return;

            BigDecimal amount = totalMoney.add(favoMoney);
            BigDecimal amount1 = amount.multiply(new BigDecimal(couponEntity.getAmount()));
            BigDecimal subtract = amount.subtract(amount1);
            if (subtract.doubleValue() > Double.parseDouble(couponEntity.getMaxDeduction())) {
                favoMoney = new BigDecimal(couponEntity.getMaxDeduction());
            } else {
                favoMoney = subtract;
            }
            totalMoney = amount.subtract(favoMoney);
            setBottomPrice();
        }
    }

    //选择出发时间
    private void checkTimePrice(final String textTime) {

        // Queries the daily price for the chosen departure time of the line charter, using
        // requestInfo's origin and car type.
        showLoading();

        // Keeps only the date part, so a repeat pick does not pile times onto useTime: "D 09:00"
        // becomes "D" before the new time is appended.
        if (requestInfo.getUseTime().contains(" ")) //如果格式带有时间，则只取日期
            requestInfo.setUseTime(requestInfo.getUseTime().substring(0, requestInfo.getUseTime().indexOf(" ")));

        Map<String, Object> mapPrice = new HashMap<>();
        mapPrice.put("productId", mInfo.productId);
        mapPrice.put("useTime", requestInfo.getUseTime() + " " + textTime);
        mapPrice.put("useDuration", requestInfo.getUseTime() + " " + textTime);
        // HashMap keeps the last value put under a key, so useDuration is sent as 1.
        mapPrice.put("productType", 7);
        mapPrice.put("useDuration", 1);
        mapPrice.put("fromCityId", requestInfo.getFromCityID());
        mapPrice.put("fromAddress", requestInfo.getFromAddress());
        mapPrice.put("fromLongitude", requestInfo.getFromLongitude());
        mapPrice.put("fromLatitude", requestInfo.getFromLatitude());
        mapPrice.put("carType", requestInfo.getCarType());

        BaseRequestNew baseRequestNew = CreateBaseRequest.getCarProductBuyRequest("dailyQueryPrice",mapPrice);

        mScription.add(RetrofitUtils.getService().dailyQueryPrice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // useTime and the shown time change only on a successful reply; on failure
                    // useTime keeps the date-only value.
                    requestInfo.setUseTime(requestInfo.getUseTime() + " " + textTime);
                    mTvTime.setText(textTime);
                    // The price is replaced whenever the value differs. A replacement shifts
                    // totalMoney by the price difference, keeping extras, and then refetches
                    // coupons, which hands the discount back.
                    if (data != null && data.getCarTypeList() != null && data.getCarTypeList().size() > 0
                            && data.getCarTypeList().get(0).getSetPrice().compareTo(mInfo.price) != 0) {
                        BigDecimal newPrice = data.getCarTypeList().get(0).getSetPrice();
                        totalMoney = totalMoney.add(newPrice.subtract(mInfo.price));
                        mInfo.price = newPrice;
                        setBottomPrice();
                        checkCoupon(false);
                    }
                }));

    }

    //包车单独支付 ，单独下单
    private void sureOrder() {
        // A fast repeat click does nothing. Without a login, the user goes to the login screen.
        // checkInfo fills requestInfo, which is then sent whole as the submit body.
        if (!FastClickUtil.isFastClick()) {
            if (ChenApplication.getInstance().isLogin()) {
                if (checkInfo()) {
                    BaseRequestNew requestNew = CreateBaseRequest.getCarProductBuyRequest("airSubmitOrder", requestInfo);

                    mScription.add(RetrofitUtils.getService().airSubmitOrder(requestNew)
                            .compose(RxTransformerHelper.applySchedulerResult(this))
                            .subscribe(data -> {
                                // On success, the pay model carries the returned vendor order id,
                                // the payable total and the discount. The activity finishes so
                                // Back does not return to a submitted form.
                                OrderPayModel payModel = getPayOrderData(requestInfo, data.getVendorOrderID(), totalMoney, favoMoney, passengerInfo.getPhone());
                                //进入支付页面
                                OrderPayMethodActivity.launch(this, payModel, true);
                                finish();
                            }));

                }
            } else {
                ChenApplication.getInstance().clearUserInfo();
                startActivity(new Intent(this, LoginAndCodeActivity.class));
            }
        }
    }

    /**
     * 判断数据是否出错
     */
    public boolean checkInfo() {
        // Checks run in order and the first failure toasts and returns false. Address, remark and
        // area-code defaults are written to requestInfo and passengerInfo as the checks pass.
        if (type == LINE_ORDER || type == FREE_ORDER) {
            if (mAddress == null) {
                toastShort("请输入上车地址");
                return false;
            }
            // For the free and line charters, the picked address becomes the pickup address name.
            requestInfo.setFromAddressName("" + mAddress.getAddress());
        }
        if (binding.navAdult.getNum() <= 0 && binding.navChild.getNum() <= 0) {
            toastShort("成人或儿童数量需要大于一位");
            return false;
        }

        if (TextUtils.isEmpty(passengerInfo.getName())) {
            toastShort("请填写乘客姓名");
            binding.itemUserInfo.etUserName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(passengerInfo.getPhone())) {
            toastShort("请填写手机号码");
            binding.itemUserInfo.etUserPhone.requestFocus();
            return false;
        }

        if (!binding.checkSelectAgree.isChecked()) {
            toastShort("请阅读并同意易途吧用车协议");
            return false;
        }

        // getExtraService returns null when any child age row has no age chosen, and it shows its
        // own warning.
        if (getExtraService() == null) {
            return false;
        }
        // Missing area codes default to "86". With that code the phone must pass
        // StringUtil.isPhoneNumber; any other code only needs six or more characters.
        if (TextUtils.isEmpty(passengerInfo.getAreaCode())) {
            passengerInfo.setAreaCode("86");
        }

        if (TextUtils.isEmpty(passengerInfo.getOverSeasAreaCode())) {
            passengerInfo.setOverSeasAreaCode("86");
        }

        if (passengerInfo.getAreaCode().equals("86")) {
            if (!StringUtil.isPhoneNumber(passengerInfo.getPhone())) {
                toastShort("请填写正确手机号码");
                binding.itemUserInfo.etUserPhone.requestFocus();
                return false;
            }
        } else {
            if (passengerInfo.getPhone().length() < 6) {
                toastShort("请填写正确手机号码");
                binding.itemUserInfo.etUserPhone.requestFocus();
                return false;
            }
        }

        //接机独有信息
        if (binding.rbIsLdq.isChecked()) {
            // The note is added to the remark only once, and an empty remark gets the note alone.
            String remark = requestInfo.getRemark();
            if (TextUtils.isEmpty(remark)) {
                requestInfo.setRemark("需要落地签");
            } else if (!remark.contains("需要落地签")) {
                requestInfo.setRemark(remark + ",需要落地签");
            }
        }

        ArrayList<PassengerInfo> passengerInfos = new ArrayList<>();
        passengerInfos.add(passengerInfo);
        // totalAmount is the pre-discount total rounded by StringUtil.m2, so a payable total of 80
        // with a discount of 20 sends 100.
        requestInfo.totalAmount = new BigDecimal(StringUtil.m2(totalMoney.add(favoMoney).doubleValue()));
        requestInfo.additionalServiceList = getExtraService();
        requestInfo.setPassengerInfo(passengerInfos);
        requestInfo.adults = binding.navAdult.getNum();//成人
        requestInfo.children = binding.navChild.getNum();//儿童
        // staffNum counts adults plus children; child seats and bags are not included.
        requestInfo.staffNum = requestInfo.adults + requestInfo.children;
        requestInfo.luggageNum = binding.navPackage.getNum();

        // Coupon fields are copied as they stand, so couponId is empty when no coupon is applied.
        requestInfo.couponKey = couponId;
        requestInfo.couponAmount = favoMoney;
        requestInfo.couponName = couponName;
        return true;
    }


    /**
     * Builds the payment-screen model. allMoney is the pre-discount total saved by checkInfo, and
     * tuestMoney is the payable amount passed in. Product type 103 also carries the schedule from
     * mInfo.
     */
    public OrderPayModel getPayOrderData(CarSelectNeed2 need, String orderId, BigDecimal totalMoney, BigDecimal couponMoney, String phone) {
        OrderPayModel model = new OrderPayModel();
        model.setAllMoney(need.totalAmount);
        model.setFavoMoney(couponMoney);
        model.setTuestMoney(totalMoney);
        model.setOrderId(orderId);
        model.setCarName(need.getCarName());
        model.setFromAddressName(need.getFromAddressName());
        model.setToAddressName(need.getToAddressName());
        model.setProductDes(need.getProductDes());
        model.setUseCarTime(need.getUseTime());
        model.setUserInfo(phone);
        model.setCarName(need.getCarName());
        model.setProductType(need.getProductType());
        if (need.getProductType() == 103) {
            model.schedule = mInfo.schedule;
        }
        return model;
    }

    //儿童座椅
    private List<AdditionalServiceInfo> getExtraService() {
        // Refuses the list while any age row has type 0. Otherwise it keeps the extras whose
        // content lacks the child marker and merges the rows' seat entries: a row matching an
        // entry's content raises its number, and a new one is added with number 1. Two rows with
        // the same seat give one entry with number 2.
        for (ChildAgeInfo childAgeInfo : ageAdapter.getDatas()) {
            if (childAgeInfo.type == 0) {
                showSimpleWran("请选择儿童年龄");
                return null;
            }
        }

        List<AdditionalServiceInfo> temp = new ArrayList<>();
        for (AdditionalServiceInfo info : additionServiceList) {
            if (!info.content.contains("儿童")) {
                temp.add(info);
            }
        }
        for (int i = 0; i < ageAdapter.getDatas().size(); i++) {
            boolean isAdd = true;
            for (int j = 0; j < temp.size(); j++) {
                if (temp.get(j).content.equals(ageAdapter.getDatas().get(i).serviceInfo.content)) {
                    temp.get(j).setNumber(temp.get(j).getNumber() + 1);
                    isAdd = false;
                }
            }
            if (isAdd) {
                ageAdapter.getDatas().get(i).serviceInfo.setNumber(1);
                temp.add(ageAdapter.getDatas().get(i).serviceInfo);
            }
        }
        return temp;
    }

    //价格弹窗
    protected void showBillDeatils() {
        // The popup is not shown while child ages are incomplete.
        if (getExtraService() == null) {
            return;
        }

        if (type == FREE_ORDER) {
            // The free charter fills the detail through FreeCarManager when the popup's meal row
            // is clicked. The other types fill it at once, and the line charter first clears the
            // night fee on carType2.
            mealBillDeatilPopup.setOnMealClickListener(() -> FreeCarManager.popDetail(this, mealBillDeatilPopup, mInfo.carType2, this::sureOrder));
        } else {
            if (type == LINE_ORDER)
                mInfo.carType2.setFeeNight(null);
            AppUtils.setPricePopDetail(this, mealBillDeatilPopup, mInfo.carType2, this::sureOrder);
        }

        mealBillDeatilPopup.setAdditionServiceList(getExtraService()); //加价项，和儿童座椅
        mealBillDeatilPopup.setFavoMoney(favoMoney);
        mealBillDeatilPopup.setmData(mInfo.carType2);

        mealBillDeatilPopup.setOuttimeExplain(requestInfo.getFreeWaitMinutes(), requestInfo.getWaitTimePrice());
        // The popup's confirm button submits through the same sureOrder path as the bottom button.
        mealBillDeatilPopup.setOnPupSureClickListen(this::sureOrder);//调用点击提交订单

        // An already open popup is updated in place rather than shown again.
        if (!mealBillDeatilPopup.isShowing()) {
            mealBillDeatilPopup.showPopupWindow();
        }
    }

    /**
     * Fetches the first page of usable coupons for this product type, city and payable total.
     * After the list arrives, a chosen coupon is dropped, so the user must pick again.
     */
    public void requestCoupon() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("productType", requestInfo.getProductType() + "");
        map.put("state", "1");
        map.put("amount", "" + totalMoney);
        map.put("cityCode", mInfo.cityCode);

        BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("getCouponKeyList", map);
        mScription.add(RetrofitUtils.getService().getCouponKeyList(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .doOnCompleted(() -> {
                    couponId = "";
                    // A held discount is added back and zeroed: payable 70 with a discount of 30
                    // returns to 100.
                    if (favoMoney != BigDecimal.ZERO) {
                        totalMoney = totalMoney.add(favoMoney);
                        favoMoney = BigDecimal.ZERO;
                        setBottomPrice();
                    }
                    disLoading();
                })
                .subscribe(data -> {
                    if (data == null || data.getCouponKeyList() == null || data.getCouponKeyList().size() == 0) {
                        binding.tvCouponName.setText("暂无优惠券可用");
                    } else {
                        couponName = "";
                        couponEntity = null;
                        // A non-empty reply clears the chosen coupon and shows how many are
                        // available; an empty reply only changes the label.
                        binding.tvCouponName.setText(new StringBuffer().append(data.getAllCount()).append("张优惠券可用"));
                    }
                }));
    }

    //获取包车详情内容
    private void initDataIntent() {
        // Reads the extras by the same literal keys as DATA1, DATA2 and ORDER_TYPE, and the type
        // defaults to 1, the free charter.
        Intent intent = getIntent();
        mInfo = (ContractCarInfo) intent.getSerializableExtra("data1");
        requestInfo = (CarSelectNeed2) intent.getSerializableExtra("data2");
        type = intent.getIntExtra("orderType", 1);

        // Missing product or request info finishes the screen. Otherwise the base price becomes
        // both requestInfo's set amount and the starting total, and the layout is bound.
        if (mInfo == null || requestInfo == null) {
            finish();
        } else {
            requestInfo.setSetAmount(mInfo.price);
            totalMoney = mInfo.price;
            setBottomPrice();

            binding.setData(mInfo);
            binding.setBean(requestInfo);
            binding.itemUserInfo.setPassage(passengerInfo);
        }
    }

    /**
     * Formats the payable total with StringUtil.m2 and shrinks the font from 20sp to 16sp past six
     * characters, so "1234.50" is drawn at 16sp.
     */
    private void setBottomPrice() {
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(totalMoney.doubleValue()));
        if (binding.llOrderBottom.tvOrderPrice.getText().length() > 6) {
            binding.llOrderBottom.tvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            binding.llOrderBottom.tvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    @Override
    protected boolean canFinish() {
        // Always returns false and asks for confirmation; the screen closes only from the dialog's
        // positive button. onBackPressed routes Back through here.
        showJustDoPositiveDialog("您的订单尚未完成,是否确认离开", v -> finish());
        return false;
    }

    @Override
    public void onBackPressed() {
        canFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and the code reads areaCode from the returned intent. The
        // code is stored on passengerInfo and shown with a "+" prefix.
        if (resultCode == RESULT_OK) { //国家代码
            if (requestCode == SELECT_TEL1) { //国家代码
                passengerInfo.setAreaCode(data.getStringExtra("areaCode"));
                binding.itemUserInfo.tvPhoneArea.setText("+" + data.getStringExtra("areaCode"));
            } else if (requestCode == SELECT_TEL2) { //境外国家代码
                passengerInfo.setOverSeasAreaCode(data.getStringExtra("areaCode"));
                binding.itemUserInfo.tvPhoneBfarea.setText("+" + data.getStringExtra("areaCode"));
            }
        }
    }
}
