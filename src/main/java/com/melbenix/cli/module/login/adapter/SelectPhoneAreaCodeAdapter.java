/*
 * Binds each CountryInfo row of a BaseQuickAdapter list to three text views: its name, its English
 * name and its area code, with a plus sign in front of the area code.
 */
package com.melbenix.cli.module.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CountryInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectPhoneAreaCodeAdapter extends BaseQuickAdapter<CountryInfo, BaseViewHolder> {
    public SelectPhoneAreaCodeAdapter(int layoutResId, List<CountryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder copy, CountryInfo item) {
        copy.setText(R.id.tv_val, Tool.isStringNull(item.getName()));
        copy.setText(R.id.tv_subVal, Tool.isStringNull(item.getEnName()));
        // The plus sign is added here and not by the data, so an area code of 86 shows as +86.
        copy.setText(R.id.tv_code, "+" + Tool.isStringNull(item.getAreaCode()));
    }
}
