/*
 * Common result shape where isSuccess says whether data or error applies; code and msg are never
 * set by this constructor, keeping 0 and empty.
 */
package com.melbenix.cli.http.api.old;

/**
 * 失败和成功的公共类
 */

public class Response<T> {
    public boolean isSuccess;
    public long nowTime = 0l;
    public int code = 0;
    public String msg = "";
    public T data;
    public ApiError error;

    public Response(boolean isSuccess, T data, ApiError error, long nowTime) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.error = error;
        this.nowTime = nowTime;
    }
}
