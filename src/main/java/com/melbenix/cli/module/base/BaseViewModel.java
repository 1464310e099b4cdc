/*
 * Base for models: each instance calls Http.create for its ApiService and keeps an optional
 * request tag that subclasses may append to response keys.
 */
package com.melbenix.cli.module.base;

import com.rae.swift.session.SessionManager;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.TokenInfo;

public class BaseViewModel {
    protected ApiService mApiService;

    protected String reqTag;

    public BaseViewModel() {
        this(null);
    }

    public BaseViewModel(String tag) {
        this.reqTag = tag;
        mApiService = Http.create(ApiService.class);
    }

    /**
     * 获取当前用户的token
     */
    protected String getToken() {
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        // Returns an empty string, not null, when the session holds no token.
        return tokenInfo == null ? "" : tokenInfo.getAccessToken();
    }

}
