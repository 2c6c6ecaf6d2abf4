package com.fenmero.almightytreasure.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttpClient: the platform's certificate and host name checks, with the connect, read and
 * write timeouts of Api.HTTP_CONNECT_TIMEOUT seconds.
 */
public class UnsafeOkHttpClient {

    public static OkHttpClient getUnsafeOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(Api.HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Api.HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Api.HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }
}
