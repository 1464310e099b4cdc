/*
 * Binds each city to two text lines: the city name, then its country beneath it.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectCityDetailAdapter extends BaseQuickAdapter<CitiesInfo, BaseViewHolder> {

    public SelectCityDetailAdapter(int layout, List<CitiesInfo> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CitiesInfo item) {
        holder.setText(R.id.tv_val, Tool.isStringNull(item.getName()));
        holder.setText(R.id.tv_subVal, Tool.isStringNull(item.getCountry()));
    }
}
