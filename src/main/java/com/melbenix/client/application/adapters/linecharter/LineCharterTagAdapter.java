/*
 * Binds a list of tag strings, one TextView inflated from item_linecharter_tag per item, and
 * caches the TextView in a ViewHolder tag. LineCharterAdapter fills it on each row bind from a
 * split marks string and hands it to a GridLayout.
 */
package com.melbenix.client.application.adapters.linecharter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;

/**
 * 包车列表应用标签
 */
public class LineCharterTagAdapter extends BaseHomeAdapter<String> {

    public LineCharterTagAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        TextView tv_tag;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh;
        // Inflate and look up the TextView only for a new view; recycled views reuse the cached
        // one.
        if (view == null) {
            vh = new ViewHolder();
            view = inflateView(R.layout.item_linecharter_tag);
            vh.tv_tag  = (TextView) view.findViewById(R.id.tv_tag);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        vh.tv_tag.setText(mDatas.get(position));
        return view;
    }
}
