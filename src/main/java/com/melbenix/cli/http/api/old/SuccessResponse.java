/*
 * Successful Response wrapping data with no error; nowTime is zero unless supplied.
 */
package com.melbenix.cli.http.api.old;

/**
 * 服务器返回成功的结果
 */

public class SuccessResponse<T> extends Response<T> {
    public SuccessResponse(T data) {
        super(true, data, null, 0l);
    }
    public SuccessResponse(T data,long nowTime) {
        super(true, data, null,nowTime);
    }
}
