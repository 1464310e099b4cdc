/*
 * Bottom-sheet list of cancel reasons, built in code with PopupViews. The BasePopupWindow
 * constructor calls getPopupView, which builds the dimmed root, the tap-to-close area and the
 * sliding panel and stores them in fields. initDate later fills llReasons with a clickable row and
 * a divider for each reason. A row click first dismisses the popup, then passes that row's
 * OrderReason2 to the listener.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.modles.OrderReason2;

import java.util.List;

/**
 * Cancel-order reasons, one row each, over a dimmed screen. Tapping a reason closes the popup and
 * hands that reason to the OnItemClick listener; 取消 or the dimmed area only close it.
 */
public class CancelReasonPopup extends BasePopupWindow {

    public interface OnItemClick {
        void onItemClick(OrderReason2 reason);
    }

    /**
     * Assigned in getPopupView during the superclass constructor; they must stay without
     * initializers, or Java would reset them to null once super() returns.
     */
    private LinearLayout panel;
    private LinearLayout llReasons;
    private View emptyView;
    private OnItemClick onItemClick;

    public CancelReasonPopup(Activity context) {
        super(context);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Replaces the rows with the given reasons (null shows none).
     */
    public void initDate(List<OrderReason2> reasons) {
        // Clears earlier rows first, so a second call replaces the list instead of adding to it.
        llReasons.removeAllViews();
        if (reasons == null) {
            return;
        }
        for (final OrderReason2 reason : reasons) {
            TextView row = PopupViews.row(mContext, reason.getContent(), "#333333");
            row.setOnClickListener(v -> {
                // Dismiss comes before the callback, so the listener runs with the popup already
                // closing.
                dismiss();
                if (onItemClick != null) {
                    onItemClick.onItemClick(reason);
                }
            });
            llReasons.addView(row);
            llReasons.addView(PopupViews.line(mContext));
        }
    }

    @Override
    public View getPopupView() {
        FrameLayout root = PopupViews.dimRoot(mContext);
        emptyView = PopupViews.addEmptyView(root);
        panel = PopupViews.addBottomPanel(root);
        panel.addView(PopupViews.row(mContext, "请选择取消原因", "#999999"));
        panel.addView(PopupViews.line(mContext));
        llReasons = new LinearLayout(mContext);
        llReasons.setOrientation(LinearLayout.VERTICAL);
        panel.addView(llReasons);
        TextView cancel = PopupViews.row(mContext, "取消", "#999999");
        cancel.setOnClickListener(v -> dismiss());
        panel.addView(cancel);
        return root;
    }

    @Override
    public View getAnimaView() {
        // The panel, not the root, slides in, so the dim layer appears at once while the rows move
        // up.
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
