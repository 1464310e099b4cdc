/*
 * Shows a fixed chat-consultation note in a panel at the bottom of a dimmed full-screen root. The
 * panel holds a title row, a hint row and a close row, separated by lines. getPopupView fills
 * panel and emptyView, which getAnimaView and getClickToDismissView hand back, so it has to run
 * before them.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * WeChat customer-service note at the bottom of the screen, closed by 关闭 or the dimmed area.
 */
public class WeChatConsultPopup extends BasePopupWindow {

    private LinearLayout panel;
    private View emptyView;

    public WeChatConsultPopup(Activity context) {
        super(context);
    }

    @Override
    public View getPopupView() {
        FrameLayout root = PopupViews.dimRoot(mContext);
        emptyView = PopupViews.addEmptyView(root);
        panel = PopupViews.addBottomPanel(root);
        panel.addView(PopupViews.row(mContext, "微信咨询", "#333333"));
        panel.addView(PopupViews.line(mContext));
        panel.addView(PopupViews.row(mContext, "请在微信中联系客服咨询", "#666666"));
        panel.addView(PopupViews.line(mContext));
        TextView close = PopupViews.row(mContext, "关闭", "#999999");
        // Only this row and the empty area close the popup; the two text rows have no listener.
        close.setOnClickListener(v -> dismiss());
        panel.addView(close);
        return root;
    }

    @Override
    public View getAnimaView() {
        return panel;
    }

    @Override
    protected Animation getShowAnimation() {
        return PopupViews.slideUp();
    }

    @Override
    protected View getClickToDismissView() {
        return emptyView;
    }
}
