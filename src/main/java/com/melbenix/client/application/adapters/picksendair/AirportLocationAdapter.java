/*
 * Shows airports in a RecyclerView using the same cell layout as the grid of popular cities.
 * setDatas swaps in a new list, and onBindViewHolder fills each row and, if a listener is set,
 * reports taps on the row background through AirportItemOnclick. Only listeners set before a row
 * is bound take effect for that row.
 */
package com.melbenix.client.application.adapters.picksendair;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AirportLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is zero until setDatas; a null argument leaves the current
     * list in place.
     */
    private List<AirportInfoModel> datas = new ArrayList<AirportInfoModel>();
    private Context context;
    private AirportItemOnclick onClickListener;

    public void setOnClickListener(AirportItemOnclick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AirportLocationAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<AirportInfoModel> datas) {
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.airport_select_hot, parent, false);
        return new RecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        viewHolder.tv_airport.setText(datas.get(position).getCityNameChs());
        viewHolder.tv_airport_info.setText(datas.get(position).getNameChs());
        // The check runs at bind time, so a listener set later applies only to rows bound after
        // that.
        if (onClickListener != null) {
            // Each bind subscribes a new click stream on the row, and the callback passes the item
            // at the position captured at bind time.
            RxView.clicks(viewHolder.lin_airbg).subscribe(v -> {
                onClickListener.onItemClick(datas.get(position));
            });
        }
    }


    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_airport, tv_airport_info;
        private LinearLayout lin_airbg;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_airport = itemView.findViewById(R.id.tv_airport);
            tv_airport_info = itemView.findViewById(R.id.tv_airport_info);
            lin_airbg=itemView.findViewById(R.id.lin_airbg);
        }
    }


    /**
     * The callback receives the whole AirportInfoModel for the tapped row.
     */
    public interface AirportItemOnclick {
        void onItemClick(AirportInfoModel channel);
    }
}
