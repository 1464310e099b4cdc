/*
 * Shows each past search entry as a single title label, used in the horizontal history strip.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.HisSearchInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class HisBrowseAdapter extends BaseQuickAdapter<HisSearchInfo, BaseViewHolder> {

    public HisBrowseAdapter(int layoutResId, List<HisSearchInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HisSearchInfo item) {
        holder.setText(R.id.tv_title, Tool.isStringNull(item.getValue()));
    }
}
