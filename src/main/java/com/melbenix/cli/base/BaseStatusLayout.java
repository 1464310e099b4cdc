/*
 * A status panel that inflates base_status_view into itself in each constructor, caches its child
 * views and starts an animated loading image through Glide. setStatus switches between the
 * content, error and loading displays by toggling visibility. The setters attach the error icon,
 * the error text, the click listener and the lower-right button handler. Getters expose the cached
 * buttons for further styling.
 */
package com.melbenix.cli.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenix.cli.R;
import com.melbenix.cli.module.ui.widget.ShapeTextView;

public class BaseStatusLayout extends RelativeLayout {
    private View rootView;

    private TextView tvStatusError;
    private ImageView ivStatusError;
    private ShapeTextView tvComplete;
    private ShapeTextView tvCompleteLeft;
    private ShapeTextView tvBtn;
    private ImageView ivLoading;
    private View.OnClickListener listener;

    public BaseStatusLayout(Context context) {
        super(context);
        // Every constructor inflates and caches the same way, so the child views exist whether the
        // layout is created in code or from XML.
        inflate(context, R.layout.base_status_view, this);
        initStatusView();
    }

    public BaseStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_status_view, this);
        initStatusView();
    }

    public BaseStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.base_status_view, this);
        initStatusView();
    }

    public BaseStatusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.base_status_view, this);
        initStatusView();
    }

    private void initStatusView() {
        rootView = findViewById(R.id.rootView);
        ivLoading = findViewById(com.melbenix.client.application.R.id.iv_loading);
        tvStatusError = findViewById(R.id.tvStatusError);
        ivStatusError = findViewById(R.id.ivStatusError);
        tvComplete = findViewById(R.id.tv_complete);
        tvCompleteLeft = findViewById(R.id.tv_left_complete);
        tvBtn = findViewById(R.id.tv_btn);

        Glide.with(this).load(R.mipmap.iv_loading).into(ivLoading);
    }


    /**
     * 设置当前状态
     */
    public void setStatus(int status) {
        // INVISIBLE keeps each view's space, so switching states does not move the layout; SHOW,
        // DISMISS and any other value leave the current visibility unchanged.
        switch (status) {
            case LayoutStatus.NORMAL:
                ivLoading.setVisibility(INVISIBLE);
                ivStatusError.setVisibility(INVISIBLE);
                tvStatusError.setVisibility(INVISIBLE);
                break;
            case LayoutStatus.ERROR:
                ivLoading.setVisibility(INVISIBLE);
                ivStatusError.setVisibility(VISIBLE);
                tvStatusError.setVisibility(VISIBLE);
                break;
            case LayoutStatus.LOADING:
                ivLoading.setVisibility(VISIBLE);
                ivStatusError.setVisibility(INVISIBLE);
                tvStatusError.setVisibility(INVISIBLE);
                break;
        }

    }

    /**
     * 设置错误点击事件
     */
    public void setErrorClickListener(OnClickListener listener) {
        // The listener is also stored in a field; clicks are wired to the error icon only, not to
        // the error text.
        this.listener = listener;
        if (ivStatusError != null) {
            ivStatusError.setOnClickListener(listener);
        }
    }

    /**
     * 设置错误图标
     */
    public void setErrorIcon(int id) {
        if (ivStatusError != null) {
            ivStatusError.setImageResource(id);
        }
    }

    /**
     * 设置错误标题
     */
    public void setErrorText(String text) {
        if (tvStatusError != null) {
            // Null becomes an empty string, so any previous message is cleared.
            if (text == null) {
                text = "";
            }
            tvStatusError.setText(text);
        }
    }

    /**
     * 右下角点击事件
     *
     * @param listener
     */
    public void setOnCompleteClickListener(OnClickListener listener) {
        if (tvComplete == null) {
            // Falls back to a fresh lookup through rootView when the cached field is null.
            tvComplete = getView(R.id.tv_complete);
        }
        tvComplete.setOnClickListener(listener);
    }

    /**
     * 获取各部分view
     */
    public <T extends View> T getView(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, and null is
        // returned when rootView was not found.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public ShapeTextView getTvComplete() {
        return tvComplete;
    }

    public ShapeTextView getTvCompleteLeft() {
        return tvCompleteLeft;
    }

    public ShapeTextView getTvBtn() {
        return tvBtn;
    }

    public TextView getTvStatusError() {
        return tvStatusError;
    }

    protected View getRootView(Context context) {
        // Uses the cached root when present and otherwise searches this layout again.
        return rootView != null ? rootView : findViewById(R.id.rootView);
    }
}
