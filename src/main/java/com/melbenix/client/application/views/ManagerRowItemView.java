/*
 * Shows one row with a title, a tip text and an optional image, all of which can come from XML
 * attributes. Every constructor funnels into the three-argument one, which inflates the layout and
 * applies the attributes once. The setters change these values later.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.http.ImgUtils;

public class ManagerRowItemView extends FrameLayout {

    private TextView tv_row_title;
    private TextView tv_row_into;
    private Context context;
    private ImageView img_row_into;

    public ManagerRowItemView(Context context) {
        this(context,null);
    }

    public ManagerRowItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ManagerRowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    private void initView(Context context,AttributeSet attrs) {
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.layout_ceter_view,this,true);
        // attrs is null when the one-argument constructor is used; indices 0 and 1 then read as
        // null text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ManagerRowItemView);
        String titleString=ta.getString(0);
        String tipInfo=ta.getString(1);
        // Index 2 is a resource reference; -1 marks a missing attribute and means no image is
        // loaded.
        int imgIntoId=ta.getResourceId(2,-1);
        ta.recycle();
        tv_row_into = (TextView) this.findViewById(R.id.tv_row_into);
        tv_row_title = (TextView) this.findViewById(R.id.tv_row_title);
        img_row_into = (ImageView) this.findViewById(R.id.img_row_into);

        setTipInfo(tipInfo);
        setTitle(titleString);
        setTitleImg(imgIntoId);
    }


    public void setTitle(String title) {
        tv_row_title.setText(title);
    }

    public void setTipInfo(String message) {
        tv_row_into.setText(message);
    }

    public void setTitleImg(int imgId) {
        // Skipping -1 leaves img_row_into as the layout defines it; any other id goes to
        // ImgUtils.loadImg with the stored context.
        if(imgId!=-1){
            ImgUtils.loadImg(context,imgId,img_row_into);
        }
    }
}
