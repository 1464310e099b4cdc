/*
 * Fills each airport row with one label: the city and the airport name, each passed through
 * Tool.isStringNull and joined by " - ", for example "Springfield - Central".
 */
package com.melbenix.cli.module.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.AirportInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectAirportAdapter extends BaseQuickAdapter<AirportInfo, BaseViewHolder> {

    public SelectAirportAdapter(int layoutResId, List<AirportInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirportInfo item) {
        helper.setText(R.id.tv_val, Tool.isStringNull(item.getCity()) + " - " + Tool.isStringNull(item.getName()));
    }
}
