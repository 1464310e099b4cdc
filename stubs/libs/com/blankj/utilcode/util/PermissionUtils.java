/**
 * Stand-in for blankj utilcode's PermissionUtils (the library is served only as an AndroidX
 * build): permission(...) takes permission names or permission group names; request() asks the
 * top activity for those of them that the manifest declares and that are not yet granted.
 */
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    private static final int REQUEST_CODE = 0x2a;

    private final Set<String> permissions = new LinkedHashSet<>();

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            // Only the LOCATION and MICROPHONE group names are expanded here, whereas the library
            // expands every PermissionConstants group; any other group name is kept as given and
            // then matches no declared permission.
            if (PermissionConstants.LOCATION.equals(permission)) {
                this.permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                this.permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else if (PermissionConstants.MICROPHONE.equals(permission)) {
                this.permissions.add(Manifest.permission.RECORD_AUDIO);
            } else {
                this.permissions.add(permission);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public void request() {
        Application app = Utils.getApp();
        List<String> declared;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (declared.contains(permission)
                    && ContextCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
                toRequest.add(permission);
            }
        }
        Activity top = ActivityUtils.getTopActivity();
        if (toRequest.isEmpty() || top == null) {
            return;
        }
        // The library asks through a transparent activity of its own and reports the result to
        // callbacks; this stub asks the top activity itself, so the answer reaches only that
        // activity's onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(top, toRequest.toArray(new String[0]), REQUEST_CODE);
    }
}
