/*
 * Receives a single HTTP response from a reactive stream and republishes it on LiveEventBus under
 * a key chosen by the caller. Callers first call get to set the key and obtain the observable to
 * watch, then subscribe this object to the request. onNext, onError and the offline check in
 * onSubscribe all lead to onFinish, which posts an HttpResponse. Errors become an HttpResponse
 * holding only a code and message. A remote-login code instead shows a blocking dialog that sends
 * the user back to login.
 */
package com.melbenix.cli.http;

import com.blankj.utilcode.util.ActivityUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxui.view.dialog.RxDialogSure;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.MyLog;
import com.melbenix.cli.utils.Utils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Http请求回调接口
 */
public class HttpObserver<T> implements Subscriber<HttpResponse<T>> {

    /**
     * Channel name used both to hand out the observable and to post results; it stays null until
     * one of the get methods runs.
     */
    private String keyStr;
    /**
     * Caller data attached by the two-argument get and handed back by getExtraObj; this class
     * never reads it.
     */
    private Object extraObj;


    /**
     * 外部调用，根据key值注册queue对象
     *
     * @param key
     */
    public LiveEventBus.Observable<HttpResponse> get(String key) {
        this.keyStr = key;
        return LiveEventBus.get().with(keyStr, HttpResponse.class);
    }

    /**
     * 外部调用，根据key值注册queue对象
     *
     * @param key
     */
    public LiveEventBus.Observable<HttpResponse> get(String key, Object obj) {
        this.keyStr = key;
        this.extraObj = obj;
        return LiveEventBus.get().with(keyStr, HttpResponse.class);
    }

    /**
     * 根据key值发送queue对象
     *
     * @param t
     */
    public void set(HttpResponse<T> t) {
        // Posts through a fresh lookup of the same key and type, so it reaches whatever observable
        // get returned for that key.
        LiveEventBus.get().with(keyStr, HttpResponse.class).post(t);
    }

    /**
     * Single exit for every result, success or error, since both onNext and getErrorDto call it;
     * overriding it changes delivery for all cases.
     */
    public void onFinish(HttpResponse<T> t) {
        set(t);
    }

    /**
     * 远程登陆回调
     */
    public void onRemoteLand() {
        // The dialog is attached to whichever activity is on top when the 423 response arrives.
        RxDialogSure rxDialogSure = new RxDialogSure(ActivityUtils.getTopActivity());
        rxDialogSure.setTitle("温馨提示");
        rxDialogSure.setContent("您的账号已在其他设备上登录");
        // Not cancelable, so the only way out is the confirm button, which logs the user out.
        rxDialogSure.setCancelable(false);
        rxDialogSure.setSureListener(v -> {
            // The session is cleared before the login screen opens; the finish step then spares
            // LoginActivity, so the screen just opened stays.
            SessionManager.getDefault().clear();
            LoginActivity.open(ActivityUtils.getTopActivity(), 1);
            AppManager.getAppManager().finishAllExceptActivityClass(LoginActivity.class);
            rxDialogSure.dismiss();
        });
        rxDialogSure.show();
    }


    @Override
    public void onSubscribe(Subscription s) {
        // When offline, a code 1000 error is posted at once and the request is cancelled.
        if (!RxNetTool.isNetworkAvailable(Utils.getContext())) {
            ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(null, 1000);
            getErrorDto(responseThrowable.code, responseThrowable.message);
            onComplete();
            s.cancel();
            return;
        }
        // Asks for one item only, matching a single HTTP response per subscription.
        s.request(1);
    }

    @Override
    public void onNext(HttpResponse<T> t) {
        int code = t.getCode();

        // Codes 1, 200 and any other value all post the response. Only 423 diverts to the dialog
        // and posts nothing, so watchers of the key get no result for it.
        switch (code) {
            case CodeRule.CODE2:
            case CodeRule.CODE:
                onFinish(t);
                break;
            case CodeRule.REMOTELANDCODE:
                onRemoteLand();
                break;
            default:
                onFinish(t);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        MyLog.e("ResponseError", e);

        // Exceptions are classified by ExceptionHandler; a non-Exception Throwable, such as an
        // Error, is reported with code 1000.
        if (e instanceof Exception) {
            //    访问获得对应的Exception
            ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
            getErrorDto(responseThrowable.code, responseThrowable.message);
        } else {
            //    将其他Throwable归为未知错误
            ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, 1000);
            getErrorDto(responseThrowable.code, responseThrowable.message);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Builds a response with no data, only code and message, and routes it through onFinish like a
     * real response.
     */
    private void getErrorDto(int code, String msg) {
        HttpResponse<T> errorDTO = new HttpResponse<>();
        errorDTO.setCode(code);
        errorDTO.setMsg(msg);
        onFinish(errorDTO);

    }

    public Object getExtraObj() {
        return extraObj;
    }

    /**
     * 约定后台code码规则
     */
    public static final class CodeRule {
        /**
         * onNext treats both 200 and 1 as success codes; 423 marks a login from another device.
         */
        public static final int CODE = 200;
        public static final int CODE2 = 1;

        public static final int REMOTELANDCODE = 423;
    }
}
