/*
 * Turns inputs from the view into the request maps that LoginModel sends, adding hashed
 * credentials, fixed app fields and fallback values read from the SessionManager session. Most
 * methods only fill a HashMap and call the matching model method, which does the network call and
 * any session update. Methods that need the current user or token read it from the session first.
 * bindMobile and updatePassword return without sending anything when no user is stored.
 */
package com.melbenix.cli.module.login.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.constants.AppConstant;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.model.WeChatUserInfo;
import com.melbenix.cli.utils.MD5Util;
import com.melbenix.cli.utils.Tool;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 登入 逻辑层
 */
public class LoginPresenter extends BasePresenter<LoginModel, IBaseView> {

    public LoginPresenter(LoginModel mModel, IBaseView mView) {
        super(mModel, mView);
    }


    public void getCode(String mobile, int val) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The model copies this "type" value into the response option when the code is 200.
        hashMap.put("account", mobile);
        hashMap.put("type", val);
        mModel.getCode(hashMap);
    }

    /**
     * 获取验证码
     *
     * @param imgType 验证码类型
     * @param mobile  手机号，则为mobile
     */
    public void getSmsCode(int imgType, String mobile) {
        mModel.getSmsCode(imgType, mobile);
    }

    /**
     * 登入
     *
     * @param mobile
     * @param code
     */
    public void getToken(String mobile, String pasWord, String code) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("account", mobile);
        // The signature nests three MD5 calls: hash the password, prepend the mobile and hash
        // again, then append the code and hash once more. For mobile m, password p and code c, it
        // is MD5(MD5(m + MD5(p)) + c), so the raw password never goes into the map.
        hashMap.put("signature", MD5Util.MD5(MD5Util.MD5(mobile + MD5Util.MD5(pasWord)) + code));
        mModel.getToken(hashMap);
    }

    /**
     * 刷新token
     */
    public void refreshToken() {
        // Expects a token in the session, because the stored value is used directly.
        TokenInfo value = (TokenInfo) SessionManager.getDefault().getUserToken();
        mModel.refreshToken(Tool.isStringNull(value.getRefreshToken()));
    }

    /**
     * 删除token
     */
    public void deleteToken() {
        // Like refreshToken, this needs a token already stored in the session.
        TokenInfo value = (TokenInfo) SessionManager.getDefault().getUserToken();
        mModel.deleteToken(Tool.isStringNull(value.getAccessToken()));
    }

    /**
     * 微信登入
     *
     * @param accessToken
     * @param weChatUserInfo
     */
    public void openLogin(String accessToken, WeChatUserInfo weChatUserInfo) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The WeChat app id comes from AppConstant, while appId and the device fields come from
        // the WeChatUserInfo passed in.
        hashMap.put("weChatAppId", AppConstant.WX_APPID);
        hashMap.put("weChatUser", weChatUserInfo.getWeChatUser());
        hashMap.put("appId", weChatUserInfo.getAppId());
        hashMap.put("openType", weChatUserInfo.getOpenType());
        hashMap.put("deviceId", weChatUserInfo.getDeviceId());
        hashMap.put("deviceModel", weChatUserInfo.getDeviceModel());


        HashMap<String, Object> paddingToken = new HashMap<>();
        paddingToken.put("accessToken", accessToken);


        mModel.openLogin(paddingToken, hashMap);
    }


    /**
     * 编辑会员信息
     *
     * @param nickName 昵称
     * @param sex      性别
     * @param headImg  头像地址
     * @param birthday 出生日期
     */
    public void userMemberAdd(String nickName, int sex, String headImg, String birthday) {
        // Fills any field the caller leaves empty from the stored user, so a partial edit does not
        // blank the other fields.
        UserInfo value = (UserInfo) SessionManager.getDefault().getUser();

        HashMap<String, Object> hashMap = new HashMap<>();
        // With no stored user, the id is sent as an empty string and no fallbacks apply.
        hashMap.put("id", value == null ? "" : value.getId());
        if (!ObjectUtils.isEmpty(nickName)) {
            hashMap.put("nickName", nickName);
        } else if (value != null) {
            hashMap.put("nickName", value.getNickName());
        }

        // A sex of -1 means "keep the current value". For example, passing -1 when the stored sex
        // is "1" sends "1".
        if (sex != -1) {
            hashMap.put("sex", sex);
        } else if (value != null) {
            hashMap.put("sex", value.getSex());
        }

        // headImg has no fallback: an empty value leaves the key out of the map entirely.
        if (!ObjectUtils.isEmpty(headImg)) {
            hashMap.put("headImg", headImg);
        }

        if (!ObjectUtils.isEmpty(birthday)) {
            hashMap.put("birthday", birthday);
        } else if (value != null) {
            hashMap.put("birthday", value.getBirthday());
        }
        mModel.userMemberAdd(hashMap);
    }


    public void uploadFile(File file) {
        mModel.upload(file);
    }


    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void queryUserInfo(String userId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", userId);
        mModel.queryUserInfo(hashMap);
    }

    /**
     * 提交意见或反馈
     *
     * @param content
     * @param mobile
     * @param data
     */
    public void suggestAdd(String content, String mobile, List<String> data) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content", content);
        hashMap.put("telephone", Tool.isStringNull(mobile));
        // The whole list is put under one key as a single value.
        hashMap.put("iconUrl", data);
        mModel.suggestAdd(hashMap);
    }

    /**
     * 绑定手机
     *
     * @param mobilePhone 手机号码
     * @param code        验证码
     */
    public void bindMobile(String mobilePhone, String code) {
        // Needs a stored user. Its id is sent both inside the body and as the separate uid
        // argument, and the code travels under "option".
        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        if (userInfo == null)
            return;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", userInfo.getId());
        hashMap.put("option", code);
        hashMap.put("mobile", mobilePhone);
        hashMap.put("appId", "YOUR_APP_ID");

        mModel.bindMobile(userInfo.getId(), hashMap);
    }


    /**
     * 修改密码
     *
     * @param password 密码
     * @param code     验证码
     */
    public void updatePassword(String password, String code) {
        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        if (userInfo == null)
            return;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", userInfo.getId());
        // Only a single MD5 of the password is sent here, unlike the nested signature used at
        // login. The mobile is taken from the stored user, not from the caller.
        hashMap.put("password", MD5Util.MD5(password));
        hashMap.put("option", code);
        hashMap.put("mobile", userInfo.getMobile());
        hashMap.put("appId", "YOUR_APP_ID");

        mModel.updatePasWord(hashMap);

    }
}
