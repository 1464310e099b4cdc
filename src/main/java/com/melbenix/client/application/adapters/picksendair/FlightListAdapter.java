/*
 * Lists flights for a ListView and shows the departure and arrival airports, the trimmed times,
 * and the company plus flight number. setList swaps in a new list and refreshes, and getList
 * returns the list object itself, so changes made through it show up only after the next refresh.
 * The rows reuse inflated views through a tag-held ViewHolder.
 */
package com.melbenix.client.application.adapters.picksendair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightListAdapter extends BaseAdapter {


    private Context context;
    LayoutInflater layoutInflater;
    List<FlightList2> list;

    public FlightListAdapter(Context context) {
        this.context = context;
        // from is static, so calling it through the still-null field is the same as
        // LayoutInflater.from(context).
        layoutInflater = this.layoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FlightList2 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.flight_list_item, null);
            holder.img_zhuan = convertView.findViewById(R.id.img_zhuan);
            holder.img_route = convertView.findViewById(R.id.img_route);
            holder.tv_from = convertView.findViewById(R.id.tv_startAddress);
            holder.tv_to = convertView.findViewById(R.id.tv_endAddress);
            holder.tv_start = convertView.findViewById(R.id.tv_startTime);
            holder.tv_end = convertView.findViewById(R.id.tv_endTime);
            holder.tv_flight = convertView.findViewById(R.id.tv_flight);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_time_zhuan = convertView.findViewById(R.id.tv_time_zhuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list is read without a bounds check, so getCount must match it; a null entry leaves
        // the recycled row with its old text.
        FlightList2 list2 = list.get(position);

        if (list2 != null) {
            holder.tv_from.setText(list2.getFromAirName());

            String fromTime = list2.getFromTime();
            String toTime = list2.getToTime();

            // text from the first space up to the last three characters
            holder.tv_end.setText(StringUtil.subString(toTime, StringUtil.IndexOf(toTime, " "), StringUtil.getLength(toTime) - 3));

            // The departure time is trimmed the same way as the arrival time, and the exact bounds
            // depend on StringUtil's index and substring rules.
            holder.tv_start.setText(StringUtil.subString(fromTime, StringUtil.IndexOf(fromTime, " "), StringUtil.getLength(fromTime) - 3));
            holder.tv_to.setText(list2.getToAirName());

            // Company and number are joined with no separator between them.
            holder.tv_flight.setText(list2.getFlightCompany() + list2.getFlightNumber());
            // Every row gets the same icon, whatever the flight data.
            holder.img_zhuan.setImageResource(R.mipmap.zhuan_lin);
        }

        return convertView;
    }

    /**
     * A null argument keeps the current list and skips the refresh.
     */
    public void setList(List<FlightList2> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }

    }

    public List<FlightList2> getList() {
        return list;
    }

    /**
     * Holds view references found once when a row is inflated and reused when the row is recycled;
     * tv_address is never looked up, so it stays null.
     */
    class ViewHolder {

        TextView tv_from, tv_to, tv_start, tv_end, tv_time, tv_time_zhuan, tv_address, tv_flight;
        ImageView img_zhuan, img_route;
    }
}
