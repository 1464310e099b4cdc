/*
 * Shows one destination category as a pull-to-refresh list, either the hot destinations when
 * dataId is "hot" or the children of the destination dataId. newInstance stores the arguments,
 * onCreate reads them back, and initView starts the presenter request and creates the list
 * adapter. initData listens on LiveEventBus channels: children results arrive on the request path
 * plus dataId, and hot results on the hot path plus this fragment's toString(). Each result is
 * placed after a browsing-history row (added only when history has entries) and replaces the
 * adapter contents. Picking a row posts the DestinationInfo on "destination_select" plus formClass
 * and closes DestinationActivity.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.db.dao.HistoryBrowseDao;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.model.DestinationModel;
import com.melbenix.cli.module.destination.presenter.DestinationPresenter;
import com.melbenix.cli.module.destination.ui.activity.DestinationActivity;
import com.melbenix.cli.module.destination.ui.adapter.DestinationCategoryDataAdapter;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.HisSearchInfo;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地分类页碎片
 */

public class DestinationCategoryDataFragment extends BaseFragment<DestinationPresenter> {
    /**
     * Assigned from the inflated layout by DestinationCategoryDataFragment_ViewBinding and set
     * back to null on unbind.
     */
    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;
    private DestinationCategoryDataAdapter mAdapter;
    /**
     * Either "hot" or a parent destination id; it also ends the children channel key, so each
     * category instance observes its own response.
     */
    private String dataId;
    private int categoryType;
    /**
     * Suffix of the selection channel; DestinationFragment observes "destination_select" plus its
     * own simple class name.
     */
    private String formClass;

    public static DestinationCategoryDataFragment newInstance(String id, int categoryType, String formClass) {
        DestinationCategoryDataFragment categoryfragment = new DestinationCategoryDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryType", categoryType);
        bundle.putString("dataId", id);
        bundle.putString("formClass", formClass);
        categoryfragment.setArguments(bundle);
        return categoryfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep Java defaults (null strings, categoryType 0); the -1
        // and "" fallbacks apply only when a Bundle exists but lacks a key.
        if (getArguments() == null) {
            return;
        }
        categoryType = getArguments().getInt("categoryType", -1);
        dataId = getArguments().getString("dataId", "");
        formClass = getArguments().getString("formClass", "");

    }


    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public DestinationPresenter initPresenter() {
        // toString() is passed to the model and is also the suffix of the hot-list channel
        // observed in initData.
        return new DestinationPresenter(new DestinationModel(toString()), this);
    }

    @Override
    public void initView() {
        setStatusImageViewLayoutParams(false, DensityUtil.dp2px(140), DensityUtil.dp2px(70), DensityUtil.dp2px(70), 0);
        setStatusViewBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setCurrentPageStatus(3);
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        //如果是热门数据
        if (Tool.isStringNull(dataId).equals("hot")) {
            mPresenter.getDestinationHot();
        } else {
            mPresenter.getDestinationChildren(dataId);
        }


        // The adapter starts with null data; rows arrive only through replaceData in the initData
        // observers.
        mAdapter = new DestinationCategoryDataAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observing with this fragment as owner ties the subscription to its lifecycle.
        LiveEventBus.get().with("/travel-order/manage/destination/getChildren" + dataId, HttpResponse.class).observe(this, response -> {
            // The refresh indicator is stopped whatever the response code, so a failed refresh
            // does not keep spinning.
            mRefreshLayout.finishRefresh();
            setCurrentPageStatus(5);
            if (response.getCode() == 200) {
                List<DestinationInfo> data = (List<DestinationInfo>) response.getData();
                // Null data returns here, so the adapter keeps its old rows and the page stays at
                // status 5 set above.
                if (data == null) {
                    return;
                }

                // A raw List is used because it mixes one HisSearchInfo row with DestinationInfo
                // rows.
                List mDestinationCategoryInfos = new ArrayList<>();
                HisSearchInfo histroyData = HistoryBrowseDao.newInstance().getHistoryBrowseList();
                if (histroyData.getChilds() != null && histroyData.getChilds().size() > 0) {
                    mDestinationCategoryInfos.add(histroyData);
                }

                mDestinationCategoryInfos.addAll(data);
                mAdapter.replaceData(mDestinationCategoryInfos);
            }
            // Status depends on what the adapter holds, not on the response: a failed reload after
            // a successful one still shows the old rows with status 5.
            if (mAdapter.getData().isEmpty()) {
                setCurrentPageStatus(2);
            } else {
                setCurrentPageStatus(5);
            }
        });

        LiveEventBus.get().with("/travel-order/manage/destination/hot" + this, HttpResponse.class).observe(this, response -> {
            mRefreshLayout.finishRefresh();
            setCurrentPageStatus(5);
            if (response.getCode() == 200) {
                List<DestinationInfo> data = (List<DestinationInfo>) response.getData();
                // The whole hot response becomes the children of a single titled entry, so a 200
                // reply with 8 cities yields one row (two with history), and the page never
                // reaches status 2 after success.
                List<DestinationInfo> destinationHot = new ArrayList<DestinationInfo>();
                DestinationInfo destinationInfo = new DestinationInfo();
                destinationInfo.setName(getString(R.string.hot_destination_title_1));
                destinationInfo.setChildren(data);
                destinationHot.add(destinationInfo);
                List mDestinationCategoryInfos = new ArrayList<>();
                HisSearchInfo histroyData = HistoryBrowseDao.newInstance().getHistoryBrowseList();
                if (histroyData.getChilds() != null && histroyData.getChilds().size() > 0) {
                    mDestinationCategoryInfos.add(histroyData);
                }
                mDestinationCategoryInfos.addAll(destinationHot);
                mAdapter.replaceData(mDestinationCategoryInfos);

            }
            if (mAdapter.getData().isEmpty()) {
                setCurrentPageStatus(2);
            } else {
                setCurrentPageStatus(5);
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        mAdapter.setOnDestinationSelect(new DestinationCategoryDataAdapter.OnDestinationSelect() {
            @Override
            public void onSelect(DestinationInfo destinationInfo) {
                // Repeated fast taps are dropped before any event is posted.
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                // Type 1 is logged as a history pick, type 0 as hot or second-level depending on
                // dataId; any other type is logged as nothing but still posted below.
                switch (destinationInfo.getItemType()) {
                    case 1:
                        onMobClick("destination_select_history");
                        break;
                    case 0:
                        if (Tool.isStringNull(dataId).equals("hot")) {
                            onMobClick("destination_select_hot");
                        } else {
                            onMobClick("destination_select_second");
                        }

                        break;
                }

                // DestinationFragment passes its simple class name to DestinationActivity as
                // eventBusKey, which matches the key it observes here.
                LiveEventBus.get().with("destination_select" + formClass, DestinationInfo.class).post(destinationInfo);


                // The picker screen is closed right after posting the selection.
                AppManager.getAppManager().finishActivity(DestinationActivity.class);
            }

            @Override
            public void onClear() {
                onMobClick("destination_select_clear");
            }
        });


        // A pull repeats the same request as initView; the initData observers then call
        // finishRefresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (Tool.isStringNull(dataId).equals("hot")) {
                mPresenter.getDestinationHot();
            } else {
                mPresenter.getDestinationChildren(dataId);
            }
        });
    }

    @Override
    public int providerLayout() {
        return R.layout.categorydatafragment;
    }


}
