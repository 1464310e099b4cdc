/*
 * Shows a scrolling list of months, one MonthView per SCMonth, and keeps one selected day that all
 * of them share. A tap in any month stores that FullDay in day1 and calls notifyDataSetChanged, so
 * each rebound month runs update with the same day. update replaces a month's selection only when
 * DateUtil.isNewer2 accepts the day's day and month against the current time. The same check
 * decides whether the SureOnClick listener gets the day as a hyphen-joined date string and its
 * week value.
 */
package com.melbenix.client.application.adapters.linecharter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCMonth;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.linecharter.LineCharterDateViewInflater;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.StringUtil;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {
    private Context mContext;
    List<SCMonth> months;
    /**
     * One inflater, built in the constructor and shared by every MonthView when it receives its
     * SCMonth.
     */
    DayViewInflater animDayViewInflater;
    /**
     * Last tapped day, shared by all months. It stays null until the first tap, and while it is
     * null update does nothing.
     */
    private FullDay day1;
    private SureOnClick sureOnClick;

    public void setSureOnClick(SureOnClick sureOnClick) {
        this.sureOnClick = sureOnClick;
    }

    public CalendarAdapter(Context context, List<SCMonth> months) {
        mContext = context;
        this.months = months;
        animDayViewInflater = new LineCharterDateViewInflater(mContext);
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_charter_date, parent, false);
        return new CalendarViewHolder(item);

    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        SCMonth scMonth = months.get(position);
        // Header is the year, 年, the month passed through StringUtil.frontCompWithZore with width
        // 2, and 月.
        holder.tv_year.setText(scMonth.getYear() + "年" + StringUtil.frontCompWithZore(scMonth.getMonth(), 2) + "月");
        holder.view_month.setSCMonth(scMonth, animDayViewInflater);
        // Runs after setSCMonth so the shared selection is applied again to whichever month this
        // recycled holder now shows.
        update(day1,holder.view_month);
    }

    public void update(FullDay day,MonthView monthView){
        if(monthView!=null&&day!=null) {
            DateUtil.parse(day.getYear() + "-" + day.getMonth() + "-" + day.getDay());
            Calendar calendar = Calendar.getInstance();
            // Selection is cleared and set only when isNewer2 holds; otherwise the month keeps
            // whatever selection it already had.
            if(DateUtil.isNewer2(day.getDay(),day.getMonth(),calendar)){
                monthView.clearSelectedDays();
                monthView.addSelectedDay(day);
            }
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView tv_year;
        MonthView view_month;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tv_year = (TextView) itemView.findViewById(R.id.tv_year);
            view_month = (MonthView) itemView.findViewById(R.id.view_month);
            view_month.setMonthDayClickListener(new MonthView.OnMonthDayClickListener() {
                @Override
                public void onMonthDayClick(FullDay day) {
                    day1 = day;
                    // Rebinds every month, not just the tapped one, so all visible months run
                    // update with the new day1.
                    notifyDataSetChanged();
                    if (sureOnClick != null) {
                        // A tap that fails isNewer2 still changes day1 and triggers a rebind, but
                        // no listener is called.
                        if(DateUtil.isNewer2(day.getDay(),day.getMonth(),Calendar.getInstance())) {
                            // Month and day each go through frontCompWithZore with width 2, and
                            // are joined after the year with hyphens.
                            String date = day.getYear() + "-" + StringUtil.frontCompWithZore(day.getMonth(), 2) + "-" + StringUtil.frontCompWithZore(day.getDay(), 2);
                            sureOnClick.OnSureClick(date, day.getWeekOf());
                        }
                    }
                }
            });
        }
    }

    public interface SureOnClick {
        void OnSureClick(String date, int weekOf);
    }


}
