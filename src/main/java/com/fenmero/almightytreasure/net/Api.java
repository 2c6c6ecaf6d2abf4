package com.fenmero.almightytreasure.net;

import com.fenmero.almightytreasure.constants.ApiConstants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {
    private static ApiService SERVICE;

    private Api() {
    }

    public static ApiService getRestApi() {
        initRetofit();
        return SERVICE;
    }

    private static void initRetofit() {
        if (SERVICE == null) {
            SERVICE = new Retrofit.Builder()
                    .client(initHttpChient())
                    .addConverterFactory(SBGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(ApiConstants.BASE_URL)
                    .build().create(ApiService.class);

        }
    }



    private static OkHttpClient initHttpChient() {
        OkHttpClient okHttpClient = UnsafeOkHttpClient.getUnsafeOkHttpClient();


        return okHttpClient;
    }

    public static final int HTTP_CONNECT_TIMEOUT = 20;

}
