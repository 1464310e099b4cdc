package com.melbenix.cli.module.qianbao;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;

public class QianBaoAdapter extends BaseQuickAdapter<QianBaoBean, BaseViewHolder> {

    /**
     * Stores the context in the base adapter's mContext field. The row layout is item_qianbao.
     */
    public QianBaoAdapter(Context mContext) {
        super(R.layout.item_qianbao);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, QianBaoBean item) {

    }

}
