/*
 * Two-text row, a title and an info line, built from the common_group_horizontal layout. The
 * constructors only keep the context. onFinishInflate inflates the layout into this view, finds
 * both text views and caches the resources. Every setter therefore needs onFinishInflate to have
 * run first; for the text-only setters, a direct init call is enough.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.StringUtil;

public class HorizontalGroupView extends LinearLayout  {

    private TextView tvTitle, tvInfo;
    private Context mContext;
    private Resources mResource;

    public HorizontalGroupView(Context context) {
        super(context);
        mContext = context;
    }

    public HorizontalGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HorizontalGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(mContext);
        mResource = mContext.getResources();
    }

    /**
     * Inflation attaches to this view, so calling init again adds another copy of the layout.
     */
    public void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.common_group_horizontal, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_group_title);
        tvInfo = (TextView) findViewById(R.id.tv_group_info);
    }

    public void setTvDate(String title, String tv){
        tvTitle.setText(title);
        tvInfo.setText(tv);
    }

    //设置info允许换行
    public void noSingleLine(){
        tvInfo.setSingleLine(false);
    }

    /**
     * Here true means hide: the row becomes GONE and the texts are left unchanged. False sets both
     * texts and makes the row visible.
     */
    public void setTvDate(String title, String tv,boolean isShow){
        if(isShow){
            setVisibility(View.GONE);
        }else{
            tvTitle.setText(title);
            tvInfo.setText(tv);
            setVisibility(View.VISIBLE);
        }
    }

    public TextView getTitleText(){
        return tvTitle;
    }

    /**
     * The title is always set, but info that StringUtil judges empty keeps whatever info text was
     * there before.
     */
    public void setTvDateNullable(String title, String tv){
        tvTitle.setText(title);
        if(!StringUtil.isEmpty(tv)){
            tvInfo.setText(tv);
        }
    }

    public void setTvTitle(String title){
        tvTitle.setText(title);
    }

    public void setTvInfo(String tv){
        tvInfo.setText(tv);
    }

    /**
     * The color arguments are color resource ids, resolved through the cached Resources.
     */
    public void setTvTitle(String title, int color){
        tvTitle.setText(title);
        tvTitle.setTextColor(mResource.getColor(color));
    }

    public void setTvTitle(int title, int color){
        tvTitle.setText(title);
        tvTitle.setTextColor(mResource.getColor(color));
    }

    public void setTvInfo(String tv, int color){
        tvInfo.setText(tv);
        tvInfo.setTextColor(mResource.getColor(color));
    }

    public void setTvInfo(int tv, int color){
        tvInfo.setText(tv);
        tvInfo.setTextColor(mResource.getColor(color));
    }

    public void setInfoColor(int color){
        tvInfo.setTextColor(mResource.getColor(color));
    }

    public void setTitleColor(int color){
        tvTitle.setTextColor(mResource.getColor(color));
    }
}
