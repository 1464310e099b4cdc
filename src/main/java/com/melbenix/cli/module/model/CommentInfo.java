/*
 * Read-only review record: its fields are exposed through getters only. getItemType ties every
 * review to a single adapter layout.
 */
package com.melbenix.cli.module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A product review. It is always shown with the picture row layout (item type 1).
 */
public class CommentInfo implements MultiItemEntity {
    private String content;
    private String headImg;
    private String userName;
    private float score;
    private List<String> iconUrl;
    private String createTime;
    private String spuName;

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public float getScore() {
        return score;
    }

    public List<String> getIconUrl() {
        return iconUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSpuName() {
        return spuName;
    }

    @Override
    public int getItemType() {
        // Fixed at 1 whatever the review holds, so a review with no entries in iconUrl still gets
        // the picture row layout.
        return 1;
    }
}
