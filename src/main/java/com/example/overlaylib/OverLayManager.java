/*
 * Puts a floating board over an Activity: a draggable icon window and a bottom-anchored WebView
 * window, both added through the Activity's WindowManager and toggled by clicks and page events.
 * Callers set up the shared instance through chained setters, starting with with(), then call
 * init(), which builds the board window, the icon window, the board's touch handling and the icon
 * wiggle, in that order. The page drives the board through the JavascriptForInterface bridge, and
 * native code answers by loading javascript: URLs that call the page's sendDataToHtml and
 * callBackH5. Visibility flags, load-state flags and both windows' layout params are shared across
 * these paths.
 */
package com.example.overlaylib;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.overlaylib.utils.AESUtil;
import com.example.overlaylib.utils.AppUtils;
import com.example.overlaylib.utils.BPointUtils;
import com.example.overlaylib.utils.DateTimeUtils;
import com.example.overlaylib.utils.StringUtils;
import com.example.overlaylib.view.IInnerAppDeliver;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One click handler serves the icon container, the board container and the board's close button.
 * onClick tells them apart only by the close button's id, so the icon and the board body share the
 * toggle path.
 */
public class OverLayManager implements View.OnClickListener {
    /**
     * 基本数据
     */
    private static final String TAG = OverLayManager.class.getSimpleName();
    /**
     * Must be an Activity. getOverLayUnit, getIconWidth, getIconHeight and initFloatWebView cast
     * it to Activity to read screen metrics. It must be set through with() before init(), because
     * every window and toast uses it.
     */
    private Context context;
    /**
     * Both params objects are created once in the init methods and then mutated in place. Every
     * resize, drag and deleteAnimation call changes these same objects before passing them to
     * updateViewLayout.
     */
    private WindowManager.LayoutParams params_webView, params_iconView;
    private LinearLayout linearLayout_iconView;
    private RelativeLayout relativeLayout_webView;
    /**
     * Records the last pixel height written to params_webView.height. It is set at init and in the
     * resize methods.
     */
    private int height_webview;

    /**
     * 电子板的URL，需要自己指定
     */
    private String url;

    /**
     * 额外拼接的参数
     */
    private String param_WebSite = "";

    /**
     * Null until initFloatWebView succeeds. The page-facing helpers check this and return early,
     * so they do nothing before init.
     */
    private WebView mWebView;

    /**
     * 电子板可触控区域的比例与最大高度比例
     */
    private double availableTimes = 1.0;
    /**
     * The ACTION_UP handler treats only the bottom band of height
     * getHeight()/maxTimes*availableTimes as the board's touch area. Example: a 600 px WebView
     * with maxTimes 3 and availableTimes 1 gives a 200 px band, so a release at y < 400 closes the
     * board.
     */
    private double maxTimes = 3.0;

    /**
     * Written by the icon's touch listener on DOWN and UP. Their difference decides whether a
     * press counts as a drag or a click.
     */
    private long startTime;
    private long endTime;

    /**
     * webview的底部间距
     */
    private int margin_bottom = 100;
    /**
     * icon的底部间距
     */
    private int margin_bottomIcon = 50;

    /**
     * These mirror the visibility of the two windows. onClick and closeWebviewInit flip them, and
     * refreshAppIcon and the delayed resize read isWebviewShow.
     */
    private boolean isWebviewShow = false;
    private boolean isIconShow = true;

    private ImageView imageView;
    /**
     * 应用是否存在
     */
    List<String> appExistList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each appExistImp call. The string is read later inside a posted
     * runnable, so it holds the result of the most recent check.
     */
    String appExistStr = "";

    /**
     * True at start and again after removeOverLay. The first onPageFinished after that hides the
     * board and shows the icon instead of revealing the board, then clears this flag.
     */
    private boolean isFirstFinished = true;
    /**
     * Keeps the package list the page last passed to isAppExist, so refreshAppIcon can repeat the
     * same check later.
     */
    private String allPackageNames = "";
    private static final String OVERLAY_LOAD_EVENT = "LOADFINISH_EVENT";
    private static final String OVERLAY_ICONCLICK_EVENT = "ICONCLICK_EVENT";

