/*
 * Nests the pay parameters in SignPayMsgBean, so the answer's signPayMsg object maps onto it.
 * Every field is a read-only string.
 */
package com.melbenix.cli.module.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the WeChat pay call: the parameters of the pay request.
 */
public class PayOrderWxBean {
    /**
     * Stays null unless the answer carries signPayMsg, so check it before reading its fields.
     */
    private SignPayMsgBean signPayMsg;

    public SignPayMsgBean getSignPayMsg() {
        return signPayMsg;
    }

    public static class SignPayMsgBean {
        private String partnerId;
        private String timeStamp;
        private String nonceStr;
        private String prepayId;
        private String sign;
        /**
         * package is a Java keyword, so the field is named packageX and Gson's SerializedName
         * binds it to the key "package".
         */
        @SerializedName("package")
        private String packageX;

        public String getPartnerId() {
            return partnerId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
