/** Stand-in for the Qiyu Unicorn customer-service SDK (not served): the service is absent, so nothing is sent. */
package com.qiyukf.unicorn.api.msg;

public class MessageService {

    private MessageService() {
    }

    /** Always false: not sent. */
    public static boolean sendMessage(UnicornMessage message) {
        return false;
    }
}
