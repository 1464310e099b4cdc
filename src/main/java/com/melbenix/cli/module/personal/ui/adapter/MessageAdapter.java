/*
 * Binds recent-contact records to list rows: the contact id as the name, the time as a friendly
 * span relative to now, the message content, and a fixed default avatar.
 */
package com.melbenix.cli.module.personal.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.melbenix.cli.R;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {


    public MessageAdapter(int layoutResId, @Nullable List<RecentContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        helper.setText(R.id.tv_name, Tool.isStringNull(item.getContactId()));
        helper.setText(R.id.tv_date, Tool.isStringNull(TimeUtils.getFriendlyTimeSpanByNow(item.getTime())));
        helper.setText(R.id.tv_message, Tool.isStringNull(item.getContent()));

        // The avatar does not depend on the item; each row loads the same bundled image.
        Glide.with(mContext).load(R.mipmap.default_driver_pic).into((ImageView) helper.getView(R.id.iv_head));

    }
}
