/** Stand-in for the NetEase NIM UIKit (not served): how an account's online state is shown. */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {

    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
