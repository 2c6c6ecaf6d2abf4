/*
 * Callback that receives either the response text or the failure.
 */
package com.fenmero.callaroundlib.httpurlconnectionutil.callback;

/**
 * Http请求的回调接口，返回字符串
 * response 服务器返回字符串
 */
public interface HttpCallbackStringListener {
    void onFinish(String response);
    void onError(Exception e);
}
