/*
 * Starts lookups for airports, areas, cities, hot cities, addresses and flights. Each method
 * subscribes a new HttpObserver to the matching API service call, running it on the io scheduler
 * and delivering results on the Android main thread, and then calls get with the endpoint path as
 * the key. Only citiesSearch adds a caller tag; every other method uses one fixed key per
 * endpoint. The class declares no constructor, so the base class's no-arg constructor runs.
 */
package com.melbenix.cli.module.main.model;

import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.module.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SearchModel extends BaseViewModel {

    /**
     * 机场搜索
     */
    public void airportsQuery(HashMap<String, Object> parms) {
        // The observer is subscribed before get is called, the same order every method here uses.
        HttpObserver observer = new HttpObserver<>();
        mApiService.airportsQuery(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // This fixed key is shared by all airport queries, whatever keyword or page they ask for.
        observer.get("/base-basedata/dataapi/airports/query");
    }

    /**
     * 区域分页模糊搜索
     */
    public void searchCountry(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.searchCountry(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The key has no tag, so area searches for different keywords share it.
        observer.get("/base-basedata/dataapi/areas/search");
    }

    /**
     * 目的地城市搜索
     */
    public void citiesSearch(String reqTag, HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.citiesSearch(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Appends the caller's tag with no separator; for example, reqTag "dest" gives
        // "/base-basedata/dataapi/areas/search/citiesdest".
        observer.get("/base-basedata/dataapi/areas/search/cities" + reqTag);
    }

    /**
     * 查询热门城市
     */
    public void queryHotCities(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        // SearchPresenter passes an empty map here, and the call is still made with it.
        mApiService.queryHotCities(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/base-basedata/dataapi/areas/query/hotCities");
    }

    /**
     * 关键字查询地址
     */
    public void getAddressListByKeyword(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getAddressListByKeyword(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // This key falls under the map-service path, while the other lookups here use
        // base-basedata paths.
        observer.get("/map-service/mapapi/getAddressListByKeyword");
    }

    /**
     * 航班查询
     */
    public void queryByFlightNo(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.queryByFlightNo(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Both flight lookups share the same doc comment but use different keys: byFlightNo here
        // and byCity below.
        observer.get("/base-basedata/dataapi/flights/query/byFlightNo");
    }

    /**
     * 航班查询
     */
    public void queryByCity(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.queryByCity(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The key is for the city-pair flight query; the presenter fills in the city codes and the
        // date.
        observer.get("/base-basedata/dataapi/flights/query/byCity");
    }
}
