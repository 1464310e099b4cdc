/*
 * Shows promotion items as rows with a banner image, a title and state badges. Each banner is
 * sized once, when its row is inflated, to the screen width less 20dp and half that height;
 * recycled rows keep that size. The data can be replaced with setList, extended with addList or
 * emptied with clear, and each of these refreshes the view. getView loads the image and sets the
 * badge visibility from the item's state text.
 */
package com.melbenix.client.application.adapters.mymanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.firstpage.HotPromotionModle;
import com.melbenix.client.application.utils.DensityUtil;
import com.melbenix.client.application.utils.http.ImgUtils;

import java.util.ArrayList;
import java.util.List;

public class HotActivityAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater layoutInflater;
	List<HotPromotionModle> list;
	/**
	 * Shared scratch value that only the inflate branch of getView writes and reads.
	 */
	private ViewGroup.LayoutParams layoutParams;
	private int screenWidth;

	public HotActivityAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// Width left for the banner after a 20dp margin. For example, if 20dp converts to 60px on
		// a 1080px screen, the banner is 1020px wide and 510px high.
		screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20.0F);
		list = new ArrayList<HotPromotionModle>();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.common_hotactivity_item, null);

			viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
			viewHolder.img_bg = (ImageView) convertView.findViewById(R.id.img_bg);
			viewHolder.img_stop = (ImageView) convertView.findViewById(R.id.img_stop);
			viewHolder.img_NewActivity = (ImageView) convertView.findViewById(R.id.img_hotActivity);
			viewHolder.txt_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.txt_state = (TextView) convertView.findViewById(R.id.tv_state);
			// 动态设置imgview宽度
			layoutParams = viewHolder.img_photo.getLayoutParams();
			// Without layout params the image is not resized and keeps the size from its layout
			// file.
			if (layoutParams != null) {
				layoutParams.width = screenWidth;
				layoutParams.height = screenWidth / 2;
				viewHolder.img_photo.setLayoutParams(layoutParams);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position) != null) {
			ImgUtils.loadImg(context, list.get(position).getImageUrl(), viewHolder.img_photo);
			viewHolder.txt_title.setText(list.get(position).getTitle());
			checkState(viewHolder,list.get(position).getState());
		}
		return convertView;
	}

	private void checkState(ViewHolder viewHolder, String state) {

		// Each known state sets all four badge views, because a recycled row may still show
		// another state's badges. Any other state text changes no visibility.
		switch (state) {
			case "待进行":
				viewHolder.img_NewActivity.setVisibility(View.INVISIBLE);
				viewHolder.img_stop.setVisibility(View.INVISIBLE);
				viewHolder.txt_state.setVisibility(View.VISIBLE);
				viewHolder.img_bg.setVisibility(View.INVISIBLE);
				break;
			case "活动中":
				viewHolder.img_NewActivity.setVisibility(View.VISIBLE);
				viewHolder.img_stop.setVisibility(View.INVISIBLE);
				viewHolder.txt_state.setVisibility(View.INVISIBLE);
				viewHolder.img_bg.setVisibility(View.INVISIBLE);
				break;
			case "已停止":
				viewHolder.img_NewActivity.setVisibility(View.INVISIBLE);
				viewHolder.img_stop.setVisibility(View.VISIBLE);
				viewHolder.txt_state.setVisibility(View.INVISIBLE);
				viewHolder.img_bg.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 清空
	 */
	public void clear() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the current list object, which after setList is the caller's own list.
	 */
	public void addList(List<HotPromotionModle> listModle) {
		if (listModle != null) {
			list.addAll(listModle);
			notifyDataSetChanged();
		}
	}

	/**
	 * 赋值
	 */
	public void setList(List<HotPromotionModle> listModel) {
		// The caller's list is kept rather than copied. A null argument empties the current list
		// instead.
		if (listModel != null) {
			list = listModel;
			notifyDataSetChanged();
		} else {
			clear();
		}
	}

	class ViewHolder {
		ImageView img_photo;
		ImageView img_bg;
		ImageView img_stop;
		ImageView img_NewActivity;
		TextView txt_title;
		TextView txt_state;
	}

}
