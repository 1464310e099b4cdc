/*
 * Starts payments through WeChat Pay or Alipay. callWXPay checks that WeChat is installed and new
 * enough, registers the app id, builds a PayReq from a server-supplied model and sends it. It
 * reads no payment result itself and records the caller's pay type in the static WXPAYTYPE.
 * callAlipay runs the blocking Alipay PayTask on an IO thread and then, on the main thread, posts
 * a PaySucceedInfo over RxBus holding the outcome, the caller type and ALIPAY. Missing input makes
 * both methods show a CommonDialog instead of paying.
 */
package com.melbenix.client.application.others;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melbenix.client.application.modles.pay.PaySucceedInfo;
import com.melbenix.client.application.modles.pay.WXPayInfoModel;
import com.melbenix.client.application.others.alipay.PayResult;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.WXUtils;
import com.melbenix.client.application.utils.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewPayUtil {

    /**
     * Payment channel codes; this class itself uses only ALIPAY, as the pay type of posted Alipay
     * results.
     */
    public static final int ALIPAY = 1;
    public static final int WEIXINPAY = 2;
    public static final int BANKPAY = 3;
    public static final int REMAINPAY = 4;


    /**
     * Caller types such as these arrive as the PayType or payTpe argument and are passed through
     * unchanged.
     */
    public static final int OrderPayType = 11;//订单支付
    public static final int RechargePayType = 12;//余额充值


    /**
     * Stays -1 until callWXPay first runs. Because it is a single static value, each call
     * overwrites the type stored by the call before it.
     */
    public static int WXPAYTYPE = -1;//微信支付类型


    /**
     * 微信支付
     */
    public static void callWXPay(final Context mContext,WXPayInfoModel model,int PayType) {


        // A missing model or context ends the call with an error dialog before WXPAYTYPE or
        // WXUtils.SpId change.
        if(mContext==null||model==null){
            CommonDialog commonDialog = new CommonDialog(mContext).builder().setTitle("提示").setContentMsg("微信支付出现未知错误").setNegativeBtn("确定", null);
            commonDialog.show();
            return;
        }

        // These two shared statics are set before the install and version checks, so they change
        // even when no request is sent.
        WXPAYTYPE=PayType;
        WXUtils.SpId = model.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        // The install check comes first and the version check second, so a device without WeChat
        // sees only the install message.
        if (!api.isWXAppInstalled()) {
            CommonDialog commonDialog = new CommonDialog(mContext).builder().setTitle("提示").setContentMsg("亲，您要先安装微信才能使用微信支付哦！").setNegativeBtn("确定", null);
            commonDialog.show();
        } else if (!api.isWXAppSupportAPI()) {
            CommonDialog commonDialog = new CommonDialog(mContext).builder().setTitle("提示").setContentMsg("亲，您的微信版本过低，请先更新微信！").setNegativeBtn("确定", null);
            commonDialog.show();
        } else {
            // The app id is registered before the request is built and sent.
            api.registerApp(model.getAppid());

            PayReq request = new PayReq();

            Map<String, String> map = new HashMap<>();

            //应用ID
            request.appId = model.getAppid();
            //商户号
            request.partnerId = model.getPartnerid();
            //预支付订单
            request.prepayId = model.getPrepayid();
            //商家根据财付通文档填写的数据和签名
            request.packageValue = TextUtils.isEmpty(model.getPackage_()) ? "Sign=WXPay" : model.getPackage_();
            //随机串，防重发
            request.nonceStr = model.getNoncestr();
            //时间戳，防重发
            request.timeStamp = model.getTimestamp();

            map.put("appid", model.getAppid());
            map.put("partnerid", model.getPartnerid());
            map.put("prepayid", model.getPrepayid());
            map.put("package", TextUtils.isEmpty(model.getPackage_()) ? "Sign=WXPay" : model.getPackage_());
            map.put("noncestr", model.getNoncestr());
            map.put("timestamp", model.getTimestamp());
            //商家根据微信开放平台文档对数据做的签名
            request.sign = model.getSign();
            // Hands the request to the WeChat app; its return value is not checked here.
            api.sendReq(request);

        }
    }






    /**
     * 支付宝支付
     */
    public static void callAlipay(final Activity mContext,String payInfo,int payTpe) {


        // An empty or null payInfo string stops the call with a dialog before any Alipay work
        // begins.
        if(mContext==null||TextUtils.isEmpty(payInfo)){
            CommonDialog commonDialog = new CommonDialog(mContext).builder().setTitle("提示").setContentMsg("支付宝调用失败").setNegativeBtn("确定", null);
            commonDialog.show();
            return;
        }

        // PayTask.pay blocks until the user finishes, so it runs on Schedulers.io() and the result
        // is handled on the main thread. The true argument asks the SDK to show its own loading
        // UI.
        Observable.just(payInfo).
                map(s -> new PayTask(mContext).pay(payInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLiPayResult -> {

                    // PayResult turns the raw result string into fields, and only resultStatus is
                    // used here.
                    PayResult payResult = new PayResult(aLiPayResult);
                    String resultStatus = payResult.getResultStatus();

                    PaySucceedInfo aLiPayModel = new PaySucceedInfo();
                    aLiPayModel.setCallType(payTpe);
                    aLiPayModel.setPayType(ALIPAY);

                    // Only "9000" counts as success. Every other status posts paySucceed false,
                    // including "8000", which means the result is still being confirmed.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        aLiPayModel.setPaySucceed(true);
                        RxBus.getDefault().post(aLiPayModel);

                    } else {

                        aLiPayModel.setPaySucceed(false);
                        RxBus.getDefault().post(aLiPayModel);

                        if (TextUtils.equals(resultStatus, "8000")) {//支付结果确认中

                        }
                    }
                });
    }



}
