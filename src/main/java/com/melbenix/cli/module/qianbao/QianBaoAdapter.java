/*
 * Binds one wallet bill record to each list row: a title chosen by order type, the paid amount
 * with a currency sign, and the creation time.
 */
package com.melbenix.cli.module.qianbao;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;

public class QianBaoAdapter extends BaseQuickAdapter<QianBaoBean, BaseViewHolder> {

    public QianBaoAdapter(Context mContext) {
        super(R.layout.item_qianbao);
        // Stores the context in the adapter's inherited mContext field, because the super
        // constructor takes only the layout.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, QianBaoBean item) {
        // What was paid for: the product's title, or the kind of car service.
        String title = "";
        // Order type 1 takes the first product's father title, and any other type takes the first
        // car-use entry's product type name. A null or empty list leaves the title blank.
        if (item.getOrderType() == 1 && item.getProductInfo() != null && item.getProductInfo().size() > 0) {
            title = item.getProductInfo().get(0).getFatherTitle();
        } else if (item.getOrderType() != 1 && item.getUseCarInfo() != null && item.getUseCarInfo().size() > 0) {
            title = item.getUseCarInfo().get(0).getProductTypeName();
        }
        helper.setText(R.id.title, title);
        helper.setText(R.id.price, "￥" + DoubleUtils.compareNumber(item.getPayAmount()));
        helper.setText(R.id.time, item.getCreatedTime());
    }

}
