/*
 * Hosts a web page in a WebView and bridges it to native code: page script calls methods on an
 * object exposed as "android", and the activity answers by loading script strings built from
 * CallAroundConstants templates through runJs. The intent extras "url", "uid" and "idKey" choose
 * the page and the user identity pushed into it after each successful load. Opening an app first
 * sends a login request through ObservableManager under "FUNCTION_FROM", and the reply reaches
 * function() because the activity registers under "FUNCTION_TO". Only then is the stored app JSON
 * handed to the presenter. Leaving the root page may show a rating dialog, and a confirmed score
 * is handed to UploadDataService. showContent switches between loading, content and error panels,
 * and showProgress covers the wait for the login reply.
 */
package com.fenmero.callaroundlib.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.fenmero.callaroundlib.R;
import com.fenmero.callaroundlib.common.CallAroundConstants;
import com.fenmero.callaroundlib.common.CallAroundDataManager;
import com.fenmero.callaroundlib.observerbal.Function;
import com.fenmero.callaroundlib.observerbal.ObservableManager;
import com.fenmero.callaroundlib.service.UploadDataService;
import com.fenmero.callaroundlib.ui.bean.BannerBean;
import com.fenmero.callaroundlib.ui.bean.ProductOpenAppBean;
import com.fenmero.callaroundlib.ui.contract.MainContract;
import com.fenmero.callaroundlib.ui.presenter.MainPresenter;
import com.fenmero.callaroundlib.utils.DialogUtils;
import com.fenmero.callaroundlib.utils.KeyboardUtils;
import com.fenmero.callaroundlib.utils.LogUtils;
import com.fenmero.callaroundlib.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CallAroundWebViewActivity extends AppCompatActivity implements Function, MainContract.View, View.OnClickListener {
    /**
     * rlLoading, llContent and rlError are the three panels toggled by showContent, which makes
     * exactly one of them visible for positions 0, 1 and 2.
     */
    private RelativeLayout rlLoading, rlError;
    private LinearLayout llContent;
    private ProgressBar progress;
    private WebView wv;
    private Dialog progressDialog;
    private Gson gson;
    private String uid;
    private String idKey;
    /**
     * platformID and evaUrl are filled by the page's goBack call or by getPlatformCodeFromJS, and
     * are read only when the rating dialog is confirmed.
     */
    private String customParams, platformID = "";
    private MainContract.Presenter presenter;
    private Button btnCancel, btnReload;
    private int navigationBarHeight = 0;
    private String evaUrl;
    /**
     * Formats click times for SET_CALLBACK_H5 as year-month-day hour:minute:second in the device's
     * default time zone.
     */
    private SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date dNow;
    //首次启动或者重新启动才发送点击数据
    boolean justOpen = true;
    /**
     * tempAppJson keeps the last productOpenApp payload until the login reply arrives in
     * function(); tempPackagesJson keeps the last isAppExist payload so onResume can repeat the
     * check.
     */
    private String tempAppJson = "";
    private String tempPackagesJson = "";

    /**
     * Set by the four-argument onReceivedError and cleared at every onPageStarted; while it is
     * true the delayed content reveal is skipped and back finishes without the rating dialog.
     */
    boolean hasFailed = false;
    Dialog dialog = null;

    /**
     * Set in onPause and cleared in onResume only after a recheck has run, so a pause with no
     * stored package list stays pending until one exists.
     */
    boolean hasPaused = false;
    /**
     * Both values are kept up to date by the layout listener added in onResume and read by
     * dispatchKeyEvent to decide whether back closes the keyboard or navigates.
     */
    private boolean isKeyboardHidden = true;
    private long lastHideTime = 0L;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, and it only takes effect when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.call_around_ff9800));
        }
        gson = new Gson();
        setContentView(R.layout.callaround_activity_web_view);
        rlLoading = findViewById(R.id.call_around_include_loading);
        rlError = findViewById(R.id.call_around_include_error);
        progress = findViewById(R.id.callaround_progress);
        wv = findViewById(R.id.callaround_wv);
        llContent = findViewById(R.id.call_around_root);
        btnCancel = findViewById(R.id.call_around_cancel);
        btnReload = findViewById(R.id.call_around_refresh);
        btnCancel.setOnClickListener(this);
        btnReload.setOnClickListener(this);
        // Starts on the loading panel; the delayed task in onPageFinished switches to content once
        // the page loads without error.
        showContent(0);

        Intent i = getIntent();
        String loadUrl = "";
        if (i.hasExtra("url")) {
            loadUrl = i.getStringExtra("url");
        }
        LogUtils.e(loadUrl);
        // A "guest" uid is treated as no user, so setUserInfo and setClickData send nothing for
        // it.
        uid = i.hasExtra("uid") ? i.getStringExtra("uid") : "";
        if ("guest".equals(uid)) {
            uid = "";
        }
        idKey = i.hasExtra("idKey") ? i.getStringExtra("idKey") : "";
        // customParams is later passed to presenter.makeParamUrls when the page opens a product
        // URL.
        customParams = CallAroundDataManager.getInstance(this).getParams();
        // The bridge and both clients must be installed before loadUrl, or the first page would
        // load without them.
        setWebView();
        // clearCache(true) also deletes the disk cache, so every launch fetches the page afresh.
        wv.clearCache(true);
        wv.loadUrl(loadUrl);
        presenter = new MainPresenter(this, this);
        // This registration is what lets the login reply reach function(); onDestroy removes it.
        ObservableManager.newInstance().registerObserver("FUNCTION_TO", this);
    }


    private void setWebView() {
        setWebviewJsInterface();
        wv.setWebViewClient(new BaseMyWebViewClient());
        wv.setWebChromeClient(new BaseWebChromeClients());
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
            wv.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, an https page may not load any http subresource.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Caps the application cache at 8 * 1024 * 1024 = 8,388,608 bytes, stored under the app's
        // cache directory.
        wv.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        final String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wv.getSettings().setAppCachePath(appCachePath);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setSupportZoom(true);
        // Fixes text zoom at 100 percent so the system font size does not rescale the page.
        wv.getSettings().setTextZoom(100);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void doFinish() {
        // finish() is posted to the UI thread because this callback may arrive from another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buttons on the error panel: cancel closes the screen, and refresh reloads the page,
        // after which onPageStarted shows the loading panel again.
        int id = v.getId();
        if (id == R.id.call_around_cancel) {
            finish();
        } else if (id == R.id.call_around_refresh) {
            if (wv != null) {
                wv.reload();
            }
        }
    }

    private void openApp(String json) {
        LogUtils.e(gson.toJson(json));
        // Gson yields a null bean for null or empty input; function() calls this only when
        // tempAppJson is non-empty.
        ProductOpenAppBean productOpenAppBean = gson.fromJson(json, ProductOpenAppBean.class);
        presenter.doCheckProductApp(productOpenAppBean);
    }

    public void judgeBack() {
        // Shared by the hardware back key and the page's goBack. It first pops WebView history,
        // and at the root it shows the rating dialog unless the load failed or a rating was
        // already recorded. It is posted to the UI thread because bridge calls arrive on a WebView
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    if (!hasFailed && !hasEvaluted()) {
                        // The reply arrives asynchronously and replaces platformID and evaUrl only
                        // when it has at least two comma-separated parts.
                        getPlatformCodeFromJS();
                        showDialog(true);
                    } else {
                        finish();
                    }
                }
            }
        });

    }

    private void checkApps(String json) {
        // Runs on the bridge thread when called from isAppExist, and on the UI thread from
        // onResume.
        presenter.doCheckApps(json, true);

    }

    @Override
    public void runJs(final String js) {
        LogUtils.e(js);
        // Loads the string as a URL on the UI thread, so page script runs only when the string is
        // a javascript: URL.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wv != null) {
                    wv.loadUrl(js);
                }
            }
        });
    }

    private void setUserInfo() {
        // Pushes {idKey: uid} as JSON through SET_USER_INFO; for example idKey "userId" and uid
        // "42" give {"userId":"42"}. Nothing is sent without a uid, and an empty idKey sends "{}".
        Map<String, String> userInfo = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            if (!TextUtils.isEmpty(idKey) && !TextUtils.isEmpty(uid)) {
                userInfo.put(idKey, uid);
            }
            runJs(String.format(CallAroundConstants.SET_USER_INFO, gson.toJson(userInfo)));
        }
    }

    @Override
    public void setClickData(boolean isIcon, String index, String openOrDownload) {
        // Reports a click through SET_CALLBACK_H5 with five arguments in order: "ICONCLICK_EVENT"
        // or an empty string, the user JSON, index, openOrDownload, and the click time. Without a
        // uid it returns before reporting.
        Map<String, String> userInfo = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            if (!TextUtils.isEmpty(idKey) && !TextUtils.isEmpty(uid)) {
                userInfo.put(idKey, uid);
            }
        } else {
            return;
        }
        dNow = new Date();
        String clickTime = "" + ft.format(dNow);
        String userInfoJson = gson.toJson(userInfo);
        runJs(String.format(CallAroundConstants.SET_CALLBACK_H5, isIcon ? "ICONCLICK_EVENT" : "", userInfoJson, index, openOrDownload, clickTime));
    }

    public void setWebviewJsInterface() {
        // Exposes a new bridge object as window.android; onPageFinished calls this again,
        // replacing the object under the same name.
        MyCustomJsInterface jsInterface = new MyCustomJsInterface();
        wv.addJavascriptInterface(jsInterface, "android");
    }

    public void showDialog(boolean shown) {
        // The dialog is built once and reused, and its listener reads evaUrl and platformID at
        // confirm time, not when the dialog is built.
        if (dialog == null) {
            dialog = DialogUtils.getEvaluationDialog(CallAroundWebViewActivity.this, "取消", "确定", new DialogUtils.DialogClickListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void confirmWithEvaluate(int count) {
                    if (evaUrl == null) {
                        // the page has not given the rating's address: nothing can be sent
                        finish();
                        return;
                    }
                    // Strips quotes, then appends the path when it is missing; for example
                    // "\"a.b\"" becomes a.b and then a.b/app/evaluate.
                    evaUrl = evaUrl.replaceAll("\"", "");
                    if (!evaUrl.contains("app/evaluate")) {
                        evaUrl = evaUrl + "/app/evaluate";
                    }
                    LogUtils.e(evaUrl);
                    Intent i = new Intent();
                    i.setClass(CallAroundWebViewActivity.this, UploadDataService.class);
                    // The score is sent as a string together with the platform code; the service
                    // is started before the activity finishes.
                    i.putExtra("count", count + "");
                    i.putExtra("url", evaUrl);
                    i.putExtra("code", platformID);
                    startService(i);
                    finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        if (shown) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (wv != null) {
            // The WebView is detached from its parent before destroy() so the layout no longer
            // holds it after it is released.
            llContent.removeView(wv);
            wv.removeAllViews();
            wv.destroy();
        }
        if (dialog != null) {
            dialog = null;
        }
        ObservableManager.newInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public Object function(Object[] data) {
        // Always dismisses the progress dialog that productOpenApp showed, then opens the stored
        // app only for the login-finished tag; it always returns null.
        showProgress(false);
        if (data.length > 0) {
            final String callBackTag = String.valueOf(data[0]);
            if (CallAroundConstants.KEY_CALL_AROUND_DO_LOGIN_FINISH.equals(callBackTag)) {
                LogUtils.e("登录成功");
                // After the page's own doLogin no app is waiting to be opened.
                if (!TextUtils.isEmpty(tempAppJson)) {
                    openApp(tempAppJson);
                }
            }
        }
        return null;
    }

    public class BaseMyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e(">>>>");
            hasFailed = true;
            showContent(2);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The base implementation forwards main-frame errors to the four-argument overload
            // above, so only main-frame failures switch to the error panel.
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error, so that page is not shown.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is consumed here because true is returned: tel: goes to the dialer through
            // ACTION_VIEW, http and https load in this WebView, and anything else is ignored.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each navigation returns to the loading panel and clears the failure flag, so a
            // reload after an error starts clean.
            showContent(0);
            hasFailed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Re-registers the bridge, then waits 500 ms on the UI thread before revealing content
            // and pushing user info.
            setWebviewJsInterface();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasFailed) {
                        showContent(1);
                        setUserInfo();
                    }
                    if (justOpen) {
                        setClickData(true, "0", "");
                    }

                    // The icon-click report is attempted only on the first finished load of this
                    // activity, even if that load failed or no uid was set.
                    justOpen = false;
                }
            }, 500);
        }
    }

    public class BaseWebChromeClients extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Logs only at multiples of 10 (30 is logged, 35 is not), and keeps the bar visible
            // until progress reaches 100.
            if (newProgress % 10 == 0) {
                LogUtils.e(newProgress + "");
            }
            progress.setProgress(newProgress);
            if (newProgress != 100) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    protected void onPause() {
        //运行到这里说明有可能会启动目标软件
        //标记一下
        hasPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from another app, repeats the installed-app check for the page's last
        // request, so the page learns whether an app was installed in the meantime.
        if (hasPaused) {
            if (presenter != null) {
                if (!TextUtils.isEmpty(tempPackagesJson)) {
                    presenter.doCheckApps(tempPackagesJson, true);
                    //回传数据后切换为默认值
                    hasPaused = false;
                }
            }
        }
        // A layout listener is added on each resume; it infers the keyboard state from the gap
        // below the visible frame.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, final int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //获取根布局
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                navigationBarHeight = ScreenUtil.getNavigationBarHeight(CallAroundWebViewActivity.this);

                // The keyboard counts as hidden when the gap is at most the navigation bar height;
                // for example bottom 2000, rect.bottom 1880 and bar 120 give a gap of 120, so it
                // is hidden. With rect.bottom at 1200 the gap is 800, so it is shown. A zero
                // bottom or oldBottom counts as shown.
                if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom <= navigationBarHeight)) {
                    // 隐藏键盘
                    isKeyboardHidden = true;
                    lastHideTime = System.currentTimeMillis();
                } else {
                    isKeyboardHidden = false;
                    // 显示键盘
                }
            }
        });
    }

    boolean hasEvaluted() {
        String status = CallAroundDataManager.getInstance(this).getHasEvaluted();
        // Only a stored "1" means a rating was given; any other value or null means none was.
        return "1".equals(status);
    }

    /**
     * Methods callable from page script as window.android.*; WebView calls them on a background
     * thread, so UI work is posted with runOnUiThread.
     */
    private class MyCustomJsInterface {
        @JavascriptInterface
        public void productOpenUrl(final String object) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(gson.toJson(object));
                    BannerBean bb = gson.fromJson(object, BannerBean.class);
                    LogUtils.e("js:productOpenUrl->" + gson.toJson(bb));
                    // The target URL is built by the presenter from the banner, the uid and
                    // customParams, and the click is reported before navigating.
                    String url = presenter.makeParamUrls(bb, uid, customParams);
                    bb.setUrl(url);
                    LogUtils.e("跳转url：" + bb.getUrl());
                    setClickData(false, bb.getIndex(), bb.getBanner());
                    // "OpenInWebsite" opens the external browser through ACTION_VIEW; any other
                    // open type loads in this WebView.
                    if ("OpenInWebsite".equals(bb.getOpenType())) {
                        Uri uri = Uri.parse(bb.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        wv.loadUrl(bb.getUrl());
                    }
                }
            });

        }

        @JavascriptInterface
        public void productOpenApp(String json) {
            // The payload is stored before the login request, and opening waits for the reply in
            // function().
            tempAppJson = json;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog stays up until function() handles the reply.
                    showProgress(true);
                    ObservableManager.newInstance().notify("FUNCTION_FROM", CallAroundConstants.KEY_CALL_AROUND_DO_LOGIN, CallAroundWebViewActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void doLogin(String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the same login request as productOpenApp but stores no app, and the
                    // json argument is not used.
                    ObservableManager.newInstance().notify("FUNCTION_FROM", CallAroundConstants.KEY_CALL_AROUND_DO_LOGIN, CallAroundWebViewActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void goBack(String platformCode, String url) {
            // The page's values are stored before judgeBack; getPlatformCodeFromJS may replace
            // them again if the dialog path is taken.
            platformID = platformCode;
            evaUrl = url;
            LogUtils.e("js:goBack-->" + platformCode);
            judgeBack();

        }

        @JavascriptInterface
        public void openAppOrWebsite(String json) {

            // openAppOrWebsite, openWXMiniApp, callBackH5ForBPoint and updateToken only log their
            // input.
            LogUtils.e(json + "<<");
        }

        @JavascriptInterface
        public void isAppExist(String json) {
            LogUtils.e("js:isAppExist-->" + json + "<<");
            // Stored so onResume can repeat the same check after the user returns.
            tempPackagesJson = json;
            checkApps(json);
        }

        @JavascriptInterface
        public void openWXMiniApp(String json) {
            LogUtils.e("js:openWXMiniApp-->" + json + "<<");
        }

        @JavascriptInterface
        public void callBackH5ForBPoint(String json) {
            LogUtils.e("js:callBackH5ForBPoint" + json + "<<");
        }

        @JavascriptInterface
        public void updateToken() {
            LogUtils.e("js:updateToken--><<");
        }
    }

    public void getPlatformCodeFromJS() {
        if (wv == null) {
            platformID = "";
            return;
        }
        // evaluateJavascript needs API 19, and its reply is a JSON-encoded value delivered on the
        // UI thread; for example "\"P1,a.b\"" becomes P1 and a.b.
        wv.evaluateJavascript(CallAroundConstants.GET_PLATFORM_ID, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                LogUtils.e("获得的平台ID：" + value);
                String[] data = value.replaceAll("\"", "").split(",");
                if (data.length > 1) {
                    platformID = data[0];
                    evaUrl = data[1];
                }

            }
        });


    }
    //重写 dispatchKeyEvent（）方法

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        //拦截回退按钮事件

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Only key-up with no repeat acts, but every back event is consumed, so the system
            // back never runs. If the keyboard is shown, back hides it. Otherwise it navigates
            // only when more than 125 ms have passed since the keyboard was last hidden; for
            // example a hide at t followed by a key-up at t+80 does nothing, and one at t+200
            // calls judgeBack.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0) {
                if (!isKeyboardHidden) {
                    KeyboardUtils.hideSoftKeyboard(CallAroundWebViewActivity.this);
                } else {
                    LogUtils.e(System.currentTimeMillis() + "-" + lastHideTime + "=" + (System.currentTimeMillis() - lastHideTime));
                    if (System.currentTimeMillis() - lastHideTime > 125) {
                        //再次延迟 不再弹出软键盘 则 不用处理
                        judgeBack();
                    }

                }
            }

            return true; //return true 拦截事件上传

        }

        return super.dispatchKeyEvent(event);

    }

    //重写 dispatchTouchEvent（MotionEvent ev）方法  用于处理不希望有软键盘的时候，手动隐藏软键盘

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On touch down outside a focused native EditText the keyboard is hidden; the event is
        // still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();                   //获得当前的 View
            if (isShouldHideInput(v, ev)) {       //判断用户是否点击的是输入框以外的部分
                hideSoftInput(v.getWindowToken());    //收起软键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //判断是否需要隐藏软键盘

    public boolean isShouldHideInput(View v, MotionEvent event) {

        // Window coordinates are compared with strict bounds, so a touch exactly on an edge counts
        // as outside; for example left 100 with width 200 counts x 101 to 299 as inside.
        if ((v instanceof EditText)) {                              //判断 View 是不是 输入框
            int[] l = {0, 0};
            v.getLocationInWindow(l);                               //获得输入框当前的位置
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEditText = event.getX() > left && event.getX() < right    //判断点击位置是不是在输入框
                    && event.getY() > top && event.getY() < bottom;
            return !isInEditText;                                   //返回是不是需要 收起软键盘
        }

        return false;
    }

    //隐藏软键盘的方法

    public void hideSoftInput(IBinder token) {                   //token 用于标识当前界面

        if (token != null) {                                                //如果界面未销毁

            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown explicitly, and the
            // listener runs only when a window token exists.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);    //im 主动让软键盘消失

            if (onOutSideClickListener != null) {

                onOutSideClickListener.onOutSideClick();

            }

        }

    }

    public interface OnOutSideClickListener {

        void onOutSideClick();                                //隐藏软键盘时，回调的接口方法

    }

    /**
     * Null until setOnOutSideClickListener is called.
     */
    private OnOutSideClickListener onOutSideClickListener;

    //设置事件触发器

    public void setOnOutSideClickListener(OnOutSideClickListener onOutSideClickListener) {

        this.onOutSideClickListener = onOutSideClickListener;

    }

    public void showContent(int position) {
        // Position 0 shows loading, 1 content and 2 error; any other value hides all three.
        rlLoading.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        llContent.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        rlError.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    public void showProgress(boolean show) {
        LogUtils.e("showProgress:" + show);
        // The dialog is built once and reused for later show and dismiss calls.
        if (progressDialog == null) {
            progressDialog = DialogUtils.getProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
