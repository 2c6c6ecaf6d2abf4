/*
 * Callback that receives either the parsed response object or the failure.
 */
package com.fenmero.callaroundlib.httpurlconnectionutil.callback;

/**
 * Http请求的回调接口，返回对象
 */
public interface HttpCallbackModelListener<T> {
    void onError(Exception e);
    void onFinish(T t);
}
