/*
 * Builds a fee breakdown for a car type and shows it in an ExtraPricePopup, which replaces the
 * bill detail popup. popDetail turns each line package day into a priced line. It then adds the
 * night, empty-run, hotel and package fees when each is positive. The list, a title and the old
 * popup's price string are passed to the new popup, and the old popup is kept as its last view.
 */
package com.melbenix.client.application.modles.freecar;

import android.app.Activity;
import android.content.Context;

import com.melbenix.client.application.interfaces.OnPupSureClickListen;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;
import com.melbenix.client.application.views.popwindow.ExtraPricePopup;

import java.util.ArrayList;
import java.util.List;

public class FreeCarManager {
    /**
     * 费用明细
     */
    public static void popDetail(Context mContext, CatchBillDeatilPopup mealBillDeatilPopup, CarType2 carType2, OnPupSureClickListen onPupSureClickListen) {

        // When linePackage is null the method returns before dismissing anything, so no breakdown
        // is shown and the bill popup stays open.
        List<AdditionalServiceInfo> additionServiceList = new ArrayList<>();
        if (carType2.getLinePackage() == null) {
            return;
        }
        for (LinePackageBean linePackageBean : carType2.getLinePackage()) {
            AdditionalServiceInfo addInfo = new AdditionalServiceInfo();
            // freeTime is parsed as an int and divided by 60 using integer division, so 150 gives
            // 2 hours. A non-integer freeTime throws NumberFormatException and aborts the whole
            // breakdown.
            addInfo.content = String.format("第%s天包含%s小时%s公里", linePackageBean.getDay(), Integer.parseInt(linePackageBean.getFreeTime()) / 60, linePackageBean.getFreeDistance());
            // Double.parseDouble throws on a null or non-numeric price.
            addInfo.price = Double.parseDouble(linePackageBean.getPrice());

            additionServiceList.add(addInfo);
        }
        // Each extra fee is added only when it is non-null and its intValue is above zero. A fee
        // of 0.5 truncates to 0 and is skipped.
        if (carType2.getFeeNight() != null && carType2.getFeeNight().intValue() > 0) {
            AdditionalServiceInfo addInfo = new AdditionalServiceInfo();
            // Fee labels follow the daily lines in a fixed order: night service fee, empty-run
            // fee, hotel fee, package fee.
            addInfo.content = "夜间服务费";
            addInfo.price = carType2.getFeeNight().doubleValue();
            additionServiceList.add(addInfo);
        }
        if (carType2.getFeeNonOccupancy() != null && carType2.getFeeNonOccupancy().intValue() > 0) {
            AdditionalServiceInfo addInfo = new AdditionalServiceInfo();
            addInfo.content = "空驶费";
            addInfo.price = carType2.getFeeNonOccupancy().doubleValue();
            additionServiceList.add(addInfo);
        }
        if (carType2.getFeeHotel() != null && carType2.getFeeHotel().intValue() > 0) {
            AdditionalServiceInfo addInfo = new AdditionalServiceInfo();
            addInfo.content = "住宿费";
            addInfo.price = carType2.getFeeHotel().doubleValue();
            additionServiceList.add(addInfo);
        }
        if (carType2.getCarPrice() != null && carType2.getCarPrice().intValue() > 0) {
            AdditionalServiceInfo addInfo = new AdditionalServiceInfo();
            addInfo.content = "套餐费";
            addInfo.price = carType2.getCarPrice().doubleValue();
            additionServiceList.add(addInfo);
        }
        // The bill popup is dismissed before the new popup is shown, and it is passed to
        // setLastPopView only after showPopupWindow.
        mealBillDeatilPopup.dismiss();
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException.
        ExtraPricePopup popup = new ExtraPricePopup((Activity) mContext);
        popup.setOnPupSureClickListen(onPupSureClickListen);
        popup.setTitle("套餐费");
        popup.setAdditionServiceList(additionServiceList);
        // The total shown is the dismissed popup's price string, not a sum of the lines built
        // here.
        popup.setTruestMoney(mealBillDeatilPopup.getPriceString());
        popup.showPopupWindow();
        popup.setLastPopView(mealBillDeatilPopup);
    }
}
