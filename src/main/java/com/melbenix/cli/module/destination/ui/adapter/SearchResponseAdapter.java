/*
 * Binds destination search results to two text lines: the name as the main value and the country
 * beneath it.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.DestinationSearchInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SearchResponseAdapter extends BaseQuickAdapter<DestinationSearchInfo, BaseViewHolder> {
    public SearchResponseAdapter(int layoutResId, List<DestinationSearchInfo> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, DestinationSearchInfo item) {
        holder.setText(R.id.tv_val, Tool.isStringNull(item.getName()));
        holder.setText(R.id.tv_subVal, Tool.isStringNull(item.getCountry()));
    }
}
