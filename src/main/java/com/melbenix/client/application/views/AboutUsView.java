/*
 * Compound row that inflates the common_about_us layout into itself and shows a title and an icon
 * taken from its XML attributes. The constructor reads the attributes. onFinishInflate finds the
 * text and image views and then pushes the stored values into them, so setters called before that
 * point do nothing.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class AboutUsView extends FrameLayout {

    private LayoutInflater inflater;
    private View mView;
    private TextView tv_str_title;
    private ImageView img_icon;
    private String title;
    private int imgRes;

    public AboutUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.common_about_us, null);
        addView(mView);
        initAttrs(context, attrs);
    }

    /**
     * Reads styleable index 0 as the title and index 1 as the icon resource, which stays 0 when
     * the attribute is absent. Recycling afterwards hands the TypedArray back for reuse.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AboutUsView);
        title = typedArray.getString(0);
        imgRes = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_str_title = (TextView) mView.findViewById(R.id.tv_str_title);
        img_icon = (ImageView) mView.findViewById(R.id.img_icon);
        initData();
    }

    /**
     * The listener goes on the whole row, so a click anywhere in it fires.
     */
    public void setViewOnClick(OnClickListener viewOnClick) {
        setOnClickListener(viewOnClick);
    }

    public void setTitle(int res){
        if(tv_str_title != null ){
            tv_str_title.setText(res);
        }
    }

    public void setTitle(String title){
        if(tv_str_title != null ){
            tv_str_title.setText(title);
        }
    }

    public void setImgRes(int imgRes){
        if(img_icon != null ){
            img_icon.setImageResource(imgRes);
        }
    }

    public void initData(){
        setTitle(title);
        setImgRes(imgRes);
    }
}
