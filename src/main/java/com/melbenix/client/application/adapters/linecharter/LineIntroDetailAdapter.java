/*
 * Lays out a day-by-day itinerary. The outer adapter binds one item_line_introduction row per
 * ScheduleBean, with a day label and hours. It sets a new nested LineDayIntroductionAdapter on
 * that row's list for the day's TouristsBean stops. Each stop row shows a name, hours, HTML
 * content and an image, and hides the content and image views when their strings are empty. Both
 * levels keep the data binding object as the view tag for reuse, and neither limits its count.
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

public class LineIntroDetailAdapter extends BaseHomeAdapter<LineDetailBean.ScheduleBean> {
    public LineIntroDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLineIntroductionBinding binding;
        if (convertView == null) {
            // Inflated without a parent; the binding is stored as the tag so a recycled view gives
            // back the same binding.
            binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_line_introduction, null, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemLineIntroductionBinding) convertView.getTag();
        }
        LineDetailBean.ScheduleBean item = getItem(position);
        // Integer division drops the remainder: 150 minutes gives 2, and 59 gives 0.
        int visitH = item.getVisitMinutes() / 60;

        // The day number is position plus 1, so the first row reads D1.
        binding.tvIntroDay.setText("D" + (position + 1) + "  " + String.format("行程耗时%s小时", visitH));
        // A new nested adapter on every bind, so a recycled row shows only this day's stops.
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
            // Whole hours by integer division, as for the day row.
            int visitH = item.getVisitMinutes() / 60;

            binding.tvLineIntroDay.setText(item.getTouristName() + "  " + String.format("时长约%s小时", visitH));
            binding.tvLineIntroContent.setText(Html.fromHtml(item.getContent()));
            // Content is parsed as HTML; the view is then set to GONE, freeing its space, when the
            // raw string is null or empty.
            binding.tvLineIntroContent.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
            ImgUtils.loadImg(mContext, item.getImage1(), binding.ivLineIntro);
            // The image view is likewise set to GONE when image1 is null or empty.
            binding.ivLineIntro.setVisibility(TextUtils.isEmpty(item.getImage1()) ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }
}
