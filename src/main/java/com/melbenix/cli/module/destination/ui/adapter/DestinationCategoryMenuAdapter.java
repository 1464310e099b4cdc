/*
 * Renders a vertical menu of DestinationInfo entries with one highlighted entry, using each item's
 * check flag as the source of truth for colours. The constructor checks the first item,
 * setSelectItem checks one index and unchecks all others before a full redraw, and addData
 * re-checks the remembered index after appending. convert then paints white with accent text for
 * the checked item and grey with dark text for the rest.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.utils.Tool;

import java.util.Collection;
import java.util.List;

/**
 * Describe：目的地菜单适配器
 **/

public class DestinationCategoryMenuAdapter extends BaseQuickAdapter<DestinationInfo, BaseViewHolder> {

    /**
     * Index of the highlighted entry; starts at 0 to match the item the constructor checks.
     */
    private int selectItem = 0;

    public DestinationCategoryMenuAdapter(int layoutResId, List<DestinationInfo> data) {
        super(layoutResId, data);
        // An empty or null list leaves nothing checked.
        if (mData != null && mData.size() > 0) {
            mData.get(0).setCheck(true);
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends DestinationInfo> newData) {
        // After appending, the selected item is checked again. Other check flags are left as they
        // were.
        super.addData(newData);
        if (mData != null && mData.size() > selectItem) {
            mData.get(selectItem).setCheck(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DestinationInfo item) {
        holder.setText(R.id.tv_title, Tool.isStringNull(item.getName()));
        if (item.isCheck()) {
            holder.setBackgroundColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.white));
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_ff4a17));
        } else {
            holder.setBackgroundColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_f5f6f7));
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }


    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int position) {
        // A position past the end is ignored; with 5 items, 5 returns early and keeps the old
        // selection.
        if (position > getItemCount() - 1) return;
        this.selectItem = position;
        for (int i = 0; i < getItemCount(); i++) {
            if (position == i) {
                getItem(i).setCheck(true);
            } else {
                getItem(i).setCheck(false);
            }
        }
        // A full redraw is used because both the newly checked and the previously checked rows
        // must repaint.
        notifyDataSetChanged();
    }
}
