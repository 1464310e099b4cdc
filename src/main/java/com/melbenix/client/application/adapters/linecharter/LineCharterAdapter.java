/*
 * Fills each row of a charter list from a LineCharterList.DataListBean: name, price, total sales,
 * a grid of tag labels and a main image. Rows reuse their child views through a ViewHolder kept as
 * the view's tag. Each bind builds a new LineCharterTagAdapter from the bean's comma-separated
 * marks and binds it into the row's GridLayout.
 */
package com.melbenix.client.application.adapters.linecharter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.modles.linecharter.LineCharterList;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.views.GridLayout;

import java.util.List;

/**
 * 包车类型列表
 */
public class LineCharterAdapter extends BaseHomeAdapter<LineCharterList.DataListBean> {

    public LineCharterAdapter(Context mContext) {
        super(mContext);
    }

    class ViewHolder {
        LinearLayout layout_item;
        ImageView img_car;
        TextView tv_title, tv_price, tv_sum, tv_booking;
        GridLayout view_grid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row view: look up every child once and cache it in the holder. Reused views read
        // the holder back from getTag instead.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflateView(R.layout.item_linecharter_list);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
            vh.tv_booking = (TextView) convertView.findViewById(R.id.tv_booking);
            vh.view_grid = (GridLayout) convertView.findViewById(R.id.view_grid);
            vh.tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.img_car = (ImageView) convertView.findViewById(R.id.img_car);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        LineCharterList.DataListBean dataListBean = mDatas.get(position);
        // 标题
        vh.tv_title.setText(dataListBean.getName());
        vh.tv_price.setText(dataListBean.getPrice());
        // The sales value is inserted through %s, so whatever type getSalesAll returns is printed
        // with its string form after 销量:.
        vh.tv_sum.setText(String.format("销量:%s", dataListBean.getSalesAll()));
        // A fresh tag adapter on every bind, so a recycled row never keeps the previous item's
        // tags.
        LineCharterTagAdapter adapter = new LineCharterTagAdapter(mContext);

        // Marks are split on commas by StringUtil.splitTrim, so a marks string holding three
        // comma-separated labels gives three tag cells.
        List<String> list = StringUtil.splitTrim(dataListBean.getMarks(), ",");
        adapter.setList(list);
        vh.view_grid.bindViewNoWidth(adapter);
        // The main image is loaded into img_car through ImgUtils.loadRoundImgOfType, with
        // icon_linecharter_entry passed as the last argument.
        ImgUtils.loadRoundImgOfType(mContext, dataListBean.getImages().getMainImage(), vh.img_car, 10, R.mipmap.icon_linecharter_entry);

        return convertView;
    }
}
