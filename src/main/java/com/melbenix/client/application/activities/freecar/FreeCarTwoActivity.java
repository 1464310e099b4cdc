/*
 * Runs the second step of a free-car booking. It reads a ContractCarInfo from the intent, copies
 * its trip fields into a CarSelectNeed2 request and shows the schedule. It then asks the server
 * for daily prices. The returned car types fill a horizontal picker, and each pick (the first by
 * default) updates carType2, mInfo, requestInfo and the price bar. Confirming from the bottom bar
 * or from the bill popup passes mInfo and requestInfo to SureOrderActivity.
 */
package com.melbenix.client.application.activities.freecar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.freecar.DayContent2Adapter;
import com.melbenix.client.application.databinding.ActivityFreeCarTwoBinding;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.client.application.modles.freecar.DailyQueryResponce;
import com.melbenix.client.application.modles.freecar.FreeCarManager;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FreeCarTwoActivity extends AbsBaseActivity {
    public static final String DATA = "Data";

    /**
     * Holds the last non-null set price; the bottom bar's text is replaced right after by a
     * formatted value in setPrice.
     */
    private BigDecimal allMoney;
    private ActivityFreeCarTwoBinding binding;
    private CatchBillDeatilPopup mealBillDeatilPopup;
    /**
     * Trip read from the intent; it also carries the chosen car and price on to the order screen.
     */
    private ContractCarInfo mInfo;
    /**
     * Built from mInfo in initRequstDate, then completed by loadNetData and setPrice.
     */
    private CarSelectNeed2 requestInfo;
    /**
     * 所选车型
     */
    private CarType2 carType2;
    private List<AdditionalServiceInfo> additionServiceList = new ArrayList<>();
    /**
     * Latest price response; setPrice reads overDistance from it, so a car can only be selected
     * after the price call has succeeded.
     */
    private DailyQueryResponce mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before initIntent because initIntent already touches the bottom bar inside this
        // binding.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_free_car_two, null, false);
        initIntent();
        // Without a trip, setup stops here and the main view is never added.
        if (mInfo == null) {
            return;
        }
        // The request must exist before the price response and the car picker write into it.
        initRequstDate();
        setData();
        initListener();
        initNetWork();
        addMainView(binding.getRoot());
    }

    private void initRequstDate() {
        requestInfo = new CarSelectNeed2();
        requestInfo.setProductType(108);
        requestInfo.setUseTime(mInfo.useTime);
        requestInfo.setUseDuration(mInfo.useDuration);
        requestInfo.setFromCityCode(mInfo.fromCityCode);
        requestInfo.setFromAddress(mInfo.fromAddress);
        requestInfo.setFromLatitude(mInfo.fromLatitude);
        requestInfo.setFromLongitude(mInfo.fromLongitude);
        requestInfo.setToCityID(mInfo.toCityCode);
        requestInfo.setRouteType(1);
        requestInfo.setToAddress(mInfo.toAddress);
        requestInfo.setToLatitude(mInfo.toLatitude);
        requestInfo.setToLongitude(mInfo.toLongitude);
        // Assigned directly, so the request and mInfo share the same schedule object.
        requestInfo.schedule = mInfo.schedule;
        requestInfo.setProductDes(mInfo.subTitle);
    }

    private void initNetWork() {
        showLoading();
        // The bottom bar stays hidden until prices arrive, so no order can be confirmed before a
        // response.
        binding.llOrderBottom.getRoot().setVisibility(View.GONE);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getCarProductBuyRequest("dailyQueryPrice", mInfo);
        mScription.add(RetrofitUtils.getService().dailyQueryPrice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    CommonDialog commonDialog = new CommonDialog(this).builder().setTitle("提示")
                            .setContentMsg(desc).setNegativeBtn("确定", view1 -> finish());
                    commonDialog.show();
                }))
                .subscribe(data -> {
                    binding.llOrderBottom.getRoot().setVisibility(View.VISIBLE);
                    // Stored before loadNetData because setPrice, reached from it, reads
                    // overDistance from this field.
                    mData=data;
                    loadNetData(data);
                }));

    }

    private void loadNetData(DailyQueryResponce data) {
        if (data != null) {
            // The price mark and the extra services from the response go into the request, so the
            // order screen receives them.
            requestInfo.setPriceMark(data.priceMark);
            requestInfo.additionalServiceList = data.additionalServiceList;
            List<CarType2> carList = data.carTypeList;
            if (carList != null && carList.size() > 0) {
                binding.hssvSelectcar.setData(carList);
                // The first car type is preselected, so the price bar has a value as soon as the
                // data loads.
                setPrice(carList.get(0));
            }
        }
    }

    private void initListener() {
        binding.hssvSelectcar.setCarTypeChange(type -> {
            setPrice(type);
        });
        mScription.add(RxView.clicks(binding.llOrderBottom.tvSureOrder).subscribe(v -> {
            // The selection is copied into mInfo at click time, so the latest pick is the one that
            // gets ordered.
            mInfo.carType2 = carType2;
            sureOrder();
        }));
        mScription.add(RxView.clicks(binding.llOrderBottom.llPriceDeatils).subscribe(v -> {
            showBillDeatils();
        }));
    }

    //设置所选车型价格
    private void setPrice(CarType2 type) {
        // Copies the response's over-distance value onto the car type, so carType2 carries it into
        // mInfo and the bill popup.
        type.overDistance=mData.overDistance;
        carType2 = type;
        mInfo.setMaxPassenger(carType2.getMaxPassenger());
        mInfo.setMaxLuggage(carType2.getMaxLuggage());
        mInfo.price = type.getSetPrice();
        requestInfo.setCarType(type.getCarTypeID());
        requestInfo.setCarName(type.getName());
        requestInfo.totalAmount = carType2.getSetPrice();
        requestInfo.setSetAmount(carType2.getSetPrice());
        // For example, a car taking 4 passengers and 2 bags gets its name followed by " 4成人2行李".
        mInfo.carType = carType2.getName() + String.format(" %s成人%s行李", carType2.getMaxPassenger(), carType2.getMaxLuggage());
        binding.setData(mInfo);
        // Records allMoney; the next line then overwrites the bar text with the two-decimal
        // format.
        setAllMoney(type.getSetPrice());
        binding.llOrderBottom.tvOrderPrice.setText(StringUtil.m2(Double.valueOf(type.getSetPrice().doubleValue())));
        binding.llOrderBottom.getRoot().setVisibility(View.VISIBLE);
    }


    protected void showBillDeatils() {
        // The popup is created once and reused, and its listeners are set again on each opening so
        // they use the current carType2.
        if (mealBillDeatilPopup == null) {
            mealBillDeatilPopup = new CatchBillDeatilPopup(this);
        }
        mealBillDeatilPopup.setmData(carType2);
        mealBillDeatilPopup.setOuttimeExplain(0, "0");
        mealBillDeatilPopup.setOnPupSureClickListen(() -> {
            mInfo.carType2 = carType2;
            sureOrder();
        });
        mealBillDeatilPopup.setOnMealClickListener(() -> {
            // The package link opens a detail view through FreeCarManager, whose confirm action
            // also leads to the order.
            FreeCarManager.popDetail(this,mealBillDeatilPopup, carType2, () -> {
                mInfo.carType2 = carType2;
                sureOrder();
            });
        });
        mealBillDeatilPopup.setPackageContains(mealBillDeatilPopup.packageContainsThree);
        // Keeps an already visible popup from being shown a second time.
        if (!mealBillDeatilPopup.isShowing()) {
            mealBillDeatilPopup.showPopupWindow();
        }
    }

    /**
     * 下单
     */
    private void sureOrder() {
        // SureOrderActivity receives mInfo under data1, requestInfo under data2 and orderType 1.
        Intent intent = new Intent(this, SureOrderActivity.class);
        intent.putExtra("data1", mInfo);
        intent.putExtra("data2", requestInfo);
        intent.putExtra("orderType", 1);
        startActivity(intent);
    }

    private void setData() {
        binding.setData(mInfo);
        setTitle(mInfo.title);
        // The schedule comes from mInfo, so this method relies on initIntent having found the
        // trip.
        DayContent2Adapter adapter = new DayContent2Adapter(this, binding.lvDaycontent, "查看全部行程");
        adapter.setShowCount(3);
        adapter.setAdapterData(mInfo.schedule);
        binding.lvDaycontent.setAdapter(adapter);
    }

    protected void setAllMoney(BigDecimal price) {
        // A null price leaves both the stored total and the displayed text unchanged.
        if (price != null) {
            allMoney = price;
            binding.llOrderBottom.tvOrderPrice.setText(String.valueOf(allMoney));
        }
    }


    /**
     * 解析intent
     */
    private void initIntent() {
        // Null when the DATA extra is missing.
        mInfo = (ContractCarInfo) getIntent().getSerializableExtra(DATA);
        if (mInfo == null) {
            // Leaves the screen; onCreate then returns before any further setup.
            onBackPressed();
        } else {
            binding.llOrderBottom.llOrderBottom.setVisibility(View.VISIBLE);
        }
    }
}
