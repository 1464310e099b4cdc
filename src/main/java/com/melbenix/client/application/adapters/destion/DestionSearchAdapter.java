/*
 * Lists address search results as rows of item_history_country, with each entry's name above its
 * address. The list stays null until setList is called, and getCount reports 0 until then. getView
 * sets the last row apart from the others by swapping the visibility of view3 and view4.
 */
package com.melbenix.client.application.adapters.destion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.AddressList2;

import java.util.List;

public class DestionSearchAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Null until the first non-null setList; clear empties this same object, which is the caller's
     * list.
     */
    private List<AddressList2> list;
    private Context mContext;

    public DestionSearchAdapter(Context mContext) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public AddressList2 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_history_country, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.title_en = (TextView) view.findViewById(R.id.title_en);
            holder.view3 = view.findViewById(R.id.view3);
            holder.view4 = view.findViewById(R.id.view4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Recomputed on every bind because rows are recycled: with 5 items only position 4 shows
        // view4 and hides view3, and a reused view needs both visibilities reset.
        if (position == getCount() - 1) {
            holder.view3.setVisibility(View.GONE);
            holder.view4.setVisibility(View.VISIBLE);
        } else {
            holder.view3.setVisibility(View.VISIBLE);
            holder.view4.setVisibility(View.GONE);
        }
        AddressList2 addressList = list.get(position);
        if (addressList != null) {
            holder.title.setText(addressList.getName());
            holder.title_en.setText(addressList.getAddress());
        }
        return view;
    }

    /**
     * A null argument is ignored and the current rows stay.
     */
    public void setList(List<AddressList2> addressList) {
        if (addressList != null) {
            this.list = addressList;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView title, title_en;
        View view3, view4;
    }
}
