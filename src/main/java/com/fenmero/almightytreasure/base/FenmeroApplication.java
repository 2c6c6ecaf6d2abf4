package com.fenmero.almightytreasure.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenmero.almightytreasure.service.LocationService;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the session-wide values the screens share and starts the libraries they use.
 */
public class FenmeroApplication extends Application {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Unread message counters. They are read by name through reflection (MessageListAdpter), so the
     * names must equal the server's otherSign values.
     */
    public static int msgCount, hotCount, pendingCount, performanceCount, systemCount;
    /**
     * Ids of the messages selected for deletion in the message lists.
     */
    public static List<String> delIds = new ArrayList<>();
    public static boolean isResetSecondPw;
    public static String share_img_url;
    /**
     * Last location fix; empty until the first fix arrives.
     */
    public static String longitude = "", latitude = "", longAndlatitude = "", currentCity = "";

    public LocationService locationService;

    private static Context context;
    private static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Fresco.initialize(this);
        locationService = new LocationService(context);
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The WeChat API registered under the app id, used for every share.
     */
    public static IWXAPI getApi() {
        return api;
    }
}
