/*
 * Models the home page reply as a list of groups, and each group holds an ordered list of items.
 * An item carries an id, a type that decides how the entry is used, a record id, a city name, a
 * product name, an image URL, a link and a driver number. Groups and items can be changed through
 * their setters, but productName, imageUrl, url and driverNumber have only getters.
 */
package com.melbenix.client.application.modles.firstpage;

import java.util.List;

/**
 * Reply of appindex/getIndex: the home groups (0 banner, 2 hot lines, 3 destinations).
 */
public class FirstPageItemNew {
    private List<GroupListBean> groupList;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * One home group; its items are shown in order.
     */
    public static class GroupListBean {
        /**
         * Stays null until it is set or filled from the reply, so callers should check it before
         * iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One entry: type 1 local play in cityName, 2 destination recordId, 3 activity page url.
         */
        public static class ItemsBean {
            /**
             * id has a setter but no getter, so it can be written but not read back through this
             * class.
             */
            private int id;
            private int type;
            private int recordId;
            private String cityName;
            private String productName;
            private String imageUrl;
            private String url;
            /**
             * Kept as a String, so it is handled as text and not as a number.
             */
            private String driverNumber;

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getRecordId() {
                return recordId;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getDriverNumber() {
                return driverNumber;
            }
        }
    }
}
