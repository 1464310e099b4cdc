/** Stand-in for the Alibaba mobile IM SDK (not served): the callback of an IM request. */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
