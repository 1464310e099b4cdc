/*
 * Binds each detailed address entry to two text lines: its name, then the full address beneath it.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.AddressInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectDetailAddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
    public SelectDetailAddressAdapter(int layoutResId, List<AddressInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressInfo item) {
        holder.setText(R.id.tv_val, Tool.isStringNull(item.getName()));
        holder.setText(R.id.tv_subVal, Tool.isStringNull(item.getAddress()));
    }
}
