package com.melbenix.client.application.modles.requestModle;

/**
 * Older request envelope, built by CreateBaseRequest.getBaseRequest/getNoLoginRequst for the
 * entry.php calls: action, actionTime, data, userId, checkSum and osType.
 */
public class BaseRequest {
    private String action;
    private String actionTime;
    private Object data;
    private String userId;
    private String checkSum;
    private String osType;

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }
}
