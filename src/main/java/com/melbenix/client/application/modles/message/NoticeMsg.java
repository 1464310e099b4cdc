package com.melbenix.client.application.modles.message;

/**
 * The notice part of MessageModel: the latest message.
 */
public class NoticeMsg {
    private MsgModel lastMsg;

    public MsgModel getLastMsg() {
        return lastMsg;
    }
}
