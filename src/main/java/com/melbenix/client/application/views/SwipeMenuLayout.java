/*
 * A horizontal row that slides its content aside to reveal menu buttons. Measuring gives the
 * content the full row width and sizes every menu child to the content's height. Layout places the
 * children side by side, so the menus start just past the right edge. Swipes change scrollX
 * between 0 and menuWidth. onInterceptTouchEvent decides when to take the gesture from the
 * children; onTouchEvent drags and then snaps through a ValueAnimator.
 */
package com.melbenix.client.application.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row with a hidden menu: the first child is the content and fills the width, the other
 * children (the menu buttons) sit to its right. Swiping left reveals the menu; on release the row
 * opens fully when more than half the menu shows and closes otherwise. A tap on the content
 * while the menu is open closes it. setSwipeEnable(false) turns swiping off.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Minimum travel in pixels before a move counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu widths, recomputed on each measure. It is also the largest allowed
     * scrollX.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * The snap animation that is running, if any.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /**
     * Scrolls the menu out of sight.
     */
    public void smoothClose() {
        smoothScrollTo(0);
    }

    /**
     * Cancels any earlier snap so two animations never fight over scrollX. Returns early when the
     * row is already at the target.
     */
    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == x) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        // Positive scrollX moves the content left and brings the menu, laid out to the right, into
        // view.
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the row's width, and its height becomes the row's height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Unspecified width lets each button take its natural width; its height is exactly the
            // content's.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit left to right from 0. The content covers 0 to the width, so the menus lie
        // outside the view until it scrolls.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes over only a drag that is mainly horizontal and longer than the slop. It
                // then stops the parent list from intercepting, so vertical list scrolling still
                // reaches the children.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes the menu instead of clicking.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    // Returning true from intercept sends the child a cancel, which suppresses its
                    // click.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                // Claiming the down event keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnable && (dragging || Math.abs(event.getX() - downX) > touchSlop)) {
                    dragging = true;
                    // Moving the finger 10 px to the left raises scrollX by 10. The clamp keeps
                    // the row between closed (0) and fully open (menuWidth).
                    int x = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With menuWidth 160, a release at scrollX 90 is past the halfway mark of 80
                    // and opens fully; at 70 it closes.
                    smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP && getScrollX() > 0
                        && event.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
