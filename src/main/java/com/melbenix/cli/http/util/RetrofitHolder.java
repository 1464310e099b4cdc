/*
 * Enum singleton holding the app's Retrofit instance; getRetrofit returns null until init has run,
 * and each init call replaces the instance.
 */
package com.melbenix.cli.http.util;

import com.melbenix.cli.http.api.old.VoidConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum  RetrofitHolder {

    INSTANCE;

    private Retrofit retrofit;

    RetrofitHolder() {

    }

    public void init(String baseUrl,OkHttpClient client) {
        // VoidConverterFactory is added before Gson so it sees each response first and can hand
        // non-empty bodies on to Gson.
        retrofit = new Retrofit.Builder()
               .baseUrl(baseUrl)
               .client(client)
               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
               .addConverterFactory(VoidConverterFactory.create())
               .addConverterFactory(GsonConverterFactory.create())
               .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
