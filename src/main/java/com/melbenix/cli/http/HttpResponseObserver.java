/*
 * Adapts an RxJava Observer into two hooks: onSuccess for each value and onLogicError for
 * HttpLogicError failures, while other errors are only logged. onNext and onError both end with
 * onComplete, and final keeps subclasses from bypassing this routing.
 */
package com.melbenix.cli.http;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果监听器
 */
public class HttpResponseObserver<T> implements Observer<T> {
    @Override
    public final void onSubscribe(Disposable d) {

    }

    // final方法避免被子类重写
    @Override
    public final void onNext(T t) {
        // onSuccess里的异常交给onError处理
        try {
            onSuccess(t);
        } catch (Exception e) {
            // If onSuccess throws, onError runs and calls onComplete, and then the next line calls
            // it again, so onComplete runs twice in that case.
            onError(e);
        }
        onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpLogicError) {
            onLogicError((HttpLogicError) e);
        } else {
            LogUtils.eTag("Http", Log.getStackTraceString(e));
        }
        onComplete();
    }

    @Override
    public void onComplete() {

    }

    // 请求成功
    protected void onSuccess(T t) {

    }

    // 请求失败（业务错误）
    protected void onLogicError(HttpLogicError errorDTO) {

    }

}
