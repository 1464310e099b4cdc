/*
 * Turns a driving path into markers and polylines on an AMap, and takes them off again. The
 * constructor converts start and end to map coordinates, addToMap draws according to the two flags
 * and records every marker and line it adds, and removeFromMap removes exactly those. zoomToSpan
 * frames the start, the end and every step point. The flags only affect later addToMap calls, so
 * set them before drawing.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on an AMap: the path as a line (coloured by traffic when asked), markers
 * at the start, the end, the through points and, when asked, at the start of every step.
 */
public class DrivingRouteOverlay {
    /**
     * One width for every line drawn, whether the whole route or a traffic segment.
     */
    private static final float LINE_WIDTH = 18f;

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    /**
     * Step markers are drawn unless turned off before addToMap; the coloured line is off by
     * default.
     */
    private boolean nodeIconVisible = true;
    private boolean colorfulLine;

    /**
     * Everything addToMap adds goes into these lists; calling addToMap twice without removeFromMap
     * draws the route twice, and both sets are tracked.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        // toLatLng reads the point directly, so a null start or end fails here.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        // The list itself is stored, so changes made to it before addToMap show up as markers.
        this.throughPoints = throughPoints;
    }

    /**
     * Whether addToMap puts a marker at the start of each step.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * Whether addToMap colours the line by traffic (green free, yellow slow, red jammed, dark red
     * badly jammed, blue unknown) instead of one colour.
     */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
        // A null list means no through points.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
        // The single-colour line runs from the exact start, through every step's points in order,
        // to the exact end, which joins the markers to the path even when the first step begins a
        // little away from the start.
        List<LatLng> line = new ArrayList<>();
        line.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = toLatLngs(step.getPolyline());
            // The marker sits on the step's first point and is titled with its instruction; a step
            // with no points gets no marker.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(stepPoints.get(0))
                        .title(step.getInstruction())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
            }
            // In colourful mode each traffic segment becomes its own line, coloured by its status;
            // a step with no traffic data is drawn as one blue line instead.
            if (colorfulLine && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    addLine(toLatLngs(tmc.getPolyline()), trafficColor(tmc.getStatus()));
                }
            } else if (colorfulLine) {
                addLine(stepPoints, Color.BLUE);
            }
            // The combined line is built in both modes but drawn only when the coloured mode is
            // off.
            line.addAll(stepPoints);
        }
        line.add(endPoint);
        if (!colorfulLine) {
            addLine(line, Color.BLUE);
        }
    }

    /**
     * Clearing the lists after removal lets addToMap be called again on a clean map.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * Moves the camera so that the whole route is in view.
     */
    public void zoomToSpan() {
        // Through points are not included separately; they count only where they lie on step
        // polylines.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLng point : toLatLngs(step.getPolyline())) {
                builder.include(point);
            }
        }
        // 50 dp of padding in pixels; for example a density of 3 gives 150 px.
        int padding = (int) (50 * context.getResources().getDisplayMetrics().density);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    private void addLine(List<LatLng> points, int color) {
        // A line needs at least two points, so empty or single-point segments are neither drawn
        // nor tracked.
        if (points.size() > 1) {
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(LINE_WIDTH)));
        }
    }

    /**
     * Matches the status text exactly; any other text, null included, gives blue, the same colour
     * as steps without traffic data.
     */
    private static int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return Color.BLUE;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * A null list yields an empty one, so callers can loop without checks.
     */
    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(toLatLng(point));
            }
        }
        return list;
    }
}
