/** Stand-in for Android-PickerView 4.x (not served), CustomListener: called once with the inflated custom layout so the app can wire its buttons. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
