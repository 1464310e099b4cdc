/*
 * Shows dates as rows of day and weekday, with a month header on the first row and on each row
 * whose month differs from the previous date's. One row is marked selected through selectMap,
 * which the constructor seeds with position 0. A tap rebuilds the map around that row, rebinds
 * every row and then reports the position to the listener. Each itemView is tagged with one of the
 * three sticky constants, so code that reads the tag can tell header rows from plain ones.
 */
package com.melbenix.client.application.adapters.localplay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalPlayDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Date> LocalPlayDates;

    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * Maps each position to whether it is selected. onBindViewHolder unboxes get(position), so
     * every bound position needs an entry, and setSelect writes one for each index from 0 to
     * getItemCount()-1.
     */
    private Map<Integer, Boolean> selectMap = new LinkedHashMap<>();

    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public LocalPlayDateAdapter(Context context, List<Date> LocalPlayDates, onItemClickListener onItemClickListener) {
        this.context = context;
        this.LocalPlayDates = LocalPlayDates;
        this.onItemClickListener = onItemClickListener;
        if (this.LocalPlayDates == null) {
            this.LocalPlayDates = new ArrayList<>();
        }
        // Seeds the selection so the first date starts selected. With an empty list the map stays
        // empty.
        setSelect(0);
    }

    /**
     * Rewrites the flag for every current position, not just the old and new ones, so exactly one
     * index is true when select_position is in range and none is true otherwise.
     */
    private void setSelect(int select_position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (i == select_position) {
                selectMap.put(i, true);
            } else {
                selectMap.put(i, false);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_localplaydate, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            Date date = LocalPlayDates.get(position);
            final String Month = DateUtil.format(date, "M");
            String Day = DateUtil.format(date, "dd");
            String Week = DateUtil.getWeek(date);
            // position is the value captured at bind time. The full notifyDataSetChanged also
            // repaints the previously selected row, and the listener runs only after the selection
            // has changed.
            viewHolder.lin_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(position);
                    notifyDataSetChanged();
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });


            if (position == 0) {//第一行
                viewHolder.lin_sticky.setVisibility(View.VISIBLE);
                viewHolder.tvStickyHeader.setText(Month);
                viewHolder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // Compares the "M" text of neighbouring dates. For 30 Mar, 31 Mar and 1 Apr the
                // rows get FIRST_STICKY_VIEW with a header, NONE_STICKY_VIEW with no header, and
                // HAS_STICKY_VIEW with a new header. Only that month text is compared, so adjacent
                // dates in the same month of different years share a group.
                if (!TextUtils.equals(Month, DateUtil.format(LocalPlayDates.get(position - 1), "M"))) {
                    viewHolder.lin_sticky.setVisibility(View.VISIBLE);
                    viewHolder.tvStickyHeader.setText(Month);
                    viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    // GONE rather than INVISIBLE, so rows without a header take no header space. A
                    // recycled holder needs this reset.
                    viewHolder.lin_sticky.setVisibility(View.GONE);
                    viewHolder.itemView.setTag(NONE_STICKY_VIEW);
                }
            }

            viewHolder.tvWeek.setText(Week);
            viewHolder.tvDay.setText(Day);
            viewHolder.itemView.setContentDescription(Month);

            // Both branches set the two colors and tvSelect visibility, so a recycled holder never
            // keeps the previous row's selected look.
            if (selectMap.get(position)) {
                viewHolder.tvSelect.setVisibility(View.VISIBLE);
                viewHolder.tvWeek.setTextColor(context.getResources().getColor(R.color.date_day));
                viewHolder.tvDay.setTextColor(context.getResources().getColor(R.color.date_day));
            } else {
                viewHolder.tvWeek.setTextColor(context.getResources().getColor(R.color.black_3));
                viewHolder.tvDay.setTextColor(context.getResources().getColor(R.color.black_2));
                viewHolder.tvSelect.setVisibility(View.INVISIBLE);
            }


        }
    }

    @Override
    public int getItemCount() {
        return LocalPlayDates == null ? 0 : LocalPlayDates.size();
    }


    /**
     * Looks up the row's child views once per inflated view. tvDay is read from the tv_month id.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tvStickyHeader, tvDay, tvWeek, tvSelect;
        public LinearLayout lin_bg, lin_sticky;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            lin_bg = (LinearLayout) itemView.findViewById(R.id.lin_bg);
            lin_sticky = (LinearLayout) itemView.findViewById(R.id.lin_sticky);
            tvDay = (TextView) itemView.findViewById(R.id.tv_month);
            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            tvSelect = (TextView) itemView.findViewById(R.id.tv_select);

        }
    }


}
