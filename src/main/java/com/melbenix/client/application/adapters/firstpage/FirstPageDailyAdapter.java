/*
 * Fills each row of the daily hot-seller list for one item. It passes the item's image URL, the
 * value 6 and a hot-seller icon resource to ImgUtils, and shows the item's city and product name.
 * Tapping the image opens the line-charter detail screen for that item's record id and city.
 * CommonAdapter handles row reuse, and convert only fills the row it is given.
 */
package com.melbenix.client.application.adapters.firstpage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.linecharter.LineCharterDetailActivity;
import com.melbenix.client.application.modles.firstpage.FirstPageItemNew;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/***
 * 功能描述：每日热卖
 */
public class FirstPageDailyAdapter extends CommonAdapter<FirstPageItemNew.GroupListBean.ItemsBean> {

    /**
     * Kept for image loading and for starting the detail screen from the click listener.
     */
    private Context context;

    public FirstPageDailyAdapter(Context context, int layoutId, List<FirstPageItemNew.GroupListBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final FirstPageItemNew.GroupListBean.ItemsBean item, int position) {
        ImageView img= (ImageView) viewHolder.getView(R.id.img_item);
        ImgUtils.loadRoundImgOfType(context,item.getImageUrl(),img,6, R.mipmap.icon_firstpage_hotseller);
        TextView tv_city_name= (TextView) viewHolder.getView(R.id.tv_city_name);
        tv_city_name.setText(item.getCityName());

        TextView tv_detail= (TextView) viewHolder.getView(R.id.tv_detail);
        tv_detail.setText(item.getProductName());
        // Only the image is clickable, so the text views do not navigate. The listener is set
        // again on every bind, so a reused row always opens the item it currently shows.
        img.setOnClickListener(v -> {
            LineCharterDetailActivity.startAction(context,item.getRecordId(),item.getCityName());
        });
    }
}
