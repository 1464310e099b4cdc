/*
 * Builds an AMap MapView inside a host ViewGroup and draws routes on it. initMap must succeed
 * first, because the drawing methods skip their drawing while amap is null. drawRouteLinePoint and
 * relodWebview draw a polyline from supplied points. drawRouteLine runs an asynchronous driving
 * search and reports a summary string through LineListener. addPoint places the start and end
 * markers after each clear, and zoomToSpan frames the two endpoints.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.module.personal.ui.activity.SeeMapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Owns one AMap MapView. amap stays null until initMap succeeds. The host must forward
 * onSaveInstanceState, onResume, onPause and onDestroy.
 */
public class MapUtils {
    /**
     * Context used to build the MapView, the route search, the coordinate converter and the marker
     * bitmaps.
     */
    Context mContext;

    AMap amap = null;//地图引用
    MapView mapView;//地图

    public MapUtils(Context context) {
        mContext = context;
    }

    public void initMap(ViewGroup layout, Bundle savedInstanceState, LatLng centerPoint) {
        try {
            // Removing the old views and destroying the previous MapView first lets initMap run
            // again, for example with a new center, without two maps alive.
            layout.removeAllViews();
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
            amap = null;
            //模拟器上不加载高德地图
            if (isFeatures()) {
                throw new Exception("模拟器不支持高德地图");
            }
            mapView = new MapView(mContext);
            mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mapView.setPadding(0, 0, 0, 0);
            // The MapView gets the saved state before getMap is called, so it can restore its own
            // state.
            mapView.onCreate(savedInstanceState);
            MapsInitializer.loadWorldGridMap(true);//开启海外地图
            // Each successful call binds amap to the new MapView and sets the zoom.
            if (ObjectUtils.isEmpty(amap)) {
                amap = mapView.getMap();
                // Users cannot zoom out below level 6, and the camera opens on centerPoint at
                // level 9.
                amap.setMinZoomLevel(6);
                amap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 9));
            }
            layout.addView(mapView);
        } catch (Throwable e) {
            layout.removeAllViews();
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setText("无法加载地图原因：" + e.getMessage());
            textView.setTextColor(Color.RED);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        }
    }

    /**
     * 模拟器不支持高德地图
     *
     * @return
     */
    private boolean isFeatures() {
        // True when the manufacturer string contains Genymotion or either ABI string contains x86,
        // as on a typical x86 emulator image; an ARM-only phone returns false.
        return Build.MANUFACTURER.contains("Genymotion")
                || Build.CPU_ABI.contains("x86")
                || Build.CPU_ABI2.contains("x86");
    }

    /**
     * 根据点画路线
     *
     * @param p
     */
    public void drawRouteLinePoint(LatLng start, LatLng end, List<SeeMapActivity.Point> p) {
        // Without a map or with an empty list, nothing is cleared or drawn.
        if (amap == null) {
            return;
        }
        if (p == null || p.size() < 1) {
            return;
        }
        // Clearing first removes earlier lines and markers, so repeated calls do not stack
        // overlays.
        amap.clear();
        List<LatLng> lnglat = new ArrayList<>();
        for (SeeMapActivity.Point point : p) {
            lnglat.add(new LatLng(point.lat, point.lng));
        }
        // The line joins the points in list order, 5 px wide and opaque near-black. start and end
        // are not added to it; they only place markers and the camera.
        amap.addPolyline(new PolylineOptions().
                addAll(lnglat).width(5).color(Color.argb(255, 1, 1, 1)));
        addPoint(start, end);
        // The instant jump to zoom 13 on start is followed by the animated fit in zoomToSpan,
        // which sets the final view.
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 13));
        zoomToSpan(start, end);
    }

    //移动地图到合适位置，需要将所有覆盖物都在一个屏幕显示
    public void zoomToSpan(LatLng start, LatLng end) {
        if (amap != null) {
            if (amap == null) {
                return;
            }
            // Any failure while building or applying the bounds is logged and ignored, so callers
            // never see it.
            try {
                LatLngBounds bounds = getLatLngBounds(start, end);
                // 100 is the padding in pixels kept between the bounds and the map edges.
                amap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 100));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bounds cover only the two endpoints, not the points in between.
     */
    protected LatLngBounds getLatLngBounds(LatLng start, LatLng end) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(start.latitude, start.longitude));
        b.include(new LatLng(end.latitude, end.longitude));
        return b.build();
    }

    /**
     * 根据点画路线
     *
     * @param start
     * @param end
     */
    public void drawRouteLine(LatLng start, LatLng end, final LineListener lineListener) {
        LatLng mStart = start;
        LatLng mEnd = end;
        LatLonPoint from = new LatLonPoint(mStart.latitude, mStart.longitude);//起点
        LatLonPoint to = new LatLonPoint(mEnd.latitude, mEnd.longitude);//终点
        RouteSearch search = new RouteSearch(mContext);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                // If the map is gone when the answer arrives, nothing is drawn and the listener is
                // not called.
                if (amap == null) {
                    return;
                }
                // The markers are drawn again right after clearing, before the result is checked,
                // so the start and end stay visible even when the search fails.
                amap.clear();
                addPoint(mStart, mEnd);
                // Code 1000 is the search service's success code; any other code is put into the
                // failure message.
                if (code == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Only the first returned path is drawn and described.
                            DrivePath drivePath = result.getPaths().get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mContext, amap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(),
                                    null);
                            drivingRouteOverlay.setNodeIconVisibility(true);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                            // Distance, duration and taxi cost are cut to int. The first two are
                            // formatted by AMapUtil into the text given to the listener.
                            int dis = (int) drivePath.getDistance();
                            int dur = (int) drivePath.getDuration();
                            int taxiCost = (int) result.getTaxiCost();
                            Log.e("TTT", "打车约" + taxiCost + "元");
                            String des = "预计行驶约" + AMapUtil.getFriendlyLength(dis) + "，" + AMapUtil.getFriendlyTime(dur)
                                    + "，以实际情况为准";
                            lineListener.msg(des);
                        } else if (result != null && result.getPaths() == null) {
                            Log.e("TTT", "无结果");
                            lineListener.msg("未找到可规划路线");
                        }
                    } else {
                        Log.e("TTT", "无结果");
                        lineListener.msg("未找到可规划路线");
                    }
                } else {
                    Log.e("TTT", "无结果：" + code);
                    lineListener.msg("未找到可规划路线 code:" + code);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
        search.calculateDriveRouteAsyn(query);
    }

    /**
     * 添加点
     *
     * @param start
     * @param end
     */
    private void addPoint(LatLng start, LatLng end) {
        if (amap != null) {
            MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions();
            overlayOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.m_s)));
            overlayOptions.anchor(0.5f, 1.0f);//多点覆盖物设置锚点。
            MultiPointOverlay multiPointOverlay = amap.addMultiPointOverlay(overlayOptions);
            List<MultiPointItem> list = new ArrayList<>();
            list.add(new MultiPointItem(start));
            multiPointOverlay.setItems(list);
        }
        if (amap != null) {
            MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions();
            overlayOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.m_e)));
            overlayOptions.anchor(0.5f, 1.0f);//多点覆盖物设置锚点。
            MultiPointOverlay multiPointOverlay = amap.addMultiPointOverlay(overlayOptions);
            List<MultiPointItem> list = new ArrayList<>();
            list.add(new MultiPointItem(end));
            multiPointOverlay.setItems(list);
        }
    }

    /**
     * Clears the map before the null check, so null input just leaves an empty map. Only the first
     * inner list is drawn, and no markers are added. Each map needs "lat" and "lng" strings that
     * parseDouble accepts, or the call throws.
     */
    public void relodWebview(List<List<Map<String, String>>> p) {
        LogUtils.d("relodWebview11: getin");
        if (amap == null) {
            return;
        }
        amap.clear();
        if (p == null) {
            return;
        }
        List<LatLng> lnglat = new ArrayList<>();
        // The points are joined in list order into one 5 px line in the color_ff4a17 resource
        // color.
        for (Map<String, String> point : p.get(0)) {
            LogUtils.d("relodWebview11: add lat :" + point.get("lat") + " -- " + point.get("lng"));
            lnglat.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
        }
        amap.addPolyline(new PolylineOptions().
                addAll(lnglat).width(5).visible(true).color(mContext.getResources().getColor(R.color.color_ff4a17)));
    }

    /**
     * Converts a coordinate of the GOOGLE source type into the map's system with
     * CoordinateConverter. A null argument fails when it is unboxed for the LatLng.
     */
    public LatLng convertPos(Double mLatitude, Double mLongitude) {
        CoordinateConverter converter = new CoordinateConverter(mContext);
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GOOGLE);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(new LatLng(mLatitude, mLongitude));
        // 执行转换操作
        return converter.convert();
    }

    /**
     * Receives the route summary or the failure text from drawRouteLine.
     */
    public interface LineListener {
        void msg(String msg);
    }

    /**
     * Each lifecycle call does nothing until initMap has created a MapView.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

}
