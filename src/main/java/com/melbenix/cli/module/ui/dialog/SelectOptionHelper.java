/*
 * Wraps a one-column OptionsPickerView in dialog mode. The confirm callback stores the chosen
 * index in selectOption and reports the name at that index. show moves the picker back to that
 * index before opening it.
 */
package com.melbenix.cli.module.ui.dialog;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * A one-column picker over a list of names, shown at the bottom of the screen. Confirming reports
 * the chosen name; the picker reopens at the last confirmed one.
 */
public class SelectOptionHelper {
    private final List<String> options;
    private final OptionsPickerView<String> pvOptions;
    private int selectOption = 0;
    private SelectPackgeListener selectPackgeListener;

    public interface SelectPackgeListener {
        void onSelect(String name);
    }

    public SelectOptionHelper(Context context, List<String> options) {
        // The same list fills the picker column and supplies the names reported on confirm.
        this.options = options;
        pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // An index outside the list, for example on an empty list, is ignored: selectOption
            // keeps its value and no callback fires.
            if (options1 < 0 || options1 >= this.options.size()) {
                return;
            }
            selectOption = options1;
            if (selectPackgeListener != null) {
                selectPackgeListener.onSelect(this.options.get(options1));
            }
        })
                .setContentTextSize(22)
                .isDialog(true)
                .build();
        // Only the first column gets data; the nulls leave the second and third columns empty.
        pvOptions.setNPicker(options, null, null);
    }

    public void setSelectPackgeListener(SelectPackgeListener selectPackgeListener) {
        this.selectPackgeListener = selectPackgeListener;
    }

    public void show() {
        // The unused second and third columns are always set to index 0.
        pvOptions.setSelectOptions(selectOption, 0, 0);
        pvOptions.show();
    }
}
