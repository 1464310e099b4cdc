/*
 * Holds the relative path of the app version-update request.
 */
package com.melbenix.cli.http;

public interface BaseUrlConstants {

    /**
     * 版本更新
     */
    String VERSION_CHECK = "/api/app/updateAPP";
}
