/*
 * One callback, onNumChange, passing a boolean isAdd and int num.
 */
package com.melbenix.client.application.interfaces;

public interface OnNumClickListener {
    void onNumChange(boolean isAdd, int num);
}
