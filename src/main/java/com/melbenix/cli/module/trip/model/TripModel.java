/*
 * Requests the current user's trips through the shared API service. Both methods call
 * mApiService.getTripByUserId with the caller's params, subscribe on the IO scheduler and observe
 * on the Android main thread, then pass a path string to observer.get. They differ in how the
 * token is read and which path string is passed: the first reads it from the session and sends an
 * empty string when no token is stored, the second takes it from getToken().
 */
package com.melbenix.cli.module.trip.model;

import com.rae.swift.session.SessionManager;
import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TripModel extends BaseViewModel {

     public void getTripByUserId( HashMap<String, Object> params){

         HttpObserver observer = new HttpObserver<>();

         TokenInfo user = (TokenInfo) SessionManager.getDefault().getUserToken();
         // A missing session gives an empty token, so the request is still sent rather than
         // failing here.
         String token = user == null ? "" :user.getAccessToken();
         mApiService.getTripByUserId(token, params)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(observer);
        observer.get("/travel-order/client/singleTrip/getTripByUserId");
    }

    public void getTripByUserIdHistory( HashMap<String, Object> params){

        HttpObserver observer = new HttpObserver<>();
        // Same API call as getTripByUserId; only the token source and the path passed to get
        // differ.
        mApiService.getTripByUserId(getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/travel-order/client/singleTrip/getTripByUserIdhistory");
    }
}
