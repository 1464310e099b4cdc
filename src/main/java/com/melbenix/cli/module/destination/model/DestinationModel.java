/*
 * Issues the destination API calls. Each method subscribes an HttpObserver to an ApiService
 * request that runs on the io scheduler and is delivered on the Android main thread. It then calls
 * observer.get with a path string that doubles as the key screens listen on. DestinationActivity
 * observes the left-menu path on LiveEventBus, so the key strings here and in listeners must match
 * exactly.
 */
package com.melbenix.cli.module.destination.model;

import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.module.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DestinationModel extends BaseViewModel {


    public DestinationModel() {
        this(null);
    }

    public DestinationModel(String tag) {
        super(tag);
    }

    public void getDestinationList() {
        HttpObserver observer = new HttpObserver();
        mApiService.getDestinationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/manage/destination/list");
    }


    public void destinationSearch(HashMap<String, Object> params) {
        HttpObserver observer = new HttpObserver();
        mApiService.destinationSearch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/manage/destination/searchDestination");
    }

    public void getDestinationHot() {
        HttpObserver observer = new HttpObserver();
        mApiService.getDestinationHot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The key ends with reqTag. When the model is built through the no-argument constructor,
        // reqTag is null and Java concatenation appends the text null, so a listener must use that
        // same suffix.
        observer.get("/travel-order/manage/destination/hot" + reqTag);
    }

    public void getDestinationLeftMenu() {
        HttpObserver observer = new HttpObserver();
        mApiService.getDestinationLeftMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/manage/destination/leftMenu");
    }

    public void getDestinationChildren(HashMap<String, Object> params) {
        HttpObserver observer = new HttpObserver();
        mApiService.getDestinationChildren(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Suffixing the destinationId value keeps responses for different parents on separate
        // keys, e.g. id 12 gives the path ending getChildren12.
        observer.get("/travel-order/manage/destination/getChildren" + params.get("destinationId"));
    }

    public void getTripDict(HashMap<String, Object> params) {
        HttpObserver observer = new HttpObserver();
        mApiService.getTripDict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Keyed by the dictionary code in the same way, so each code's response reaches only
        // listeners built with that code.
        observer.get("/base-basedata/dataapi/dictionarys/get/dict" + params.get("code"));
    }

}
