/** Stand-in for the Alibaba mobile IM SDK (not served): a customer-service contact to chat with. */
package com.alibaba.mobileim.conversation;

public class EServiceContact {

    public EServiceContact(String userId, int groupId) {
    }
}
