/*
 * One no-argument callback, onSureClick, for implementers to act on.
 */
package com.melbenix.client.application.interfaces;

public interface OnPupSureClickListen {
    void onSureClick();
}
