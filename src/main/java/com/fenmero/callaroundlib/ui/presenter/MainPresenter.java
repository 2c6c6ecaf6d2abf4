/*
 * Drives a screen's actions for its view. It asks MainModel to post an evaluation or check
 * packages, and its listener callbacks turn the results into view calls, app launches or a script.
 * A product click opens the app through its URL scheme or launcher intent when the app is
 * installed, and otherwise opens the product's url. makeParamUrls separately rebuilds a banner URL
 * with merged query parameters. Context, view and model are fixed at construction and shared by
 * every call.
 */
package com.fenmero.callaroundlib.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenmero.callaroundlib.common.CallAroundConstants;
import com.fenmero.callaroundlib.common.CallAroundDataManager;
import com.fenmero.callaroundlib.httpurlconnectionutil.callback.HttpCallbackStringListener;
import com.fenmero.callaroundlib.ui.bean.BannerBean;
import com.fenmero.callaroundlib.ui.bean.ProductOpenAppBean;
import com.fenmero.callaroundlib.ui.contract.MainContract;
import com.fenmero.callaroundlib.ui.model.MainModel;
import com.fenmero.callaroundlib.utils.GetUrlParams;
import com.fenmero.callaroundlib.utils.LogUtils;
import com.fenmero.callaroundlib.utils.MapUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter implements MainContract.Presenter {

    private Context mContext;
    private MainContract.View view;
    private MainContract.Model model;

    public MainPresenter(Context mContext, MainContract.View view) {
        this.mContext = mContext;
        this.view = view;
        // Each presenter builds its own MainModel, and the context serves package queries, toasts
        // and activity starts.
        model = new MainModel();
    }

    @Override
    public void doEvaluate(HashMap<String, String> keys, String url) {
        LogUtils.e(url);
        // An empty url skips the request entirely, so no listener runs and the view is not
        // finished.
        if (!TextUtils.isEmpty(url)) {
            model.doSendEvaluate(mContext, keys, url, new HttpCallbackStringListener() {
                @Override
                public void onFinish(String response) {
                    Log.e("result:", response);
                    // Success marks the evaluation as done before closing the view. Failure only
                    // shows a toast and closes, and never sets that flag.
                    CallAroundDataManager.getInstance(mContext).setHasEvaluted();
                    view.doFinish();
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(mContext, "提交评价失败", Toast.LENGTH_SHORT).show();
                    Log.e("result:", e.toString());
                    view.doFinish();
                }
            });
        }
    }
    @Override
    public void doCheckProductApp(final ProductOpenAppBean productOpenAppBean) {
        // Only the product's package name is checked, so one name gives "true" or "false". A name
        // containing commas yields a list such as "true,false", which lands in the download
        // branch. An empty name makes the model skip the check, and nothing happens.
        model.doCheckApps(mContext, productOpenAppBean.getPackageName(), new HttpCallbackStringListener() {
            @Override
            public void onFinish(String result) {
                if ("true".equals(result)) {
                    view.setClickData(false, productOpenAppBean.getIndex(), "openApp");
                    String urlScheme = productOpenAppBean.getURLScheme();
                    if (!TextUtils.isEmpty(urlScheme)) {
                        String token = CallAroundDataManager.getInstance(mContext).getUserToken();
                        LogUtils.e("token----------->"+(TextUtils.isEmpty(token) ? "empty" : "present"));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if(!TextUtils.isEmpty(token)){
                            urlScheme = urlScheme + (urlScheme.contains("?")?"&":"?")+"callaroundToken="+token;
                        }

                        // This logs the scheme as supplied, without the token.
                        LogUtils.e("urlScheme:" + productOpenAppBean.getURLScheme());
                        Uri url = Uri.parse(urlScheme);
                        intent.setData(url);
                        if (!TextUtils.isEmpty(productOpenAppBean.getPackageName())) {
                            intent.setPackage(productOpenAppBean.getPackageName());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The scheme intent is started only if some activity, limited to the
                        // package when one is named, resolves it. Otherwise the package's launcher
                        // intent is tried.
                        List<ResolveInfo> activities = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
                        if (activities != null && activities.size() > 0) {
                            mContext.startActivity(intent);
                        } else {
                            doPackageStart(productOpenAppBean);
                        }
                    } else if (!TextUtils.isEmpty(productOpenAppBean.getPackageName())) {
                        doPackageStart(productOpenAppBean);
                    }
                } else {
                    view.setClickData(false, productOpenAppBean.getIndex(), "downloadApp");
                    // Not installed: the product's url is opened with ACTION_VIEW, and this intent
                    // gets no NEW_TASK flag.
                    Uri uri = Uri.parse(productOpenAppBean.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(it);
                }
            }

            // Errors are ignored; MainModel's doCheckApps only ever calls onFinish.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Fallback launch used by doCheckProductApp. The NEW_TASK flag allows starting from a
     * non-activity context.
     */
    public void doPackageStart(ProductOpenAppBean productOpenAppBean) {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(productOpenAppBean.getPackageName());
        // apps without a launcher activity have no launch intent
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void doCheckApps(String json, final boolean moduleIsService) {
        model.doCheckApps(mContext, json, new HttpCallbackStringListener() {
            @Override
            public void onFinish(String result) {
                Log.e("js:result-->", result);
                String js = String.format(CallAroundConstants.SET_APPS, result);
                view.runJs(js);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public String makeParamUrls(BannerBean bean, String userId, String customParams) {
        String baseUrl = "";
        try {
            // Decoding first turns encoded separators such as %3F and %26 into real query syntax
            // before parsing.
            baseUrl = URLDecoder.decode(bean.getUrl(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return bean.getUrl();
        }
        StringBuilder replaceParamUrl = new StringBuilder(baseUrl);
        //拆分原始的url
        GetUrlParams.UrlEntity originUrlEntity = GetUrlParams.parse(replaceParamUrl.toString());
        //默认参数
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> defaultParams = null;
        try {
            // customParams must be a JSON object of string values. A parse failure returns the
            // decoded url without userId. Null or empty input makes fromJson return null, so an
            // empty map is used.
            defaultParams = gson.fromJson(customParams, type);
        } catch (Exception e) {
            return replaceParamUrl.toString();
        }
        if (defaultParams == null) {
            defaultParams = new HashMap<>();
        }
        // Both keys always get userId, overriding same-named entries from customParams and, after
        // merging, from the url.
        defaultParams.put("userId", userId);
        defaultParams.put("linker_userid",userId);
        //合并url原有的参数和默认参数
        Map<String, String> mergeUrlParams = MapUtils.mergeMap(originUrlEntity.params, defaultParams);

        replaceParamUrl = new StringBuilder(originUrlEntity.baseUrl);
        if (mergeUrlParams.size() > 0) {
            replaceParamUrl.append("?");
            // Pairs follow the merged map's iteration order, with values appended as-is and each
            // pair followed by "&". For example, base "p" with {a=1, userId=u} gives
            // "p?a=1&userId=u&".
            for (String key : mergeUrlParams.keySet()) {
                replaceParamUrl.append(key).append("=").append(mergeUrlParams.get(key));
                replaceParamUrl.append("&");
            }
        }
        return replaceParamUrl.toString();
    }
}
