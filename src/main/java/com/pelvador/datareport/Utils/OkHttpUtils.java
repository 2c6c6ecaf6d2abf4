/*
 * Creates one shared OkHttp client on first use; the lock makes sure concurrent first calls build
 * only one client.
 */
package com.pelvador.datareport.Utils;

import okhttp3.OkHttpClient;

/**
 * 上报共用的OkHttp客户端
 */
public class OkHttpUtils {

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
