/*
 * Puts a show-more footer under a ListView whose rows come from mDatas. getCount caps the visible
 * rows at showCount unless isShowAll is set. updateFoot keeps the footer in step: it adds a footer
 * TextView when there are more rows than showCount, removes it when there are not, and sets its
 * text from isShowAll. Each setter for the data, the limit or the texts goes through updateFoot,
 * and the footer's click flips isShowAll and redraws. Subclasses supply getView.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that first shows only setShowCount rows. When there are more, a footer under the
 * list reads the show-more text; tapping it shows every row (the footer then reads the hide-more
 * text) and tapping again folds the list back. The Change callback runs after each toggle.
 */
public abstract class BaseFootviewAdapter<T> extends BaseAdapter {

    /**
     * Called after each footer tap, once the rows have been redrawn.
     */
    public interface Change {
        void change();
    }

    protected Context mContext;
    protected LayoutInflater inflater;
    protected ListView mListView;
    private List<T> mDatas = new ArrayList<>();
    /**
     * Integer.MAX_VALUE means no limit, so no footer appears until setShowCount sets a smaller
     * limit.
     */
    private int showCount = Integer.MAX_VALUE;
    /**
     * Every setAdapterData call resets this to false, so new data always starts folded.
     */
    private boolean isShowAll;
    private String showMore = "";
    private String hideMore = "";
    private TextView footView;
    private Change change;

    public BaseFootviewAdapter(Context context, ListView listView) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mListView = listView;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
        updateFoot();
    }

    public void setHideMore(String hideMore) {
        this.hideMore = hideMore;
        updateFoot();
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
        updateFoot();
        notifyDataSetChanged();
    }

    public void setChange(Change change) {
        this.change = change;
    }

    /**
     * Replaces the rows (null is taken as empty) and folds the list back to setShowCount rows.
     */
    public void setAdapterData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        isShowAll = false;
        updateFoot();
        notifyDataSetChanged();
    }

    /**
     * Does nothing without a ListView. With showCount 3 and 5 rows, a footer is added reading
     * showMore; a tap makes getCount 5 and the text hideMore. With 2 rows, any existing footer is
     * removed and dropped, so a later overflow builds a fresh one.
     */
    private void updateFoot() {
        if (mListView == null) {
            return;
        }
        boolean needFoot = mDatas.size() > showCount;
        if (needFoot && footView == null) {
            footView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            footView.setPadding(padding, padding, padding, padding);
            footView.setGravity(Gravity.CENTER);
            footView.setTextColor(Color.parseColor("#1a9dff"));
            footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            footView.setOnClickListener(v -> {
                isShowAll = !isShowAll;
                updateFoot();
                notifyDataSetChanged();
                if (change != null) {
                    change.change();
                }
            });
            // The footer is added with isSelectable false, so it does not act as an item row; its
            // own click listener handles taps.
            mListView.addFooterView(footView, null, false);
        } else if (!needFoot && footView != null) {
            mListView.removeFooterView(footView);
            footView = null;
        }
        if (footView != null) {
            footView.setText(isShowAll ? hideMore : showMore);
        }
    }

    @Override
    public int getCount() {
        // With showCount 3, five rows give 3 when folded and 5 when expanded; two rows give 2
        // either way.
        return isShowAll ? mDatas.size() : Math.min(showCount, mDatas.size());
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
