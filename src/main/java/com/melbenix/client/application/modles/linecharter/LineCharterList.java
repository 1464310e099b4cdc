/*
 * Holds one page of charter lines as a list of DataListBean. Each line carries its id, name,
 * price, sales count and marks, plus a nested ImagesBean with the main picture. Every field is
 * read-only and is filled only from the reply.
 */
package com.melbenix.client.application.modles.linecharter;

import java.util.List;

/**
 * Reply of carproduct/getCarProductsWithPrice: one page of charter lines. marks is a comma list.
 */
public class LineCharterList {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One charter line of the list.
     */
    public static class DataListBean {
        private int productId;
        private String name;
        /**
         * price and salesAll are text rather than numbers, so they are shown exactly as sent.
         */
        private String price;
        private String salesAll;
        /**
         * marks packs several tags into one string; splitting on commas gives each tag, so "a,b"
         * yields two.
         */
        private String marks;
        /**
         * images is an object field with no default, so getImages() returns null when the reply
         * omits it, before getMainImage() can be reached.
         */
        private ImagesBean images;

        public int getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSalesAll() {
            return salesAll;
        }

        public String getMarks() {
            return marks;
        }

        public ImagesBean getImages() {
            return images;
        }

        /**
         * Pictures of a line.
         */
        public static class ImagesBean {
            private String mainImage;

            public String getMainImage() {
                return mainImage;
            }
        }
    }
}
