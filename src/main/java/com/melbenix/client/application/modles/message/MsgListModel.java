package com.melbenix.client.application.modles.message;

import java.util.List;

/**
 * Reply of message/getMessageList: one page of messages.
 */
public class MsgListModel {
    private List<MsgModel> dataList;

    public List<MsgModel> getDataList() {
        return dataList;
    }
}
