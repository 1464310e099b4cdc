package com.melbenix.cli.module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A message of one type (1 order, 2 notice, 3 activity); the type is also its row type in
 * MessageDetailAdapter. params.parame carries the link of the message.
 */
public class MessageDetailInfo implements MultiItemEntity {
    private int type;
    private String title;
    private String content;
    private String createdTime;
    private ParamsBean params;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public ParamsBean getParams() {
        return params;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public static class ParamsBean {
        private ParameBean parame;

        public ParameBean getParame() {
            return parame;
        }

        /**
         * Target of a message: an order (id, orderType) or a page (url), with the action type
         * ("1" pay, "2"/"3" chat, "4" review) and the title and icon shown on the row.
         */
        public static class ParameBean {
            private String id;
            private String type;
            private String title;
            private String icon;
            private String url;
            private String orderType;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getOrderType() {
                return orderType;
            }
        }
    }
}
