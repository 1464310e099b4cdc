/*
 * Failed Response built from an ApiError alone, with success false, data null and nowTime zero.
 */
package com.melbenix.cli.http.api.old;

/**
 * 请求失败时候的类
 */

public class ErrorResponse<T> extends Response<T> {
    private ErrorResponse(boolean isSuccess, T data, ApiError error,long nowTime) {
        super(isSuccess, data, error, nowTime);
    }

    public ErrorResponse(ApiError error) {
        this(false, null, error, 0l);
    }
}
