/*
 * Base fragment that inflates a layout holding a head list, a second list for search results and a
 * state view, then leaves data, head views, titles and click handling to subclasses through
 * abstract methods. onCreateView wires every callback to those methods. It calls initData before
 * asking for head views, so subclasses can build them from their data, and it fetches the
 * comparator before initViews so the adapter setup can use it. The three state methods hide both
 * lists and show the state view with a different message.
 */
package com.melbenix.client.application.fragments.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.utils.DensityUtil;
import com.melbenix.client.application.views.HeadListViewLayout;
import com.melbenix.client.application.views.StateView;

import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 继承他的fragment只需要返回自己的headView 和实现特定的适配器就行
 */

public abstract class CommonHeadListFragment extends BaseFragment {
    protected View mView;
    protected HeadListViewLayout mListView;
    protected ListView mSearchListView;
    protected StateView mStateView;
    /**
     * Filled in onCreateView; a null list, or null entries inside it, are skipped when head views
     * are added.
     */
    private List<View> headDataList;
    /**
     * Raw comparator returned by the subclass; set in onCreateView just before initViews runs, so
     * it is null until then.
     */
    protected Comparator comparator;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers this fragment with the default EventBus as soon as the view is created, so
        // subscriber methods of subclasses can receive posts from then on.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.common_headlist, container, false);
        mListView = (HeadListViewLayout) mView.findViewById(R.id.lv_common);
        mSearchListView = (ListView) mView.findViewById(R.id.lv_common2);
        mStateView=(StateView) mView.findViewById(R.id.no_netState);

        // Clicks on the head list are taken from the inner list view of the custom layout; the
        // position reaches listOnItemclick as the list view reports it.
        mListView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listOnItemclick(position);
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchListOnItemclick(position);
            }
        });


        // Runs before getHeadDataList, so subclasses can build their head views from the arguments
        // they read here.
        initData(getArguments());//由继承的类具体实现数据的初始化

        //------在这里把 子类传过来的 headView添加到listview进行显示
        headDataList = getHeadDataList();
        if (headDataList != null) {
            for (View v : headDataList) {
                if (v != null) {
                    mListView.addListHeadView(v, false);
                }
            }
        }
        //-----初始化悬浮头布局,和其移动时,标头的显示和改变 逻辑
        mListView.setMoveListener(new HeadListViewLayout.moveListener() {

            @Override
            public String getTitleData(int position) {
                return CommonHeadListFragment.this.getTitle(position);
            }

            @Override
            public String switchPositionTitle(int position) {

                return CommonHeadListFragment.this.getPositionTitle(position);
            }

        });
        mStateView.setstateViewBtnListener(new StateView.stateViewBtnOnClick() {
            @Override
            public void onClick() {
                stateViewBtnClick();
            }
        });
        //-------获取比较器,在构建索引表时用到
         comparator = getComparator();
        initViews();//把布局搞好


        return mView;
    }


    //************************************界面显示-多种状态的切换************************************************
    //搜索没有结果的布局
    protected void searchNoData(){
        // Empty search result: text, no retry button and a 125 dp square image converted to pixels
        // for the current activity, with both lists hidden.
        mStateView.setTxtState("暂时还没有搜索结果哦~");
        mStateView.setBtnShowState(false);
        mStateView.setImgState(R.mipmap.no_search_icon, DensityUtil.dip2px(getMyActivity(),125),DensityUtil.dip2px(getMyActivity(),125));
        mStateView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.GONE);

    }
    /**
     * Network and load errors keep the retry button visible; its click reaches stateViewBtnClick
     * through the listener set in onCreateView.
     */
    protected void netErrorState(){
        mListView.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.GONE);
        mStateView.setNoNetState();
        mStateView.setBtnShowState(true);
        mStateView.setVisibility(View.VISIBLE);
    }
    protected void loadErrorState(){
        mListView.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.GONE);
        mStateView.setLoadErrorState();
        mStateView.setBtnShowState(true);
        mStateView.setVisibility(View.VISIBLE);
    }
    //断网错误的按钮点击事件

public abstract void stateViewBtnClick();

    //------返回添加到listView的HeadView集合
    public abstract List<View> getHeadDataList();
    //-------初始化数据
    public abstract void initData(Bundle bd);
    //-----做数据的适配等
  public   abstract void initViews();

    /**
     * 返回比较器
     * @return
     */
  public   abstract Comparator getComparator();
    //当悬浮头部停留时返回 标头的名字
   public abstract String getTitle(int position);

    /**
     * 改变positieon与标头的对应
     * 例如 0-2 是 a串   3-5 是b串
     * 但是其标头是 0-a,1-b
     * 所以要让其参数position 0 和 3 返回的都是 0
     * @param position
     * @return
     */
   public abstract String getPositionTitle(int position);
    //-------------输入框文本改变时的数据更改 逻辑
   public abstract void indexChangeData(String content);
   public abstract void searchChangeData(String content);

    //---------------子类实现点击事件的后续操作
   public  abstract void listOnItemclick(int position);
   public abstract void searchListOnItemclick(int position);

}
