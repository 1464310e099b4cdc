/*
 * Wraps another RecyclerView adapter with header and footer rows through
 * HeaderRecyclerAndFooterWrapperAdapter. It fills only the location header, a four-column grid of
 * hot cities built from a LocationHeaderInfo. A tap on a city passes the CitiesInfo to
 * OnHotAddressItemClickListener. Rapid repeat taps are dropped, and nothing happens when no
 * listener is set.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.model.LocationHeaderInfo;
import com.melbenix.cli.module.ui.HeaderRecyclerAndFooterWrapperAdapter;
import com.melbenix.cli.module.ui.ViewHolder;
import com.melbenix.cli.utils.Tool;

public class SelectAddressHeadAdapter extends HeaderRecyclerAndFooterWrapperAdapter {
    /**
     * Kept to build the grid layout manager, since the wrapper's bind call does not supply a
     * context.
     */
    private Context mContext;
    private OnHotAddressItemClickListener mOnHotAddressItemClickListener;

    public void setOnHotAddressItemClickListener(OnHotAddressItemClickListener onHotAddressItemClickListener) {
        mOnHotAddressItemClickListener = onHotAddressItemClickListener;
    }

    public SelectAddressHeadAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        mContext = context;
    }

    @Override
    protected void onBindHeaderHolder(ViewHolder holder, int position, int viewType, Object o) {
        // Header rows of any other layout are left unbound here.
        if (viewType == R.layout.item_location_head) {
            LocationHeaderInfo locationHeaderBean = (LocationHeaderInfo) o;
            RecyclerView mRecyclerView = (RecyclerView) holder.getView(com.melbenix.client.application.R.id.mRecyclerView);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            // A new detail adapter is built on each bind, so the grid reflects the header object
            // bound at this moment.
            SelectAddressHeadDetailAdapter detailAdapter = new SelectAddressHeadDetailAdapter(R.layout.item_location_head_child, locationHeaderBean.getCityList());
            detailAdapter.setOnItemClickListener((adapter, view, dataPosition) -> {
                // Rapid repeat taps return early, so the listener does not fire twice for one
                // intended selection.
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                if (mOnHotAddressItemClickListener != null) {
                    mOnHotAddressItemClickListener.onItemClickListener((CitiesInfo) adapter.getItem(dataPosition));
                }
            });
            mRecyclerView.setAdapter(detailAdapter);
        }
    }

    public interface OnHotAddressItemClickListener {
        void onItemClickListener(CitiesInfo info);
    }
}
