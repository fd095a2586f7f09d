/*
 * Stand-in for the NetEase IM SDK's RequestCallback, used by the QiYu customer-service SDK (not
 * served by any registry here): the answer to a request.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
