/*
 * Shows InsuranceList entries as item_insurance_list rows with policy number, name and phone,
 * reusing rows through a holder kept in the view tag.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.InsuranceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 意外险列表的适配器
 */
public class InsuranceListAdapter extends BaseAdapter {
    private List<InsuranceList> datas;
    private Context context;
    LayoutInflater layoutInflater;

    /**
     * A null list becomes an empty one. Otherwise the given list is kept itself, so changes to it
     * appear after notifyDataSetChanged.
     */
    public InsuranceListAdapter(List<InsuranceList> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder holder;
        if (convertView == null) {
            holder = new holder();
            // Inflated with a null parent, so the layout params on the XML root are not applied.
            convertView = layoutInflater.inflate(R.layout.item_insurance_list, null);
            holder.txt_insurance_id = (TextView) convertView.findViewById(R.id.txt_insurance_id);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
            holder.txt_phone = (TextView) convertView.findViewById(R.id.txt_phone);
            convertView.setTag(holder);
        } else {
            holder = (holder) convertView.getTag();
        }
        // A null entry leaves the recycled row's old texts in place.
        InsuranceList item = datas.get(position);
        if (item != null) {
            holder.txt_insurance_id.setText(item.getPolicyNo());
            holder.txt_name.setText(item.getName());
            holder.txt_phone.setText(item.getPhone());
        }
        return convertView;
    }

    /**
     * Caches the four TextViews looked up once per inflated row.
     */
    class holder {
        TextView txt_insurance_id;
        TextView txt_name;
        TextView txt_state;
        TextView txt_phone;
    }
}
