package com.melbenix.cli.module.destination.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.destination.ui.fragment.SelectAddressFragment;
import com.melbenix.cli.module.destination.ui.fragment.SelectDetailAddressFragment;
import com.melbenix.cli.module.model.CitiesInfo;

/**
 * 选择城市 / 选择详细地址
 * <p>
 * Extras: "eventBusKey" (the LiveEventBus key the chosen CitiesInfo or AddressInfo is posted on;
 * the "andChild" prefix makes the city list reopen this screen for an address in that city),
 * "type" (1: address search inside the city given as JSON in "citiesInfo"; otherwise the city
 * lists, and the value goes on to the city search), "isShowInterland" ("0", the default, shows
 * only the foreign list). The fragments post the result and close this screen.
 */
public class SelectCityActivity extends BaseActivity<EmptyPresenter> {

    private String eventBusKey;
    private int type;

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBusKey = getIntent().getStringExtra("eventBusKey");
        if (eventBusKey == null) {
            eventBusKey = "";
        }
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setLeftTitleText(R.string.select_address_title);
            CitiesInfo citiesInfo = GsonUtils.fromJson(getIntent().getStringExtra("citiesInfo"), CitiesInfo.class);
            displayFragment(R.id.fl_select_city, SelectDetailAddressFragment.newInstance(eventBusKey, citiesInfo));
        } else {
            setLeftTitleText("选择城市");
            String isShowInterland = getIntent().getStringExtra("isShowInterland");
            if (isShowInterland == null) {
                isShowInterland = "0";
            }
            displayFragment(R.id.fl_select_city, SelectAddressFragment.newInstance(eventBusKey, isShowInterland, type));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 数据由子页面加载
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }
}
