/*
 * Shared key names for passing location data, plus the two halves of a static map request and a
 * default zoom.
 */
package com.melbenix.cli.module.model;

public interface LocationExtras {
    String CALLBACK = "callback";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String ADDRESS = "address";
    String IMG_URL = "img_url";
    String ZOOM_LEVEL = "zoom_level";
    /**
     * URL_1 ends inside the markers parameter and URL_2 starts with the next parameter, so a full
     * request is URL_1, then the marker position text, then URL_2.
     */
    String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";
    /**
     * DEFAULT_ZOOM_LEVEL is 15, while the static map string sets its own zoom of 13 inside the
     * URL.
     */
    int DEFAULT_ZOOM_LEVEL = 15;
}
