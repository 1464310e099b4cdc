/*
 * Binds each KaiPiaoBean to one item_kaipiao row showing the title, the amount with a ￥ prefix
 * formatted by DoubleUtils.compareNumber, the creation time and the status.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;

public class KaiPiaoAdapter extends BaseQuickAdapter<KaiPiaoBean, BaseViewHolder> {
    public KaiPiaoAdapter(Context context) {
        super(R.layout.item_kaipiao);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KaiPiaoBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.price, "￥" + DoubleUtils.compareNumber(item.getAmount()));
        helper.setText(R.id.time, item.getCreatedTime());
        // Only status 1 shows 开票中; every other value, including 0, shows 已开票.
        helper.setText(R.id.tv_status, item.getStatus() == 1 ? "开票中" : "已开票");
    }
}
