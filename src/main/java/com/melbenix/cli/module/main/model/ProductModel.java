/*
 * Starts product requests on the API service and hands each response stream to a new HttpObserver.
 * Every method follows the same order: it builds the Rx chain, subscribes the observer so the call
 * runs on the io scheduler and results arrive on the Android main thread, and then calls get on
 * that observer with a key made from the endpoint path. Callers pass a ready parameter map. Two
 * methods also pass getToken(), and several add a request tag to the end of the key.
 */
package com.melbenix.cli.module.main.model;

import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.module.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ProductModel extends BaseViewModel {


    /**
     * Passes null to the base class as the request tag.
     */
    public ProductModel() {
        super(null);
    }

    /**
     * Gives the request tag to the base class; the methods below that append reqTag without taking
     * it as a parameter use that inherited member.
     */
    public ProductModel(String reqTag) {
        super(reqTag);
    }

    /**
     * 首页产品搜索
     */
    public void mainProductSearch(String reqTag, HashMap<String, Object> parms) {
        // Each call makes its own observer, so two requests never share one.
        HttpObserver observer = new HttpObserver<>();
        mApiService.mainProductSearch(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The key is the path followed by reqTag with no separator; for example, reqTag "home"
        // gives "/travel-order/api/product/searchhome". Different tags therefore give different
        // keys for the same endpoint.
        observer.get("/travel-order/api/product/search" + reqTag);
    }

    /**
     * 查询产品详情
     */
    public void queryProductInfo(String reqTag, HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.queryProductInfo(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/api/product/queryProductInfo" + reqTag);
    }

    /**
     * 首页Banner搜索
     */
    public void searchProductInfo(String reqTag, HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getSearchTop(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/api/product/search/top" + reqTag);
    }

    /**
     * 获取推荐的数据字典 __ TripDict
     */
    public void getRecommendDict(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getTripDict(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Appends the dictionary code taken from the map, so each code gets its own key; if "code"
        // is missing, string concatenation appends "null".
        observer.get("/base-basedata/dataapi/dictionarys/get/dict" + parms.get("code"));
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        // Unlike the product search calls, this one passes getToken() along with the map.
        mApiService.getCommentList(getToken(), parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The method has no reqTag parameter, so this appends the inherited reqTag member.
        observer.get("/travel-order/manage/comment/list" + reqTag);
    }

    /**
     * 查询产品价格
     */
    public void queryProductPrice(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.queryProductPrice(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // No tag is appended, so every price query uses this same key.
        observer.get("/travel-order/api/product/queryProductPrice");
    }

    /**
     * 新增订单
     */
    public void orderAdd(HashMap<String, Object> parms) {
        HttpObserver observer = new HttpObserver<>();
        // Order creation also passes getToken(), and its key has no tag.
        mApiService.orderAdd(getToken(), parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/manage/order/add");
    }
}
