/*
 * Builds RxJava transformers that run a request on the IO scheduler, deliver results on the
 * Android main thread, and then drop null responses, login-related result codes and non-success
 * codes. Upstream errors are reported to an ErrorVerify callback and turned into a null item that
 * the null filter removes. Login codes go to onLoadFailListener, and other failed codes go to the
 * callback. applySchedulersResult runs the full chain and then unwraps getResponseData.
 */
package com.melbenix.client.application.utils.http;

import android.content.Context;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.interfaces.onLoadFailListener;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.utils.NetUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rxjava 帮助类
 */
public class RxTransformerHelper {


    public static final int REQUESTOK = 1000;
    // 未登录
    public static final int REQUESTFLAG1 = 1011;
    // 别人登录
    public static final int REQUESTFLAG2 = 1012;
    // 授权错误
    public static final int REQUESTFLAG3 = 1013;
    // 未登录自动
    public static final int REQUESTFLAG4 = 1002;

    // 网络错误类型
    public static final int NET_ERROR = -12;

    /**
     * 验证业务层是否出错
     */
    private static Func1<BaseModelNew, Boolean> verifySimpleBusiness(Context context) {
        return verifyBusiness(new SimpleErrorVerify(context));
    }

    /**
     * 验证业务层是否出错
     */
    private static <T> Func1<T, Boolean> verifyBusiness(ErrorVerify errorVerify) {
        // Items that are not BaseModelNew fall through with isSuccess false, so only wrapped
        // responses whose code is REQUESTOK pass.
        return response -> {
            boolean isSuccess = false;
            if (response instanceof BaseModelNew) {
                BaseModelNew<T> baseResponse = (BaseModelNew<T>) response;
                int responseCode = baseResponse.getResultCode();
                switch (responseCode) {
                    case REQUESTOK:
                        isSuccess = true;
                        break;
                }
                // For example, a code of 1005 leaves isSuccess false, so the callback receives
                // 1005 and the server message; with a null errorVerify the item is dropped without
                // a report.
                if (!isSuccess && errorVerify != null) {
                    errorVerify.call(responseCode, baseResponse.getResultMessage());
                }
            }
            return isSuccess;
        };
    }

    /**
     * 验证返回是否为空
     */
    private static <T> Func1<T, Boolean> verifyNotEmpty() {
        return response -> response != null ;
    }



    /**
     * 其他错误处理
     */
    private static <T> Func1<T, Boolean> verify(final Context context) {
        return response -> {
            boolean isSuccess = false;
            if (response instanceof BaseModelNew) {
                BaseModelNew<T> baseResponse = (BaseModelNew<T>) response;
                int state = baseResponse.getResultCode();
                // Codes 1011, 1012, 1013 and 1002 send the message to onLoadFailListener and drop
                // the item; any other code passes here, leaving the success check to
                // verifyBusiness.
                if (REQUESTFLAG1 == state || REQUESTFLAG2 == state ||
                        REQUESTFLAG3 == state || REQUESTFLAG4 == state) {
                    //重新登录

                    onLoadFailListener onLoadFailListener = new onLoadFailListener();
                    onLoadFailListener.onNetWorkFail(context, baseResponse.getResultMessage());
                } else {
                    isSuccess = true;
                }
            }
            return isSuccess;
        };
    }

    /**
     * 切换Schedulers
     *
     * @param <T> T
     * @return Res
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn puts the upstream work on the IO pool, and observeOn moves emissions and
        // completion to the main thread, so later filters and callbacks can touch views.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 切换Transformer，并进行Session过滤
     *
     * @return Observable.Transformer<BaseModelNew, BaseModelNew>
     */
    private static Observable.Transformer<BaseModelNew, BaseModelNew> applySchedulersAndSessionFilter(final Context context
            , VerifyError verifyError) {
        // Applies threading and only the login-code check, with no null or business-code
        // filtering.
        return observable -> observable.compose(applySchedulers())
                .filter(verify(context));

    }

    /**
     * 切换Transformer，并进行Session 网络超时 ，业务错误过滤
     *
     * @return Observable.Transformer<T, T>
     */
    public static <T> Observable.Transformer<T, T> applySchedulersAndAllFilter(final Context context,
                                                                               final ErrorVerify errorVerify) {
        // The filter order matters: verify removes login codes before verifyBusiness sees them, so
        // errorVerify is not called for those responses.
        return observable -> observable.compose(applySchedulers())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    if (errorVerify != null) {
                        // An offline device reports NET_ERROR and any other failure reports 0,
                        // both with the same warning string.
                        if (!NetUtils.isNetworkConnected()) {
                            errorVerify.call(NET_ERROR, context.getString(R.string.warn_net_error));
                        } else {
                            errorVerify.call(0, context.getString(R.string.warn_net_error));
                        }
                    }
                    // Returning null turns the error into an ordinary item followed by completion;
                    // verifyNotEmpty then drops it, so subscribers never receive the upstream
                    // onError.
                    return null;
                })
                .filter(verifyNotEmpty())
                .filter(verify(context))
                .filter(verifyBusiness(errorVerify))
                .doOnCompleted(() -> {
                    // Because errors were converted above, completion also follows failed
                    // requests, so the loading indicator is hidden in both cases when the Context
                    // is a BaseActivity.
                    if(context instanceof BaseActivity){
                        ((BaseActivity)context).disLoading();
                    }
                });
    }

    /**
     * 切换Transformer，进行全部过滤并取出响应数据
     *
     * @return Observable.Transformer<BaseModelNew<T>, T>
     */
    public static <T> Observable.Transformer<BaseModelNew<T>, T> applySchedulersResult(final Context context,
                                                                                       final ErrorVerify errorVerify) {
        // Only items that passed every filter reach this map, so getResponseData is read only from
        // successful responses.
        return observable -> observable.compose(applySchedulersAndAllFilter(context, errorVerify))
                .map(t -> (t.getResponseData()));
    }

    public static <T> Observable.Transformer<BaseModelNew<T>, T> applySchedulerResult(final Context context) {
        return applySchedulersResult(context, new SimpleErrorVerify(context));
    }

    /**
     * 切换Transformer，并进行全部过滤，错误以简单提示显示
     *
     * @return Observable.Transformer<T, T>
     */
    public static <T> Observable.Transformer<T, T> applySchedulerAndAllFilter(final Context context) {
        return applySchedulersAndAllFilter(context, new SimpleErrorVerify(context));
    }

}
