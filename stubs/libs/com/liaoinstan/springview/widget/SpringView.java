/**
 * Stand-in for SpringView 1.x (not served for the support library), widget.SpringView: hosts one content child,
 * shows the header when the content is pulled down at its top (the footer when pulled up at its bottom), and calls
 * OnFreshListener.onRefresh / onLoadmore once the pull is released far enough, or on callFresh().
 * onFinishFreshAndLoad() hides the header and footer again.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Holds one content child and springs a header or footer into view when the content is dragged
 * past the touch slop at an edge it cannot scroll from. Each move adds half the finger movement to
 * offset, and applyOffset turns offset into a scroll (FOLLOW) or a content translation (OVERLAP)
 * and sets which of the header and footer is visible. A release at or beyond the header's height
 * enters REFRESHING and calls onRefresh; for example, with a 60px header, a drag of 130px past the
 * slop gives offset 65, so the refresh starts. Touches are ignored until onFinishFreshAndLoad puts
 * the state back to IDLE.
 */
public class SpringView extends ViewGroup {

    /** FOLLOW: the header moves in with the content. OVERLAP: the content slides away and uncovers the header. */
    public enum Type {OVERLAP, FOLLOW}

    /** Which pulls are allowed: both, or only the pull down (refresh). */
    public enum Give {BOTH, TOP}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View contentView;
    private DefaultHeader header;
    private DefaultFooter footer;
    private OnFreshListener listener;
    private Type type = Type.FOLLOW;
    private Give give = Give.BOTH;
    private boolean enable = true;
    private int state = IDLE;
    /** Positive: the header is showing by this many pixels; negative: the footer is. */
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Every child other than the header and footer is the content (the layout's one child). */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child != header && child != footer) {
            contentView = child;
        }
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(INVISIBLE);
        // Index 0 keeps it drawn behind the content.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(INVISIBLE);
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Shows the header as refreshing and calls onRefresh, as a released pull would. */
    public void callFresh() {
        if (state != IDLE) {
            return;
        }
        state = REFRESHING;
        if (header != null) {
            offset = header.getMeasuredHeight();
            header.showState(false, true);
        }
        applyOffset();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Ends a refresh or a load: hides the header and footer. */
    public void onFinishFreshAndLoad() {
        // The offset drops to zero at once, with no animation, unlike SpringView, which springs
        // the content back.
        state = IDLE;
        offset = 0;
        dragging = false;
        if (header != null) {
            header.showState(false, false);
        }
        if (footer != null) {
            footer.showState(false, false);
        }
        applyOffset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            width = contentView.getMeasuredWidth();
            height = contentView.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(childWidthSpec, childHeightSpec);
        }
        if (footer != null) {
            footer.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        }
        if (header != null) {
            int h = header.getMeasuredHeight();
            if (type == Type.FOLLOW) {
                header.layout(0, -h, width, 0);
            } else {
                header.layout(0, 0, width, h);
            }
            if (state == REFRESHING) {
                offset = h;
            }
        }
        if (footer != null) {
            int h = footer.getMeasuredHeight();
            if (type == Type.FOLLOW) {
                footer.layout(0, height, width, height + h);
            } else {
                footer.layout(0, height - h, width, height);
            }
            if (state == LOADING) {
                offset = -h;
            }
        }
        applyOffset();
    }

    private void applyOffset() {
        if (type == Type.FOLLOW) {
            scrollTo(0, -(int) offset);
            if (contentView != null) {
                contentView.setTranslationY(0);
            }
        } else {
            scrollTo(0, 0);
            if (contentView != null) {
                contentView.setTranslationY(offset);
            }
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private boolean canPullDown() {
        return header != null && contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return give == Give.BOTH && footer != null && contentView != null && !contentView.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the touch slop in a direction that can spring. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
            dragging = true;
            lastY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev.getY())) {
                    return true;
                }
                float y = ev.getY();
                // Half the finger movement, so the pull feels damped.
                offset += (y - lastY) / 2;
                lastY = y;
                if (offset > 0 && !canPullDown() || offset < 0 && !canPullUp()) {
                    offset = 0;
                }
                if (header != null && offset > 0) {
                    header.showState(offset >= header.getMeasuredHeight(), false);
                }
                if (footer != null && offset < 0) {
                    footer.showState(-offset >= footer.getMeasuredHeight(), false);
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        dragging = false;
        if (offset > 0 && header != null && offset >= header.getMeasuredHeight()) {
            state = REFRESHING;
            offset = header.getMeasuredHeight();
            header.showState(false, true);
            applyOffset();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && footer != null && -offset >= footer.getMeasuredHeight()) {
            state = LOADING;
            offset = -footer.getMeasuredHeight();
            footer.showState(false, true);
            applyOffset();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            offset = 0;
            applyOffset();
        }
    }
}