    /**
     * 埋点数据
     */
    private HashMap<String, String> bPointMap;
    /**
     * Cache of the last successful URL-encoded JSON of bPointMap. getBPointInfo returns this cache
     * unchanged when encoding throws.
     */
    private String bPointInfo = "";

    private String AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * 注入的接口，用于打开app内部的webview
     */
    private IInnerAppDeliver innerAppDeliver = null;

    /**
     * Set to false on each page start and to true on page finish or on error. The 10 s watchdog in
     * webViewClient reads it.
     */
    private boolean isPageLoadedDone = false;

    /**
     * Uses the holder idiom: the JVM creates sInstance once, on the first call. Every setter
     * returns this same instance, so calls chain.
     */
    public static OverLayManager getInstance() {
        return OverLayManagerHolder.sInstance;
    }

    private static class OverLayManagerHolder {
        private static final OverLayManager sInstance = new OverLayManager();
    }

    //单例模式
    private OverLayManager() {

    }

    /**
     * Stores the map by reference and recomputes bPointInfo at once. Later changes to the map show
     * up on the next getBPointInfo call.
     */
    public OverLayManager setBPointMap(HashMap<String, String> bPointMap) {
        this.bPointMap = bPointMap;
        getBPointInfo();
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 初始化
     *
     * @param context
     * @return
     */
    public OverLayManager with(Context context) {
        this.context = context;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 加载的URL
     *
     * @param url
     * @return
     */
    public OverLayManager url(String url) {
        // Loaded at init and each time the board is opened. Its host also decides which links
        // shouldOverrideUrlLoading lets the WebView follow.
        this.url = url;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 注入打开app内webview的接口实现
     *
     * @param _innerAppDeliver innerAppDeliver
     * @return this
     */
    public OverLayManager impInnerAppDeliver(IInnerAppDeliver _innerAppDeliver) {
        this.innerAppDeliver = _innerAppDeliver;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 设置展示的比例
     *
     * @param times 比例值
     * @return this
     */
    private OverLayManager setAvailableTimes(double times) {
        // Only the JS bridge calls this. It changes the touch band used on ACTION_UP without
        // resizing anything.
        this.availableTimes = times;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 设置最大的高度比例
     *
     * @param times 比例值
     * @return this
     */
    private OverLayManager setMaxTimes(double times) {
        // Only the JS bridge calls this, followed by changeWebViewSizeIpl2 with the same value.
        this.maxTimes = times;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 设置额外的参数
     *
     * @param para 字符串拼接的参数
     * @return this
     */
    public OverLayManager setUrlPara(String para) {
        // combineParaAdapter appends this to external links. Any non-empty value is appended as
        // is, and the empty default appends nothing.
        this.param_WebSite = para;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 设置电子版的底边的高度值
     *
     * @param marginBottomWebview 底边的高度值
     * @return this
     */
    public OverLayManager marginBottom_Webview(int marginBottomWebview) {
        // Read only inside initFloatWebView as the board's y offset, so it must be set before
        // init().
        this.margin_bottom = marginBottomWebview;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 设置icon的底边的高度值
     *
     * @param marginBottomIcon 底边的高度值
     * @return this
     */
    public OverLayManager marginBottom_Icon(int marginBottomIcon) {
        // Read only inside initFloatIconView as the icon's initial y, so it must be set before
        // init().
        this.margin_bottomIcon = marginBottomIcon;
        return OverLayManagerHolder.sInstance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Order matters here. initFloatWebView creates mWebView and the board container used by
        // initWebviewTouchEvent, and initFloatIconView creates imageView for animationRotate. Each
        // init method catches its own errors, so a failed earlier step surfaces here as an
        // exception in a later step, and the remaining steps are skipped.
        try {
            initFloatWebView();
            initFloatIconView();
            initWebviewTouchEvent();
            animationRotate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Repeats the installed-app check with the list the page last requested, only while the board
     * is shown and the WebView exists.
     */
    public void refreshAppIcon() {
        Log.i(TAG, "refreshAppIcon: ");
        if (mWebView != null && isWebviewShow) {
            appExistImp(allPackageNames);
        }
    }

    /**
     * Builds a javascript: URL calling the page's callBackH5 with the six values, in this order,
     * each wrapped in single quotes. It is posted to the WebView because bridge callers run off
     * the WebView's thread.
     */
    private void callBPointToH5(final String eventName, final String pageNo, final String startTime, final String elementNo, final String eventType, final String endTime) {
        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:callBackH5('" + eventName + "','" + pageNo + "','" + startTime + "','" + elementNo + "','" + eventType + "','" + endTime + "')");
            }
        });

    }

    private void initAESKey() {
        AES_KEY = AESUtil.generateKey("KEY_SEED_PLACEHOLDER", "KEY_SEED_PLACEHOLDER");
        Log.i(TAG, "initAESKey: ");
    }

    /**
     * 设置电子板及其入口icon的显示状态
     */
    public OverLayManager setIconVisible(boolean isGone) {
        // The parameter acts the opposite of its name. false hides the board and shows the icon
        // after 200 ms through closeWebviewInit, while true hides both windows. Before init it
        // returns without any change.
        try {
            if (mWebView == null || relativeLayout_webView == null) {
                return OverLayManagerHolder.sInstance;
            }
            if (!isGone) {
                closeWebviewInit();
            } else {
                linearLayout_iconView.post(new Runnable() {
                    @Override
                    public void run() {
                        linearLayout_iconView.setVisibility(View.GONE);
                        relativeLayout_webView.setVisibility(View.GONE);
                    }
                });

            }
        } catch (Exception ex) {
            // Errors are shown to the user as a toast rather than thrown.
            Toast.makeText(context, "" + ex.toString(), Toast.LENGTH_SHORT).show();
        }
        return OverLayManagerHolder.sInstance;
    }

    /**
     * Removes both windows at once and resets isFirstFinished, so that after a new init the first
     * page load again ends with the icon shown. If removing the icon throws, the board window
     * stays attached and the flag is not reset.
     */
    public void removeOverLay() {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(linearLayout_iconView);
            wm.removeViewImmediate(relativeLayout_webView);
            isFirstFinished = true;
        } catch (Exception ex) {
            Log.e(TAG, "removeOverLay: ", ex);
            Toast.makeText(context, "" + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 监听手指触控
     */
    private void initWebviewTouchEvent() {
        // Closes the board when a touch is released above the bottom touch band defined by
        // maxTimes and availableTimes.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        double height = mWebView.getHeight() / maxTimes * availableTimes;
                        Log.i(TAG, "onTouch: height:" + mWebView.getHeight() + " available:" + height + " event.getY:" + event.getY() + "times:" + availableTimes);
                        if (event.getY() < (mWebView.getHeight() - height)) {
                            closeWebviewInit();
                        }
                        break;
                }
                // Returning false leaves the event to the WebView, so the page still receives the
                // touch even when the release also closes the board.
                return false;
            }
        });
    }

    /**
     * The close button always restores the icon. Any other click toggles both windows: opening
     * reloads url, and the board becomes visible only later, in onPageFinished's non-first branch.
     * Closing hides the board at once. In both cases an ICONCLICK_EVENT is reported to the page,
     * with the encoded tracking info in the third slot and the current time in the last.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_close) {
                relativeLayout_webView.setVisibility(View.GONE);
                isWebviewShow = false;
                linearLayout_iconView.setVisibility(View.VISIBLE);
                isIconShow = true;
                return;
            }
            if (isIconShow) {
                linearLayout_iconView.setVisibility(View.GONE);
            } else {
                linearLayout_iconView.setVisibility(View.VISIBLE);
            }
            isIconShow = !isIconShow;

            if (isWebviewShow) {
                relativeLayout_webView.setVisibility(View.GONE);
            } else {
                mWebView.loadUrl(url);
            }

            isWebviewShow = !isWebviewShow;
            callBPointToH5(OVERLAY_ICONCLICK_EVENT, "", getBPointInfo(), "", "", DateTimeUtils.getCurrentSystemTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void test() {
        getInstance().setIconVisible(true);
    }

    /**
     * 初始化Icon入口
     */
    private void initFloatIconView() {
        // Creates the icon window and its drag handling. The window starts INVISIBLE and becomes
        // visible only through closeWebviewInit.
        try {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params_iconView = new WindowManager.LayoutParams();
            LayoutInflater inflater = LayoutInflater.from(context);
            linearLayout_iconView = (LinearLayout) inflater.inflate(R.layout.floatview, null);
            linearLayout_iconView.setOnClickListener(this);

            // Sizes are derived from screen width. Example: at 1080 px wide, width is 1080*0.24+40
            // = 299.2, truncated to 299, and height is 1080*0.24/1.2+40 = 256.
            params_iconView.width = (int) getIconWidth();
            params_iconView.height = (int) getIconHeight();
            params_iconView.gravity = Gravity.NO_GRAVITY;
            // x is two fifths of the screen width. At 1080 px that is 216*2 = 432.
            params_iconView.x = getOverLayUnit() * 2;
            params_iconView.y = margin_bottomIcon;
            // FLAG_NOT_FOCUSABLE keeps the window from taking key focus, so key input stays with
            // the windows behind it.
            params_iconView.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params_iconView.windowAnimations = R.style.mydialog; //动画
            params_iconView.format = PixelFormat.RGBA_8888;
            params_iconView.alpha = 1.0f;

            windowManager.addView(linearLayout_iconView, params_iconView);
            imageView = (ImageView) linearLayout_iconView.findViewById(R.id.iv_icon);
            linearLayout_iconView.setVisibility(View.INVISIBLE);

            // Each MOVE adds the raw-pointer delta since the previous event to the window's x and
            // y, then resets lastX and lastY. The compound += casts each sum back to int.
            linearLayout_iconView.setOnTouchListener(new View.OnTouchListener() {
                private float lastX, lastY;
                private float nowX, nowY;
                private float tranX, tranY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isDrag = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            startTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            nowX = event.getRawX();
                            nowY = event.getRawY();
                            tranX = nowX - lastX;
                            tranY = nowY - lastY;
                            params_iconView.x += tranX;
                            params_iconView.y += tranY;

                            windowManager.updateViewLayout(linearLayout_iconView, params_iconView);
                            lastX = nowX;
                            lastY = nowY;
                            break;
                        case MotionEvent.ACTION_UP:
                            endTime = System.currentTimeMillis();
                            //按压超过0.1s视为拖拽，不再触发点击事件
                            if ((endTime - startTime) > 100) {
                                isDrag = true;
                            } else {
                                isDrag = false;
                            }
                            break;
                    }
                    // DOWN and MOVE also return false, which lets the view keep tracking the
                    // gesture for its click handling.
                    return isDrag;

                }
            });

        } catch (Exception ex) {
            Log.e(TAG, "initFloatView: ", ex);
        }
    }

    /**
     * 判断应用是否存在，并且组装成字符串
     *
     * @param packageNames
     */
    private void appExistImp(String packageNames) {
        // Maps a comma-separated package list to a matching comma-separated list of "true" or
        // "false" values in the same order, then hands it to the page's sendDataToHtml. Example:
        // "a,b" with only a installed gives "true,false". A null input throws inside the try and
        // is only logged.
        appExistList.clear();
        try {
            String[] packages = packageNames.split(",");
            for (String packageName : packages) {
                if (AppUtils.isApplicationAvailable(context, packageName)) {
                    appExistList.add("true");
                } else {
                    appExistList.add("false");
                }
            }

            String[] strings = appExistList.toArray(new String[appExistList.size()]);
            appExistStr = StringUtils.join(strings, ",");

            Log.i(TAG, "isAppExist: " + appExistStr);

            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:sendDataToHtml('" + appExistStr + "')");
                    }
                });
            }

        } catch (Exception ex) {
            Log.e(TAG, "isAppExist: ", ex);
        }
    }

    /**
     * 根据填入的参数，改变webview的高度
     *
     * @param times 手柄到底的高度因子
     */
    private void changeWebViewSizeIpl(final double times) {
        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    params_webView.windowAnimations = R.style.mydialog; //动画
                    relativeLayout_webView.setVisibility(View.GONE);
                    params_webView.height = (int) (getOverLayUnit() * times);

                    height_webview = params_webView.height;
                    deleteAnimation();
                    animationAlpha();
                    relativeLayout_webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//禁止硬件加速
                    windowManager.updateViewLayout(relativeLayout_webView, params_webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        //animation 异步
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isWebviewShow) {
                        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        relativeLayout_webView.setVisibility(View.VISIBLE);
                        windowManager.updateViewLayout(relativeLayout_webView, params_webView);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * 根据填入的参数，改变webview的高度,不需要动画
     *
     * @param times 手柄到底的高度因子
     */
    private void changeWebViewSizeIpl2(final double times) {
        // Sets the board height to times units of width/5, with no fade. Example: a 1080 px wide
        // screen and times 3 give 216*3 = 648 px. The work is posted because it is reached from
        // the JS bridge thread.
        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    params_webView.windowAnimations = R.style.mydialog; //动画
                    params_webView.height = (int) (getOverLayUnit() * times);

                    height_webview = params_webView.height;
                    // Sets the no-move-animation private flag on params_webView before the update,
                    // so the resize is applied without a window move animation.
                    deleteAnimation();
                    relativeLayout_webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//禁止硬件加速
                    windowManager.updateViewLayout(relativeLayout_webView, params_webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * 高度的改变形式是自下而上的
     *
     * @param unit 高度
     */
    private void animation(int unit) {
        ValueAnimator va = ValueAnimator.ofInt(relativeLayout_webView.getLayoutParams().height, unit);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int curValue = (Integer) valueAnimator.getAnimatedValue();
                System.out.println(curValue);
                params_webView.height = curValue;
                relativeLayout_webView.requestLayout();

                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.updateViewLayout(relativeLayout_webView, params_webView);

            }
        });
        va.setDuration(200);
        va.start();
    }

    private void animationAlpha() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWebView, "alpha", 0f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }


    /**
     * icon图标外廓动画
     */
    private void animationRotate() {

        // Rocks the icon to +10 and -10 degrees twice and back to 0 over 1.5 s, once per call. It
        // runs at init and again each time closeWebviewInit restores the icon.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 10, -10, 10, -10, 0);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float curValue = (Float) (animation.getAnimatedValue());
                imageView.setRotation(curValue);
            }

        });
        animator.start();
    }

    private void disableAnimations(WindowManager.LayoutParams mLayoutParams) {
        try {
            int currentFlags = 0;
            Field privateFlags = mLayoutParams.getClass().getField("privateFlags");
            currentFlags = privateFlags.getInt(mLayoutParams);
            mLayoutParams.getClass().getField("privateFlags").set(mLayoutParams, (currentFlags | 0x00000040));
        } catch (Exception er) {

        }
    }


    /**
     * 初始化电子版
     */
    private void initFloatWebView() {
        // Builds the board window at full screen width and one fifth of screen height, anchored to
        // the bottom. Example: on a 1080x1920 screen it is 1080x384, raised margin_bottom px from
        // the bottom edge. The window starts hidden, and the first page load decides what shows
        // next.
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params_webView = new WindowManager.LayoutParams();
            LayoutInflater inflater = LayoutInflater.from(context);
            relativeLayout_webView = (RelativeLayout) inflater.inflate(R.layout.floatwebview, null);
            relativeLayout_webView.setOnClickListener(this);

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            Log.i(TAG, "initFloatWebView: width:" + dm.widthPixels + " height:" + dm.heightPixels);

            params_webView.width = dm.widthPixels;
            params_webView.height = dm.heightPixels / 5;
            height_webview = params_webView.height;
            //set position
            params_webView.x = 0;
            params_webView.y = margin_bottom;
            Log.i(TAG, "initFloatWebView: x:" + params_webView.x);
            Log.i(TAG, "initFloatWebView: y:" + params_webView.y);
            params_webView.gravity = Gravity.BOTTOM;
            params_webView.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params_webView.format = PixelFormat.TRANSPARENT;//允许背景透明
            params_webView.alpha = 1.0f;

            //通过反射关闭窗口的移动动画
            deleteAnimation();

            windowManager.addView(relativeLayout_webView, params_webView);

            relativeLayout_webView.setVisibility(View.GONE);
            isWebviewShow = false;
            //close button
            Button btn_close = (Button) relativeLayout_webView.findViewById(R.id.btn_close);
            // The close button and the board container share the same onClick, which is how the
            // close path is told apart by id.
            btn_close.setOnClickListener(this);

            mWebView = (WebView) relativeLayout_webView.findViewById(R.id.mWebview);
            // Exposes the bridge to page scripts as window.android.
            mWebView.addJavascriptInterface(new JavascriptForInterface(), "android");
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.setWebViewClient(webViewClient);


            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容

            //跟js 调用有关
            webSettings.setJavaScriptEnabled(true);

            webSettings.setAllowFileAccess(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存
            //获取自适应屏幕
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // Clearing the WebView background, together with PixelFormat.TRANSPARENT on the
            // window, lets only the page's own content be drawn.
            if (mWebView.getBackground() != null) {
                mWebView.setBackgroundColor(0);
                mWebView.getBackground().setAlpha(0);
            }


            // This first load's onPageFinished takes the isFirstFinished branch, which shows the
            // icon instead of the board.
            mWebView.loadUrl(url);
            relativeLayout_webView.setVisibility(View.GONE);
        } catch (Exception ex) {
            Log.e(TAG, "initFloatView: ", ex);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
            isPageLoadedDone = false;

            if (mWebView != null) {
                // Schedules a check 10 s after each page start. If neither onPageFinished nor
                // onReceivedError has set isPageLoadedDone by then, the board is closed and the
                // icon shown.
                mWebView.postDelayed(resetIfNotLoaded, 10000);
            }
        }

        Runnable resetIfNotLoaded = new Runnable() {
            public void run() {
                if (!isPageLoadedDone) {
                    Log.i(TAG, "\u4e32\u95e810s\u65e0\u54cd\u5e94 \u91cd\u7f6e");
                    OverLayManager.getInstance().setIconVisible(false);
                }
            }
        };

        @Override //告诉WebView使用WebViewClient来进行加载，而不是使用系统默认的浏览器。
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true stops the WebView from loading the link, and nothing else opens it,
            // so links to other hosts are dropped. Only hosts are compared, so scheme, port and
            // path do not matter. Example: with url host h, a link to h/other loads, while a link
            // to host g is ignored. URLs without a host give null, which matches only a board url
            // that also lacks one.
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            // Only the board's own site loads here, since its pages reach the bridge.
            return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(OverLayManager.this.url).getHost());
        }

        // The first finish after init hides the board and shows the icon after 200 ms. Later
        // finishes, such as a reload from an icon click, reveal the board. Errors are shown as a
        // toast.
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: ");
            try {
                isPageLoadedDone = true;
                if (isFirstFinished) {
                    isFirstFinished = !isFirstFinished;
                    setIconVisible(false);
                } else {
                    if (mWebView != null) {
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                relativeLayout_webView.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }
            } catch (Exception ex) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }


        // Marks the load as done so the watchdog stays quiet, swaps in the bundled replacement
        // page, and closes the board back to the icon.
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isPageLoadedDone = true;
            //打印出错信息
            Log.i(TAG, "onReceivedError: " + description);


            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("file:///android_asset/sunshine/replace.html");
                    }
                });
            }
            closeWebviewInit();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error is never shown.
            handler.cancel();
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {

        // 拦截JS的alert框
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // Shows the alert text in a native dialog and confirms the JsResult at once, so the
            // script continues without waiting for the button. Returning true suppresses the
            // WebView's default dialog.
            AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
            b.setMessage(message)
                    .setPositiveButton("\u786e\u5b9a", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        // 标题设置时调用
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Runs 200 ms later on the icon view, so the icon window must exist. It restores the
     * icon-shown state in both views and flags, then replays the wiggle.
     */
    private void closeWebviewInit() {
        linearLayout_iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                relativeLayout_webView.setVisibility(View.GONE);
                isWebviewShow = false;
                linearLayout_iconView.setVisibility(View.VISIBLE);
                isIconShow = true;
                animationRotate();
            }
        }, 200);
    }


    /**
     * Reads the fields privateFlags and PRIVATE_FLAG_NO_MOVE_ANIMATION of
     * WindowManager.LayoutParams by reflection and ORs the second into params_webView's
     * privateFlags. If either field cannot be reached, the error is logged and the params are left
     * unchanged.
     */
    private void deleteAnimation() {
        try {
            final String CLASS = "android.view.WindowManager$LayoutParams";
            final Class<?> cls = Class.forName(CLASS);
            final Field privateFlags = cls.getField("privateFlags");
            final Field noAnim = cls.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int flags = privateFlags.getInt(params_webView);
            flags |= noAnim.getInt(params_webView);
            privateFlags.setInt(params_webView, flags);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "initFloatWebView: ", e);
        } catch (Exception e) {
            Log.e(TAG, "initFloatWebView: ", e);
        }
    }

    /**
     * One fifth of screen width, using integer division. Example: 1080 or 1082 px both give 216.
     */
    private int getOverLayUnit() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels / 5;
    }

    private double getIconWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels * 0.24 + 40;
    }

    private double getIconHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels * 0.24 / 1.2 + 40;
    }

    public class JavascriptForInterface {

        /**
         * 设置电子板可触控区域的比例
         *
         * @param position
         */
        @JavascriptInterface
        public void changeWebViewSizeByTimes(String position) {
            // Only updates availableTimes for the touch band and does not resize. A non-numeric
            // string throws NumberFormatException out of this call.
            Log.i(TAG, "changeWebViewSizeByTimes: " + position);
            OverLayManager.getInstance().setAvailableTimes(Double.parseDouble(position));
        }

        /**
         * Sets maxTimes and the board height from the same value. As a result, when the WebView
         * fills its window, the touch band is availableTimes units of width/5. Example: times 3 at
         * 1080 px gives a 648 px board and, with availableTimes 1, a 216 px band.
         */
        @JavascriptInterface
        public void setWebViewMaxSizeByTimes(String times) {
            Log.i(TAG, "setWebViewMaxSizeByTimes: " + times);
            OverLayManager.getInstance().setMaxTimes(Double.parseDouble(times))
                    .changeWebViewSizeIpl2(Double.parseDouble(times));
        }

        /**
         * Lets the page close itself, using the same 200 ms path as a tap above the touch band.
         */
        @JavascriptInterface
        public void closeWebView() {
            closeWebviewInit();
        }


        /**
         * Follows one of three paths. If the app is installed, it reports openApp and launches the
         * app. If not, and ifDelivery is "openInApp", it copies the tracking entries with
         * non-empty values, reports productOpenUrl and hands off to innerAppDeliver, doing nothing
         * when no deliverer is set. Otherwise it reports downloadApp and opens the link with extra
         * params through ACTION_VIEW. A null tracking value makes equals throw, which ends up as a
         * toast.
         */
        @JavascriptInterface
        public void openAppOrWebsite(String packageName, String websiteUrl, String pageNo, String elementNo, String ifDelivery) {
            Log.i(TAG, "openAppOrWebsite: packageName" + packageName + " websiteUrl:" + websiteUrl);
            try {
                if (AppUtils.isApplicationAvailable(context, packageName)) {
                    callBPointToH5("", pageNo, getBPointInfo(), elementNo, "openApp", DateTimeUtils.getCurrentSystemTime());

                    AppUtils.openLocalApp(context, packageName);

                } else {
                    if (ifDelivery!=null&&ifDelivery.equals("openInApp")) {
                        if (innerAppDeliver != null) {
                            //判定是支持内部打开产品网页
                            HashMap<String, String> filledBPointMap = new HashMap<>();
                            if(bPointMap!=null){
                                for (Map.Entry<String, String> entry : bPointMap.entrySet()) {
                                    if(!entry.getValue().equals("")){
                                        Log.i(TAG, "openAppOrWebsite: put in hashMap:Key:"+entry.getKey()+" Value:"+entry.getValue());
                                        filledBPointMap.put(entry.getKey(),entry.getValue());
                                    }
                                }
                            }
                            callBPointToH5("", pageNo, getBPointInfo(), elementNo, "productOpenUrl", DateTimeUtils.getCurrentSystemTime());

                            //这里设置回调接口，传入需要的参数
                            innerAppDeliver.openInnerAppWebview(websiteUrl,filledBPointMap);
                        }
                    } else {

                        //这里需要埋点
                        callBPointToH5("", pageNo, getBPointInfo(), elementNo, "downloadApp", DateTimeUtils.getCurrentSystemTime());

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        websiteUrl = combineParaAdapter(websiteUrl);
                        Log.i(TAG, "openWebsite:websiteUrl:" + websiteUrl);
                        Uri websiteUri = Uri.parse(websiteUrl);
                        intent.setData(websiteUri);
                        // If no activity can handle the URI, the ActivityNotFoundException is
                        // caught below and shown as a toast.
                        context.startActivity(intent);
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(context, "" + ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Remembers the list first, so refreshAppIcon can repeat the check.
         */
        @JavascriptInterface
        public void isAppExist(String packageNames) {
            allPackageNames = packageNames;
            appExistImp(packageNames);
        }
    }

    /**
     * With no map it clears the cache and returns an empty string. Otherwise it converts the map
     * to JSON and URL-encodes it as UTF-8. Example: if the JSON were {"a":"b c"}, the result would
     * be %7B%22a%22%3A%22b+c%22%7D, since spaces become '+'. If anything throws, it shows a toast
     * and returns the previous cached value.
     */
    private String getBPointInfo() {
        try {
            if (bPointMap == null) {
                bPointInfo = "";
                return "";
            }

            //hashMap转json
            String jsonStr = BPointUtils.hashMapToJson(bPointMap);
            Log.i(TAG, "getBPointInfo: jsonStr:" + jsonStr);

            bPointInfo = URLEncoder.encode(new String(jsonStr.getBytes(), "UTF-8"), "UTF-8");//转码
            Log.i(TAG, "getBPointInfo: URLENCoder\u6700\u7ec8\u8f93\u51fa\uff1a" + bPointInfo);

        } catch (Exception ex) {
            Log.e(TAG, "getBPointInfo: ", ex);
            Toast.makeText(context, "\u57cb\u70b9\u6570\u636e\u521d\u59cb\u5316\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
        return bPointInfo;
    }


    private String combineParaAdapter(String requestUrl) {
        // 在链接后拼接额外参数：链接含“?”时用“&”连接，否则用“?”连接
        if (!param_WebSite.equals("")) {
            if (requestUrl.contains("?")) {
                requestUrl = requestUrl + "&" + param_WebSite;
            } else {
                requestUrl = requestUrl + "?" + param_WebSite;
            }
        }
        return requestUrl;
    }


}
