/*
 * Shows a City2 list as rows with a title, an optional first-letter header and a divider. A row
 * shows its header only when it is the first row whose getFirstChar starts with the same
 * uppercased letter, as found by getSectionForPosition and getPositionForSection. For that reason
 * the list is expected to be grouped by letter, which getListDate can do by sorting with
 * PinyinCityComparator. The isshowtitle flag switches headers and the divider rule, and mTitleMap
 * records the positions where a header was drawn.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.utils.PinyinCityComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * android选择城市---加载城市的列表数据
 */
public class CitySelectAdapter extends BaseAdapter {
    private List<City2> list;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public PinyinCityComparator pinyinCityComparator;

    /**
     * A null list is replaced by an empty one, so getView and getCount always have a list to read.
     */
    public CitySelectAdapter(Context mContext, List<City2> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
        pinyinCityComparator = new PinyinCityComparator();
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Null is ignored; otherwise both the list and the header flag change and the view refreshes.
     * The one-argument overload below keeps the current isshowtitle.
     */
    public void updateListView(List<City2> list, boolean isshowtitle) {
        if (list != null) {
            this.list = list;
            this.isshowtitle = isshowtitle;
            notifyDataSetChanged();
        }
    }

    public void updateListView(List<City2> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取所有的titlemap
     */
    public Map<Integer, String> getmTitleMap() {

        return mTitleMap;
    }


    /**
     * 排序
     */
    public List<City2> getListDate(List<City2> date) {
        // Sorts the given list in place and returns that same list, while null yields a new empty
        // list. The adapter's own list is not touched; pass the result to updateListView to show
        // it.
        if (date == null) {
            date = new ArrayList<City2>();
        } else {
            Collections.sort(date, pinyinCityComparator);
        }
        return date;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int newPosition = position;

        final City2 citylistEntity = list.get(newPosition);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.cityselect_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.v3 = convertView.findViewById(R.id.view3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (citylistEntity != null) {
            //根据position获取首字母的Char ascii值
            int section = this.getSectionForPosition(citylistEntity);
            //判断是否当前首字母的位置，是就显示首字母
            if (newPosition == getPositionForSection(section)) {
                // With headers off, the header stays hidden even on the first row of a letter
                // group.
                if (isshowtitle) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(citylistEntity.getFirstChar());
                    // An entry keyed by adapter position is added each time a header row is drawn,
                    // so the map fills only as rows scroll into view.
                    mTitleMap.put(position, citylistEntity.getFirstChar());
                } else {
                    holder.tvLetter.setVisibility(View.GONE);
                }
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            // With headers on, the divider v3 shows only when the next row has the same
            // getFirstChar string, so the last row of each group and of the list has none. With
            // headers off, every row has one. Example: firsts A, A, B give divider visible, gone,
            // gone.
            if (isshowtitle) {
                if (newPosition + 1 < getCount()) {
                    if (TextUtils.equals(list.get(newPosition).getFirstChar(), list.get(newPosition + 1).getFirstChar())) {
                        holder.v3.setVisibility(View.VISIBLE);
                    } else {
                        holder.v3.setVisibility(View.GONE);
                    }
                } else {
                    holder.v3.setVisibility(View.GONE);
                }
            } else {
                holder.v3.setVisibility(View.VISIBLE);
            }

            holder.tvTitle.setText(list.get(newPosition).getNameChs());

        }
        return convertView;
    }


    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        View v3;
    }


    /**
     * Defaults to true, so headers and group-based dividers are on unless updateListView(list,
     * false) turns them off.
     */
    public boolean isshowtitle = true;
    /**
     * LinkedHashMap keeps entries in the order rows were first drawn, not sorted by position.
     */
    public Map<Integer, String> mTitleMap = new LinkedHashMap<Integer, String>();

    /**
     * 根据position获取首字母的Char ascii值
     */
    public int getSectionForPosition(City2 citylistEntity) {
        // Returns the char code of the uppercased first letter, e.g. "b" gives 66. A null or empty
        // letter gives -101, which no char code equals, so such rows never get a header.
        int first = 0;
        if (!TextUtils.isEmpty(citylistEntity.getFirstChar())) {
            first = citylistEntity.getFirstChar().toUpperCase().charAt(0);
        } else {
            first = -101;
        }
        return first;
    }

    /**
     * 据首字母Char ascii值获取第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan, run once for each drawn row. Example: with letters A, A, B, section 66
        // returns 2, so only row 2 shows the B header; -1 is returned when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstChar();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

}
