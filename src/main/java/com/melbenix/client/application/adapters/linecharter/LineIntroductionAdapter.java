/*
 * Shows the same two-level itinerary as LineIntroDetailAdapter, with days as rows and a nested
 * list of stops in each, but adds a collapsed mode driven by isDetail. When isDetail is false,
 * both the day list and each nested stop list report at most one row, so only the first day and
 * its first stop appear. setDetail(true) shows everything. The nested adapter is an inner class
 * and reads the outer isDetail each time its getCount runs.
 */
package com.melbenix.client.application.adapters.linecharter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.databinding.ItemLineDayBinding;
import com.melbenix.client.application.databinding.ItemLineIntroductionBinding;
import com.melbenix.client.application.modles.linecharter.LineDetailBean;
import com.melbenix.client.application.utils.http.ImgUtils;

public class LineIntroductionAdapter extends BaseHomeAdapter<LineDetailBean.ScheduleBean> {
    /**
     * Defaults to false, so a new adapter starts collapsed.
     */
    private boolean isDetail = false;

    public void setDetail(boolean detail) {
        // Does not notify the list itself; the new count takes effect only when getCount is next
        // called.
        isDetail = detail;
    }

    public LineIntroductionAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // When collapsed, returns the smaller of the count and 1, so 0 items stay 0 and 3 items
        // give 1. In detail mode the full count is returned.
        return isDetail ? super.getCount() : super.getCount() > 1 ? 1 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLineIntroductionBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_line_introduction, null, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemLineIntroductionBinding) convertView.getTag();
        }

        LineDetailBean.ScheduleBean item = getItem(position);
        // Whole hours by integer division; for example, 90 minutes gives 1.
        int visitH = item.getVisitMinutes() / 60;
        binding.tvIntroDay.setText("D" + (position + 1) + "  " + String.format("景点耗时%s小时", visitH));
        // A fresh nested adapter on every bind. As an inner class it follows this adapter's
        // isDetail.
        LineDayIntroductionAdapter adapter = new LineDayIntroductionAdapter(mContext);
        adapter.setList(item.getTourists());
        binding.lvIntroductDay.setAdapter(adapter);
        return convertView;
    }

    public class LineDayIntroductionAdapter extends BaseHomeAdapter<LineDetailBean.ScheduleBean.TouristsBean> {
        public LineDayIntroductionAdapter(Context mContext) {
            super(mContext);

        }

        @Override
        public int getCount() {
            // Reads the outer isDetail, so the stops collapse to one whenever the days do.
            return isDetail ? super.getCount() : super.getCount() > 1 ? 1 : super.getCount();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemLineDayBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_line_day, null, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (ItemLineDayBinding) convertView.getTag();
            }
            LineDetailBean.ScheduleBean.TouristsBean item = getItem(position);
            int visitH = item.getVisitMinutes() / 60;

            binding.tvLineIntroDay.setText(item.getTouristName() + "  " + String.format("时长约%s小时", visitH));
            binding.tvLineIntroContent.setText(Html.fromHtml(item.getContent()));
            // The content view is set to GONE when the raw content is null or empty.
            binding.tvLineIntroContent.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
            ImgUtils.loadImg(mContext, item.getImage1(), binding.ivLineIntro);
            // The image view is set to GONE when image1 is null or empty.
            binding.ivLineIntro.setVisibility(TextUtils.isEmpty(item.getImage1()) ? View.GONE : View.VISIBLE);
            return convertView;
        }


    }
}
