/*
 * Shows the driving route between a trip's start and end point on a map, with a text line for its
 * status. `open` puts the trip list, product type, passenger, car and flag into static fields
 * before it starts the activity, and `initData` reads them back; the Intent carries no extras.
 * `initData` fills the header, takes the coordinates of the first trip and checks them. It then
 * sets up the map at the start point, and `loadData` asks `getMapLine` for the route and draws the
 * returned points. The map is kept in step with the activity by forwarding each lifecycle call to
 * `mapUtils`.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.CarInfoEditActivityHelp;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.model.CarInfo;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.UseCarInfo;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.MapUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class SeeMapActivity extends BaseActivity<EmptyPresenter> {
    private TextView showInfo;
    private MapUtils mapUtils=new MapUtils(this);
    /**
     * Must run before the activity is created, because `initData` reads these static fields. Each
     * call overwrites the values for any later instance.
     */
    public static void open(Context context, List<UseCarInfo> useCarInfo, int businessType, PassengerInfo passengerInfo, CarInfo carInfo,boolean isChineseGuide) {
      useCarInfoList=useCarInfo;
      productType=businessType;
        SeeMapActivity.passengerInfo=passengerInfo;
        SeeMapActivity.carInfo=carInfo;
        SeeMapActivity.isChineseGuide=isChineseGuide;
        Intent intent=new Intent(context, SeeMapActivity.class);
        context.startActivity(intent);
    }
    /**
     * Written only by `open`; while null, `initData` skips the header and keeps its default
     * coordinates.
     */
    static List<UseCarInfo> useCarInfoList;
    static int productType;
    static PassengerInfo passengerInfo;
    static CarInfo carInfo;
    static boolean isChineseGuide;

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("查看地图");
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // These defaults are used only when `useCarInfoList` is null. Otherwise the first trip's
        // values replace all four.
        String fromLatitude = "39.92";
        String fromLongitude = "116.46";
        String toLatitude = "31.22";
        String toLongitude = "121.48";
        if (useCarInfoList != null) {
            CarInfoEditActivityHelp carInfoEditActivityHelp = new CarInfoEditActivityHelp();
            carInfoEditActivityHelp.showHeadData(false, mContext, findViewById(R.id.head_layout), productType,
                    passengerInfo, useCarInfoList, carInfo, true,isChineseGuide);
            // Only the first trip is used, so the list needs at least one element.
            UseCarInfo useCarInfo = useCarInfoList.get(0);
            fromLatitude = useCarInfo.getFromLatitude();
            fromLongitude = useCarInfo.getFromLongitude();
            toLatitude = useCarInfo.getToLatitude();
            toLongitude = useCarInfo.getToLongitude();
        }
        showInfo = findViewById(com.melbenix.client.application.R.id.showInfo);
        // A null or empty start coordinate stops the method before the map is set up, so nothing
        // is drawn. The end point is checked only after the start point passes.
        if (fromLatitude == null || fromLatitude.length() < 1 || fromLongitude == null || fromLongitude.length() < 1) {
            showInfo.setText("无起始点");
            return;
        }
        if (toLatitude == null || toLatitude.length() < 1 || toLongitude == null || toLongitude.length() < 1) {
            showInfo.setText("无结束点");
            return;
        }

        LatLng start = new LatLng(Double.parseDouble(fromLatitude), Double.parseDouble(fromLongitude));
        // The map is set up with the start point before the route request, so it exists by the
        // time `onSuccess` draws on it.
        mapUtils.initMap((ViewGroup) findViewById(R.id.mapLayout), savedInstanceState,start);
        LatLng end = new LatLng(Double.parseDouble(toLatitude), Double.parseDouble(toLongitude));
        loadData(start, end);
        showInfo.setText("路径计算中");
    }
    /**
     * Holds the route response that `onSuccess` reads: the distance and duration for the text, and
     * the list of points for the line.
     */
    public class Bean {
        public double distance;
        public double duration;
        public List<Point> points;
    }
    public class Point {
        public double lng;
        public double lat;
    }
    private void loadData(LatLng start, LatLng end) {
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("fromLatitude", start.latitude);
        mapData.put("fromLongitude", start.longitude);
        mapData.put("toLatitude", end.latitude);
        mapData.put("toLongitude", end.longitude);
        // The access token from the session goes in as the first argument of `getMapLine`, and the
        // four coordinates go in the map body.
        TokenInfo token = ((TokenInfo) SessionManager.getDefault().getUserToken());
        Http.create(ApiService.class).getMapLine(token.getAccessToken(), mapData)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<Bean>() {
                    @Override
                    protected void onSuccess(Bean bean) {
                        mapUtils.drawRouteLinePoint(start,end,bean.points);
                        // The duration is multiplied by 60 as a BigDecimal built from its string
                        // form, so the text treats it as hours. For example, 0.5 gives "30.0"
                        // minutes, and a distance of 12.3 prints as is.
                        showInfo.setText("预计行驶约"+bean.distance+"公里，"+(new BigDecimal(""+bean.duration).multiply(new BigDecimal("60")).toString())+"分钟，以实际情况为准");
                    }
                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        // A logic error is shown twice: once as a toast and once in place of the
                        // status text.
                        super.onLogicError(error);
                        CommonToast.Companion.message(error.getMsg());
                        showInfo.setText(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void initEvent(Bundle savedInstanceState) {



    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_map;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map needs every lifecycle call forwarded to `mapUtils`, including saving its state.
        mapUtils.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
        mapUtils.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();
        mapUtils.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapUtils.onDestroy();
    }
}
