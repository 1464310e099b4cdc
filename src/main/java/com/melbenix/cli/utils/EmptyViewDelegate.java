/*
 * Lazily builds a BaseStatusLayout placeholder inside a caller-supplied RelativeLayout, then shows
 * or hides it, places its loading, icon, tips and button children, and routes page-status codes to
 * it. Every method that touches statusLayout first calls initLayoutPlaceHolder while it is still
 * null, so callers need no separate setup call. setStatusViewText is the exception: it does
 * nothing until another call has created the layout. relStatusView is the shared container:
 * visibility changes toggle it together with the inner layout, while margins and background are
 * applied to it directly.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.cli.base.BaseStatusLayout;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.client.application.R;

public class EmptyViewDelegate {
    private Context mContext;
    private RelativeLayout relStatusView;//状态フレームが表示されたり、隠されたりします
    /**
     * Created at most once by initLayoutPlaceHolder and then reused; null means nothing has been
     * added to relStatusView yet.
     */
    private BaseStatusLayout statusLayout;

    public EmptyViewDelegate(Context context, RelativeLayout relStatusView) {
        this.mContext = context;
        this.relStatusView = relStatusView;
    }

    /**
     * 初始化リソースが空の時
     */
    protected void initLayoutPlaceHolder() {
        // The null check makes repeated calls harmless, so only one status layout is ever added to
        // relStatusView.
        if (statusLayout == null) {
            statusLayout = new BaseStatusLayout(mContext);
            // The placeholder fills the container with zero margins.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            statusLayout.setLayoutParams(params);
            relStatusView.addView(statusLayout);
        }
    }

    protected void hideLayoutPlaceHolder() {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        // Both the child and the container are hidden, so the container stops taking space in its
        // own parent.
        statusLayout.setVisibility(View.GONE);
        relStatusView.setVisibility(View.GONE);
    }

    protected void showLayoutPlaceHolder() {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        // Both are made visible, because a previous hide also hid relStatusView.
        statusLayout.setVisibility(View.VISIBLE);
        relStatusView.setVisibility(View.VISIBLE);
    }

    /**
     *
     * 设置loding动画的位置
     */
    public void setLoadingViewCenter(boolean isCenter, int topMargin) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        // The loading view is always a fixed 35dp square; DensityUtil converts that size to
        // pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(35.0F), DensityUtil.dp2px(35.0F));
        // When centred, the topMargin argument is ignored; it applies only in the
        // horizontal-centre branch.
        if (isCenter) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = topMargin;
        }
        // New params replace the old ones entirely, so rules from an earlier call do not
        // accumulate.
        statusLayout.getView(R.id.iv_loading).setLayoutParams(lp);
    }

    /**
     * 设置状态图标ImageView的Layout_params
     *
     * @param isCenter 是否位于父容器中
     * @param topMargin ImageView的topMargin
     * @param width   宽度
     * @param height  高度
     */
    public void setStatusImageViewLayoutParams(boolean isCenter, int topMargin, int width, int height, int drawalbe) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        if (isCenter) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = topMargin;
        }

        statusLayout.getView(com.melbenix.cli.R.id.ivStatusError).setLayoutParams(lp);
        // A value of 0 keeps the current icon; only a nonzero resource id replaces it.
        if (drawalbe != 0) {
            statusLayout.setErrorIcon(drawalbe);
        }
    }

    /***
     * 设置根容器的边距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setRootViewMargin(int left, int top, int right, int bottom) {
        // Returns silently when there is no container, so margins are never applied to nothing.
        if (relStatusView == null)
            return;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(left, top, right, bottom);
        relStatusView.setLayoutParams(lp);

    }

    /**
     * 设置状态文字view的text
     *
     * @param text 文字
     */
    public void setStatusViewText(String text) {
        // Unlike the other setters, this one does not create the layout, so text set before the
        // layout exists is dropped.
        if (statusLayout != null)
            statusLayout.setErrorText(text);
    }

    public void setTvCompleteRight(String text, View.OnClickListener onClickListener) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        // The button is always made visible here; these setters have no way to hide it again.
        ShapeTextView tvBtnRight = statusLayout.getTvComplete();
        tvBtnRight.setVisibility(View.VISIBLE);
        tvBtnRight.setText(text);
        tvBtnRight.setOnClickListener(onClickListener);
    }

    public void setTvCompleteLeft(String text, View.OnClickListener onClickListener) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        ShapeTextView tvBtnRight = statusLayout.getTvCompleteLeft();
        tvBtnRight.setVisibility(View.VISIBLE);
        tvBtnRight.setText(text);
        tvBtnRight.setOnClickListener(onClickListener);
    }

    public void setCenterBtnVisibility(boolean isVisible) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        // Unlike setTvCompleteLayoutParams, this only changes visibility and leaves text, listener
        // and layout unchanged.
        statusLayout.getTvBtn().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置底部完成ShapeTextView的Layout_params
     *
     * @param width     宽
     * @param height    高
     * @param isCenter  是否居中
     * @param topMargin topMargin
     * @param text      文字
     * @param listener  回调
     */
    public void setTvCompleteLayoutParams(int width, int height, boolean isCenter, int topMargin, String text, View.OnClickListener listener) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        // A width or height of 0 becomes WRAP_CONTENT, so 0 can never mean zero size here.
        if (width == 0)
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (height == 0)
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        ShapeTextView tvBtn = statusLayout.getTvBtn();
        // The loading view is hidden so it does not show alongside the button.
        statusLayout.getView(R.id.iv_loading).setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        if (isCenter) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // topMargin is applied in both branches, unlike in setLoadingViewCenter.
        lp.topMargin = topMargin;
        tvBtn.setLayoutParams(lp);

        tvBtn.setText(text);
        tvBtn.setGravity(Gravity.CENTER);
        tvBtn.setOnClickListener(listener);
        tvBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部完成ShapeTextView的Layout_params
     *
     * @param width       宽
     * @param height      高
     * @param topMargin   topMargin
     * @param solidColor  背景颜色
     * @param strokeColor 边线颜色
     * @param strokeWidth 边线宽度
     * @param textColor   文字颜色
     * @param radius      圆角半径
     * @param text        文字
     * @param listener    回调
     */
    public void setTvCompleteLayoutParams(int width, int height, int topMargin, int solidColor, int strokeColor, int strokeWidth, int textColor, int radius, String text, int textSize, View.OnClickListener listener) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }

        ShapeTextView tvBtn = statusLayout.getTvBtn();
        // Width and height are used as given, with no 0 substitution, so passing 0 yields a
        // zero-size button.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = topMargin;
        tvBtn.setLayoutParams(lp);
        tvBtn.setSolidColor(solidColor);
        tvBtn.setStrokeColor(strokeColor);
        tvBtn.setStrokeWidth(strokeWidth);
        tvBtn.setTextColor(textColor);
        tvBtn.setRadius(radius);
        tvBtn.setGravity(Gravity.CENTER);
        tvBtn.setOnClickListener(listener);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(text);
        // textSize is read as raw pixels, not sp.
        tvBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置Tips的TextView的Layout_params
     *
     * @param width       宽度
     */
    public void setTipsLayoutParams(int width, int height, int topMargin, int textColor) {
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }

        TextView tvTips = statusLayout.getTvStatusError();
        // A width of 0 falls back to MATCH_PARENT and a height of 0 to WRAP_CONTENT.
        if (width == 0)
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (height == 0)
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(width, height);
        rll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rll.topMargin = topMargin;
        tvTips.setLayoutParams(rll);

        tvTips.setGravity(Gravity.CENTER);
        tvTips.setTextColor(textColor);
    }

    /**
     * 设置状态View相关view背景色
     *
     * @param color
     */
    public void setStatusViewBackgroundColor(int color) {
        if (relStatusView != null) {
            relStatusView.setBackgroundColor(color);
        }
    }

    /**
     * 设置当前状态类型
     *
     */
    public void setCurrentPageStatus(int currentPageStatus) {
        // Codes 4 and 5 only toggle visibility. Any other code shows the layout and then forwards
        // the code to setStatus; showLayoutPlaceHolder has already created statusLayout by then,
        // so that call cannot hit null.
        switch (currentPageStatus) {
            case 4:
                showLayoutPlaceHolder();
                break;
            case 5:
                hideLayoutPlaceHolder();
                break;
            default:
                showLayoutPlaceHolder();
                statusLayout.setStatus(currentPageStatus);
                break;
        }
    }

    /**
     * 设置当前状态类型,有ui提示
     */
    public void setCurrentPageStatus(int currentPageStatus, String tips) {
        // The tip is set after the visibility change in every branch, so the layout already exists
        // and setStatusViewText does not drop the text.
        switch (currentPageStatus) {
            case 4:
                showLayoutPlaceHolder();
                setStatusViewText(tips);
                break;
            case 5:
                hideLayoutPlaceHolder();
                setStatusViewText(tips);
                break;
            default:
                showLayoutPlaceHolder();
                statusLayout.setStatus(currentPageStatus);
                setStatusViewText(tips);
                break;
        }
    }

    public RelativeLayout getRootView() {
        // Forces creation, so the returned container already holds the status layout.
        if (statusLayout == null) {
            initLayoutPlaceHolder();
        }
        return relStatusView;
    }
}
