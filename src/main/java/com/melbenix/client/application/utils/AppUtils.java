package com.melbenix.client.application.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.melbenix.client.application.activities.mymanage.HotActivityDetailAcitivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.config.MyConfig;
import com.melbenix.client.application.interfaces.OnPupSureClickListen;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;
import com.melbenix.client.application.views.popwindow.ExtraPricePopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * App-wide helpers: process and device identity, SDK checks, the verification-code countdown, the
 * instruction pages and the package-fee breakdown of the bill popup.
 */
public class AppUtils {

    /**
     * True when the device runs the given API level or later.
     */
    public static boolean getAndroidVersion(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * Name of the process this code runs in, or null when it cannot be found.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * The phone's device id where the permission allows it, otherwise ANDROID_ID; "" when neither
     * is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        Context context = ChenApplication.getInstance();
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * Wraps an HTML fragment in a page that fits images and text to the WebView width.
     */
    public static String getNewContent(String htmltext) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + (htmltext == null ? "" : htmltext) + "</body></html>";
    }

    /**
     * Counts the code button down from count seconds, once a second: it is disabled and shows
     * "Ns" meanwhile, then gets its own text back and is enabled again.
     */
    public static Subscription startCodeDown(final int count, final TextView view) {
        final CharSequence text = view.getText();
        view.setEnabled(false);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map(i -> count - i)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> {
                    view.setText(text);
                    view.setEnabled(true);
                })
                .subscribe(left -> {
                    if (left > 0) {
                        view.setText(left + "s");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Opens this app's page in the system settings (used to grant denied permissions).
     */
    public static void startDetailsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens instruction page number type (booking notes, questions, insurance, invoice notes,
     * agreements…) of the web site in the in-app browser.
     */
    public static void toWebInstrotional(Context context, int type) {
        HotActivityDetailAcitivity.start(context, "说明", MyConfig.getWebURL() + "instruction?type=" + type);
    }

    /**
     * Sets the package-fee row of the bill popup: a click on it closes the bill and lists the
     * package fee of carType2 (car fee, night fee, package total) in an ExtraPricePopup whose pay
     * button runs onPupSureClickListen. Nothing is set when carType2 has no package price.
     */
    public static void setPricePopDetail(Context context, CatchBillDeatilPopup popup, CarType2 carType2,
                                         OnPupSureClickListen onPupSureClickListen) {
        if (carType2 == null || carType2.getCarPrice() == null) {
            return;
        }
        popup.setOnMealClickListener(() -> {
            BigDecimal carPrice = carType2.getCarPrice();
            BigDecimal nightFee = carType2.getFeeNight();
            List<AdditionalServiceInfo> list = new ArrayList<>();
            AdditionalServiceInfo car = new AdditionalServiceInfo();
            car.content = "用车费";
            car.price = (nightFee == null ? carPrice : carPrice.subtract(nightFee)).doubleValue();
            list.add(car);
            if (nightFee != null && nightFee.intValue() > 0) {
                AdditionalServiceInfo night = new AdditionalServiceInfo();
                night.content = "夜间服务费";
                night.price = nightFee.doubleValue();
                list.add(night);
            }
            AdditionalServiceInfo total = new AdditionalServiceInfo();
            total.content = "套餐费";
            total.price = carPrice.doubleValue();
            list.add(total);
            popup.dismiss();
            ExtraPricePopup extraPricePopup = new ExtraPricePopup((Activity) context);
            extraPricePopup.setOnPupSureClickListen(onPupSureClickListen);
            extraPricePopup.setTitle("套餐费");
            extraPricePopup.setAdditionServiceList(list);
            extraPricePopup.setTruestMoney(popup.getPriceString());
            extraPricePopup.showPopupWindow();
            extraPricePopup.setLastPopView(popup);
        });
    }
}
