/** Stand-in for the NetEase NIM SDK (not served): the pending answer of an SDK request. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
