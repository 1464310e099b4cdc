/*
 * Binds each city name into a list row and highlights one row, the one whose position equals
 * index, with a white background, a visible select icon and a highlight text color. The R.id.view
 * child is hidden on the last row only.
 */
package com.melbenix.client.application.adapters.localplay;

import android.content.Context;
import android.view.View;

import com.melbenix.client.application.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LocalPalyCityListadapter extends CommonAdapter<String> {

    /**
     * Defaults to 0, so the first city is highlighted until setIndex is called.
     */
    private int index = 0;
    public LocalPalyCityListadapter(Context context, int layoutId, List<String> mCityList) {
        super(context, layoutId, mCityList);
    }

    /**
     * Only stores the highlighted position, so rows repaint after the caller calls
     * notifyDataSetChanged. A value outside 0..getCount()-1 highlights no row.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.tv_city_name, item);
        if (index == position) {
            viewHolder.setBackgroundRes(R.id.lin_citybg, R.color.white);
            viewHolder.getView(R.id.img_cityselect).setVisibility(View.VISIBLE);
            viewHolder.setTextColorRes(R.id.tv_city_name, R.color.date_day);
        } else {
            viewHolder.setBackgroundRes(R.id.lin_citybg, R.color.page_bg);
            viewHolder.getView(R.id.img_cityselect).setVisibility(View.INVISIBLE);
            viewHolder.setTextColorRes(R.id.tv_city_name, R.color.rowFont_Color);
        }
        View view = viewHolder.getView(R.id.view);
        if (position == getCount() - 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
