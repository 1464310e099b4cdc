/*
 * Shows one form row inflated from item_order_text_row, with an icon, a main text, an optional
 * second text, a warning text and one of two divider lines. The constructor stores the styled
 * attributes in fields. They are applied only after onFinishInflate looks up the child views and
 * runs initData, so every public setter needs inflation to have finished. Several setters return
 * the row for chaining.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class OrderTextRowView extends RelativeLayout{
    private ImageView img_front_icon;
    private int front_res;
    private TextView mTvContent;
    private String content;
    private String warn;
    private TextView tv_warn,tv_second_content;
    private View line_self,line_fill,llHb;
    private RelativeLayout mLlEnterCartime;
    private int line = 1;
    private boolean isHasValue=false;

    public OrderTextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_order_text_row, this, true);
        initAttrs(context,attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderTextRowView);
        // Attributes are read by position in the styleable array: icon, main text, warning text,
        // then line type. The line type defaults to 1, which shows the own-width divider.
        front_res = typedArray.getResourceId(0,0);
        content = typedArray.getString(1);
        warn = typedArray.getString(2);
        line = typedArray.getInt(3,1);
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        img_front_icon = (ImageView) findViewById(R.id.img_front_icon);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        tv_warn = (TextView) findViewById(R.id.tv_warn);

        line_self = findViewById(R.id.line_self);
        line_fill = findViewById(R.id.line_fill);
        llHb = findViewById(R.id.ll_hb);
        mLlEnterCartime = (RelativeLayout) findViewById(R.id.ll_enter_cartime);
        tv_second_content = (TextView) findViewById(R.id.tv_second_content);

        // Child views are found only here, so the fields stay null until the row has been inflated
        // from XML.
        initData();
    }

    public void visiableLine(int type){
        // Both dividers are hidden first, so any type other than 1 or 2 (for example 0) leaves the
        // row with no line.
        line_self.setVisibility(GONE);
        line_fill.setVisibility(GONE);
        switch (type){
            case 1:
                line_self.setVisibility(VISIBLE);
                break;
            case 2:
                line_fill.setVisibility(VISIBLE);
                break;
        }
    }

    public void initView() {
        // The new params are RelativeLayout params with a fixed height of 120 pixels, so any
        // layout rules the XML gave this child are dropped.
        mLlEnterCartime.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 120));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void setWarnSize(int size){
        tv_warn.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    private void initData() {
        img_front_icon.setImageResource(front_res);
        mTvContent.setHintTextColor(getResources().getColor(R.color.c_666666));
        mTvContent.setTextColor(getResources().getColor(R.color.c_333333));
        mTvContent.setText(content);
        tv_warn.setText(warn);
        tv_warn.setTextColor(getResources().getColor(R.color.c_999999));
        tv_warn.setHintTextColor(getResources().getColor(R.color.c_cccccc));
        visiableLine(line);

    }

    public void setContentLeft(){
        // The cast assumes llHb sits in a RelativeLayout. The margin comes from a dimension
        // resource, converted to pixels.
        RelativeLayout.LayoutParams layoutParams= (LayoutParams) llHb.getLayoutParams();
        layoutParams.leftMargin= getResources().getDimensionPixelOffset(R.dimen.view_15);
        llHb.setLayoutParams(layoutParams);
    }

    public OrderTextRowView setContent(String remark,String result){
        // Only the first text decides isHasValue. Null or empty gives false, even when a second
        // text is shown.
        isHasValue=!TextUtils.isEmpty(remark);
        mTvContent.setText(remark);
        // An empty result hides the second text instead of showing a blank line.
        // setContent(remark) always takes this branch.
        if(TextUtils.isEmpty(result)){
            tv_second_content.setVisibility(GONE);
        }else{
            tv_second_content.setVisibility(VISIBLE);
            tv_second_content.setText(result);
        }
        return this;
    }
    public void setWarn(String warn){
        // An empty warning hides the view but leaves its previous text in place. A non-empty one
        // both shows the view and replaces the text.
        if(TextUtils.isEmpty(warn)){
            tv_warn.setVisibility(GONE);
        }else{
            tv_warn.setVisibility(VISIBLE);
            tv_warn.setText(warn);
        }
    }

    public boolean isHasValue(){
        return isHasValue;
    }

    public OrderTextRowView setContent(String remark){
        return setContent(remark,null);
    }

    public OrderTextRowView initTextColor() {
        // Switches both texts to the lighter pair of colors. setTextContentColor restores the pair
        // set in initData.
        mTvContent.setTextColor(getResources().getColor(R.color.c_999999));
        tv_warn.setTextColor(getResources().getColor(R.color.c_cccccc));
        return this;
    }

    public OrderTextRowView setTextContentColor() {
        mTvContent.setTextColor(getResources().getColor(R.color.c_333333));
        tv_warn.setTextColor(getResources().getColor(R.color.c_999999));
        return this;
    }
}
