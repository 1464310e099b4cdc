/*
 * Builds each invoice row in code rather than from a layout file: a vertical LinearLayout holding
 * two horizontal lines, with the four TextViews kept in a ViewHolder stored as the row's tag.
 * getView builds that tree only when the list offers no recycled view, then fills it from the item
 * at the position. The text and dp helpers supply the styled TextViews and the pixel sizes used
 * while building.
 */
package com.melbenix.client.application.adapters.invoice;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceRecordModel;

/**
 * Invoice history rows: title and amount on the first line, request time and state on the second.
 */
public class BillingRecordAdapter extends BaseHomeAdapter<InvoiceRecordModel> {

    public BillingRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its ViewHolder in its tag, so the view tree is built once
        // per row object and later only rebound.
        if (convertView == null) {
            vh = new ViewHolder();
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(15);
            row.setPadding(padding, padding, padding, padding);
            // AbsListView.LayoutParams are used because the row's direct parent is the list
            // itself; full width, height taken from the content.
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            LinearLayout line1 = new LinearLayout(mContext);
            vh.tv_title = text(15, "#333333");
            vh.tv_amount = text(15, "#333333");
            // Width 0 with weight 1 gives the title all the space the amount leaves, which keeps
            // the amount at the right edge; line2 repeats this for time and state.
            line1.addView(vh.tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line1.addView(vh.tv_amount);
            LinearLayout line2 = new LinearLayout(mContext);
            // The top padding separates the second line from the first.
            line2.setPadding(0, dp(6), 0, 0);
            vh.tv_time = text(13, "#999999");
            vh.tv_state = text(13, "#1a9dff");
            line2.addView(vh.tv_time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line2.addView(vh.tv_state);
            row.addView(line1);
            row.addView(line2);
            convertView = row;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        InvoiceRecordModel item = getItem(position);
        vh.tv_title.setText(item.getTitle());
        // The amount is shown as the model returns it after a yuan sign; no rounding or formatting
        // is applied here.
        vh.tv_amount.setText("¥" + item.getAmount());
        vh.tv_time.setText(item.getAddTime());
        vh.tv_state.setText(item.getStatusDescription());
        return convertView;
    }

    /**
     * Returns a TextView whose size is in scaled pixels, so it follows the user's font scale, and
     * whose color is parsed from a "#RRGGBB" string; parseColor throws on a malformed string.
     */
    private TextView text(int sp, String color) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    /**
     * Converts density-independent pixels to pixels for this screen and truncates to int, e.g. 15
     * dp at a density of 2.0 gives 30 px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Holds the four text views of one row so rebinding needs no view lookups.
     */
    static class ViewHolder {
        TextView tv_title, tv_amount, tv_time, tv_state;
    }
}
