/*
 * Sends the order list, order detail, cancel, delete and comment requests for the order screens.
 * Every method except cancelOrderCheck builds a fresh HttpObserver, runs the mApiService call with
 * the token from getToken() on the io scheduler, delivers it on the Android main thread, and then
 * passes the observer a string key through get. That key is the endpoint path, with reqTag
 * appended for the list, cancel, delete and comment calls. The cancel and delete calls also pass
 * an OrderTag.
 */
package com.melbenix.cli.module.order.model;

import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.module.base.BaseViewModel;
import com.melbenix.cli.module.model.CancelOrderCheck;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OrderModel extends BaseViewModel {

    /**
     * The reqTag given here is appended to most keys below, so models built with different tags
     * give the same endpoint different keys.
     */
    public OrderModel(String reqTag) {
        super(reqTag);
    }

    public void getMyOrderList(HashMap<String, Object> params){
        HttpObserver observer =new HttpObserver<>();
        mApiService.getMyOrderList(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // Key example: with reqTag "A" this becomes "/travel-order/order/orderListA".
        observer.get("/travel-order/order/orderList"+reqTag);
    }

    public void reqUseCarDetails(HashMap<String, Object> params){
        HttpObserver observer =new HttpObserver<>();
        mApiService.getOrderDetailsUseCar(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // The two detail keys carry no reqTag, so every OrderModel uses the same key for a detail
        // request whatever its tag.
        observer.get("/travel-order/order/orderDetail");
    }

    public void reqProductDetails(HashMap<String, Object> params){
        HttpObserver observer =new HttpObserver<>();
        mApiService.getOrderDetailsProduct(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        observer.get("/travel-order/manage/order/getOrderDetailByOrderId");
    }


    public void cancelOrderCheck(HashMap<String, Object> params, HttpResponseObserver<CancelOrderCheck> observer){
        // No subscribeOn or observeOn is set here; the stream goes through Http.process(true)
        // instead. The caller's observer gets the result directly and no key is set.
        Http.create(ApiService.class)
                .cancelOrderCheck(getToken(),params)
                .compose(Http.process(true))
                .subscribe(observer);
    }

    public void cancelOrder(HashMap<String, Object> params, OrderTag orderTag){
        HttpObserver observer =new HttpObserver<>();
        mApiService.cancelOrder(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // The car and product cancel and delete methods differ only in the API method and the
        // path; each passes the caller's OrderTag to get along with the key.
        observer.get("/travel-order/order/cancelOrder"+reqTag,orderTag);
    }

    public void deleteOrder(HashMap<String, Object> params, OrderTag orderTag){
        HttpObserver observer =new HttpObserver<>();
        mApiService.deleteOrder(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        observer.get("/travel-order/order/deleteOrder"+reqTag,orderTag);
    }

    public void cancelOrderProduct(HashMap<String, Object> params, OrderTag orderTag){
        HttpObserver observer =new HttpObserver<>();
        mApiService.cancelOrderProduct(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        observer.get("/travel-order/manage/order/cancelOrder"+reqTag,orderTag);
    }

    public void deleteOrderProduct(HashMap<String, Object> params, OrderTag orderTag){
        HttpObserver observer =new HttpObserver<>();
        mApiService.deleteOrderProduct(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        observer.get("/travel-order/manage/order/delete"+reqTag,orderTag);
    }

    public void commentAdd(HashMap<String, Object> params) {
        HttpObserver observer =new HttpObserver<>();
        mApiService.commentAdd(getToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        observer.get("/travel-order/manage/comment/add"+reqTag);
    }
}
