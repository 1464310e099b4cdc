/*
 * Base for repositories that share a CompositeDisposable and build service interfaces from the
 * app-wide Retrofit. getService depends on RetrofitHolder.init having run first, since it reads
 * the Retrofit that init stores.
 */
package com.melbenix.cli.http.api.old;

import com.google.gson.reflect.TypeToken;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.util.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 数据仓操作类
 */

public class BaseRepository {

    protected CompositeDisposable composite;

    protected BaseRepository(CompositeDisposable compositeDisposable) {
        this.composite = compositeDisposable;
    }

    /**
     * 获取对应的Service
     *
     * @param service Service 的 interface
     * @param <T>     泛型
     * @return retrofit创建后的实例
     */
    public <T> T getService(Class<T> service) {
        // Each call asks Retrofit to create the service anew; nothing is cached in this class.
        return RetrofitHolder.INSTANCE.getRetrofit().create(service);
    }

    protected final <T> void createRepository(Observable<HttpResponse> observable,
                                              TypeToken<T> typeToken,
                                              Callback<T> callback) {
    }
}
