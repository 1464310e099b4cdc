/*
 * Fills a grid of popular-city airport cells from the inherited mDatas list, and each cell shows
 * the city name above the airport name. When the parent grid reports getIs() as true, the recycled
 * cell is returned without rebinding.
 */
package com.melbenix.client.application.adapters.picksendair;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.views.GridViewForScrollView;

public class AirportHotCityAdapter extends BaseHomeAdapter<AirportInfoModel> {

    public AirportHotCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.airport_select_hot);
            holder.tv = convertView.findViewById(R.id.tv_airport);
            holder.tv_info=convertView.findViewById(R.id.tv_airport_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // If the parent is that grid type and getIs() is true, binding is skipped; any
            // exception from the check is swallowed, and binding then goes ahead.
            if (parent instanceof GridViewForScrollView && ((GridViewForScrollView) parent).getIs()) {
                return convertView;
            }
        } catch (Exception e) {
        }
        final AirportInfoModel air = mDatas.get(position);
        // A null entry leaves the cell with its earlier text.
        if (air != null) {
            holder.tv.setText(air.getCityNameChs());
            holder.tv_info.setText(air.getNameChs());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv,tv_info;
    }
}
