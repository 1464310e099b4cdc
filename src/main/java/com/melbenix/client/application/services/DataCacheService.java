/*
 * Preloads data when the app starts. start() sends an intent carrying a private action, and
 * onHandleIntent runs performInit on the service's worker thread only for that action. performInit
 * first asks CreateBaseRequest for the car-city and airport requests. It then fetches the city
 * list through Retrofit and appends its local and international lists to CityDao. The city
 * subscription lives in a local CompositeSubscription that unsubscribes itself once the first
 * result has been stored.
 */
package com.melbenix.client.application.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.melbenix.client.application.modles.CitySelect2;
import com.melbenix.client.application.modles.db.dao.CityDao;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 * 启动预加载服务。
 */
public class DataCacheService extends IntentService {
    /**
     * Links start() to onHandleIntent; an intent with any other action is ignored, so the preload
     * runs only when started through start().
     */
    private static final String ACTION_DATA_CACHE_WHEN_START = "com.melbenix.client.application.service.action.dataCache";

    /**
     * Android creates services through a public no-argument constructor; the name given to super
     * is used for the worker thread.
     */
    public DataCacheService() {
        super("DataCacheService");
    }

    public DataCacheService(String name) {
        super(name);
    }

    /**
     * 启动预加载信息
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, DataCacheService.class);
        intent.setAction(ACTION_DATA_CACHE_WHEN_START);
        ctx.startService(intent);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action leaves the service with nothing to do.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DATA_CACHE_WHEN_START.equals(action)) {
                performInit();
            }
        }
    }

    private void performInit() {
        requestCarCity();
        //获取接机数据
        getAirportInfo();
        //获取城市信息
        requestCity();
    }

    private void getAirportInfo() {
        HashMap<String, Object> params = new HashMap<>();
        CreateBaseRequest.getBaseRequest("getairportlist", params);
    }

    private void requestCarCity() {
        CreateBaseRequest.getNoLoginRequst("getServiceCityListForCustomer", new HashMap<>());
    }

    private void requestCity() {
        //获取城市信息
        if (CityDao.isEmpty()) {
            CityDao.clear();
        }
        // The subscription is held only in this local variable, so the callback below is the only
        // place it gets released.
        final CompositeSubscription mScription = new CompositeSubscription();
        BaseRequestNew baseRequest = CreateBaseRequest.getCarProductRequest("getCityList", "");
        mScription.add(RetrofitUtils.bulid()
                .getApiServer()
                .getCityList(baseRequest)
                .compose(RxTransformerHelper.<CitySelect2>applySchedulerResult(DataCacheService.this))
                .subscribe(new Action1<CitySelect2>() {
                    @Override
                    public void call(CitySelect2 data) {
                        // The local list is added before the international one, so both end up in
                        // CityDao in that order.
                        CityDao.addList(data.getLocalList());
                        CityDao.addList(data.getInterList());
                        LogUtil.E(data.toString());
                        // Unsubscribing after the first delivery releases the request; the check
                        // skips a repeat when it is already released.
                        if (!mScription.isUnsubscribed()) {
                            mScription.unsubscribe();
                        }
                    }
                }));
    }

}
