package com.melbenix.client.application.views.zoomViewScrollView;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Contract for views that zoom their header when pulled.
 */
public interface IPullToZoom<T extends View> {

    /**
     * T is the concrete root view type, so callers can use it without casting.
     */
    T getPullRootView();

    View getZoomView();

    View getHeaderView();

    boolean isParallax();

    void handleStyledAttributes(TypedArray a);

    boolean isPullToZoomEnabled();

    boolean isHideHeader();

    boolean isZooming();

}
