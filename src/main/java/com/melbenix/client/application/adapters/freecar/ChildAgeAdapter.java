/*
 * Lists one row per child. Each row shows a prompt until an age is picked in a popup, and the
 * popup also supplies a child-seat service for that child. The choice is written straight onto the
 * ChildAgeInfo item: type goes from 0 to 1, and the age and service info are stored.
 * notifyDataSetChanged then redraws the list. The seat list handed to each popup is whatever
 * setmChildSeatList last set when the row is tapped.
 */
package com.melbenix.client.application.adapters.freecar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.ChildAgeInfo;
import com.melbenix.client.application.views.popwindow.SelectChildAgePopup;

import java.util.List;

/**
 * 功能描述：儿童年龄
 */

public class ChildAgeAdapter  extends BaseHomeAdapter<ChildAgeInfo> {

    /**
     * This setter does not refresh the rows. The list is only read when a popup opens.
     */
    public void setmChildSeatList(List<AdditionalServiceInfo> mChildSeatList) {
        this.mChildSeatList = mChildSeatList;
    }

    private List<AdditionalServiceInfo> mChildSeatList;
    public ChildAgeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ChildAgeAdapter.ViewHolder vh;
        if (convertView == null) {
            convertView = inflateView(R.layout.item_day_content);
            vh = new ChildAgeAdapter.ViewHolder();
            vh.otvDay = (LinearLayout) convertView.findViewById(R.id.otv_day);
            vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            vh.tvtext = (TextView) convertView.findViewById(R.id.textView6);
            // Sets the prompt color once at inflation. The bind code below sets the color again on
            // every bind.
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.c_999999));
            convertView.setTag(vh);
        } else {
            vh = (ChildAgeAdapter.ViewHolder) convertView.getTag();
        }
        final ChildAgeInfo item = getItem(position);
        // The label is numbered from the row position, starting at 1, not from any field of the
        // item.
        vh.tvtext.setText(String.format("儿童%s", position + 1));
        // A type of 0 means no age has been picked yet.
        if (item.type == 0) {
            vh.tvContent.setText("请选择儿童年龄");
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.c_999999));
        } else {
            vh.tvContent.setText(item.age);
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.c_333333));
        }
        vh.otvDay.setOnClickListener(v -> {
            // mContext is cast to Activity, so the adapter must be built with an Activity context
            // or a tap throws ClassCastException.
            SelectChildAgePopup pop = new SelectChildAgePopup((Activity) mContext,String.format("儿童%s", position + 1));
            pop.setOnPopSureOnClick((days,daysdes) -> {
                item.type = 1;
                item.age = days;
                // The returned service info has its number set to 1 before it is stored on the
                // item.
                daysdes.setNumber(1);
                item.serviceInfo=daysdes;
                // Redraws every row so the tapped row shows the new age and dark text.
                notifyDataSetChanged();
            }).setmChildSeatList(mChildSeatList)
                    .showPopupWindow();

        });
        return convertView;
    }

    class ViewHolder {
        TextView tvContent, tvtext;
        LinearLayout otvDay;
    }
}
