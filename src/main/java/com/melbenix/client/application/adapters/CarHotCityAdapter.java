/*
 * Feeds a list of City2 entries to an AdapterView as carhotcity_item rows, each showing the
 * entry's getNameChs text. Rows are recycled through a ViewHolder kept in the view tag.
 * setListData can replace the data later and refreshes the view.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CarHotCityAdapter extends BaseAdapter {

    private List<City2> hotcityEntities;
    private LayoutInflater layoutInflater;

    /**
     * Starts with an empty list, so getCount returns 0 until setListData supplies entries.
     */
    public CarHotCityAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.hotcityEntities = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, and a null list gives a count of zero.
     */
    public CarHotCityAdapter(Context context, List<City2> hotcityEntities) {
        this.layoutInflater = LayoutInflater.from(context);
        this.hotcityEntities = hotcityEntities;
    }

    /**
     * A null argument is ignored, leaving the current data and view as they are.
     */
    public void setListData(List<City2> hotcityEntities) {
        if (hotcityEntities != null) {
            this.hotcityEntities = hotcityEntities;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return hotcityEntities == null ? 0 : hotcityEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return hotcityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.carhotcity_item, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the parent is a GridViewForScrollView whose getIs returns true, the row is returned
        // without binding any text. Any exception thrown by this check is swallowed and binding
        // goes on.
        try {
            if (parent instanceof GridViewForScrollView) {
                GridViewForScrollView gridView = (GridViewForScrollView) parent;

                if (gridView.getIs()) {
                    return convertView;
                }
            }
        } catch (Exception ex) {
        }

        City2 hotcityEntity = hotcityEntities.get(position);
        // A null entry leaves the recycled row showing the text it last had.
        if (hotcityEntity != null) {
            holder.tv.setText(hotcityEntity.getNameChs());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }

}
