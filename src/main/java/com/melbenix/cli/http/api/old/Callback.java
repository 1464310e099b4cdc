/*
 * Receives the Response once the repository finishes processing data.
 */
package com.melbenix.cli.http.api.old;

/**
 * 数据处理完成后的回调
 */
public interface Callback<T> {
    void callback(Response<T> response);
}
