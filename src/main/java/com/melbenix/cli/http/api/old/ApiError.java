/*
 * Holds an error's message, numeric code and server time, filled by ApiResponseObserver.onError.
 */
package com.melbenix.cli.http.api.old;

public class ApiError {
    public String message = "";
    public int code = 0;
    public long nowTime = 0l;

    public ApiError(String message, int code, long nowTime) {
        this.message = message;
        this.code = code;
        this.nowTime = nowTime;
    }

}
