/*
 * Sends the account, token, profile, upload and feedback requests of the login flow through
 * mApiService. Each one is an RxJava chain that runs the call on the IO scheduler and delivers the
 * result to a new HttpObserver on the Android main thread. Token and profile results are written
 * into the shared SessionManager inside doOnNext. Because doOnNext sits upstream of observeOn,
 * those writes run on the IO thread before the observer sees the response. After subscribing, each
 * method passes its endpoint path to get on its observer, and the methods return without waiting
 * for a reply.
 */
package com.melbenix.cli.module.login.model;

import android.text.TextUtils;

import com.rae.swift.session.SessionManager;
import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.http.util.NetConfigUtil;
import com.melbenix.cli.module.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 登录model
 */
public class LoginModel extends BaseViewModel {

    /**
     * The mobile and imgType are passed twice: as direct arguments to the API call, and again in
     * the map under "key" and "type", beside a fixed "appId".
     */
    public void getSmsCode(int imgType, String mobile) {
        HttpObserver httpObserver = new HttpObserver<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", mobile);
        hashMap.put("type", imgType);
        hashMap.put("appId", "YOUR_APP_ID");
        mApiService.getSmsCode(imgType, mobile, hashMap)
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);
        // Every method that sends a request ends like this, giving its new observer the endpoint
        // path only after the chain is subscribed.
        httpObserver.get("/base-usercenter/authapi/v1.1/smscodes");
    }

    /**
     * Sends the caller's map unchanged. On a 200 response, the map's "type" value is copied into
     * the response option as text, so type 2 arrives as "2". A missing type arrives as "null"
     * through string concatenation.
     */
    public void getCode(HashMap<String, Object> hashMap) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getCode(hashMap).
                doOnNext(stringHttpResp -> {
                    if (stringHttpResp.getCode() == 200)
                        stringHttpResp.setOption(hashMap.get("type") + "");
                })
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(observer);
        observer.get("/base-usercenter/authapi/v1.1/tokens/codes");

    }

    /**
     * Logs in with the signature map built by the presenter. Session state changes only on a 200
     * response.
     */
    public void getToken(HashMap<String, Object> hashMap) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getToken(hashMap)
                .doOnNext(tokenHttpResp -> {
                    if (tokenHttpResp.getCode() == 200) {
                        TokenInfo tokenInfo = tokenHttpResp.getData();
                        if (tokenInfo != null) {
                            // The refresh date is the local time the response was handled, not a
                            // value from the server.
                            tokenInfo.setRefreshDate(new Date());
                        }
                        // The token is stored even when the response data is null. The user
                        // carried inside the token is stored only when the token exists.
                        SessionManager.getDefault().setUserToken(tokenInfo);
                        if (tokenInfo != null) SessionManager.getDefault().setUser(tokenInfo.getUserInfo());
                    }
                })
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(observer);
        observer.get("/base-usercenter/authapi/v1.1/tokens");
    }

    /**
     * Handles the token the same way as login on a 200 response, but calls only setUserToken, so
     * the stored user is left as it was.
     */
    public void refreshToken(String refreshToken) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.refreshToken(refreshToken)
                .doOnNext(tokenHttpResp -> {
                    if (tokenHttpResp.getCode() == 200) {
                        TokenInfo tokenInfo = tokenHttpResp.getData();
                        if (tokenInfo != null) {
                            tokenInfo.setRefreshDate(new Date());
                        }
                        SessionManager.getDefault().setUserToken(tokenInfo);
                    }
                })
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(observer);
        observer.get("/base-usercenter/authapi/v1.1/tokens");

    }

    public void deleteToken(String accessToken) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.deleteToken(accessToken)
                .doOnNext(tokenHttpResp -> {
                    if (tokenHttpResp.getCode() == 200) {
                    }
                    // The session is cleared for every response that reaches doOnNext, whatever
                    // its code. A stream that ends in an error before emitting anything skips the
                    // clearing.
                    SessionManager.getDefault().clear();
                })
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(observer);
        observer.get("/base-usercenter/authapi/v1.1/tokensdelete");

    }

    /**
     * The session handling for a 200 response matches getToken exactly: stamp the token, store it,
     * then store its user if the token is not null.
     */
    public void openLogin(HashMap<String, Object> map, HashMap<String, Object> paddingToken) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.openLogin(map, paddingToken)
                .doOnNext(tokenHttpResp -> {
                    if (tokenHttpResp.getCode() == 200) {
                        TokenInfo tokenInfo = tokenHttpResp.getData();
                        if (tokenInfo != null) {
                            tokenInfo.setRefreshDate(new Date());
                        }
                        SessionManager.getDefault().setUserToken(tokenInfo);
                        if (tokenInfo != null) SessionManager.getDefault().setUser(tokenInfo.getUserInfo());
                    }
                })
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(observer);
        observer.get("/base-usercenter/authapi/v1.1/tokens/openLogin");
    }

    /**
     * Passes the value of the inherited no-argument getToken() as the first API argument. The
     * stored user is not touched here; among these methods, only queryUserInfo merges profile
     * fields into it.
     */
    public void userMemberAdd(HashMap<String, Object> hashMap) {
        HttpObserver httpObserver = new HttpObserver<>();
        mApiService.userMemberAdd(getToken(), hashMap)
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);
        httpObserver.get("/trip-product/manage/userMember/add");
    }

    /**
     * Merges the first returned UserInfo into the user already in the session rather than
     * replacing it. Nothing changes unless the code is 200, the list is non-empty and a stored
     * user exists.
     */
    public void queryUserInfo(HashMap<String, Object> hashMap) {
        HttpObserver httpObserver = new HttpObserver<>();
        mApiService.queryUserInfo(getToken(), hashMap)
                .doOnNext(tokenHttpResp -> {
                    if (tokenHttpResp.getCode() == 200) {
                        List<UserInfo> data = tokenHttpResp.getData();
                        if (data != null && data.size() > 0) {
                            UserInfo userInfo = data.get(0);
                            UserInfo oldUserInfo = (UserInfo) SessionManager.getDefault().getUser();
                            if (oldUserInfo != null) {
                                // Text fields are copied only when non-empty, so a blank server
                                // value keeps the local one. The server's nickName is written
                                // through setName.
                                String nickName = userInfo.getNickName();
                                String mobile = userInfo.getMobile();
                                if (!TextUtils.isEmpty(nickName)) {
                                    oldUserInfo.setName(nickName);
                                }
                                if (!TextUtils.isEmpty(mobile)) {
                                    oldUserInfo.setMobile(mobile);
                                }
                                if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
                                    oldUserInfo.setHeadImg(userInfo.getHeadImg());
                                }
                                if (!TextUtils.isEmpty(userInfo.getSex())) {
                                    oldUserInfo.setSex(userInfo.getSex());
                                }
                                if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                                    oldUserInfo.setBirthday(userInfo.getBirthday());
                                }
                                // The counts and coupon are copied without checks, so the server
                                // values always replace the local ones, zero included.
                                oldUserInfo.setWaitPayCount(userInfo.getWaitPayCount());
                                oldUserInfo.setToBeConfirmCount(userInfo.getToBeConfirmCount());
                                oldUserInfo.setWaitTravelCount(userInfo.getWaitTravelCount());
                                oldUserInfo.setDone(userInfo.getDone());
                                oldUserInfo.setCoupon(userInfo.getCoupon());
                                // Writes the merged object back so the session holds the updated
                                // copy.
                                SessionManager.getDefault().setUser(oldUserInfo);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);
        httpObserver.get("/trip-product/manage/userMember/queryUserInfo");
    }


    /**
     * Wraps the file as a multipart part named "file" that carries the file's own name.
     */
    public void upload(File file) {//表单类型，文件类型
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        //参数file：后台接收图片流的参数名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        HttpObserver httpObserver = new HttpObserver<>();
        // Every response is tagged with the file name, whatever its code; uploading avatar.jpg
        // gives an option of "avatar.jpg".
        mApiService.upload(body)
                .doOnNext(stringHttpResp -> stringHttpResp.setOption(file.getName()))
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);
        httpObserver.get("/cloudfile/upload");
    }


    /**
     * Sends the feedback map with the inherited getToken() value and leaves the session untouched.
     */
    public void suggestAdd(HashMap<String, Object> hashMap) {
        HttpObserver httpObserver = new HttpObserver<>();
        mApiService.suggestAdd(getToken(), hashMap)
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);
        httpObserver.get("/travel-order/manage/suggest/add");
    }


    /**
     * Needs a stored token. Without one, the method returns before any map or observer is built,
     * and no request is sent.
     */
    public void bindMobile(String uid, HashMap<String, Object> data) {
        TokenInfo value = (TokenInfo) SessionManager.getDefault().getUserToken();
        if (value == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // Header map: the access token goes under Authorization, the OS value from NetConfigUtil
        // goes under User-Agent, and a fixed os string is added. The uid is passed separately from
        // the body map.
        hashMap.put("Authorization", value.getAccessToken());
        hashMap.put("User-Agent", NetConfigUtil.INSTANCE.getOs());
        hashMap.put("os", "android_6.0.0");
        HttpObserver httpObserver = new HttpObserver<>();
        mApiService.bindMobile(uid, hashMap, data)
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);
        httpObserver.get("/base-usercenter/userapi/v1.1/users");
    }

    /**
     * Uses the same token guard and header map as bindMobile. The body map comes from the
     * presenter and holds the hashed password and the code.
     */
    public void updatePasWord(HashMap<String, Object> hashMap) {
        TokenInfo value = (TokenInfo) SessionManager.getDefault().getUserToken();
        if (value == null) {
            return;
        }
        HashMap<String, Object> hashMap1 = new HashMap<>();
        hashMap1.put("Authorization", value.getAccessToken());
        hashMap1.put("User-Agent", NetConfigUtil.INSTANCE.getOs());
        hashMap1.put("os", "android_6.0.0");

        HttpObserver httpObserver = new HttpObserver<>();
        mApiService.updatePasWord(hashMap1, hashMap)
                .subscribeOn(Schedulers.io())// 该方法之前的线程为IO线程（默认）
                .observeOn(AndroidSchedulers.mainThread())//在responseObservable发送事件之后，上面的线程为当前线程（主线程）
                .subscribe(httpObserver);

        httpObserver.get("/base-usercenter/userapi/v1.1/users/sign");

    }
}
