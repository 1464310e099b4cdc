/*
 * Shows a list of objects as plain text rows in a ListView. getView builds a padded, full-width
 * TextView only when no recycled view is given, and sets its text from String.valueOf of the item.
 * A null list gives zero rows instead of failing in getCount.
 */
package com.melbenix.client.application.adapters.driverguide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the driver-guide service tab: one text row per item, showing the item as text.
 */
public class DriverGuideServiceAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The list is kept as given, not copied; later changes to it show after notifyDataSetChanged.
     */
    private final List<Object> mList;

    public DriverGuideServiceAdapter(Context context, List<Object> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because convertView can only be a TextView built below. Only new views
        // get padding, colour and size.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            // Converts 15dp of padding on every side to pixels for the screen's density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    mContext.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // String.valueOf shows a null item as null and any other item through its toString.
        tv.setText(String.valueOf(getItem(position)));
        return tv;
    }
}
