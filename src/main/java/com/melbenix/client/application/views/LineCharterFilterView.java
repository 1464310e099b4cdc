/*
 * Provides a top filter bar with a 'more' area and a sales label, and reports taps as tab
 * positions without changing its own look. A tap on layout_more sends 0 and a tap on tv_sales
 * sends 1 to the OnTabChangeListener. The caller then picks one of the three setStatus methods to
 * repaint the labels and the arrow icon. The head frame and both labels are exposed so callers can
 * change them directly.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路包车顶部过滤的tab
 */

public class LineCharterFilterView extends LinearLayout implements View.OnClickListener {

    public TextView getTv_more() {
        return tv_more;
    }

    public TextView getTv_sales() {
        return tv_sales;
    }

    private FrameLayout layout_head;
    private Context mContext;
    public interface OnItemFilterClickListener{
        void onItemFilterClick(int item);
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public interface OnTabChangeListener{
        void onTabChange(int position);
    }

    public FrameLayout getLayout_head() {
        return layout_head;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }

    private OnItemFilterClickListener onItemFilterClickListener;

    private List<Object> list;
    private TextView tv_more;
    private TextView tv_sales;
    private ImageView img_more;

    /**
     * Receives 0 for the more area and 1 for sales; taps are dropped while it is null.
     */
    private OnTabChangeListener onTabChangeListener;
    public LineCharterFilterView(Context context) {
        super(context);
        init(context);
    }

    public LineCharterFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineCharterFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        // Inflates into this view, so the lookups in initView search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_linecharter_filter_layout,this);
        initView(view);

        // The sales label itself is the click target, while for 'more' the surrounding layout_more
        // is, so its arrow and text share one hit area.
        tv_sales.setOnClickListener(this);

    }

    private void initView(View view) {
        list = new ArrayList<>();
        list.add(0);
        list.add(0);
        list.add(0);

        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_sales = (TextView) view.findViewById(R.id.tv_sales);
        layout_head = (FrameLayout) view.findViewById(R.id.layout_head);

        img_more = (ImageView) view.findViewById(R.id.img_more);
        view.findViewById(R.id.layout_more).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_more:
                if(onTabChangeListener!=null){
                    onTabChangeListener.onTabChange(0);
                }
                break;
            case R.id.tv_sales:
                if(onTabChangeListener!=null){
                    onTabChangeListener.onTabChange(1);
                }
                break;

        }
    }

    /**
     * Sales selected: the sales label is in the accent colour, the more label is grey, and the
     * arrow shows the down icon.
     */
    public void setStatusTwo() {
        tv_sales.setTextColor(getResources().getColor(R.color.c_1a9dff));
        tv_more.setTextColor(getResources().getColor(R.color.C_333333));
        // setBackgroundDrawable replaces the image view's background, not its src, so the arrow is
        // drawn as a background.
        img_more.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_linecharter_filter_down));
    }
    /**
     * Uses the same colours as setStatus, but the arrow takes the blue icon instead of the up
     * icon.
     */
    public void setStatusThree() {
        tv_sales.setTextColor(getResources().getColor(R.color.C_333333));
        tv_more.setTextColor(getResources().getColor(R.color.c_1a9dff));
        img_more.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_linecharter_filter_blue));
    }

    /**
     * More selected: the more label is in the accent colour, sales is grey, and the arrow shows
     * the up icon.
     */
    public void setStatus() {
        tv_more.setTextColor(getResources().getColor(R.color.c_1a9dff));
        tv_sales.setTextColor(getResources().getColor(R.color.C_333333));
        img_more.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_linecharter_filter_up));
    }
}
