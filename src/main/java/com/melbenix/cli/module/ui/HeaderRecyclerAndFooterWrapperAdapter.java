/*
 * Puts header rows before the rows of an inner adapter. Positions below getHeadersCount() are
 * headers, and every later position maps to inner position minus the header count. Each header's
 * layout id is also its view type, so onCreateViewHolder recognises a header by type alone. Header
 * layouts and data live in two parallel lists that setHeaderView keeps in step. Inner changes
 * reach this adapter through an observer that is registered only while it is attached, with
 * positions shifted by the header count.
 */
package com.melbenix.cli.module.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header rows above the rows of a wrapped adapter. A header is a layout (also its view type)
 * with a data object; subclasses bind it in onBindHeaderHolder. Changes of the wrapped adapter
 * show through while this adapter is attached to a RecyclerView.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * mHeaderLayouts and mHeaderDatas share indexes: index i holds header i's layout and data, and
     * i is also that header's adapter position.
     */
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Object> mHeaderDatas = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mInnerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner positions are shifted by the header count; for example, with 2 headers, an
            // inner change at position 0 is reported here as position 2.
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is not translated into a shifted move; the whole list is refreshed instead.
            notifyDataSetChanged();
        }
    };

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int position, int viewType, Object o);

    /** Shows layoutId as a header bound to data; a header with the same layout gets the new data. The list is redrawn. */
    public void setHeaderView(int layoutId, Object data) {
        // The int is boxed and indexOf compares with equals, so a repeated layout id replaces that
        // header's data instead of adding a second header.
        int index = mHeaderLayouts.indexOf(layoutId);
        if (index >= 0) {
            mHeaderDatas.set(index, data);
        } else {
            mHeaderLayouts.add(layoutId);
            mHeaderDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return mHeaderLayouts.get(position);
        }
        // Inner view types must differ from every header layout id; otherwise onCreateViewHolder
        // would build a header holder for an inner row.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHeaderLayouts.contains(viewType)) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            // The cast holds because onCreateViewHolder creates every header holder through this
            // package's ViewHolder.createViewHolder.
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The observer is added on attach and removed on detach, so inner changes are forwarded
        // only while this adapter is attached to a RecyclerView.
        mInnerAdapter.registerAdapterDataObserver(mInnerObserver);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mInnerAdapter.unregisterAdapterDataObserver(mInnerObserver);
    }
}
