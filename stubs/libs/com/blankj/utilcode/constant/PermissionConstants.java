/**
 * Stand-in for blankj utilcode's PermissionConstants (the library is served only as an AndroidX
 * build): the permission group names the callers pass to PermissionUtils.permission.
 */
package com.blankj.utilcode.constant;

public final class PermissionConstants {

    public static final String LOCATION = "android.permission-group.LOCATION";
    public static final String MICROPHONE = "android.permission-group.MICROPHONE";

    private PermissionConstants() {
    }
}
