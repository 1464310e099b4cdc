package com.melbenix.cli.module.destination.ui.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.cli.module.ui.widget.FlowViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag adapter for keywords: each tag shows one string on the background given to the constructor;
 * a tap reports the keyword to the listener.
 */
public class MyTagAdapter extends FlowViewGroup.TagFlowAdapter {
    private int bgResid;
    private ArrayList<String> mList = new ArrayList<>();
    private Context mContext;
    OnItemClickListener onItemClickListener;

    public MyTagAdapter(Context context, int bgResid) {
        this.mContext = context;
        this.bgResid = bgResid;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not shown.
     */
    public void setData(List<String> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position) {
        // A tag is a 13sp label with 8dp padding on the given background, 4dp apart from the next.
        FrameLayout view = new FrameLayout(mContext);
        int gap = dp(4);
        view.setPadding(gap, gap, gap, gap);
        TextView tag_item_name = new TextView(mContext);
        int pad = dp(8);
        tag_item_name.setPadding(pad, pad, pad, pad);
        tag_item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag_item_name.setTextColor(0xFF333333);
        tag_item_name.setSingleLine(true);
        tag_item_name.setText(mList.get(position));
        if (bgResid != 0) {
            tag_item_name.setBackgroundResource(bgResid);
        }
        view.addView(tag_item_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, mList.get(position), position);
                }
            }
        });
        return view;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnItemClickListener {
        void onClick(View view, String s, int position);
    }
}
