/*
 * Holds the routing fields module, controller and action, the app id, request time and payload,
 * and the user id, token and checksum of one call. Most fields are write-only through setters;
 * only module and appId can be read back. The payload's type is the type parameter T, so one
 * envelope class serves calls with any payload.
 */
package com.melbenix.client.application.modles.requestModle;

/**
 * Request envelope posted as the JSON body of every ApiServer call (built by
 * CreateBaseRequest.getBaseRequestNew). requestData is the call's own payload: a Map, a model or "".
 */
public class BaseRequestNew<T> {
    private String module;
    private String controller;
    private String action;
    private String appId;
    private String actionTime;
    /**
     * Generic, so the JSON body takes the shape of whatever payload is set; one that is never set
     * stays null.
     */
    private T requestData;
    private String userId;
    private String token;
    /**
     * Nothing here computes or checks the checksum; it holds only what a caller sets.
     */
    private String checkSum;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }
}
