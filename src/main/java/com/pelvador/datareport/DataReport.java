/*
 * Builds and sends analytics reports. init captures app version, device model, OS version, network
 * type and IMEI once and stores them in this object. Each onCollection overload passes the
 * caller's JSON to createInnerDataJson, which adds those stored values and Base64-encodes the
 * result, and then to onReport, which puts it in a GET URL and enqueues it on the shared OkHttp
 * client without using the result. Call init before reporting: until then bu, version and device
 * fields are null and go out as such.
 */
package com.pelvador.datareport;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pelvador.datareport.Utils.OkHttpUtils;
import com.pelvador.datareport.Utils.SystemTool;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报工具类
 * <p/>
 */
public final class DataReport {

    /**
     * The fully qualified class name, used as the tag for every log line here.
     */
    public static final String TAG = DataReport.class.getName();
    /**
     * Values for bu; init only compares against PAAS, to log an error when no appId was given.
     */
    public static final String SAAS = "0";
    public static final String PAAS = "1";
    // 数据上报key1：标识 key2:原始数据
    public static final String hostFormat = "%s?k=%s&id=%s&s=%s&bu=%s&token=%s";

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static DataReport mInstance;

    private Context context;
    // Until init gives a host, reports go to the address the fenmero.server setting names.
    private String appId, host = System.getProperty("fenmero.server", "http://127.0.0.1:8080"), third_party_user_id, mVersion, os, cn, imei, err, session_id, mPhone;
    /**
     * Passed unchanged into the URL's bu parameter; null until init runs.
     */
    private String bu;
    /**
     * debug adds test=1 to each report URL; isShow logs the init values and each payload before
     * encoding.
     */
    private boolean debug = false, isShow = false;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setThird_party_user_id(String id) {
        this.third_party_user_id = id;
    }

    /**
     * Stays set across reports and is added to the payload only by reports marked unsuccessful.
     */
    public void setErr(String onErr) {
        this.err = onErr;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public DataReport() {
    }
    public static DataReport getInstance() {
        if (mInstance == null)
            mInstance = new DataReport();
        return mInstance;
    }
    /**
     * @param context
     * @param host    上报请求地址
     * @param version app版本号
     */
    public void init(Context context, String host, String version, String bu) {
        // Passes empty appId and third_id, so no app_id is sent and the user id falls back to the
        // IMEI.
        init(context, host, version, bu, "", "");
    }

    /**
     * Call before init if init's own log line should appear.
     */
    public void showLog(boolean isShow){
        this.isShow = isShow;
    }

    /**
     * @param context
     * @param host     上报请求地址
     * @param version  app版本号
     * @param bu       0saas  1paas
     * @param appId
     * @param third_id 用户ID 第三方采集接口必传 手机内部采集不需要传
     */
    public void init(Context context, String host, final String version, String bu, String appId, String third_id) {
        this.context = context;
        this.host = host;
        this.bu = bu;
        this.appId = appId;
        third_party_user_id = third_id;
        // bu must not be null here, or equals throws NullPointerException.
        if (bu.equals(PAAS) && TextUtils.isEmpty(appId)) {
            Log.e(TAG," appid = null !!!!!!!");
        } // paas上报需要app_ID ,要由集成方传入;
        // With no caller-supplied id, the IMEI doubles as the uid in reports.
        if (TextUtils.isEmpty(third_id)) {
            third_party_user_id = SystemTool.getIMEI(context);
        }
        // Manufacturer and model are joined with no separator.
        mPhone = android.os.Build.MANUFACTURER + android.os.Build.MODEL;
        mVersion = version;
        os = "android " + SystemTool.getSystemVersion() ;
        // Read only once, so reports keep the network type from init time even after the
        // connection changes.
        cn = SystemTool.getNetworkType(context);
        imei = SystemTool.getIMEI(context);
        if (isShow){
            Log.e(TAG,"version = " + version + " mPhone = " + mPhone+ " host = " + host+ " os = " + os
                    + " cn = " + cn+ " imei = " + imei);

        }

    }


    /**
     * 上报请求
     *
     * @param type
     * @param innerDataJson
     */
    private void onReport(String type, String session_id, String innerDataJson) {
        Random random = new Random();
        String id = "Android" + System.currentTimeMillis();
        String s = "";
        // A null, empty or literal "null" session gets a random one: a random number from 0 to
        // 9999998 followed by the current millis, so 42 and 5000 give "425000". Each such report
        // gets a new value.
        if (TextUtils.isEmpty(session_id) || session_id.equals("null")) {
            s += random.nextInt(9999999) + "" + System.currentTimeMillis();
        } else {
            s = session_id;
        }
        // Argument order must match hostFormat: host, k=type, id, s=session, bu, token=encoded
        // payload, escaped for the query (Base64 holds '+', '/' and '=').
        String url = String.format(hostFormat, host, type, id, s, bu, Uri.encode(innerDataJson));
        if (debug) {
            url += "&test=1";
        }
        // The request runs asynchronously, so onReport returns before it is sent.
        Request request = new Request.Builder().url(url).get().build();
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            // Both callbacks ignore the outcome, so failed reports are neither retried nor logged.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });


    }


    /**
     * 上报调用
     *
     * @param type             具体上报类型
     * @param isSuccess
     * @param collectionParams 采集参数 JSONObject
     */
    public void onCollection(String type, boolean isSuccess, JSONObject collectionParams) {
        // If the payload cannot be built, the stack trace is printed and nothing is sent.
        try {
            String innerDataJson = createInnerDataJson(isSuccess, collectionParams);
            // Passing null makes onReport generate a fresh random session id.
            onReport(type, null, innerDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报调用
     *
     * @param type             具体上报类型
     * @param collectionParams 采集参数 JSONObject
     */
    public void onCollection(String type, JSONObject collectionParams) {
        try {
            // Treated as a success, so the stored err is not included.
            String innerDataJson = createInnerDataJson(true, collectionParams);
            onReport(type,null, innerDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报调用
     *
     * @param type             具体上报类型
     * @param isSuccess
     * @param collectionParams 采集参数 JSONObject
     */
    public void onCollection(String type, String session_id, boolean isSuccess, JSONObject collectionParams) {
        try {
            String innerDataJson = createInnerDataJson(isSuccess, collectionParams);
            onReport(type, session_id, innerDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 组装inner_data参数
     *
     * @param isSuccess
     * @param collectionParams
     * @return
     * @throws JSONException
     */
    private String createInnerDataJson(boolean isSuccess, JSONObject collectionParams) throws JSONException {
        // The caller's own object is changed: these keys are put into it, replacing any caller
        // values under the same names.
        JSONObject object = collectionParams;
        if (object == null) object = new JSONObject();
        object.put("cv", mVersion);
        object.put("dt", mPhone);
        object.put("os", os);
        object.put("cn", cn);
        object.put("imei", imei);
        if (!isSuccess)
            object.put("err", err);
        if (!TextUtils.isEmpty(appId))
            object.put("app_id", appId);
        if (!TextUtils.isEmpty(third_party_user_id)) {
            object.put("uid", third_party_user_id);
        }
        String s = object.toString();
        if (isShow)
        Log.e(TAG,"collectionStr = "+s);
        // NO_WRAP keeps the Base64 output on one line, so it fits in a single query value. The
        // bytes use the platform default charset.
        return new String(Base64.encode(s.getBytes(), Base64.NO_WRAP));
    }


}
