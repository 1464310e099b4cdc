/*
 * Binds one flight record into a list row: a title built from the departure date, its weekday, the
 * carrier and the flight number, then departure and arrival times with their airport names, plus a
 * fixed flight icon loaded through Glide.
 */
package com.melbenix.cli.module.main.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.FlightInfo;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.Tool;

import java.util.Date;
import java.util.List;

public class FlightDetailAdapter extends BaseQuickAdapter<FlightInfo, BaseViewHolder> {
    public FlightDetailAdapter(int layoutResId, List<FlightInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightInfo item) {
        // The departure time is parsed once, and this single Date feeds both the month-day text
        // and the weekday, so the two parts of the title describe the same day.
        Date date = DateUtil.ConvertToDate(Tool.isStringNull(item.getFromTime()));
        helper.setText(R.id.tv_title, DateUtil.fomatDate2String(date, "MM月dd日") + " "
                + DateUtil.getWeekOfDate(date) + " "
                + Tool.isStringNull(item.getFlightCompany()) + " "
                + Tool.isStringNull(item.getFlightNumber()));

        helper.setText(R.id.tv_from_time, Tool.formatFlightTime(item.getFromTime()));
        helper.setText(R.id.tv_from_airport_name, Tool.isStringNull(item.getFromAirName()));

        helper.setText(R.id.tv_to_time, Tool.formatFlightTime(item.getToTime()));
        helper.setText(R.id.tv_to_airport_name, Tool.isStringNull(item.getToAirName()));

        Glide.with(mContext)
                .load(R.mipmap.icon_flight)
                .into((ImageView) helper.getView(R.id.imageView));
    }
}
