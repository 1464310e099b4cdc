/*
 * Callback that receives an error code and message for handling a failed request.
 */
package com.melbenix.client.application.utils.http;

/**
 * 错误处理
 */
public interface ErrorVerify {

    public void call(int errCode,String errMessage);
}
