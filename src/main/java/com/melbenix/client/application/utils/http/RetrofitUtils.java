/*
 * Lazily created single holder of a Retrofit instance and its ApiServer proxy. It is configured
 * with MyConfig's base URL, the OkHttpUtils client, RsaGsonConverterFactory for bodies and an
 * RxJava call adapter. Callers normally use getService to reach the shared proxy.
 */
package com.melbenix.client.application.utils.http;

import com.melbenix.client.application.config.MyConfig;
import com.melbenix.client.application.utils.http.api.ApiServer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * retrofit 请求
 */
public class RetrofitUtils {

    private Retrofit mRetrofit;
    private ApiServer apiServer;
    private static RetrofitUtils retrofitUtils;

    private RetrofitUtils() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(MyConfig.getBaseURL())
                .client(OkHttpUtils.getInstance())
                .addConverterFactory(RsaGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The proxy is created once here, and every getApiServer call returns this same object.
        apiServer = mRetrofit.create(ApiServer.class);

    }

    public static RetrofitUtils bulid() {
        // Built on the first call and reused afterwards, so changes to the base URL have no effect
        // once the instance exists.
        if (retrofitUtils == null) {
            retrofitUtils = new RetrofitUtils();
        }

        return retrofitUtils;
    }

    public ApiServer getApiServer() {
        return apiServer;
    }

    public static ApiServer getService() {
        return bulid().getApiServer();
    }

}
