/*
 * Shows one page of a shared list of destination items as a grid. Each adapter gets a page index
 * and a page size, and adds curIndex * pageSize to every position to find the item in the full
 * list. Several adapters over the same list can therefore split it into pages. Each cell shows the
 * city name, a driver count and an image, and opens the destination detail screen for the item's
 * record id when tapped.
 */
package com.melbenix.client.application.adapters.firstpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.modles.firstpage.FirstPageItemNew;
import com.melbenix.client.application.utils.http.ImgUtils;

import java.util.List;

/**
 * 功能描述：分页显示的GridView
 */

public class FirstPageGridViewAdapter extends BaseAdapter {
 
    private LayoutInflater inflater;
    private Context mContext;
    private List<FirstPageItemNew.GroupListBean.ItemsBean> list;
    /**
     * curIndex is the zero-based page number and pageSize is the number of items on a full page.
     */
    private int curIndex,pageSize;
 
    public FirstPageGridViewAdapter(Context context, List<FirstPageItemNew.GroupListBean.ItemsBean> list,int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        this.list = list;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // A full page reports pageSize and the last page reports what remains. With 10 items and
        // pageSize 8, page 0 gives 10 > 8, so 8; page 1 gives 10 > 16 false, so 10 - 8 = 2.
        return list.size()>(curIndex + 1) * pageSize ?pageSize:(list.size()-(curIndex) * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // The position counts from the start of this page, so the page offset maps it to its index
        // in the full list.
        return list.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the full list, so ids do not repeat across pages.
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up once, then cached in the holder stored as the view's
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_firstpage_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses the same page offset as getItem.
        int pos = position + curIndex * pageSize;
        final FirstPageItemNew.GroupListBean.ItemsBean itemsBean=list.get(pos);
        viewHolder.tv_title.setText(itemsBean.getCityName());
        viewHolder.tv_sum.setText(String.format("%s名司导",itemsBean.getDriverNumber()));
        ImgUtils.loadRoundImgOfType(mContext,itemsBean.getImageUrl(),viewHolder.img_photo,6,R.mipmap.icon_firstpage_destination);

        // The listener is set again on each bind, so a reused cell opens its current item. The
        // record id is passed as a String.
        convertView.setOnClickListener(v -> {
            NewDestionDeatilActivity.launch(mContext,String.valueOf(itemsBean.getRecordId()));
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;
        public TextView tv_sum;
        public ImageView img_photo;
    }
}
