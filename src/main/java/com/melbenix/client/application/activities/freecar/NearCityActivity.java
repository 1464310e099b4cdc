/*
 * Shows the cities reachable from a given origin city as a wrapping row of tappable labels, and
 * hands the picked city back by posting it on the default RxBus and closing. `launch` puts the
 * origin id into the intent, `onCreate` reads it (0 when absent) and fetches the list once, and
 * each fetched city gets its own click subscription that ends the screen.
 */
package com.melbenix.client.application.activities.freecar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.modles.freecar.CityListBean;
import com.melbenix.client.application.modles.freecar.FreeDailyCity;
import com.melbenix.client.application.utils.DensityUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

public class NearCityActivity extends AbsBaseActivity {

    private int fromCityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_city);
        // Missing extra falls back to 0, which is still sent to the server as the string "0".
        fromCityId = getIntent().getIntExtra("fromCityId",0);
        setTitle("选择目的地");
        initNet();

    }

    private void initNet(){
        final FlexboxLayout layout = (FlexboxLayout) findView(R.id.fl_parent);
        mScription.add(RetrofitUtils.getService().getFreeDailyCity(
                CreateBaseRequest.getCarProductRequest("getFreeDailyCity",getRequestMap("fromCityId",fromCityId+"")))
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((FreeDailyCity freeDailyCity) -> {
                    // Clears earlier children first, so a further emission rebuilds the row
                    // instead of appending duplicates.
                    layout.removeAllViews();
                    for (CityListBean cityListBean : freeDailyCity.getCityList()) {
                        View view =LayoutInflater.from(this).inflate(R.layout.item_history_search, null);
                        TextView tv = (TextView) view.findViewById(R.id.address);
                        tv.setText(cityListBean.getName());
                        // A 10 dp wide empty TextView is added after every city as a gap, so the
                        // layout holds two children per city (three cities give six children).
                        TextView bland=new TextView(this);
                        bland.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(this,10),ViewGroup.LayoutParams.WRAP_CONTENT));
                        tv.setGravity(Gravity.CENTER);
                        // The click subscription joins `mScription` alongside the network one.
                        mScription.add(RxView.clicks(tv).subscribe(aVoid -> {
                            // The chosen bean is posted before `finish()`, so the post runs while
                            // this screen is still open.
                            RxBus.getDefault().post(cityListBean);
                            finish();
                        }));
                        layout.addView(view);
                        layout.addView(bland);
                    }


                }));


    }

    public static void launch(Context context,int fromCityId){
        context.startActivity(new Intent(context,NearCityActivity.class).putExtra("fromCityId",fromCityId));
    }
}
