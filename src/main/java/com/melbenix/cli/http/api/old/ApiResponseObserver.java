/*
 * Turns each stream event into a Response for the subclass's onResponse. Values pass through
 * unchanged, and any error becomes an ErrorResponse carrying an ApiError. Passing a
 * CompositeDisposable registers the observer so it is disposed along with the group; onComplete is
 * final and does nothing.
 */
package com.melbenix.cli.http.api.old;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ApiResponseObserver<T> extends DisposableObserver<Response<T>> {
    public abstract void onResponse(Response<T> response);

    protected ApiResponseObserver(CompositeDisposable composite) {
        if (composite != null) composite.add(this);
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public void onNext(Response<T> response) {
        onResponse(response);
    }

    @Override
    public final void onError(Throwable throwable) {
        String errorMsg = throwable.getMessage();
        // 9999 stays the code in every case except LogicException, which supplies its own code and
        // time; e.g. a SocketTimeoutException yields code 9999, message 请检查网络 and time 0.
        int errorCode = 9999;
        long time = 0l;
        try {
            if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                errorMsg = "请检查网络";
            } else if (throwable instanceof HttpException) {
                errorMsg = "服务器正在维护";
            } else if (throwable instanceof LogicException) {//错误信息
                errorCode = ((LogicException) throwable).getCode();
                errorMsg = throwable.getMessage();
                time = ((LogicException) throwable).getNowTime();
            } else {
                errorMsg = "未知错误";
            }
        } catch (Throwable throwable1) {
            throwable1.printStackTrace();
        }
        // Sits outside the try, so onResponse is reached even if classification throws, keeping
        // whatever message was set last.
        onResponse(new ErrorResponse<>(new ApiError(errorMsg, errorCode, time)));
    }
}
