/*
 * Entry screen that sends the user to another screen and then finishes itself. onCreate handles
 * deep links: a VIEW intent whose URI carries a type query parameter opens either a product detail
 * page or a web page, and the activity then finishes. It also finishes early when relaunched from
 * the launcher while it is not the root of its task, and initView skips its work in that same
 * case. On a normal root launch, initView requests runtime permissions, then reads the
 * is_first_load preference to choose between the login screen and MainActivity.
 */
package com.melbenix.cli.module;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vondear.rxtool.RxPermissionsTool;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.destination.ui.activity.SelectCarTypeActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.Schedule;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎相关页面
 */

public class WelcomeActivity extends BaseActivity {

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        // Applies AppTheme and returns 0 in place of a layout resource id.
        setTheme(R.style.AppTheme);
        return 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyBoardHelp.hideSoftInput(this);
        Intent intent = this.getIntent();
        //获取action，注意这里是getAction()，不是getacton()
        if ( Intent.ACTION_VIEW.equals(intent.getAction())){
            //获取协议
            intent.getScheme();

            //获取URI
            Uri uri = intent.getData();
            // A URI with query type=product&id=42 opens GoodsDetailNewActivity with id "42". With
            // type=web, the title and url parameters are passed as extras to WebViewActivity. A
            // missing or unknown type opens nothing.
            if (uri != null) {
                String string = uri.getQueryParameter("type");
                if ("product".equals(string)) {
                    String id = uri.getQueryParameter("id");
                    GoodsDetailNewActivity.open(mContext,id);

                }else if ("web".equals(string)){
                    Intent webView=new Intent(mContext, WebViewActivity.class);
                    webView.putExtra("title",uri.getQueryParameter("title"));
                    webView.putExtra("url",uri.getQueryParameter("url"));
                    startActivity(webView);
                }
            }
            // Runs for every VIEW intent, even with no URI or an unknown type, so the deep-link
            // handler never stays on screen. finish() does not return, so the task-root check
            // below still runs.
            finish();
        }
        // A MAIN/LAUNCHER intent reaching an activity that is not the task root means the app's
        // task already holds other activities. Finishing here brings the user back to that
        // existing screen instead of restarting the welcome flow.
        if (!isTaskRoot()) {
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Mirrors the check in onCreate: a non-root instance is being finished, so it must not
        // request permissions or launch another screen.
        if (!isTaskRoot()) {
            return;
        }

        // Requests the listed permissions before deciding which screen to open.
        RxPermissionsTool.with(this)
                .addPermission(Manifest.permission.INTERNET)
                .addPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.FOREGROUND_SERVICE)
                .addPermission(Manifest.permission.CAMERA)
                .initPermission();

        setTopLayoutVisible(false);
        // is_first_load defaults to true, so when the preference was never stored (as on a fresh
        // install) the user goes to LoginActivity with argument 0. Only a stored false leads to
        // the else branch.
        if (SharedPreferenceUtils.getBoolean(mContext,"is_first_load",true)){
            LoginActivity.open(this, 0);
            // Finishing this activity keeps the welcome screen out of the back stack, so pressing
            // back from login does not return here.
            AppManager.getAppManager().finishActivity(this);
        }else {
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.setAdults(2);
            passengerInfo.setChildren(2);
            passengerInfo.setLuggages(2);

            Schedule sb=new Schedule();

            sb.setUseDate("2019-12-19");

            CitiesInfo cs=new CitiesInfo();
            cs.setCountryId("125ab15878c011e893190242ac110002");
            cs.setId("1332e2cf78c011e893190242ac110002");
            cs.setLatitude(13.75633);
            cs.setLongitude(100.50176);
            cs.setName("曼谷");
            cs.setStartDay("2019-12-19");

            // 构造但不启动选车页面
            Intent intent=new Intent(mContext, SelectCarTypeActivity.class);
            intent.putExtra("pageData","{\"actionType\":3,\"flightInfo\":null,\"freeSeats\":0,\"fromAddress\":{\"address\":\"羽田空港3-3-2 大田区, Tokyo 144-8515 日本 \",\"id\":null,\"latitude\":35.54873922632565,\"longitude\":139.78384047746658,\"name\":\"Terminal 1 (第1ターミナル)\"},\"fromAirportInfo\":null,\"fromCity\":{\"country\":null,\"countryEnName\":null,\"countryId\":\"125a904278c011e893190242ac110002\",\"enName\":null,\"id\":\"1330824d78c011e893190242ac110002\",\"latitude\":35.709026,\"longitude\":139.732,\"name\":\"东京\",\"province\":null,\"provinceId\":null,\"startDay\":null,\"baseIndexPinyin\":null,\"baseIndexTag\":null},\"passengerInfo\":{\"adults\":2,\"backupPhone\":null,\"children\":0,\"contactName\":null,\"contactPhone\":null,\"hotelPhone\":null,\"luggages\":2,\"wechatNo\":null},\"schedule\":{\"airportCode\":null,\"airportId\":null,\"estimatedDistance\":null,\"estimatedTime\":null,\"fromAddress\":\"羽田空港3-3-2 大田区, Tokyo 144-8515 日本 \",\"fromAddressName\":\"Terminal 1 (第1ターミナル)\",\"fromCityId\":\"1330824d78c011e893190242ac110002\",\"fromLatitude\":\"35.54873922632565\",\"fromLongitude\":\"139.78384047746658\",\"productId\":null,\"productType\":\"3\",\"toAddress\":\"羽田空港3-3-2 大田区, Tokyo 144-0041 日本 \",\"toAddressName\":\"Tokyo (Haneda) International Airport (HND) (東京国際空港 (羽田空港))\",\"toCityId\":\"1330824d78c011e893190242ac110002\",\"toLatitude\":\"35.548883258143675\",\"toLongitude\":\"139.78021144866943\",\"useDate\":\"2019-12-23\"},\"schedules\":[],\"toAddress\":{\"address\":\"羽田空港3-3-2 大田区, Tokyo 144-0041 日本 \",\"id\":null,\"latitude\":35.548883258143675,\"longitude\":139.78021144866943,\"name\":\"Tokyo (Haneda) International Airport (HND) (東京国際空港 (羽田空港))\"},\"toAirportInfo\":null,\"toCity\":{\"country\":null,\"countryEnName\":null,\"countryId\":\"125a904278c011e893190242ac110002\",\"enName\":null,\"id\":\"1330824d78c011e893190242ac110002\",\"latitude\":35.709026,\"longitude\":139.732,\"name\":\"东京\",\"province\":null,\"provinceId\":null,\"startDay\":null,\"baseIndexPinyin\":null,\"baseIndexTag\":null},\"type\":3,\"useTime\":\"2019-12-23 23:25:30\"}");

            List<CitiesInfo> citiesInfos = new ArrayList<CitiesInfo>();
            // A returning launch always ends at MainActivity, after which this activity is
            // finished in the same way as the login path.
            startActivity(new Intent(mContext, MainActivity.class));
            AppManager.getAppManager().finishActivity(this);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is supplied; this screen loads no data of its own, since initData and
        // initEvent are empty.
        return null;
    }

}
