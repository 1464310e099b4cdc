/*
 * Shows destination cities as rows of item_destion_list, each with an image loaded through
 * ImgUtils and the city's Chinese and English names. setList swaps in a new list and redraws, and
 * getView reuses row views through a ViewHolder kept in each view's tag.
 */
package com.melbenix.client.application.adapters.destion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.destion.DestionCitys2;
import com.melbenix.client.application.utils.http.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地城市适配器
 */
public class DestionAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<DestionCitys2> list;
    /**
     * Must be an Activity, because getView casts it to one for the image loader; any other Context
     * throws ClassCastException on the first bind.
     */
    private Context mContext;

    public DestionAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return  list != null ? list.size() : 0;
    }

    @Override
    public DestionCitys2 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_destion_list, null);
            holder.img_item = (ImageView) view.findViewById(R.id.img_item);
            holder.tv_city_en = (TextView) view.findViewById(R.id.tv_city_en);
            holder.tv_city_cn = (TextView) view.findViewById(R.id.tv_city_cn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DestionCitys2 citys = list.get(position);
        if (citys != null) {
            ImgUtils.loadDestionImg((Activity) mContext, citys.getImageUrl(), holder.img_item);
            holder.tv_city_cn.setText(citys.getNameChs());
            holder.tv_city_en.setText(citys.getNameEn());
        }

        return view;
    }

    /**
     * A null argument is ignored and the previous rows stay; otherwise the given list is kept by
     * reference, not copied.
     */
    public void setList(List<DestionCitys2> destionCitys) {
        if (destionCitys != null) {
            list = destionCitys;
            notifyDataSetChanged();
        }
    }

    /**
     * Child views looked up once per inflated row.
     */
    class ViewHolder{
        ImageView img_item;
        TextView tv_city_cn, tv_city_en;
    }

}
