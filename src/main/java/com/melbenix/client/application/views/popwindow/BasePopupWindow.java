package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The subclass supplies its content (getPopupView), the view that
 * animates in (getAnimaView, may be null) and the view whose click closes it
 * (getClickToDismissView, may be null). The content fills a PopupWindow of the given size (the
 * whole screen by default) that is shown over the activity. initLayout runs at the end of the
 * constructor, after the window exists, so subclass fields are usable as soon as the popup is
 * built.
 */
public abstract class BasePopupWindow implements BasePopup {

    protected Activity mContext;
    protected View mPopupView;
    protected PopupWindow mPopupWindow;
    protected View mAnimaView;
    protected View mDismissView;
    private boolean isExiting;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupView = getPopupView();
        mPopupView.setFocusableInTouchMode(true);
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        // A background lets the Back key and outside touches reach the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(() -> {
            isExiting = false;
            onPopupDismiss();
        });
        mAnimaView = getAnimaView();
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(v -> dismiss());
        }
        initLayout();
    }

    /**
     * Animation played on getAnimaView when the popup opens; null plays none.
     */
    protected abstract Animation getShowAnimation();

    /**
     * The view whose click closes the popup; null for none.
     */
    protected abstract View getClickToDismissView();

    /**
     * Looks the subclass views up in mPopupView. Runs once, at the end of the constructor.
     */
    protected void initLayout() {
    }

    /**
     * Animation played on getAnimaView before the popup closes; null closes at once.
     */
    public Animation getExitAnimation() {
        return null;
    }

    @Override
    public void onPopupDismiss() {
    }

    /**
     * Shows the popup over the whole activity window.
     */
    public void showPopupWindow() {
        showPopupWindow(mContext.getWindow().getDecorView());
    }

    /**
     * Shows the popup centred in the window that holds the given view.
     */
    public void showPopupWindow(View view) {
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        Animation showAnimation = getShowAnimation();
        if (showAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(showAnimation);
        }
    }

    /**
     * Closes the popup. With an exit animation the window closes once it has run.
     */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || isExiting) {
            return;
        }
        Animation exitAnimation = getExitAnimation();
        if (exitAnimation != null && mAnimaView != null) {
            isExiting = true;
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(exitAnimation);
            new Handler(Looper.getMainLooper()).postDelayed(this::dismissNow, exitAnimation.getDuration());
        } else {
            dismissNow();
        }
    }

    private void dismissNow() {
        mPopupWindow.dismiss();
        isExiting = false;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Window animation style of the popup (a style resource).
     */
    public void setAnimotionStyle(int animationStyle) {
        mPopupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * Inflates a layout as the popup content.
     */
    protected View getPopupViewById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    /**
     * Grows from the centre, 300 ms.
     */
    protected Animation getDefaultScaleAnimation() {
        Animation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        return scaleAnimation;
    }

    /**
     * Fades in, 300 ms.
     */
    protected Animation getDefaultAlphaAnimation() {
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    /**
     * Slides getAnimaView up from below while fading it in, 300 ms. Empty when there is no
     * anima view.
     */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        AnimatorSet set = new AnimatorSet();
        if (mAnimaView != null) {
            set.playTogether(
                    ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(300),
                    ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1f).setDuration(300));
        }
        return set;
    }
}
