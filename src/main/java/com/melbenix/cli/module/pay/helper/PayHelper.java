/*
 * Starts a payment for an order or charter id by asking the server for a signed payment payload
 * and handing it to the Alipay or WeChat SDK. On the Alipay path, payV2 runs on a new thread and
 * its result map is posted through mHandler back to the thread that created this helper. That
 * handler shows a toast and posts a PayResultEvent on EventBus. The WeChat path only sends a
 * PayReq to the WeChat app, and no result for it is handled in this class. Call release() when the
 * owner goes away: it drops pending messages and nulls the handler, so later Alipay results are
 * discarded.
 */
package com.melbenix.cli.module.pay.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.rae.swift.session.SessionManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.melbenix.cli.MyApp;
import com.melbenix.cli.constants.AppConstant;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.model.PayOrderWxBean;
import com.melbenix.cli.module.model.PayOrderZfbBean;
import com.melbenix.cli.module.pay.model.PayResult;
import com.melbenix.cli.module.pay.model.PayResultEvent;
import com.melbenix.cli.utils.CommonToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayHelper {
    /**
     * These values go into each request map as payType. PAY_TYPE_ZFB is also set as msg.what on
     * the Alipay result message, though handleMessage never reads it.
     */
    public final static int PAY_TYPE_ZFB = 16;
    public final static int PAY_TYPE_WX = 17;

    private final String TAG = "PayHelper";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs PayHelper, so
     * results are handled on that thread, where toasts can be shown. Its only messages are the
     * Alipay result maps sent from zfbPay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            // 商户处理后同步的结果
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            // Only the status string "9000" counts as success; any other status, including null,
            // takes the failure branch.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                CommonToast.Companion.message("支付成功");
                // Subscribers receive FROM_PAY_METHOD_ALI with true here and with false in the
                // failure branch.
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.FROM_PAY_METHOD_ALI, true));

            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                CommonToast.Companion.message("支付失败 " + payResult.getResult());
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.FROM_PAY_METHOD_ALI, false));
            }
        }
    };


    //微信支付请求
    public void reqPayByWx(String orderId, double amount) {
        // The request body for a normal order uses the key orderId, together with payType and
        // amount.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payType", PAY_TYPE_WX);
        map.put("amount", amount);
        // Without a session token an empty access token is sent rather than skipping the request.
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).payOrderWx(tokenInfo == null ? "" : tokenInfo.getAccessToken(), map)
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<PayOrderWxBean>() {
                    @Override
                    protected void onSuccess(PayOrderWxBean data) {
                        super.onSuccess(data);
                        // The server's signed WeChat fields are passed straight on to wxPay to
                        // build the PayReq.
                        wxPay(data.getSignPayMsg());
                    }
                });

    }

    //包车支付请求
    public void reqPayByCarWX(String id, double amount) {
        // The charter request uses the key "id" instead of "orderId"; the rest of the body matches
        // reqPayByWx.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payType", PAY_TYPE_WX);
        map.put("amount", amount);

        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).payOrderCarWX(tokenInfo == null ? "" : tokenInfo.getAccessToken(), map)
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<PayOrderWxBean>() {
                    @Override
                    protected void onSuccess(PayOrderWxBean data) {
                        super.onSuccess(data);
                        wxPay(data.getSignPayMsg());
                    }
                });

    }

    /**
     * The activity is captured by the callback because PayTask needs it once the server replies.
     */
    public void reqPayByCarZFB(Activity activity,String id, double amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payType", PAY_TYPE_ZFB);
        map.put("amount", amount);

        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).payOrderCarZBF(tokenInfo == null ? "" : tokenInfo.getAccessToken(), map)
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<PayOrderZfbBean>() {
                    @Override
                    protected void onSuccess(PayOrderZfbBean data) {
                        super.onSuccess(data);
                        zfbPay(activity, data.getSignPayMsg());
                    }
                });
    }

    //支付宝支付请求
    public void reqPayByZfb(Activity activity, String orderId, double amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payType", PAY_TYPE_ZFB);
        map.put("amount", amount);
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).payOrderZfb(tokenInfo == null ? "" : tokenInfo.getAccessToken(), map)
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<PayOrderZfbBean>() {
                    @Override
                    protected void onSuccess(PayOrderZfbBean data) {
                        super.onSuccess(data);
                        zfbPay(activity, data.getSignPayMsg());
                    }
                });

    }

    //开始支付宝支付
    private void zfbPay(Activity activity, String orderInfo) {
        // payV2 blocks until the user leaves the Alipay flow, which is why this runs on a separate
        // thread instead of the caller's thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = PAY_TYPE_ZFB;
            msg.obj = result;
            // 已 release 时不再投递结果
            Handler handler = mHandler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread t = new Thread(payRunnable);
        // Each call starts its own thread; nothing limits concurrent payments.
        t.start();
    }

    //微信支付
    public void wxPay(PayOrderWxBean.SignPayMsgBean data) {
        // If wxApi was never set up, nothing happens and no message is shown.
        if (MyApp.getInstance().wxApi != null) {
            if (MyApp.getInstance().wxApi.isWXAppInstalled()) {
                //可以调起微信
                ToastUtils.showShort("正在支付...");
                // All PayReq fields come from the server bean except appId, which comes from the
                // app constant.
                PayReq request = new PayReq();
                request.appId = AppConstant.WX_APPID;
                request.partnerId = data.getPartnerId();
                request.timeStamp = data.getTimeStamp();
                request.nonceStr = data.getNonceStr();
                request.prepayId = data.getPrepayId();
                request.sign = data.getSign();
                request.packageValue = data.getPackageX();
                Log.i(TAG, "wxapi 参数:" + request.appId + "|" + request.partnerId + "|" + request.timeStamp + "|" + request.nonceStr + "|" + request.prepayId + "|" + request.sign + "|" + request.packageValue);
                MyApp.getInstance().wxApi.sendReq(request);
            } else {
                ToastUtils.showShort("微信客户端未安装");
            }
        }
    }


    /**
     * Safe to call more than once: the second call finds mHandler already null.
     */
    public void release() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, so no
            // queued Alipay result is delivered after release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
