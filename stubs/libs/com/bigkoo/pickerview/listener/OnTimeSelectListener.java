/** Stand-in for Android-PickerView 4.x (not served), OnTimeSelectListener: called with the chosen time on confirm (returnData). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
