/*
 * Does the model's work. One method posts an evaluation form to a URL normalised to the evaluate
 * endpoint. The other checks a comma-separated package list and hands the joined true/false string
 * to the listener.
 */
package com.fenmero.callaroundlib.ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.fenmero.callaroundlib.httpurlconnectionutil.HttpUtils;
import com.fenmero.callaroundlib.httpurlconnectionutil.callback.HttpCallbackStringListener;
import com.fenmero.callaroundlib.ui.contract.MainContract;
import com.fenmero.callaroundlib.utils.CallAroundUtils;
import com.fenmero.callaroundlib.utils.LogUtils;
import com.fenmero.callaroundlib.utils.ThreadPoolManagerUtil;

import java.util.HashMap;

public class MainModel implements MainContract.Model{
    @Override
    public void doSendEvaluate(Context mContext, HashMap<String, String> keys, String url, HttpCallbackStringListener httpCallbackStringListener) {
        // Double quotes are stripped first, so a quoted value such as "\"base\"" becomes "base",
        // and then "base/app/evaluate" is posted to.
        String baseUrl = url.replaceAll("\"", "");
        String evaluateUrl = "";
        if (!baseUrl.contains("app/evaluate")) {
            evaluateUrl = baseUrl + "/app/evaluate";
        } else {
            evaluateUrl = baseUrl;
        }
        LogUtils.e(evaluateUrl);
        HttpUtils.doPost(mContext, evaluateUrl, httpCallbackStringListener, keys);
    }

    @Override
    public void doCheckApps(final Context mContext, final String json, final HttpCallbackStringListener httpCallbackStringListener) {
        // The check is submitted to ThreadPoolManagerUtil, so the listener is called from whatever
        // thread that pool uses, not necessarily the caller's.
        ThreadPoolManagerUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // An empty or null list never calls the listener at all, neither onFinish nor
                // onError.
                if (!TextUtils.isEmpty(json)) {
                    String[] targets = json.split(",");
                    String jsonResult = CallAroundUtils.checkAppInstalled2(targets, mContext);
                    httpCallbackStringListener.onFinish(jsonResult);
                }
            }
        });
    }
}
