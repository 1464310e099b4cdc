/*
 * Two-entry help sheet. getPopupView, called by the BasePopupWindow constructor, builds the dimmed
 * root, the full-screen tap-to-close view and a bottom panel with two action rows and a cancel
 * row. The action-row handlers only call their listeners. The chainable setters can supply those
 * after construction, because the lambdas read the fields at click time.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Help menu of the car-order screens: 用车须知 and 常见问题 rows, each calling its listener (the
 * listener closes the popup when it wants to); 取消 or the dimmed area close it.
 */
public class KnowAndQuestionPopup extends BasePopupWindow {

    public interface OnPopKnowOnClick {
        void knowClick();
    }

    public interface OnPopQuestionOnClick {
        void questionClick();
    }

    /**
     * Set in getPopupView during the superclass constructor; leaving them without initializers
     * keeps those values from being reset to null.
     */
    private LinearLayout panel;
    private View emptyView;
    private OnPopKnowOnClick onPopKnowOnClick;
    private OnPopQuestionOnClick onPopQuestionOnClick;

    public KnowAndQuestionPopup(Activity context) {
        super(context);
    }

    public KnowAndQuestionPopup setOnPopKnowOnClick(OnPopKnowOnClick onPopKnowOnClick) {
        this.onPopKnowOnClick = onPopKnowOnClick;
        return this;
    }

    public KnowAndQuestionPopup setOnPopQuestionOnClick(OnPopQuestionOnClick onPopQuestionOnClick) {
        this.onPopQuestionOnClick = onPopQuestionOnClick;
        return this;
    }

    @Override
    public View getPopupView() {
        FrameLayout root = PopupViews.dimRoot(mContext);
        emptyView = PopupViews.addEmptyView(root);
        panel = PopupViews.addBottomPanel(root);
        TextView know = PopupViews.row(mContext, "用车须知", "#333333");
        // Does not dismiss; with no listener set, a click does nothing and the popup stays open.
        know.setOnClickListener(v -> {
            if (onPopKnowOnClick != null) {
                onPopKnowOnClick.knowClick();
            }
        });
        panel.addView(know);
        panel.addView(PopupViews.line(mContext));
        TextView question = PopupViews.row(mContext, "常见问题", "#333333");
        question.setOnClickListener(v -> {
            if (onPopQuestionOnClick != null) {
                onPopQuestionOnClick.questionClick();
            }
        });
        panel.addView(question);
        panel.addView(PopupViews.line(mContext));
        TextView cancel = PopupViews.row(mContext, "取消", "#999999");
        // Cancel only closes the popup, like a tap on the dimmed area through
        // getClickToDismissView.
        cancel.setOnClickListener(v -> dismiss());
        panel.addView(cancel);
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
