/*
 * Shows one of several supplied menu views as a drop-down popup below an anchor view, over a
 * translucent mask. getPopupView builds a container with the mask underneath and a FrameLayout of
 * menus on top, and the constructor fills that FrameLayout with every menu hidden. showPop works
 * as a toggle: asking again for the menu that is open dismisses the popup, while any other index
 * reveals just that child. The dismiss listener resets muneIndex to -1, so the next request opens
 * a menu afresh.
 */
package com.melbenix.client.application.views.DropDownMenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.views.popwindow.BasePopupWindow;

import java.util.List;

public class DropDownPop extends BasePopupWindow {
    private FrameLayout popupMenuViews;
    /**
     * Index of the menu currently shown, or -1 while the popup is closed; showPop compares against
     * it to choose between closing and switching.
     */
    private int muneIndex = -1;
    private View maskView;

    public DropDownPop(Activity context, List<View> popupViews) {
        super(context);
        // Each view is added at its own list position, so the index given to showPop selects
        // popupViews.get(index). This needs popupMenuViews to exist already, so getPopupView must
        // have run during super(context).
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupViews.get(i).setVisibility(View.GONE);
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.dropdown_menu_out);
    }

    @Override
    protected View getClickToDismissView() {
        return maskView;
    }

    public PopupWindow getPupWindow() {
        return mPopupWindow;
    }

    public void showPop(View parent, int index) {
        if (muneIndex == index) {
            dismiss();
            return;
        } else {
            if (muneIndex == index && muneIndex != -1) {
                return;
            }

            // Only child index becomes VISIBLE. For example, with three menus and index 1,
            // children 0 and 2 are set GONE.
            for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
                if (i == index) {
                    // The slide-in animation runs only when the window opens, not when switching
                    // between menus while it is already showing.
                    if (!isShowing()) {
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dropdown_menu_in));
                    }
                    popupMenuViews.getChildAt(index).setVisibility(View.VISIBLE);

                } else {
                    popupMenuViews.getChildAt(i).setVisibility(View.GONE);
                }
            }
            if (!isShowing()) {
                showPopupWindow(parent);
            }
        }
        muneIndex = index;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // With focus and outside touches off, closing goes through the mask view or through a
        // repeated showPop with the same index.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                muneIndex = -1;
            }
        });
    }

    @Override
    public void showPopupWindow(View view) {
        // Any exception from showAsDropDown is logged instead of being passed to the caller.
        try {
            mPopupWindow.showAsDropDown(view);
        } catch (Exception e) {
            LogUtil.E("弹框error" + e.toString());
        }
    }

    @Override
    public View getPopupView() {
        FrameLayout containerView = new FrameLayout(mContext);

        maskView = new View(mContext);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A semi-transparent grey fill dims the content behind the menu.
        maskView.setBackgroundColor(0x88888888);
        // The mask goes in at index 0 and the menus at index 1, so the menus draw on top of the
        // mask.
        containerView.addView(maskView, 0);

        popupMenuViews = new FrameLayout(mContext);
        containerView.addView(popupMenuViews, 1);

        return containerView;
    }

    @Override
    public View getAnimaView() {
        return popupMenuViews;
    }
}
