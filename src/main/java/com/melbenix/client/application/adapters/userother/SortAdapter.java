/*
 * Shows countries in the order given and marks where each letter group begins. setData, used by
 * both the constructor and updateListView, scans the list once and records in mapTitle each
 * position whose index letter differs from the row before it, so the map always matches the
 * current list. getView shows a letter header only at those positions, and getPositionForSection
 * searches the same letters to find where a section starts.
 */
package com.melbenix.client.application.adapters.userother;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.modles.userother.Country;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Country rows (name and dialing code) in the given order. The first row of each index letter
 * carries that letter as a group header; getMapTitle maps those row positions to their letters.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Country> list;
    /**
     * Row position to the letter shown above that row; positions with no entry get no header.
     * Cleared and refilled by every setData call.
     */
    private final Map<Integer, String> mapTitle = new HashMap<>();

    public SortAdapter(Context context, List<Country> list) {
        this.mContext = context;
        setData(list);
    }

    /**
     * Shows the given list (null is taken as empty).
     */
    public void updateListView(List<Country> list) {
        setData(list);
        notifyDataSetChanged();
    }

    private void setData(List<Country> list) {
        // Null becomes an empty list so getCount and the loops need no null checks. The given list
        // is kept by reference, so changes to it are only reflected in mapTitle after another
        // updateListView.
        this.list = list != null ? list : new ArrayList<Country>();
        mapTitle.clear();
        String last = null;
        for (int i = 0; i < this.list.size(); i++) {
            String letter = firstChar(this.list.get(i));
            // Only the previous row is compared, so letters A, A, B, #, B give 0→A, 2→B, 3→# and
            // 4→B; a letter that reappears after another gets a second header. Since last starts
            // null, position 0 of a non-empty list always gets one.
            if (!letter.equals(last)) {
                mapTitle.put(i, letter);
                last = letter;
            }
        }
    }

    private String firstChar(Country country) {
        // Null countries and empty letters fall into the "#" group, so the result is never empty
        // and charAt(0) in getPositionForSection cannot fail.
        return country == null || TextUtils.isEmpty(country.getFirstChar()) ? "#" : country.getFirstChar();
    }

    /**
     * Returns the live map, not a copy; its contents change on the next updateListView.
     */
    public Map<Integer, String> getMapTitle() {
        return mapTitle;
    }

    /**
     * Position of the first country whose index letter starts with the given char, or -1.
     */
    public int getPositionForSection(int section) {
        // Linear scan comparing only the first character, ignoring case, so section 'a' matches a
        // row lettered "A" and '#' finds the first row with no letter. The first match wins even
        // if a later group shares the letter.
        for (int i = 0; i < list.size(); i++) {
            if (Character.toUpperCase(firstChar(list.get(i)).charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            vh.tvLetter = new TextView(mContext);
            vh.tvLetter.setBackgroundColor(Color.parseColor("#f2f2f2"));
            vh.tvLetter.setTextColor(Color.parseColor("#999999"));
            vh.tvLetter.setPadding(dp(15), dp(4), dp(15), dp(4));
            row.addView(vh.tvLetter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout line = new LinearLayout(mContext);
            line.setPadding(dp(15), dp(12), dp(15), dp(12));
            vh.tvName = new TextView(mContext);
            vh.tvName.setTextColor(Color.parseColor("#333333"));
            vh.tvCode = new TextView(mContext);
            vh.tvCode.setTextColor(Color.parseColor("#999999"));
            line.addView(vh.tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line.addView(vh.tvCode);
            row.addView(line);
            convertView = row;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Country country = list.get(position);
        String letter = mapTitle.get(position);
        // A recycled row may have shown a header for another position, so visibility is set on
        // every bind; GONE also removes the header's space.
        vh.tvLetter.setVisibility(letter != null ? View.VISIBLE : View.GONE);
        vh.tvLetter.setText(letter);
        vh.tvName.setText(country.getNameChs());
        // The dialing code gets a leading "+", so 86 shows as "+86".
        vh.tvCode.setText("+" + country.getAreaCode());
        return convertView;
    }

    /**
     * Converts dp to whole pixels for this screen, e.g. 15 dp at density 3.0 gives 45 px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Holds the header, name and code views of one row so rebinding needs no lookups.
     */
    static class ViewHolder {
        TextView tvLetter, tvName, tvCode;
    }
}
