/*
 * Issues message-center requests through the shared API service. Each method subscribes an
 * HttpObserver on the IO scheduler, with results delivered on the main thread, and then calls the
 * observer's get with the request path.
 */
package com.melbenix.cli.module.personal.model;

import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.module.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MessageModel extends BaseViewModel {
    /**
     * 首页数据
     */

    public void getMessageQueryIndex(HashMap<String, Object> body) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getMessageQueryIndex(getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        observer.get("/base-msgcenter/msgapi/messages/app/query/index");
    }

    /**
     * 按类型查询消息
     */

    public void getMessageByType(HashMap<String, Object> body) {
        HttpObserver observer = new HttpObserver<>();
        mApiService.getMessageByType(getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The type value is appended with no separator, so type 2 gives ".../app/query2".
        observer.get("/base-msgcenter/msgapi/messages/app/query" + body.get("type"));
    }

}
