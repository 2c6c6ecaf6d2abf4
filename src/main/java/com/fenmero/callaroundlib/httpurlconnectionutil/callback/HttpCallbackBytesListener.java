/*
 * Callback that receives either the raw response bytes or the failure.
 */
package com.fenmero.callaroundlib.httpurlconnectionutil.callback;

/**
 * Http请求的回调接口，返回byte[]数据赋予
 */
public interface HttpCallbackBytesListener {
    void onFinish(byte[] response);
    void onError(Exception e);
}
