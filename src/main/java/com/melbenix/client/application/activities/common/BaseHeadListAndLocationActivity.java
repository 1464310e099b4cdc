/*
 * Builds a tabbed selection screen on top of the location base class. onCreate inflates the layout
 * and fills a ViewPager with the fragments from getFragmentDatas(). It labels an indicator with
 * getIndicatorTitle() and wires a letter side bar and a search box to the subclass hooks
 * sideBarIndexChange and searchChange. The side bar and search box share state: picking a letter
 * empties the search text, and any non-empty search hides the side bar. Subclasses load data in
 * initDatas, which runs last, then switch the chrome with setDateNullState or setUnDateNullState.
 */
package com.melbenix.client.application.activities.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.ViewPagerAdapter;
import com.melbenix.client.application.views.SideBar;
import com.melbenix.client.application.views.ViewPagerIndicator;

import java.util.List;

/**
 * Description:  顶部带ViewPager和Tab切换 - 城市地区选择页面使用此类
 */
public abstract class BaseHeadListAndLocationActivity extends BaseLocationActivity {

    protected ViewPager mViewPager;
    protected ViewPagerIndicator mViewPagerIndicator;
    /**
     * Created once in onCreate from the list returned by getFragmentDatas(); adapterDataChange
     * refreshes it after that list changes.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    private FrameLayout mFrameimgback;
    protected LinearLayout mLinSearch;
    private TextView mTvtitle;
    /* 提供右侧字母快速索引的view */
    protected SideBar mSideBar;
    private EditText mEditSerchView;
    protected View mViewStub; //提示加载视图View

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the location client already exists before this layout is
        // set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityselect2);
        mViewPagerIndicator = findView(R.id.id_indicator);
        mViewPager = findView(R.id.vpager_cityselect);
        mFrameimgback = findView(R.id.fram_img_back);
        mTvtitle = findView(R.id.tv_top_title);
        mSideBar = findView(R.id.sideBar);
        mEditSerchView = findView(R.id.edit_serchView);
        mLinSearch = (LinearLayout) findViewById(R.id.search_view);
        // getFragmentDatas, getIndicatorTitle and getPageTitle are read here, before initDatas
        // runs, so their results must be ready without it.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),getFragmentDatas());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerIndicator.setmLinWidth(100);
        // The visible tab count equals the title count, so with three titles all three tabs fit on
        // screen at once.
        mViewPagerIndicator.setVisibleTabCount(getIndicatorTitle().size());
        mViewPagerIndicator.setTabItemTitles(getIndicatorTitle());
        mViewPagerIndicator.setViewPager(mViewPager,0);
        //A,B,C..等右侧索引字母切换监听处理
        mSideBar.setOnTouchingLetterChangedListener((s)->{
            // Clearing the text fires the search watcher below, which shows the side bar again and
            // calls searchChange with an empty string before sideBarIndexChange runs.
            if (!TextUtils.isEmpty(mEditSerchView.getText().toString())){
                mEditSerchView.setText("");
            }
            sideBarIndexChange( s);
        });
        mFrameimgback.setOnClickListener((v)->finish());
        mTvtitle.setText(getPageTitle());

        //搜索编辑框监听处理
        RxTextView.afterTextChangeEvents(mEditSerchView).subscribe(textViewAfterTextChangeEvent -> {
            if (TextUtils.isEmpty(textViewAfterTextChangeEvent.editable().toString())){
                mSideBar.setVisibility(View.VISIBLE);
            }else {
                mSideBar.setVisibility(View.GONE);
            }
            searchChange(textViewAfterTextChangeEvent.editable().toString());
        });
        // Runs after every view and listener is bound, so subclass setup can use them.
        initDatas(savedInstanceState);
    }

    /**
     * Empty-data layout: shows the main view but hides the tabs, letter bar and search bar.
     */
    protected void setDateNullState(){
        setMainViewShow(true);
        mViewPagerIndicator.setVisibility(View.GONE);
        mSideBar.setVisibility(View.GONE);
        mLinSearch.setVisibility(View.GONE);
    }

    protected void setUnDateNullState(){
        setMainViewShow(true);
        mViewPagerIndicator.setVisibility(View.VISIBLE);
        mSideBar.setVisibility(View.VISIBLE);
        mLinSearch.setVisibility(View.VISIBLE);
    }

    protected void setViewPagerCurrentItem(int pos){
        // Only positions from 1 to size minus one move the pager; with three fragments, 1 and 2
        // switch pages, while 0, 3 or a negative value are ignored.
        if (pos>0&&pos<getFragmentDatas().size()){
            mViewPager.setCurrentItem(pos);
        }
    }

    protected void setMainViewShow(boolean isShow){
        if (isShow){
            mMainView.setVisibility(View.VISIBLE);
        }else {
            mMainView.setVisibility(View.GONE);
        }
    }
    protected int getViewPagerCurrentItem(){
        return mViewPager.getCurrentItem();
    }


    /**
     * 刷新viewpage的数据源
     */
    protected void adapterDataChange() {
        mViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 给viewpage加载数据源
     */
    public abstract List<Fragment> getFragmentDatas();
    /**
     * 给viewpage加载tilte
     */
    public abstract List<String> getIndicatorTitle();
    public abstract String getPageTitle();
    public abstract void initDatas(Bundle savedInstanceState);

    public abstract void sideBarIndexChange(String s);
    public abstract void searchChange(String text);

}
