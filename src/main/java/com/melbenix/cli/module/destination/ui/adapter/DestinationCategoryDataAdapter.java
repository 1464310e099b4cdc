/*
 * Binds a mixed list in which DestinationInfo rows show a title over a nested three-column grid of
 * child destinations, and HisSearchInfo rows show a title over a horizontal strip of past
 * searches. Each row builds its own nested adapter on every bind. Clicks in either nested list
 * reach the single OnDestinationSelect callback as a DestinationInfo whose data type is set to
 * DATA_TYPE or HISTORY_TYPE, so the receiver can tell a category pick from a history pick. The
 * listener is read at click time, so it may be set after the adapter is attached.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbenix.cli.R;
import com.melbenix.cli.db.DbManager;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.HisSearchInfo;
import com.melbenix.cli.module.ui.SpaceGridItemThreeDecoration;
import com.melbenix.cli.utils.Tool;

import java.util.List;

/**
 * Describe：详细分类适配器
 **/

public class DestinationCategoryDataAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type values that each entity's getItemType must return; a DATA_TYPE item must be a
     * DestinationInfo and a HISTORY_TYPE item a HisSearchInfo, or the casts in convert fail.
     */
    private static final int DATA_TYPE = 0;
    private static final int HISTORY_TYPE = 1;
    /**
     * Receives both nested-list picks and the clear action; null means clicks are ignored.
     */
    private OnDestinationSelect mOnDestinationSelect;

    public void setOnDestinationSelect(OnDestinationSelect onDestinationSelect) {
        mOnDestinationSelect = onDestinationSelect;
    }

    /**
     * Registers one layout per item type, so the base adapter inflates the history or category
     * layout from getItemType.
     */
    public DestinationCategoryDataAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(HISTORY_TYPE, R.layout.item_history_browse);
        addItemType(DATA_TYPE, R.layout.item_destination_category_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case DATA_TYPE:
                final DestinationInfo bean = (DestinationInfo) item;
                holder.setText(R.id.tv_title, Tool.isStringNull(bean.getName()));
                RecyclerView mRecyclerView = holder.getView(com.melbenix.client.application.R.id.mRecyclerView);
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
                // The view tag marks a recycled RecyclerView that already has its spacing
                // decoration, so rebinding does not stack a second decoration and double the gaps.
                if (mRecyclerView.getTag(com.melbenix.client.application.R.id.mRecyclerView) == null) {
                    mRecyclerView.addItemDecoration(new SpaceGridItemThreeDecoration(8, 0));
                    mRecyclerView.setTag(com.melbenix.client.application.R.id.mRecyclerView, Boolean.TRUE);
                }
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                // A fresh child adapter is built on every bind, so a recycled row always shows the
                // children of the item now bound.
                DestinationCategoryTypeDataAdapter typeDataAdapter = new DestinationCategoryTypeDataAdapter(R.layout.item_destination_category_data_child, bean.getChildren());
                typeDataAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mOnDestinationSelect != null) {
                        DestinationInfo infoBean = (DestinationInfo) adapter.getItem(position);
                        // The child item's own data type is overwritten before it is passed on, so
                        // the receiver sees DATA_TYPE even if the child held another value.
                        infoBean.setDataType(DATA_TYPE);
                        mOnDestinationSelect.onSelect(infoBean);
                    }
                });
                mRecyclerView.setAdapter(typeDataAdapter);
                break;
            case HISTORY_TYPE:
                final HisSearchInfo historyInfo = (HisSearchInfo) item;
                holder.setText(R.id.tv_title, Tool.isStringNull(historyInfo.getValue()));
                RecyclerView mRecyclerView1 = holder.getView(com.melbenix.client.application.R.id.mRecyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView1.setLayoutManager(linearLayoutManager);
                HisBrowseAdapter hisBrowseAdapter = new HisBrowseAdapter(R.layout.item_history_browse_chile, historyInfo.getChilds());
                hisBrowseAdapter.setOnItemClickListener((adapter, view, position) -> {
                    HisSearchInfo infoBean = (HisSearchInfo) adapter.getItem(position);
                    if (mOnDestinationSelect != null && infoBean != null) {
                        // History entries are copied into a new DestinationInfo, mapping value to
                        // name, code to id and url to icon, so the callback takes one type for
                        // both sources.
                        DestinationInfo _info = new DestinationInfo();
                        _info.setName(Tool.isStringNull(infoBean.getValue()));
                        _info.setId(Tool.isStringNull(infoBean.getCode()));
                        _info.setDataType(HISTORY_TYPE);
                        _info.setIconUrl(Tool.isStringNull(infoBean.getUrl()));
                        mOnDestinationSelect.onSelect(_info);
                    }
                });
                mRecyclerView1.setAdapter(hisBrowseAdapter);
                holder.getView(R.id.tv_clear).setOnClickListener(v -> {
                    // The item at position 0 is removed, so the history row is expected to be
                    // first in the list; the list is redrawn before the stored history table is
                    // emptied and the listener told.
                    getData().remove(0);
                    notifyDataSetChanged();
                    DbManager.deleteTableData(HisSearchInfo.class);
                    if (mOnDestinationSelect != null) {
                        mOnDestinationSelect.onClear();
                    }
                });
                break;
        }
    }

    public interface OnDestinationSelect {
        void onSelect(DestinationInfo info);
        void onClear();
    }


}
