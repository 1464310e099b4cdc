/** Stand-in for Android-PickerView 4.x (not served), IPickerViewData: an option item that gives the text shown in its wheel. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
