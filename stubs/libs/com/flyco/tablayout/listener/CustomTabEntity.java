/**
 * Stand-in for FlycoTabLayout (served only as AndroidX): one tab of a CommonTabLayout, its title
 * and its icons when selected and when not.
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
