package com.melbenix.client.application.modles.requestModle;

/**
 * Response envelope of every ApiServer call: {"resultCode":1000,"resultMessage":"...","responseData":{...}}.
 * resultCode 1000 is success (RxTransformerHelper.REQUESTOK); responseData is the call's payload.
 */
public class BaseModelNew<T> {
    private int resultCode;
    private String resultMessage;
    private T responseData;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getResponseData() {
        return responseData;
    }
}
