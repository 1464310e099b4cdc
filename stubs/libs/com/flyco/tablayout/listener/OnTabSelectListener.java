/**
 * Stand-in for FlycoTabLayout (served only as AndroidX): tab clicks, on another tab (onTabSelect)
 * or on the current one (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
