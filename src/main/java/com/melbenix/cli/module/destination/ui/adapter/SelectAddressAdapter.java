/*
 * Binds each city to one title line through the project's CommonAdapter; the name passes through
 * Tool.isStringNull first.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.content.Context;

import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.ui.CommonAdapter;
import com.melbenix.cli.module.ui.ViewHolder;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectAddressAdapter extends CommonAdapter<CitiesInfo> {
    public SelectAddressAdapter(Context context, int layoutId, List<CitiesInfo> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, CitiesInfo item) {
        holder.setText(R.id.tv_title, Tool.isStringNull(item.getName()));
    }
}
