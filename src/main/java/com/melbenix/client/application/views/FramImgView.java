/*
 * Clickable row that inflates common_fram_img_item into itself and shows a title, an image and an
 * optional sub text. The title, image resource and title color come from the CommonFramView
 * attributes in the constructor. onFinishInflate finds the child views and initData applies the
 * stored values, so the null-guarded setters do nothing before then.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class FramImgView extends FrameLayout {

    private LayoutInflater inflater;
    private View mView;
    private TextView tv_str_title;
    private ImageView img_into;
    private int textColor;
    private String title;
    private int imgRes;
    private TextView mTvSubText;

    public FramImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.common_fram_img_item, null);
        addView(mView);
        initAttrs(context, attrs);
    }

    /**
     * Styleable index 0 is the title, 1 is the image resource (0 when absent) and 2 is the title
     * color, which defaults to the c_333333 color resource.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonFramView);
        title = typedArray.getString(0);
        imgRes = typedArray.getResourceId(1, 0);
        textColor = typedArray.getColor(2, context.getResources().getColor(R.color.c_333333));
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_str_title = (TextView) mView.findViewById(R.id.tv_str_title);
        img_into = (ImageView) mView.findViewById(R.id.img_into);
        mTvSubText = (TextView) mView.findViewById(R.id.tv_sub_text);
        initData();
    }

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

    /**
     * Null or empty text leaves the sub text view as it was, including its visibility; otherwise
     * the view is shown with the new text. It reads mTvSubText without a null check, so it must be
     * called after onFinishInflate.
     */
    public void setSubText(String subText){
        if(!TextUtils.isEmpty(subText)){
            mTvSubText.setVisibility(VISIBLE);
            mTvSubText.setText(subText);
        }
    }

    public String  getSubString(){
        // Appending an empty string turns the CharSequence into a String.
        return mTvSubText.getText() + "";
    }

    public void setImage(int res){
        if (img_into != null){
            img_into.setImageResource(res);
        }
    }

    // 设置文字的颜色
    public void setTextColor(){
        if(tv_str_title != null){
            tv_str_title.setTextColor(textColor);
        }
    }

    public void initData(){
        setTitle(title);
        setImage(imgRes);
        setTextColor();
    }

}
