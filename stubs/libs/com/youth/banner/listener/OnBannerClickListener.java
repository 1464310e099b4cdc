/**
 * Stand-in for youth Banner 1.x (not served for the support library): page clicks, with a 1-based
 * position (the first image is 1).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
