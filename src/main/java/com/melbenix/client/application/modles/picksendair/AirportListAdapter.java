/*
 * Shows airports grouped by initial letter. setList sorts incoming data with
 * PinyinAirportComparator, and getView draws each row as the city name plus the airport name. A
 * row gets a letter header only if it is the first row whose letter code, from
 * getSectionForPosition, matches the scan in getPositionForSection, and only while isshowtitle is
 * on. Rows that get a header are recorded in mTitleMap.
 */
package com.melbenix.client.application.modles.picksendair;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.utils.PinyinAirportComparator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述： 选择城市 机场adapter
 * <p>
 */
public class AirportListAdapter extends BaseHomeAdapter<AirportInfoModel> {
    //    是否显示字母索引
    public boolean isshowtitle = true;
    //    记录指定位置所属分组的索引
    public Map<Integer, String> mTitleMap = new LinkedHashMap<>();
    public PinyinAirportComparator pinyinAirComparator;

    public AirportListAdapter(Context mContext) {
        super(mContext);
        pinyinAirComparator = new PinyinAirportComparator();
    }

    public Map<Integer, String> getmTitleMap() {
        return mTitleMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflateView(R.layout.cityselect_item);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) convertView
                    .findViewById(R.id.catalog);
            viewHolder.v3 = convertView
                    .findViewById(R.id.view3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AirportInfoModel parkingCitylistEntity = this.mDatas.get(position);
        if (parkingCitylistEntity != null) {
            int section = getSectionForPosition(parkingCitylistEntity);
            // Colour and visibility are reset for every row because recycled views keep the
            // settings of the row they last showed.
            viewHolder.tvLetter.setTextColor(mContext.getResources().getColor(R.color.black));
            // With sorted letters A, A, B, rows 0 and 2 equal the first index for 65 and 66 and
            // show headers, and row 1 does not. An empty letter gives section -101, which the scan
            // never matches, so that row gets no header.
            if (position == getPositionForSection(section)) {
                if (isshowtitle) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(parkingCitylistEntity
                            .getFirstChar()); // 首字
                    // mTitleMap fills only as header rows are drawn, in draw order, so it holds
                    // rows that have been displayed rather than every section.
                    mTitleMap.put(position, parkingCitylistEntity
                            .getFirstChar());
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }

            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            if (isshowtitle) {

                // The divider v3 shows only when the next row shares this row's letter, so none
                // appears before a new group or after the last row. With headers off, it always
                // shows.
                if ((position + 1) < getCount()) {
                    AirportInfoModel nextcite = mDatas.get(position + 1);
                    if (TextUtils.equals(nextcite.getFirstChar(), parkingCitylistEntity.getFirstChar())) {
                        viewHolder.v3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.v3.setVisibility(View.GONE);

                    }
                } else {
                    viewHolder.v3.setVisibility(View.GONE);
                }


            } else {
                viewHolder.v3.setVisibility(View.VISIBLE);

            }
            // 显示城市名称和机场名
            viewHolder.tvTitle.setText(parkingCitylistEntity
                    .getCityNameChs() + "  " + parkingCitylistEntity.getNameChs());
        }
        return convertView;
    }


    @Override
    public void setList(List<AirportInfoModel> mDatas) {
        // Sorts the caller's list in place before the base class gets it, so the caller sees the
        // new order. A null or unmodifiable list makes the sort throw.
        Collections.sort(mDatas, pinyinAirComparator);
        super.setList(mDatas);
    }


    public List<AirportInfoModel> getData() {
        return mDatas;
    }

    public void updateList(List<AirportInfoModel> list, boolean isshow) {
        // The flag is set before the list so that rows drawn for the new data use it.
        this.isshowtitle = isshow;
        this.setList(list);
    }

    public int getSectionForPosition(AirportInfoModel citylistEntity) {
        if (!TextUtils.isEmpty(citylistEntity.getFirstChar())) {
            // Returns the upper-case letter as its char code; for example, "b" gives 66.
            return citylistEntity.getFirstChar().toUpperCase().charAt(0);
        }
        return -101; // 特殊标志
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            AirportInfoModel citylistEntity = mDatas.get(i);
            if (citylistEntity != null) {
                String sortStr = citylistEntity.getFirstChar();
                if (!TextUtils.isEmpty(sortStr)) {
                    char firstChar = sortStr.toUpperCase()
                            .charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    class ViewHolder {
        TextView tvLetter, tvTitle;
        View v3;

    }
}
