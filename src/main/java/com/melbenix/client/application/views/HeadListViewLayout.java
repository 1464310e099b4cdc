/*
 * Vertical layout holding a ListView and a header TextView. The header shows the title for the top
 * of the list and is pushed upward as the next group's first row scrolls into it. The layout
 * registers itself as the list's scroll listener. On each scroll it asks moveListener for the
 * current title, resets the header to the top and calls processStick to work out any push offset.
 * Positions passed to moveListener are adapter data positions, with the list's header views
 * subtracted.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbenix.client.application.R;

/**
 * 实现了滑动到一定的位置后才进行StickyListHeadersListView 头部悬浮的 HeadListViewLayout
 */

public class HeadListViewLayout extends LinearLayout implements AbsListView.OnScrollListener {

    private ListView mListView; // 列表
    private int mCurrentScrollItemTop; //当前已滑动的距离
    private int mCurrentScrollItemPosition;
    private TextView mTvHead; //头字母
    private moveListener moveListener;

    // 设置监听器 可以不用添加 显示更新后的头部标题
    public void setMoveListener(HeadListViewLayout.moveListener moveListener) {
        this.moveListener = moveListener;
    }

    public HeadListViewLayout(Context context) {
        this(context, null);
    }

    public HeadListViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadListViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.headlist_layout, this);
        mListView = (ListView) findViewById(R.id.lv);
        mTvHead = (TextView) findViewById(R.id.tv_head);
        mListView.setOnScrollListener(this);
    }

    /**
     * Needs a second visible row, the header text view and a listener; otherwise the header stays
     * where onScroll reset it.
     */
    private void processStick(int firstVisibleItem, int totalItemCount, ListView lv) {

        if (lv.getChildAt(1) == null || mTvHead == null || moveListener == null) {
            return;
        }

        // A non-null getTitleData for the row after the first visible one marks that row as
        // starting a new group, and its top edge pushes the header. With a header 40 px tall and
        // that row's top at 25 px, translationY becomes 25 - 40 = -15, which hides the header's
        // top 15 px.
        if (firstVisibleItem < totalItemCount - 1 && moveListener.getTitleData(firstVisibleItem - mListView.getHeaderViewsCount() + 1) != null) {
            int nextTop = lv.getChildAt(1).getTop();
            if (nextTop <= mTvHead.getHeight()) {
                mTvHead.setTranslationY(nextTop - mTvHead.getHeight());
            }
        } else {
            //headerview的情况下，分组数据是从第一个headerview以下开始的，显示正常的mTvHead和下一个view的top
            if (lv.getHeaderViewsCount() > 0 && firstVisibleItem == 0) {
                int nextTop = lv.getChildAt(1).getTop();
                if (nextTop <= mTvHead.getHeight()) {
                    mTvHead.setTranslationY(nextTop - mTvHead.getHeight());
                }
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (moveListener != null) {
            mTvHead.setText(moveListener.switchPositionTitle(firstVisibleItem - mListView.getHeaderViewsCount()));
        }
        // Putting the header back at 0 on every scroll stops an earlier push offset from lingering
        // once the next group's row has moved away.
        if (mTvHead.getY() != 0) {
            mTvHead.setY(0);
        }

        // Each branch ends in processStick, except the same-position case when this layout has no
        // first child. The branches differ only in updating the stored position and top.
        if (firstVisibleItem > mCurrentScrollItemPosition) { //向上滑动
            mCurrentScrollItemPosition = firstVisibleItem;
            processStick(firstVisibleItem, totalItemCount, mListView);
        } else if (firstVisibleItem < mCurrentScrollItemPosition) { //向下滑动
            mCurrentScrollItemPosition = firstVisibleItem;
            processStick(firstVisibleItem, totalItemCount, mListView);
        } else {
            // 在当前项内具体滑动距离
            View firstView = getChildAt(0);
            if (firstView != null) {
                int top = firstView.getTop();
                if (top < mCurrentScrollItemTop) {//向上滑动
                    processStick(firstVisibleItem, totalItemCount, mListView);
                } else {
                    processStick(firstVisibleItem, totalItemCount, mListView);
                }
                mCurrentScrollItemTop = top;
            }
        }
    }

    /**
     * 设置ListView Adapter
     */

    public void setListAdapter(ListAdapter adapter){
        mListView.setAdapter(adapter);
    }

    // 添加头部View
    public void addListHeadView(View view){
        mListView.addHeaderView(view);
    }

    public void addListHeadView(View view,boolean isClick){
        mListView.addHeaderView(view,null,isClick);
    }

    public  void  removeHeaderView(View view){
        mListView.removeHeaderView(view);
    }

    public ListView getmListView(){
        return  mListView;
    }

    // 返回需要更新后的 headerTitle
    public interface moveListener {
        String switchPositionTitle(int position);

        String getTitleData(int position);
    }
}
