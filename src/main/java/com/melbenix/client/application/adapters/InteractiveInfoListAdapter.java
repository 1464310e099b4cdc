/*
 * Lists MsgModel messages as item_interactive_info rows with title, content, sent time and an
 * optional image. Tapping the detail area opens AboutUsAcitivity with the message's H5 url.
 * setList replaces the data, addList extends it and clear empties it. Because rows are recycled,
 * the bound position sits in the detail view's tag and the bound image url in a keyed tag of the
 * image view. Both the click handler and the Glide callback read those tags instead of values
 * captured when the row was made.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.mymanage.AboutUsAcitivity;
import com.melbenix.client.application.modles.message.MsgModel;
import com.melbenix.client.application.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class InteractiveInfoListAdapter extends BaseAdapter {

    private List<MsgModel> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Both colors are read once from resources in the constructor.
     */
    private int noReadColor = 0;
    private int readedColor = 0;

    public InteractiveInfoListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        noReadColor = context.getResources().getColor(R.color.message_noread);
        readedColor = context.getResources().getColor(R.color.message_readed);
    }

    /**
     * A given list is kept itself, and later addList calls append into that same object. Null
     * instead clears the current list.
     */
    public void setList(List<MsgModel> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        } else {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    public void addList(List<MsgModel> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the view changes only when something later refreshes
     * it.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_interactive_info, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img_interactive_info = (ImageView) convertView.findViewById(R.id.img_interactive_info);
            holder.rel_look_detail = (RelativeLayout) convertView.findViewById(R.id.rel_look_detail);
            // The handler is attached once per inflated row. The position it captures is the one
            // the row was first made for and serves only as a fallback when the tag is not an
            // Integer.
            holder.rel_look_detail.setOnClickListener( view -> {

                    // the row view is recycled, so the current position is kept in the tag
                    Object tag = view.getTag();
                    int index = tag instanceof Integer ? (Integer) tag : position;
                    MsgModel noticeList = list.get(index);
                    if (noticeList != null && !TextUtils.isEmpty(noticeList.getH5Url())) {
                        Intent intent = new Intent(context, AboutUsAcitivity.class);
                        // Extras "type" 9 and "url" are passed on. Nothing is started when the
                        // message has no H5 url.
                        intent.putExtra("type", 9);
                        intent.putExtra("url", noticeList.getH5Url());
                        context.startActivity(intent);
                    }

            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgModel noticeList = list.get(position);
        if (noticeList != null) {
            holder.img_interactive_info.setVisibility(TextUtils.isEmpty(noticeList.getImage()) ? View.GONE
                    : View.VISIBLE);
            // The image view is recycled, so the url it is bound to now is kept in a keyed tag.
            final String imageUrl = noticeList.getImage();
            holder.img_interactive_info.setTag(R.id.img_interactive_info, imageUrl);
            if (!TextUtils.isEmpty(noticeList.getImage())) {
                // The bitmap goes to a SimpleTarget rather than straight into the view, so
                // setBitmap can size the view before showing it. DATA keeps the downloaded source
                // data in the disk cache.
                Glide.with(context).asBitmap().load(noticeList.getImage())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.mipmap.img_interactive_init))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // If the row was rebound to another message before the load
                                // finished, the tag no longer matches and the bitmap is dropped.
                                if (imageUrl.equals(holder.img_interactive_info.getTag(R.id.img_interactive_info))) {
                                    setBitmap(holder.img_interactive_info, resource);
                                }
                            }
                        });
            }
            // Refreshed on every bind so the click handler reads this row's current position.
            holder.rel_look_detail.setTag(position);
            holder.tv_title.setText(noticeList.getTitle());
            holder.tv_content.setText(noticeList.getContent());
            holder.tv_time.setText(noticeList.getSentTime());
        }
        return convertView;
    }

    /**
     * 设置图片的比例
     */
    private void setBitmap(ImageView ivCar, Bitmap resource) {
        // The width is fixed at 70 dp, converted by SizeUtil.dip2px, and the height scales to keep
        // the bitmap's aspect ratio. The math runs in double so the ratio is not cut to an integer
        // first. Example: a 200×100 bitmap with a 210 px width gives a height of 100 * 210 / 200 =
        // 105. The view's layout params must be RelativeLayout.LayoutParams.
        int bitmapWidth = resource.getWidth();
        int bitmapHeight = resource.getHeight();
        double ivWidth = SizeUtil.dip2px(70);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCar.getLayoutParams();
        layoutParams.height = (int) (bitmapHeight * ivWidth / bitmapWidth);
        layoutParams.width = (int) ivWidth;
        ivCar.setLayoutParams(layoutParams);
        ivCar.setImageBitmap(resource);
    }

    /**
     * Holds the five views found once per inflated row.
     */
    public class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        ImageView img_interactive_info;
        RelativeLayout rel_look_detail;

    }

}
