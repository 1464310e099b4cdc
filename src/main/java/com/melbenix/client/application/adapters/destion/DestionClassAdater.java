/*
 * Drives a category list with two modes: a normal mode that highlights the selected row, and a
 * search mode that shows a separate set of labels and icons, all in blue. getView reads the
 * constructor's arrays by index, so each label needs a drawable at the same index. setIsSearch
 * switches mode, saving the selection on entry and restoring it on exit. setSelectedPosition moves
 * the highlight, and both methods redraw the list.
 */
package com.melbenix.client.application.adapters.destion;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class DestionClassAdater extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Highlighted row in normal mode; getView ignores it while searching.
     */
    private int selectedPosition = 0;

    /**
     * Each img[i] must hold two drawables, [0] for the selected state and [1] for the unselected
     * one; search_img needs at least as many entries as search_str.
     */
    public DestionClassAdater(Context context, int[][] img, int[] search_img, String[] str, String[] search_str) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.listDrawable = img;
        this.searchDrawable = search_img;
        this.listText = str;
        this.searchText = search_str;
    }

    private int[][] listDrawable;
    private String[] listText;
    private int[] searchDrawable;
    private String[] searchText;

    @Override
    public int getCount() {
        // The count follows the active mode: with 8 labels and 3 search labels it is 8 normally
        // and 3 while searching.
        return isSearch ? searchText.length : listText.length;
    }

    @Override
    public String getItem(int position) {
        return isSearch ? searchText[position] : listText[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private boolean isSearch = false;
    /**
     * 进入搜索前的选中位置，退出搜索时恢复
     */
    private int lastSelection = 0;

    /**
     * Example: with row 3 selected, entering search stores 3 and selects 0; leaving search
     * restores 3.
     */
    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
        if (isSearch == true) {
            lastSelection = selectedPosition;
            selectedPosition = 0;
        } else {
            selectedPosition = lastSelection;
        }
        notifyDataSetChanged();
    }

    public boolean isSearch(){
        return isSearch;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_destion_class, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isSearch) {
            holder.tv_class_name.setText(searchText[position]);
            holder.iv_class_img.setImageResource(searchDrawable[position]);
            holder.tv_class_name.setTextColor(ActivityCompat.getColor(mContext,R.color.btn_blue));
        } else {
            holder.tv_class_name.setText(listText[position]);
            // The selected row takes the first drawable, blue text and a visible iv_hot; the
            // others take the second drawable, rowFont_Color and an INVISIBLE iv_hot, which still
            // keeps its space in the layout.
            if (selectedPosition == position) {
                holder.iv_class_img.setImageResource(listDrawable[position][0]);
                holder.tv_class_name.setTextColor(ActivityCompat.getColor(mContext,R.color.btn_blue));
                holder.iv_hot.setVisibility(View.VISIBLE);
            } else {
                holder.iv_class_img.setImageResource(listDrawable[position][1]);
                holder.tv_class_name.setTextColor(ActivityCompat.getColor(mContext,R.color.rowFont_Color));
                holder.iv_hot.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    public class ViewHolder{
        ImageView iv_hot,iv_class_img;
        TextView tv_class_name;

        public ViewHolder(View view) {
            iv_hot = (ImageView) view.findViewById(R.id.iv_hot);
            iv_class_img = (ImageView) view.findViewById(R.id.iv_class_img);
            tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
        }
    }
}
