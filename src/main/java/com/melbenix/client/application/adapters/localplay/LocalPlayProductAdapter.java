/*
 * Fills each row of the common_localplay_product_item layout from a LocalPlayModel through the
 * CommonAdapter base, which is given the layout id and the list and calls convert with a holder
 * for the row at each position.
 */
package com.melbenix.client.application.adapters.localplay;

import android.content.Context;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.localplay.LocalPlayModel;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Local play products: picture, name and lowest price of each.
 */
public class LocalPlayProductAdapter extends CommonAdapter<LocalPlayModel> {

    public LocalPlayProductAdapter(Context context, List<LocalPlayModel> list) {
        super(context, R.layout.common_localplay_product_item, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, LocalPlayModel item, int position) {
        viewHolder.setText(R.id.tv_name, item.getName());
        // The price reads as the lowest price after a yuan sign, followed by 起 ("from"), so a
        // minimum of 99 shows "￥99起".
        viewHolder.setText(R.id.tv_price, "￥" + item.getMinPrice() + "起");
        // The picture is loaded by ImgUtils into the row's img_photo view.
        ImgUtils.loadImg(mContext, item.getImageUrl(), viewHolder.getView(R.id.img_photo));
    }
}
