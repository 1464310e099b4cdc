/*
 * Contract for injecting layouts, views and click handlers into an Activity, a support Fragment or
 * a Context.
 */
package com.melbenix.client.application.utils.viewobject;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * viewobjectutils 的接口类
 */
public interface BaseViewObject {

    void inject(Activity activity) throws NoSuchMethodException;
    void inject(Fragment fragment);
    void inject(Context context);

}
