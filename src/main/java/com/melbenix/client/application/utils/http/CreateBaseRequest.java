/*
 * Builds the request envelopes sent to the server, each signed with an uppercase MD5 checksum.
 * getBaseRequest and getNoLoginRequst produce the flat BaseRequest. The module wrappers all
 * delegate to getBaseRequestNew, which adds module "client", a controller name, app id "3" and the
 * token. The login state of ChenApplication's User2 decides whether the user id, token and device
 * id are real or fall back to "0" and empty strings. The checksum input is a fixed concatenation
 * of fields plus the Gson JSON of data, so changing field order or content changes the checksum.
 */
package com.melbenix.client.application.utils.http;

import com.google.gson.Gson;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.modles.requestModle.BaseRequest;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.MD5;

import java.util.Date;

public class CreateBaseRequest {
    /**
     * 通用网络请求
     */
    public static BaseRequest getBaseRequest(String action,Object data){
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setAction(action);
        String actiontime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        baseRequest.setActionTime(actiontime);
        baseRequest.setData(data);
        User2 user2 = ChenApplication.getInstance().getUser_2();
        String deviceid = "";
        String token = "";
        String userId = "0";
        // When logged out, the checksum string is action + time + "0" + JSON, because the device
        // id and token stay empty.
        if (user2.getIsLogin()) {
            deviceid = AppUtils.getDeviceId();
            userId = user2.getUserId();
            token = user2.getToken();
        }
        baseRequest.setUserId(userId);
        String ch = action + actiontime + userId + deviceid + token + new Gson().toJson(data);
        // The regex removes only CR+LF pairs before hashing; a lone \n or \r stays in the input.
        baseRequest.setCheckSum(MD5.getMD5(ch.replaceAll("\\r\\n", "").getBytes()).toUpperCase());
        baseRequest.setOsType("3");
        return baseRequest;
    }

    /**
     * 游客网络请求
     */
    public static BaseRequest getNoLoginRequst(String action,Object data) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setAction(action);
        String actiontime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        baseRequest.setActionTime(actiontime);
        baseRequest.setData(data);
        String userId = "0";
        baseRequest.setUserId(userId);

        // The guest form always uses user id "0" and leaves the device id and token out of the
        // checksum entirely.
        String ch = action + actiontime + userId + new Gson().toJson(data);
        LogUtil.I(ch);
        baseRequest.setCheckSum(MD5.getMD5(ch.replaceAll("\\r\\n","").getBytes()).toUpperCase());
        baseRequest.setOsType("3");
        return baseRequest;
    }


    /**
     * 商品产品模块
     */
    public static BaseRequestNew getCarProductRequest(String action,Object data) {
        // Each wrapper from here down only fixes the controller name passed to getBaseRequestNew.
        return getBaseRequestNew("carproduct",action,data);
    }

    public static BaseRequestNew getUserReqeust(String action, Object data) {
        return getBaseRequestNew("user",action,data);
    }

    public static BaseRequestNew getCommonsReqeust(String action, Object data) {
        return getBaseRequestNew("commons",action,data);
    }

    public static BaseRequestNew getCarProductBuyRequest(String action,Object data) {
        return getBaseRequestNew("carproductbuy",action,data);
    }

    public static BaseRequestNew getUserCenterRequest(String action, Object data) {
        return getBaseRequestNew("usercenter",action,data);
    }

    public static BaseRequestNew getMessageRequest(String action, Object data) {
        return getBaseRequestNew("message",action,data);
    }

    public static BaseRequestNew getOrderRequest(String action, Object data) {
        return getBaseRequestNew("order",action,data);
    }

    public static BaseRequestNew getLocalPlayRequest(String action,Object data) {
        return getBaseRequestNew("localplay",action,data);
    }

    public static BaseRequestNew getAppIndexRequest(String action,Object data) {
        return getBaseRequestNew("appindex",action,data);
    }


    public static BaseRequestNew getFinanceRequest(String action, Object data) {
        return getBaseRequestNew("finance",action,data);
    }

    /**
     * Shared builder for the controller-based format; every value used in the checksum is also set
     * on the request.
     */
    private static BaseRequestNew getBaseRequestNew(String controller,String action,Object data){
        BaseRequestNew baseRequest = new BaseRequestNew();
        baseRequest.setModule("client");
        baseRequest.setController(controller);
        baseRequest.setAction(action);
        baseRequest.setAppId("3");
        String actionTime = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss");
        baseRequest.setActionTime(actionTime);
        baseRequest.setRequestData(data);
        User2 user2 = ChenApplication.getInstance().getUser_2();
        String token = "";
        String userId = "0";
        String deviceid = "";
        if (user2.getIsLogin()){
            userId = String.valueOf(user2.getUserId());
            token = user2.getToken();
            deviceid = AppUtils.getDeviceId();
        }
        baseRequest.setUserId(userId);
        baseRequest.setToken(token);
        // Field order differs from getBaseRequest: module, controller, action, time, app id, user
        // id, JSON, then device id and token last.
        String ch = baseRequest.getModule()+controller+action+actionTime+baseRequest.getAppId()+userId+new Gson().toJson(data)+deviceid+token;
        baseRequest.setCheckSum(MD5.getMD5(ch.replaceAll("\\r\\n","").getBytes()).toUpperCase());
        return baseRequest;
    }

}
