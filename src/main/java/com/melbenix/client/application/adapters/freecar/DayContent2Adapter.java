/*
 * Binds each day's content to a data-bound row labelled with its day number. The constructor gives
 * the list view to the base adapter and sets the show-more text. The binding object is kept as the
 * row's tag for reuse.
 */
package com.melbenix.client.application.adapters.freecar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseFootviewAdapter;
import com.melbenix.client.application.databinding.ItemDayContent2Binding;
import com.melbenix.client.application.modles.freecar.DayContents;

public class DayContent2Adapter extends BaseFootviewAdapter<DayContents> {
    public DayContent2Adapter(Context mContext, ListView mListView, String showMore) {
        super(mContext, mListView);
        setShowMore(showMore);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDayContent2Binding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_day_content2, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            // A reused row already holds its binding as the tag, so no new inflation is needed.
            binding = (ItemDayContent2Binding) convertView.getTag();
        }
        binding.setContent(getItem(position));
        // The day label comes from the position, so position 0 is shown as day 1.
        binding.setDay(String.format("第%s天", "" + (position + 1)));
        return binding.getRoot();
    }
}
