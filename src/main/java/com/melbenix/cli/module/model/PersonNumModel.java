/*
 * Wraps one integer as a picker item whose display text is its decimal form.
 */
package com.melbenix.cli.module.model;

import com.contrarywind.interfaces.IPickerViewData;

public class PersonNumModel implements IPickerViewData {

    private int num = 0;

    public PersonNumModel(int n) {
        this.num = n;
    }

    @Override
    public String getPickerViewText() {
        // Concatenating with an empty string turns 12 into "12".
        return num + "";
    }
}
