/*
 * Shows each hot city in the location header grid as a single name label.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectAddressHeadDetailAdapter extends BaseQuickAdapter<CitiesInfo, BaseViewHolder> {
    public SelectAddressHeadDetailAdapter(int layoutResId, List<CitiesInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CitiesInfo item) {
        holder.setText(R.id.tvName, Tool.isStringNull(item.getName()));
    }
}
