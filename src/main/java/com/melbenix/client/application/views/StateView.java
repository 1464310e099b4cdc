/*
 * Shows a shared empty or error state inflated from common_loadempty, with an image, a message and
 * a retry button. Every constructor chains to the three-argument one, which inflates the layout
 * and registers the view itself as the button's click listener. The no-network and load-error
 * presets fill the image, text and button label together. Only the three-argument no-network
 * preset also replaces the listener. Button clicks reach that listener through onClick.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.http.ImgUtils;

/**
 * 网络加载错误状态的通用组件
 */
public class StateView extends LinearLayout implements View.OnClickListener {

    private ImageView imgState;
    private Button btnState;
    private TextView txtState;
    /**
     * Set by setstateViewBtnListener or the three-argument setNoNetState. It stays null until
     * then, and clicks do nothing while it is null.
     */
    private stateViewBtnOnClick listener;

    private Context context;

    public StateView(Context context) {
        this(context,null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        // Attached with attachToRoot true, so the lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.common_loadempty, this, true);
        imgState = (ImageView) findViewById(R.id.img_state);
        btnState = (Button) findViewById(R.id.btn_state);
        txtState = (TextView) findViewById(R.id.txt_state);
        btnState.setOnClickListener(this);
    }


    public void setstateViewBtnListener(stateViewBtnOnClick listener) {
        this.listener = listener;
    }

    /**
     * 设置文字说明
     */
    public void setTxtState(String txt)
    {
        txtState.setText(txt);
    }

    /**
     * 设置图片
     */
    public void setImgState(Integer img)
    {
        ImgUtils.loadImg(context,img,imgState);
    }

    public void setImgState(Integer img,int width,int height)
    {
        // The layout params change before the image is loaded. The cast assumes the image's parent
        // is a LinearLayout.
        LinearLayout.LayoutParams para= (LinearLayout.LayoutParams) imgState.getLayoutParams();
        para.height=height;
        para.width=width;
        imgState.setLayoutParams(para);
        setImgState(img);
    }

    public void setBtnState(String txt) {
        btnState.setText(txt);
    }

    /**
     * 设置无网络状态信息
     */
    public void setNoNetState(String txt,String btnTxt,stateViewBtnOnClick listener)
    {
        setImgState(R.mipmap.no_net);
        setTxtState(txt);
        setBtnState(btnTxt);
        // Unlike the other presets, this one replaces any listener set earlier, even with null.
        this.listener=listener;
    }

    public void setNoNetState()
    {
        setImgState(R.mipmap.no_net);
        setTxtState("当前网络超时，请重新加载");
        setBtnState("重新加载");
    }

    /**
     * 设置加载错误信息
     */
    public void setLoadErrorState(String txt,String btnTxt ) {
        setImgState(R.mipmap.load_error);
        setTxtState(txt);
        setBtnState(btnTxt);
    }

    public void setLoadErrorState()
    {
        setImgState(R.mipmap.load_error);
        setTxtState("出现未知错误");
        setBtnState("点击重试");
    }

    /**
     * 设置重试按钮，是否显示。
     * @param isShow true显示，false隐藏
     */
    public void setBtnShowState(boolean isShow)
    {
        if(isShow)
        {
            btnState.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            btnState.setVisibility(GONE);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color)
    {
        txtState.setTextColor(color);
    }

    /**
     * Same name as the text overload, but this one sets the button's text color.
     */
    public void setBtnState(int color) {
        btnState.setTextColor(color);
    }

    /**
     * 展示错误view
     */
    public void show()
    {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏错误view
     */
    public void hide()
    {
        // GONE removes the whole state view from layout, not just from drawing.
        setVisibility(GONE);
    }

    /**
     * 点击按钮后通知监听者，具体处理由业务决定
     */
    @Override
    public void onClick(View v) {
        if (listener != null)
        {
            listener.onClick();
        }
    }

    public interface stateViewBtnOnClick
    {
        void onClick();
    }
}
