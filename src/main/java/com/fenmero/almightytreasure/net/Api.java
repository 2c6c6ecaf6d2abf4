/*
 * Builds a single ApiService from Retrofit, with the OkHttp client from UnsafeOkHttpClient, the
 * SBGsonConverterFactory converter, the RxJava2 call adapter and ApiConstants.BASE_URL. Callers
 * reach it through getRestApi, which creates it on first use.
 */
package com.fenmero.almightytreasure.net;

import com.fenmero.almightytreasure.constants.ApiConstants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {
    private static ApiService SERVICE;

    private Api() {
    }

    /**
     * After the first call the null check in initRetrofit is skipped, and the same stored instance
     * is returned.
     */
    public static ApiService getRestApi() {
        initRetrofit();
        return SERVICE;
    }

    private static void initRetrofit() {
        if (SERVICE == null) {
            SERVICE = new Retrofit.Builder()
                    .client(initHttpClient())
                    .addConverterFactory(SBGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(ApiConstants.BASE_URL)
                    .build().create(ApiService.class);

        }
    }



    private static OkHttpClient initHttpClient() {
        return UnsafeOkHttpClient.getUnsafeOkHttpClient();
    }

    public static final int HTTP_CONNECT_TIMEOUT = 20;

}
