/*
 * Row that inflates common_fram_horizontal into itself and shows a title beside its content text,
 * each with its own color from the CommonFramTextView attributes. The two-argument constructor
 * inflates the layout and reads the attributes, onFinishInflate finds the two text views, and
 * initData then applies the stored texts and colors. The one-argument constructor inflates
 * nothing, so on a view built that way the setters find no text views and do nothing.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class FramTextView extends FrameLayout {

    private LayoutInflater inflater;
    private View mView;
    private TextView tv_str_title;
    private TextView tv_str_content;
    private String title;
    private  String content;
    private int titleColor;
    private int contentColor;

    public FramTextView(Context context) {
        super(context);
    }

    public FramTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.common_fram_horizontal, null);
        addView(mView);
        initAttrs(context, attrs);
    }

    /**
     * Index 0 is the title and index 1 the content. The colors are read crosswise: the title color
     * from index 3 (default c_999999) and the content color from index 2 (default c_333333).
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonFramTextView);
        title = typedArray.getString(0);
        content = typedArray.getString(1);
        titleColor = typedArray.getColor(3, context.getResources().getColor(R.color.c_999999));
        contentColor = typedArray.getColor(2, context.getResources().getColor(R.color.c_333333));
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_str_title = (TextView) mView.findViewById(R.id.tv_group_title);
        tv_str_content = (TextView) mView.findViewById(R.id.tv_group_info);
        initData();
    }

    /**
     * The listener goes on the whole row.
     */
    public void setViewOnClick(OnClickListener viewOnClick) {
        setOnClickListener(viewOnClick);
    }


    /**
     * Sets both texts together; setInfoContent changes only the content.
     */
    public void setInfoString(String titleText,String content){
        if(tv_str_title != null ){
            tv_str_title.setText(titleText);
        }
        if(tv_str_content != null ){
            tv_str_content.setText(content);
        }
    }

    public void setInfoContent(String content){
        if(tv_str_content != null ){
            tv_str_content.setText(content);
        }
    }

    public void setInfoColor(int titleColor,int contentColor){
        if (tv_str_title != null){
            tv_str_title.setTextColor(titleColor);
        }
        if(tv_str_content != null){
            tv_str_content.setTextColor(contentColor);
        }
    }

    public void initData(){
        setInfoString(title,content);
        setInfoColor(titleColor,contentColor);
    }
}
