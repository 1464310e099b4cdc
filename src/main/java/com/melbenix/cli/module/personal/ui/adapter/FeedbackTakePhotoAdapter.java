/*
 * Shows picked photos in a grid, with a trailing null entry drawn as an add button while fewer
 * than mPhotoCount photos are present. The constructor and addData append that placeholder,
 * convert draws either the add icon or the photo file, and the remove button deletes an item,
 * calls the listener and restores the placeholder. For example, with a limit of 3 and two photos
 * the list holds three entries, the last one null.
 */
package com.melbenix.cli.module.personal.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.ImageInfo;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class FeedbackTakePhotoAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    private int mPhotoCount;

    /**
     * data must be a mutable list, since a null placeholder is appended to it.
     */
    public FeedbackTakePhotoAdapter(int layoutResId,@Nullable List<ImageInfo> data,int photoCount) {
        super(layoutResId, data);
        this.mPhotoCount = photoCount;
        //在初始化构造方法里处理添加null数据
        if(mData.size()<mPhotoCount) {
            mData.add(null);

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageInfo item) {
        final int position = baseViewHolder.getLayoutPosition();
        ImageView imageView = baseViewHolder.getView(R.id.imageView);
        View removeView = baseViewHolder.getView(R.id.iv_remove);
        //当下标等于最后一位并且内容为null时，加载本地加号图片
        if(position == getItemCount()-1 && getItem(position)==null) {
            Glide.with(mContext).load(R.mipmap.add_pic).into(imageView);
            removeView.setVisibility(View.INVISIBLE);
        }else {//否则加载item图

            removeView.setVisibility(View.VISIBLE);

            // An empty path is passed to Glide as an empty string instead of a File.
            Glide.with(mContext).load(TextUtils.isEmpty(item.getUrl())?"":new File(item.getUrl()))
                    .apply(new RequestOptions()
                            .placeholder(R.color.color_f2f2f2)
                            .error(R.mipmap.default_pic_destination)
                            .priority(Priority.HIGH))
                    .into(imageView);
        }
        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);

                // Restoring the placeholder and the full refresh run only when a remove listener
                // is registered. With a limit of 3 and three photos, removing one leaves two
                // photos that end in a non-null item, so null is appended and the add button
                // returns.
                if(mOnRemoveListener != null){

                    mOnRemoveListener.onRemove(position);
                    //最后一项不是null时补回加号占位
                    // An emptied list gets it back too, so a photo can be added again.

                    if(mData.isEmpty()||getItem(getItemCount()-1)!=null){
                        mData.add(null);
                    }
                    notifyDataSetChanged();

                }

            }
        });

    }

    /**
     * 设置adapter数据
     * @param list
     */
    @Override
    public void addData(@Nullable Collection<? extends ImageInfo> list) {
        // Replaces the current contents instead of appending to them; a null list leaves the
        // adapter untouched.
        if(null != list) {
            mData.clear();
            mData.addAll(list);
            // At exactly mPhotoCount photos no placeholder is added, so the add button disappears.
            if(mData.size()<mPhotoCount) {
                mData.add(null);

            }
            notifyDataSetChanged();
        }
    }

    private OnRemoveListener mOnRemoveListener;

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        mOnRemoveListener = onRemoveListener;
    }

    public interface  OnRemoveListener{
        void onRemove(int position);
    }
}
