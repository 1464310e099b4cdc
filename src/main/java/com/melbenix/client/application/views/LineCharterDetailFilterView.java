/*
 * Draws a row of four tabs and keeps one highlighted with an accent colour and a visible indicator
 * view. init inflates the tab layout into this view, wires the click handler and selects tab 0
 * without notifying anyone. A click on a tab area updates tabPosition, repaints through reSetTab
 * and then reports the index to the listener. Clicks do nothing while no listener is set.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

/**
 * 包车详情。简介 预订 须知
 */

public class LineCharterDetailFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Labels and indicators are paired by number with the tab areas: introduction is 1, booking 2,
     * attention 3 and rule 4, which map to positions 0 to 3.
     */
    private TextView tv_1,tv_2,tv_3,tv_4;
    private View view_1,view_2,view_3,view_4;
    private RelativeLayout layout_introduction,layout_booking,layout_attention,layout_rule;
    private Context context;

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Index 0 to 3 of the tab last selected by a click or by init; a direct call to reSetTab(int)
     * does not change it.
     */
    private int tabPosition;
    public interface OnTabChangeListener{
        void onTabChange(int position);
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * Optional; when it is null, onClick leaves both the selection and the appearance unchanged.
     */
    private OnTabChangeListener onTabChangeListener;
    public LineCharterDetailFilterView(Context context) {
        super(context);
        init(context);
    }

    public LineCharterDetailFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineCharterDetailFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view__linecharter_detail_tab,this);
        // Starts on the first tab; no listener can exist yet, so this initial selection is never
        // reported.
        tabPosition = 0;
        initView(view);
        reSetTab(tabPosition);
    }

    private void initView(View view) {
        layout_introduction = (RelativeLayout) view.findViewById(R.id.layout_introduction);
        layout_booking = (RelativeLayout) view.findViewById(R.id.layout_booking);
        layout_attention = (RelativeLayout) view.findViewById(R.id.layout_attention);
        layout_rule = (RelativeLayout) view.findViewById(R.id.layout_rule);

        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);

        view_1 = view.findViewById(R.id.view_1);
        view_2 = view.findViewById(R.id.view_2);
        view_3 = view.findViewById(R.id.view_3);
        view_4 = view.findViewById(R.id.view_4);

        layout_introduction.setOnClickListener(this);
        layout_booking.setOnClickListener(this);
        layout_attention.setOnClickListener(this);
        layout_rule.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_introduction:
                // The selection changes only when someone is listening, so the highlight and
                // tabPosition stay in step with what the listener was told.
                if(onTabChangeListener!=null){
                    tabPosition = 0;
                    reSetTab(tabPosition);
                    onTabChangeListener.onTabChange(0);
                }
                break;
            case R.id.layout_booking:
                if(onTabChangeListener!=null){
                    tabPosition = 1;
                    reSetTab(tabPosition);
                    onTabChangeListener.onTabChange(1);
                }
                break;
            case R.id.layout_attention:
                if(onTabChangeListener!=null){
                    tabPosition = 2;
                    reSetTab(tabPosition);
                    onTabChangeListener.onTabChange(2);
                }
                break;
            case R.id.layout_rule:
                if(onTabChangeListener!=null){
                    tabPosition = 3;
                    reSetTab(tabPosition);
                    onTabChangeListener.onTabChange(3);
                }
                break;

        }
    }

    public void reSetTab(){
        // Greys every label and hides every indicator; reSetTab(int) calls this first, so at most
        // one tab ends up highlighted.
        tv_1.setTextColor(context.getResources().getColor(R.color.C_333333));
        tv_2.setTextColor(context.getResources().getColor(R.color.C_333333));
        tv_3.setTextColor(context.getResources().getColor(R.color.C_333333));
        tv_4.setTextColor(context.getResources().getColor(R.color.C_333333));
        view_1.setVisibility(GONE);
        view_2.setVisibility(GONE);
        view_3.setVisibility(GONE);
        view_4.setVisibility(GONE);
    }

    public void reSetTab(int tabPosition){

        reSetTab();
        // Positions outside 0 to 3 leave every tab grey. Called from outside, reSetTab(2) lights
        // tv_3 and view_3 without touching tabPosition or the listener, so getTabPosition may
        // still return 0.
        if(tabPosition==0){
            tv_1.setTextColor(context.getResources().getColor(R.color.c_1a9dff));
            view_1.setVisibility(VISIBLE);
        }else if(tabPosition==1){
            tv_2.setTextColor(context.getResources().getColor(R.color.c_1a9dff));
            view_2.setVisibility(VISIBLE);
        }else if(tabPosition==2){
            tv_3.setTextColor(context.getResources().getColor(R.color.c_1a9dff));
            view_3.setVisibility(VISIBLE);
        }else if(tabPosition==3){
            tv_4.setTextColor(context.getResources().getColor(R.color.c_1a9dff));
            view_4.setVisibility(VISIBLE);
        }
    }


}
