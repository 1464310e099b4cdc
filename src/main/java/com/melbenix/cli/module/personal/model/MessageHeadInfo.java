package com.melbenix.cli.module.personal.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A title row of the message list (row type 0 in MessageDetailAdapter).
 */
public class MessageHeadInfo implements MultiItemEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
