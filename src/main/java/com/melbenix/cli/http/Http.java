/*
 * Wraps Retrofit and OkHttp setup and unpacks HttpResponse envelopes into plain RxJava streams.
 * init builds the client once and hands it to RetrofitHolder, from which create makes service
 * proxies. fromObservable and process both subscribe to the request themselves and pass each
 * envelope to handleHttpResponse. That method records the server time, forwards success data or
 * hands failure codes to the installed LogicErrorHandler, and emits through a PublishSubject.
 */
package com.melbenix.cli.http;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.melbenix.cli.http.util.RetrofitHolder;
import com.melbenix.cli.http.util.RxJavaUtil;
import com.melbenix.cli.http.util.ServerTime;
import com.melbenix.cli.utils.CommonToastHttp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketTimeoutException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络请求封装类
 */
public class Http {

    public static final String TAG = "Http";
    private static Http instance = new Http();
    private static boolean isInited = false;

    public static Http getInstance() {
        return instance;
    }

    public static void init(String baseUrl, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        // Only the first call takes effect; later calls keep the original base URL, interceptors
        // and timeouts.
        if (isInited) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Interceptors are added in list order, and both lists are iterated directly, so neither
        // may be null.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }

        // 使用系统默认的证书校验和主机名校验
        OkHttpClient client = builder
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        RetrofitHolder.INSTANCE.init( baseUrl,client);
        isInited = true;

    }

    private static LogicErrorHandler commonLogicErrorHandler;

    public static void setCommonLogicErrorHandler(LogicErrorHandler commonLogicErrorHandler) {
        Http.commonLogicErrorHandler = commonLogicErrorHandler;
    }

    /**
     * Timeouts in milliseconds: 10 s to connect, 30 s each for reads and writes.
     */
    private static final long CONNECT_TIMEOUT = 10_000;
    private static final long READ_TIMEOUT = 30_000;
    private static final long WRITE_TIMEOUT = 30_000;

    /**
     * 信任所有证书的TrustManager
     */
    public final static TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }

            }
    };

    public <T> Subject<T> fromObservable(Observable<HttpResponse<T>> observable) {
        return fromObservable(observable, true);
    }

    /**
     * Subscribes to the request at once, not when the caller subscribes; a PublishSubject delivers
     * only what it emits after a subscriber attaches, so callers should subscribe right away.
     */
    public <T> Subject<T> fromObservable(Observable<HttpResponse<T>> observable, boolean needShowToast) {
        PublishSubject<T> subject = PublishSubject.create();
        observable.compose(RxJavaUtil.scheduleIoToMainThread()).subscribe(new Observer<HttpResponse<T>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(HttpResponse<T> tHttpResponse) {
                handleHttpResponse(tHttpResponse, subject, needShowToast);
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure is toasted only when needShowToast is true, then the subject
                // completes without an error, so subscribers see only onComplete.
                if(needShowToast) {
                    handleHttpError(e);
                }
                subject.onComplete();
            }

            @Override
            public void onComplete() {

            }
        });
        return subject;
    }

    private static void handleHttpError(Throwable e) {
        LogUtils.eTag(TAG, Log.getStackTraceString(e));
        // A SocketTimeoutException gets its own message; every other failure shares a generic one.
        if (e instanceof SocketTimeoutException) {
            CommonToastHttp.Companion.message("请求超时");
        } else {
            CommonToastHttp.Companion.message("网络加载失败，请刷新或检查网络");
        }
    }

    private static <T> void handleHttpResponse(HttpResponse<T> httpResponse, Subject<T> subject, boolean needShowToast) {

        int code = httpResponse.getCode();
        T data = httpResponse.getData();
        String msg = httpResponse.getMsg();
        long nowTime = httpResponse.getNowTime();
        // Every envelope updates the shared server time, whether the call succeeded or not.
        ServerTime.getInstance().set(nowTime);
        // Both 200 and 1 count as success; RxJava rejects null items, so a missing payload is
        // replaced by a plain Object.
        if (code == 200 || code == 1) {
            subject.onNext(data == null ? (T) new Object() : data);
        } else {
            if (commonLogicErrorHandler != null) {
                commonLogicErrorHandler.handle(code, msg, needShowToast);
            }
            // The installed handler runs first, then subscribers get an HttpLogicError; the
            // onComplete that follows has no effect on a subject that already ended.
            subject.onError(new HttpLogicError(code, msg));
        }
        subject.onComplete();
    }

    /**
     * 创建 Retrofit 服务
     */
    public static <T> T create(final Class<T> service) {
        return RetrofitHolder.INSTANCE.getRetrofit().create(service);
    }

    /**
     * 处理响应并切换线程
     */
    public static <T> ObservableTransformer<HttpResponse<T>, T> process() {
        // Unlike fromObservable, the default here shows no toast.
        return process(false);
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> process(boolean needShowToast) {
        return new ObservableTransformer<HttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {

                // compose calls apply while the chain is being built, so the request is subscribed
                // here, before any downstream subscriber attaches.
                PublishSubject<T> subject = PublishSubject.create();
                upstream.compose(RxJavaUtil.scheduleIoToMainThread()).subscribe(new Observer<HttpResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResponse<T> tHttpResponse) {
                        handleHttpResponse(tHttpResponse, subject, needShowToast);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(needShowToast) {
                            handleHttpError(e);
                        }
                        // Unlike fromObservable, the transport error reaches subscribers; the
                        // onComplete after it is ignored.
                        subject.onError(e);
                        subject.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                return subject;
            }
        };
    }

}
