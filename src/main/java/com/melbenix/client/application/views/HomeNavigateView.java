/*
 * Home-page entry panel built with data binding. The item_firstpage_center layout is inflated into
 * this LinearLayout and the view itself is handed to the binding. click routes a tapped view's id
 * to the matching booking screen. The intercity, free-car and local-play screens receive the city
 * name and City2 given through the setters, so those must be set before a tap.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.freecar.FreeCarActivity;
import com.melbenix.client.application.activities.linecharter.LineCharterActivity;
import com.melbenix.client.application.activities.localplay.LocalPlayActivity;
import com.melbenix.client.application.activities.pickupcar.AiroprtToCarActivity;
import com.melbenix.client.application.activities.pickupcar.CarToAiroprtActivity;
import com.melbenix.client.application.activities.pickupcar.SingleUseCarActivity;
import com.melbenix.client.application.databinding.ItemFirstpageCenterBinding;
import com.melbenix.client.application.modles.City2;

public class HomeNavigateView extends LinearLayout {

    private Context mContext;
    private ItemFirstpageCenterBinding binding;
    private String cityName;
    private City2 city2;

    public void setCity2(City2 city2) {
        this.city2 = city2;
    }

    public HomeNavigateView(Context context) {
        this(context, null);
    }

    public HomeNavigateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent with attach set to true places the inflated layout inside
        // this view. setView exposes this instance to the layout's binding expressions.
        binding = DataBindingUtil.inflate(LayoutInflater.from(
                mContext), R.layout.item_firstpage_center, this, true);
        //包含到当前类
        binding.setView(this);
    }

    /**
     * Ids other than the six handled ones fall through and do nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            //接机
            case R.id.tv_airport_get:
                AiroprtToCarActivity.launch(mContext,false);
                break;
            //送机
            case R.id.tv_airport_to:
                CarToAiroprtActivity.launch(mContext,false);
                break;
            //单次用车
            case R.id.tv_airport_single:
                SingleUseCarActivity.launch(mContext,false);
                break;
            //城际包车
            case R.id.tv_city_car:
                LineCharterActivity.startAction(mContext, cityName);
                break;
            //更多服务
            case R.id.tv_city_more:
                FreeCarActivity.toFreeCar(mContext, city2);
                break;
            //当地玩乐租车
            case R.id.tv_local_play:
                // The local-play intent carries a cityname extra from city2.getNameChs() only when
                // a City2 was set; otherwise it carries no city.
                Intent intent = new Intent(mContext, LocalPlayActivity.class);
                if(city2 !=null ) {
                    intent.putExtra("cityname", city2.getNameChs() );
                }
                mContext.startActivity(intent);
                break;
        }
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
