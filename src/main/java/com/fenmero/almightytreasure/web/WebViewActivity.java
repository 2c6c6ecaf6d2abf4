/*
 * Hosts an H5 page inside a UIWebView and bridges it to native features such as sharing, file and
 * image picking, card and face scanning, contacts, SMS and mini-program launch. initData reads the
 * intent extras, configures the toolbar from the module name, installs the WebView clients and
 * JavaScript interfaces, and then loads the URL: directly, with a Referer header when isPay is
 * set, or only after getToken answers for the two token-gated modules. Results come back to the
 * page as "javascript:" calls from presenter callbacks, EventBus events, onActivityResult and
 * permission results. Shared fields such as name, url, current_url, zyjAction, actionFlag and
 * action decide which page function a native event or button press ends up calling.
 */
package com.fenmero.almightytreasure.web;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baifendian.mobile.BfdAgent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrofen.ccrengine.CCREngine;
import com.pelrofen.idcardscan.sdk.ResultData;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.ContactActivity;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.constants.ApiVariableConstants;
import com.fenmero.almightytreasure.contract.DownloadImgContract;
import com.fenmero.almightytreasure.contract.FaceIdCardContract;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.contract.ShareSuccessContract;
import com.fenmero.almightytreasure.contract.TXBTokenContract;
import com.fenmero.almightytreasure.model.bean.AndroidGoBack;
import com.fenmero.almightytreasure.model.bean.DownloadBean;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.model.bean.FaceIdCardBean;
import com.fenmero.almightytreasure.model.bean.FaceLivenessBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MegviiFaceBean;
import com.fenmero.almightytreasure.model.bean.PermissionAndContact;
import com.fenmero.almightytreasure.model.bean.ShareContentBean;
import com.fenmero.almightytreasure.model.bean.SmallProgram;
import com.fenmero.almightytreasure.model.bean.TXBTokenBean;
import com.fenmero.almightytreasure.model.bean.WeShareCallback;
import com.fenmero.almightytreasure.model.bean.WebViewTitleBean;
import com.fenmero.almightytreasure.model.bean.WebViewToolbarBean;
import com.fenmero.almightytreasure.model.impl.ShareSuccessModelImpl;
import com.fenmero.almightytreasure.presenter.DownloadImgPresenterImpl;
import com.fenmero.almightytreasure.presenter.FaceIdPresenterImpl;
import com.fenmero.almightytreasure.presenter.ShareInsertPresenterImpl;
import com.fenmero.almightytreasure.presenter.TXBTokenPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AddressBookUtils;
import com.fenmero.almightytreasure.utils.AnimUtil;
import com.fenmero.almightytreasure.utils.BFDAgentUtils;
import com.fenmero.almightytreasure.utils.CompressImgUtils;
import com.fenmero.almightytreasure.utils.ContactsUtils;
import com.fenmero.almightytreasure.utils.DeviceUtils;
import com.fenmero.almightytreasure.utils.FileUtils;
import com.fenmero.almightytreasure.utils.GlideApp;
import com.fenmero.almightytreasure.utils.PelrofenUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.MegviiUtils;
import com.fenmero.almightytreasure.utils.ShareUtils;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.Tools;
import com.fenmero.almightytreasure.utils.Utils;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.fenmero.almightytreasure.widget.NetLoadingDialog;
import com.peldevia.utils.MainUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跳转到H5页面中间界面
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener, FaceIdCardContract.View, FaceIdCardContract.FaceIdCallback, ShareSuccessContract.View, DownloadImgContract.View, DownloadImgContract.DownloadCallback, NativeWebViewProxy.ShareIconVisiable, CompressImgUtils.CompressSuccess, NativeWebViewProxy.IRetriveContact, DownloadImgContract.CardView, TXBTokenContract.View, ContactsUtils.ISendContact {

    /**
     * Intent extra keys read in initData. URL is the page to load and APP_NAME the module name
     * that most branches in this class compare against. SHARE_URL is passed to getThumb when
     * sharing from the title bar, and the rest feed the BfdAgent analytics event.
     */
    public static final String URL = "web_url";
    public static final String APP_NAME = "app_name";
    public static final String SHARE_URL = "share_url";
    public static final String BFD_CODE = "bfd_code";
    /**
     * Extra read by setToolbarVisiable: "0" shows the toolbar, "1" hides it, "2" shows it together
     * with the share button, and any other non-empty value hides it and turns the status bar
     * black.
     */
    public static final String HAVE_TITLE = "is_title";
    public static final String MODULE_LEVEL = "module_level";
    public static final String PARENT_BFD_CODE = "parent_bfd_code";
    /**
     * Request codes for ImagePicker results. IMAGE_PICKER compresses only the first picked image,
     * while IMAGE_MULTI_PICKER compresses the whole list.
     */
    public static final int IMAGE_PICKER = 101;
    public static final int IMAGE_MULTI_PICKER = 102;
    /**
     * Drives setWebGoBack: 1 makes the next toolbar back press call the page's h5Controller() once
     * and reset it to 0, and 2 finishes the activity. Because the field is static, every instance
     * of this activity shares it.
     */
    public static int backFlag;
    private UIWebView mUIWebView;
    private ImageView mBackIv, mHomeIv, actionList;
    private TextView mShareIv;
    private TextView mTitleTv;
    private Toolbar toolbar;
    private ProgressBar mProgressBar;
    /**
     * Last value reported by onProgressChanged. onPageFinished makes the web view visible only
     * when this reads 100, then resets it to 0.
     */
    private int progress;
    private WebChromeClient webChromeClient;
    /**
     * Login snapshot taken once in initData. ChuanMen reads the agent info from it, and notice 14
     * reads the token.
     */
    private LoginBean userInfo;
    private DownloadImgPresenterImpl downloadImgPresenter;
    private TXBTokenPresenterImpl txbTokenPresenter;
    private FaceIdPresenterImpl faceIdPresenter;
    private ShareSuccessModelImpl mShareSuccessModelImpl;
    /**
     * Image paths returned by the ID card scan page: side 0 stores the front path, and any other
     * side stores the back path. faceIdCardInfo chains recognition of the back image after a front
     * result arrives.
     */
    private String mFaceIdCardFilePath;
    private String mFaceIDBackCardFilePath;
    /**
     * url may gain an encryptQNB or token suffix before it is loaded. action holds JavaScript from
     * the latest WebViewToolbarBean, which the share button runs when it is non-empty.
     */
    private String url, share_url, action;
    /**
     * Starts as "" so the many name.equals checks work when no APP_NAME extra is given. A
     * non-empty WebViewTitleBean title can replace it later.
     */
    private String name = "";
    /**
     * moduleName keeps the APP_NAME given at launch and is never changed by title events, so
     * notice 14 reports the original module alongside the current name.
     */
    private String moduleName, bfdCode;
    /**
     * These defaults are overwritten in initData by getStringExtra, so they hold whatever the
     * intent carried, including null.
     */
    private String moduleLevel = "";
    private String parentBfdCode = "";
    /**
     * Chosen by the last download callback. 1 and 2 share the fetched bitmap with
     * shareImgToWX(bitmap, 1), 3 uses shareImgToWX(bitmap, 0), and 4 hands the URL to the proxy's
     * downloadImg.
     */
    private int zyjAction;
    /**
     * 0 when the share popup's chat button was tapped and 1 for the group button. The value is
     * reported to the page through nativeShareBury once notice 13 arrives.
     */
    private int wxAction = 0;
    /**
     * Set by visiableOrHideActionList (1) or visiableOrHideAddBtn (2). It decides whether the
     * img_list button calls indexList() or toGoalmade(), and 0 makes the button do nothing.
     */
    private int actionFlag;
    private ShareInsertPresenterImpl shareInsert;
    /**
     * Marks a share started from the title-bar popup, so notice 13 sends the nativeShareBury
     * report once and then clears the flag.
     */
    private boolean isTitleAction = false;
    private NetLoadingDialog.Builder mDialogBuilder;
    private NetLoadingDialog mDialogHandler;
    private CompressImgUtils compressImgUtils;
    /**
     * Set after an external-scheme URL is handed to another app. When it is true as initData loads
     * the page, the load carries a Referer header and the flag is cleared.
     */
    private boolean isPay;

    // 卡包
    private LinearLayout layout;
    private ImageView imgEdit;
    /**
     * Request code for the single-file openFileChooser path; its answer goes to mUploadMessage in
     * onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Single-Uri upload callback from the openFileChooser overloads. It is answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the full-screen view the WebView supplies in onShowCustomView.
     */
    private FrameLayout mVideoContainer;// 视频全屏播放容器
    // 视频播放全屏画面的容器（应该是）
    private WebChromeClient.CustomViewCallback mCallBack;
    private RelativeLayout rlSwitch;
    private CheckBox imgSwitch;
    /**
     * Recreated on every tap of the edit button, and showPop sets its content view before its rows
     * are looked up.
     */
    public PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    /**
     * Per-activity cache holding the "num" counter that notice 10 increments; initData resets it
     * to "0".
     */
    private ACache aCache;

    private TextView tvSwitch, tvReload;
    public TextView mSignTv;

    /**
     * Multi-Uri callback from onShowFileChooser. Each one must be answered, so a pending callback
     * is completed with null before a new one replaces it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code whose result is converted by FileChooserParams.parseResult and delivered to
     * uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    // 寿险产品
    public TextView mSiftTv;
    public ImageView mSearchImg, mInterrelateImg;

    public LinearLayout mSearchLl;
    public EditText mSearchEt;
    public TextView mSearchTv;

    public ImageView mHelpImg;

    @Override
    public void initData() {

        // Read once here, so a later login change is not seen by this activity until it is
        // recreated.
        userInfo = UserInfo.getInstance().getLoginBean();
        aCache = ACache.get(this);
        // Resetting the counter means the first code-10 notice raises it to 1, an odd count, which
        // triggers the share report.
        aCache.put("num", "0");
        downloadImgPresenter = new DownloadImgPresenterImpl(this, this, this);
        txbTokenPresenter = new TXBTokenPresenterImpl(this, this);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        shareInsert = new ShareInsertPresenterImpl(this);

        //图片加载的dialog
        if (mDialogBuilder == null) {
            mDialogBuilder = new NetLoadingDialog.Builder(this);
            mDialogBuilder.setDialogContent("  请稍等...  ");
            mDialogHandler = mDialogBuilder.create();
        }
        // Compression results come back through onCompressSuccess, one overload for a single image
        // and one for a list.
        compressImgUtils = new CompressImgUtils(this, mDialogHandler, this);
        faceIdPresenter = new FaceIdPresenterImpl(this, this);

        // The title-bar views must be bound before setToolbarVisiable runs further down, because
        // it changes their visibility and text.
        mBackIv = (ImageView) findView(R.id.edit_back_iv);
        mTitleTv = (TextView) findView(R.id.web_title_tv);
        mUIWebView = (UIWebView) findView(R.id.ui_webview);
        mHomeIv = (ImageView) findView(R.id.home_iv);
        mShareIv = (TextView) findView(R.id.share_iv);
        toolbar = (Toolbar) findView(R.id.toolbar);
        layout = (LinearLayout) findView(R.id.ll);

        // 卡包
        imgEdit = (ImageView) findView(R.id.img_edit);
        rlSwitch = (RelativeLayout) findView(R.id.rl_switch);
        imgSwitch = (CheckBox) findView(R.id.img_on_off);
        tvSwitch = (TextView) findView(R.id.tv_card);
        mVideoContainer = (FrameLayout) findView(R.id.videoContainer);
        actionList = (ImageView) findView(R.id.img_list);
        tvReload = (TextView) findView(R.id.tv_reload);
        mSignTv = (TextView) findView(R.id.sign_tv);

        // 寿险产品
        mSiftTv = (TextView) findView(R.id.tv_sift);// 筛选
        mSearchImg = (ImageView) findView(R.id.img_search);// 搜索，手动搜索
        mInterrelateImg = (ImageView) findView(R.id.img_interrelate);// 语音搜索
        mSearchLl = (LinearLayout) findView(R.id.search_ll);// 筛选页面 筛选、搜索、语音
        mSearchEt = (EditText) findView(R.id.search_et);// 搜索EditText
        mSearchTv = (TextView) findView(R.id.search_tv);// 搜索按钮

        mHelpImg = (ImageView) findView(R.id.img_help);

        // 卡包
        actionList.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mHomeIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        imgSwitch.setOnClickListener(this);

        // Extras are read after the views exist but before setToolbarVisiable, which depends on
        // name and on txbTokenPresenter created above.
        url = getIntent().getStringExtra(URL);
        share_url = getIntent().getStringExtra(SHARE_URL);
        // name is replaced only by a non-empty APP_NAME, so it never becomes null through this
        // path.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(APP_NAME))) {
            name = getIntent().getStringExtra(APP_NAME);
            moduleName = name;
        }
        bfdCode = getIntent().getStringExtra(BFD_CODE);
        moduleLevel = getIntent().getStringExtra(MODULE_LEVEL);
        parentBfdCode = getIntent().getStringExtra(PARENT_BFD_CODE);
        mProgressBar = (ProgressBar) findView(R.id.progress_bar);
        setToolbarVisiable(name);
        initWebChromeClient();
        // Registers this activity as the target of the proxy's bridge callbacks, so calls from
        // page scripts into the proxy arrive at the interface methods below.
        mUIWebView.mNativeWebViewProxy.setFaceIdCallback(this);
        mUIWebView.mNativeWebViewProxy.setDownloadImgPresenter(this);
        mUIWebView.mNativeWebViewProxy.setShareIconVisiable(this);
        mUIWebView.mNativeWebViewProxy.setRetriveContact(this);
        mUIWebView.mNativeWebViewProxy.setWebView(this);
        mUIWebView.setWebChromeClient(webChromeClient);
        // remote inspection only in a debuggable build
        UIWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Zoom is enabled with pinch gestures while the on-screen zoom buttons are hidden.
        WebSettings settings = mUIWebView.getSettings();
        //支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        //设置缩放比例
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        //隐藏缩放工具
        settings.setDisplayZoomControls(false);
        //设置视频播放是否需要用户来播放
        settings.setMediaPlaybackRequiresUserGesture(false);

        // LOAD_NO_CACHE makes every load fetch from the network, so reloads always show the
        // current server content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存策略，不使用缓存

        // JavaScript must be on for every "javascript:" URL this class loads and for the
        // interfaces added later.
        settings.setJavaScriptEnabled(true);// js交互
        mUIWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = true;
                Logger.d("shouldOverrideUrlLoadingA:" + url);
                current_url = url;
                if (url.contains("start_home")) {
                    finish();
                }
                if (url.startsWith("sms:")) {
                    //调用短信界面发送短信
                    handleSMSLink(url);
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://") ||
                        url.startsWith("mailto://") || url.startsWith("tel://")) {
                    //协议处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // After the external app opens, the home button is shown so the user can
                    // leave, and isPay is raised for initData's Referer load.
                    WebViewActivity.this.startActivity(intent);
                    mHomeIv.setVisibility(View.VISIBLE);
                    isPay = true;

                } else {
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
                return flag;
            }

            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                Logger.d("shouldOverrideUrlLoadingB:" + url);
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("标题" + view.getTitle());
                // Resetting progress to 0 keeps a later onPageFinished from revealing the view
                // until onProgressChanged reports 100 again.
                if (progress == 100) {
                    mUIWebView.setVisibility(View.VISIBLE);
                    progress = 0;
                }

                // For 建议书 the page title replaces the module name only when it is non-empty, while
                // 健康焦点 always takes the page title.
                if (name.equals("建议书") && !TextUtils.isEmpty(view.getTitle())) {
                    mTitleTv.setText(view.getTitle());
                }
                if (name.equals("健康焦点")) {
                    mTitleTv.setText(view.getTitle());
                }
                String js = TagUtils.getJs(url);
                WebviewUtils.typeOfFunc(view, js, "");

                // The helper is defined and called in one script, so it takes effect only on pages
                // where callShare is defined.
                String action = "function androidback () {if (typeof callShare != \"undefined\") {" +
                        "Native.setTitleSignText(\"分享\", \"callShare\")}}";
                view.loadUrl("javascript:" + action + ";androidback()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d("onPageStarted");
                current_url = url;
                // 带 ysviewfinish 的页面返回时直接关闭
                if (url.contains("ysviewfinish")) {
                    isBackFinish = true;
                } else {
                    isBackFinish = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                }
            }
        });

        // Sends the analytics event only when a BFD_CODE extra is present.
        setBfdJsInterface();

        try {
            // Cookies are synced for the URL as passed in, before any module-specific suffix is
            // appended.
            mUIWebView.syncCookieToWebView(url);
            // Each of these modules appends an encryptQNB parameter built by MainUtils.encode from
            // the device IP and a module-specific second argument. For example, 建议书 makes url
            // equal the original URL plus "?encryptQNB=" plus encode(ip, 3).
            if (name.equals("移动柜面")) {
                url = url + "?encryptQNB=" + MainUtils.encode(DeviceUtils.getIPAddress
                        (this), 1);
            }
            if (name.equals("建议书")) {
                url = url + "?encryptQNB=" + MainUtils.encode(DeviceUtils.getIPAddress
                        (this), 3);
            }
            if (name.equals("懂你保险")) {
                url = url + "?encryptQNB=" + MainUtils.encode(DeviceUtils.getIPAddress
                        (this), 4);
            }
            if (name.equals("直播间")) {
                url = url + "?encryptQNB=" + MainUtils.encode(DeviceUtils.getIPAddress
                        (this), 5);
            }
            if (name.equals("渠道")) {
                url = url + "?encryptQNB=" + MainUtils.encode(DeviceUtils.getIPAddress
                        (this), 6);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
        支付宝，微信支付，跳转返回后，启动运行APP。
         */
        if (isPay) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://www.insurer.example");
            mUIWebView.loadUrl(url, extraHeaders);
            isPay = false;
        } else if (name.equals("订单管理") || name.equals("一键续保")) {
            // 获取token后再加载页面
        } else {
            mUIWebView.loadUrl(url);
        }
        // Page scripts reach JsObject as "onClick" (fullscreen) and ChuanMen as "android"
        // (OpenWXLaunchMiniProgram).
        mUIWebView.addJavascriptInterface(new JsObject(), "onClick");// 更多页设置全屏
        mUIWebView.addJavascriptInterface(new ChuanMen(), "android");

        // Share data left in preferences by an earlier share is reported on open when it has a
        // callback URL or is channel 3. refresh clears it once the report succeeds.
        String data = SharedPreferencesUtil.getStringValue(this, NativeWebViewProxy.SHARE_DATA);
        if (!TextUtils.isEmpty(data) && !data.equals("undefined")) {
            ShareContentBean mShareContentBean = JSON.parseObject(data, ShareContentBean.class);
            if (!TextUtils.isEmpty(mShareContentBean.getCallBackUrl()) || mShareContentBean.getChannel() == 3) {
                sendThirdShareBack(mShareContentBean);
            }
        }
        // Runs last in initData, so this colour replaces any status bar colour chosen in
        // setToolbarVisiable.
        setBarColor(Color.parseColor("#ff8a00"));
    }


    /**
     * Builds the chrome client that handles file choosers, load progress and full-screen video.
     * initData assigns it before installing it on the web view.
     */
    private void initWebChromeClient() {
        webChromeClient = new WebChromeClient() {
            // The openFileChooser overloads store the single-file callback and open a system
            // chooser for any openable file type. The chosen Uri, or null on cancel, arrives in
            // onActivityResult under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = (ValueCallback<Uri>) uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean flag;
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                    flag = true;
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    flag = false;
                }
                return flag;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    layout.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.INVISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                fullScreen();
                mUIWebView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                fullScreen();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                mUIWebView.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        };
    }

    /**
     * Flips between portrait and landscape based on the current configuration, so two calls return
     * the screen to where it started. For example, portrait becomes landscape on entering video
     * and returns to portrait on exit.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //表示按钮旋转后的效果
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //表示按钮没旋转的效果
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sends one analytics event named by the module and BFD code, adding parentBfdCode and
     * moduleLevel to the shared parameter map.
     */
    private void setBfdJsInterface() {
        if (!TextUtils.isEmpty(bfdCode)) {
            Map<String, Object> map = BFDAgentUtils.getMap();
            map.put("parentBfdCode", parentBfdCode);
            map.put("moduleLevel", moduleLevel);
            BfdAgent.onEvent(this, name, bfdCode, map);
        }
    }

    /**
     * Exposed to page scripts as "onClick"; fullscreen() toggles orientation in the same way as
     * entering video full screen.
     */
    private class JsObject {
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }
    }

    private class ChuanMen {

        @JavascriptInterface
        public void OpenWXLaunchMiniProgram(String json) {
            SmallProgram obj = JSON.parseObject(json, SmallProgram.class);
            if (obj != null) {
                String orgType = userInfo.getAgentInfo().getOrgType();
                String usercode = "";
                if (orgType != null && orgType.equals("4")) {
                    usercode = userInfo.getAgentInfo().getUsercode();
                }
                // Without a link_path this branch does nothing, and no mini program is launched
                // either.
                if ("GrabNewRequestsUrl".equals(obj.getFlag())) {
                    if (obj.getLink_path() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(URL, obj.getLink_path() + usercode);
                        InvokeStartActivityUtils.startActivity(WebViewActivity.this, WebViewActivity.class, bundle, false);
                    }
                } else {
                    String launchId, path;
                    if (obj.getLaunchId() == null) {
                        launchId = "";
                    } else {
                        launchId = obj.getLaunchId();
                    }
                    if (obj.getPath() == null) {
                        path = "";
                    } else {
                        path = obj.getPath();
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(WebViewActivity.this, "YOUR_WECHAT_APP_ID");
                    //替换成开发者的id
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = launchId;  // 填小程序原始id
                    req.path = path + "user_agent=" + usercode + "&user_com=" + userInfo.getAgentInfo().getManagecom(); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    // A debug build requests the SDK's preview mini-program type (2), and a
                    // release build requests the release type (0).
                    if (Tools.isDebug(WebViewActivity.this)) {
                        req.miniprogramType = 2;
                    } else {
                        req.miniprogramType = 0;
                    }
                    api.sendReq(req);
                }
            }
        }
    }

    /**
     * 根据不同的 is_title 设置标题栏
     *
     * @param title 标题
     */
    private void setToolbarVisiable(String title) {
        // Checks the name field rather than the parameter. Name lists decide whether the toolbar
        // and share button show, and HAVE_TITLE, applied afterwards, takes precedence over the
        // name-based toolbar visibility. The title text is set to name at the end, even when it is
        // "".
        if (TextUtils.isEmpty(name)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            if (name.equals("移动柜面") || name.equals("我的薪资") || name.equals("渠道") || name.equals("臻逸健康") ||
                    name.equals("科技驱动 e化先行")) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
            if (name.equals("寿险出单") || name.equals("热门产品") || name.equals("体检保") ||
                    name.equals("司庆月 老客户回馈") || name.equals("身体健康 保费更便宜") || name.equals("健康焦点")) {
                mShareIv.setVisibility(View.VISIBLE);
            }

            // Starts the token request whose answer, delivered to getToken, performs the deferred
            // page load.
            if (name.equals("订单管理") || name.equals("一键续保")) {
                txbTokenPresenter.getTXBToken(lifecycleSubject);
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra(HAVE_TITLE))) {
                if ("0".equals(getIntent().getStringExtra(HAVE_TITLE))) {
                    toolbar.setVisibility(View.VISIBLE);
                    setBarColor(Color.parseColor("#ff8a00"));

                } else if ("1".equals(getIntent().getStringExtra(HAVE_TITLE))) {
                    toolbar.setVisibility(View.GONE);
                    setBarColor(Color.parseColor("#ff8a00"));

                } else if ("2".equals(getIntent().getStringExtra(HAVE_TITLE))) {
                    toolbar.setVisibility(View.VISIBLE);
                    mShareIv.setVisibility(View.VISIBLE);
                    setBarColor(Color.parseColor("#ff8a00"));
                } else {
                    toolbar.setVisibility(View.GONE);
                    setBarColor(Color.parseColor("#000000"));
                }
            }

        }
        mTitleTv.setText(name);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_webview;
    }


    /**
     * Dispatches title-bar and card-pack clicks. Back, share, home, the card switch, the action
     * list, the edit popup and reload each either call a page function through "javascript:" or
     * change native state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
                // ifneedH5Callback is one-shot: when set, one back press asks the page to run
                // backcallback() and clears the flag instead of navigating.
                if (!ifneedH5Callback) {
                    // 返回时清空搜索关键字
                    mSearchEt.setText("");
                    mSignTv.setVisibility(View.GONE);
                    setWebGoBack();
                } else {
                    mUIWebView.loadUrl("javascript:backcallback()");
                    ifneedH5Callback = false;
                }
                break;
            case R.id.share_iv:
                // The button's text and the action field choose its meaning. "保存" calls
                // saveButton(), a toolbar action runs its script, listed modules share directly,
                // and everything else opens the share popup.
                if ("保存".equals(mShareIv.getText().toString())) {
                    mUIWebView.loadUrl("javascript:saveButton()");
                } else {
                    if (TextUtils.isEmpty(action)) {
                        // 筛选 出单模块 分享
                        if (name.equals("寿险出单") || name.equals("体检保")
                                || name.equals("身体健康 保费更便宜") || name.equals("司庆月 老客户回馈") || name.equals("托管信息")) {
                            mUIWebView.mNativeWebViewProxy.shareWeChat();
                        } else {
                            //找到Activity的根视图
                            final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            View popView = View.inflate(this, R.layout.pop_share, null);

                            // A freshly inflated view is not attached to a window, so isShown() is
                            // false here and the popup is built.
                            if (!popView.isShown()) {
                                TextView tvWechat = (TextView) popView.findViewById(R.id.tv_wechat);
                                tvWechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Chat share. With a share_url the proxy's getThumb
                                        // receives the current page URL, the title twice,
                                        // share_url and target 0; without one the proxy's default
                                        // WeChat share runs.
                                        isTitleAction = true;
                                        wxAction = 0;
                                        if (share_url != null && !TextUtils.isEmpty(share_url)) {
                                            FenmeroApplication.share_img_url = share_url;
                                            mUIWebView.mNativeWebViewProxy.getThumb(current_url, mTitleTv.getText().toString(), mTitleTv.getText().toString(), share_url, 0);
                                        } else {
                                            mUIWebView.mNativeWebViewProxy.shareWeChat();
                                        }

                                    }
                                });
                                TextView tvFriend = (TextView) popView.findViewById(R.id.tv_group);
                                tvFriend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Group share follows the same pattern as the chat button,
                                        // with target 1 for getThumb and shareTimeline as the
                                        // fallback.
                                        isTitleAction = true;
                                        wxAction = 1;
                                        if (share_url != null && !TextUtils.isEmpty(share_url)) {
                                            FenmeroApplication.share_img_url = share_url;
                                            mUIWebView.mNativeWebViewProxy.getThumb(current_url, mTitleTv.getText().toString(), mTitleTv.getText().toString(), share_url, 1);
                                        } else {
                                            mUIWebView.mNativeWebViewProxy.shareTimeline();
                                        }

                                    }
                                });
                                // The popup covers the whole screen and slides in from the bottom
                                // using the pop_in_out animation.
                                int width = getResources().getDisplayMetrics().widthPixels;
                                // 获取屏幕的高度
                                int height = getResources().getDisplayMetrics().heightPixels;
                                PopupWindow popWindow = new PopupWindow(popView, width, height);
                                popWindow.setBackgroundDrawable(new BitmapDrawable());
                                popWindow.setAnimationStyle(R.style.pop_in_out);
                                popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                RelativeLayout rl_cancel= (RelativeLayout)popView.findViewById(R.id.rl_cancel);
                                rl_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismissing through the cancel row also restores the
                                        // orange status bar.
                                        popWindow.dismiss();
                                        setBarColor(Color.parseColor("#ff8a00"));
                                    }
                                });
                            }
                        }
                    } else {
                        mUIWebView.loadUrl("javascript:" + action);
                    }
                }
                break;
            case R.id.home_iv:
                // The page gets a finishcallback() call before the activity closes.
                mUIWebView.loadUrl("javascript:finishcallback()");
                finish();
                break;
            case R.id.img_on_off:
                // The CheckBox toggles before onClick runs, so isChecked already reflects the new
                // state, which is sent to the page as '1' or '0'.
                if (imgSwitch.isChecked()) {
                    mUIWebView.loadUrl("javascript:isShowOrHide('1')");
                    imgSwitch.setChecked(true);
                } else {
                    mUIWebView.loadUrl("javascript:isShowOrHide('0')");
                    imgSwitch.setChecked(false);
                }
                break;
            case R.id.img_list:
                if (actionFlag == 1) {
                    mUIWebView.loadUrl("javascript:indexList()");
                } else if (actionFlag == 2) {
                    mUIWebView.loadUrl("javascript:toGoalmade()");
                }
                break;
            // 卡包进入编辑页面
            case R.id.img_edit:
                // A new popup and animator are made on every tap. showPop installs the content
                // view, so the three rows can only be looked up after it returns.
                mPopupWindow = new PopupWindow(this);
                animUtil = new AnimUtil();
                showPop();
                TextView tvAddCustomer = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
                tvAddCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        // The add-customer and label-management rows load their pages in this same
                        // web view, while the import row opens ContactActivity.
                        mUIWebView.loadUrl(ApiVariableConstants.CUSTOMER_ADD);
                    }
                });
                TextView tvImportContacts = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
                tvImportContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        InvokeStartActivityUtils.startActivity(WebViewActivity.this, ContactActivity.class, null, false);
                    }
                });
                TextView tvLabelManage = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_3);
                tvLabelManage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                       mUIWebView.loadUrl(ApiVariableConstants.LABEL_MANAGE);
                    }
                });
                break;
            case R.id.tv_reload:
                // Reloads url as it currently stands, including any encryptQNB or token suffix
                // already appended.
                mUIWebView.loadUrl(url);
                break;

            default:
                break;
        }

    }


    /**
     * The share button is hidden unless the module keeps it. Then keyBack defers to the page's
     * androidGoBack(), and backFlag 1 triggers h5Controller() once. Otherwise the share button is
     * restored for HAVE_TITLE "2" or 健康焦点, isBackFinish or backFlag 2 finish the activity, and the
     * WebView steps back through its history or the activity finishes.
     */
    private void setWebGoBack() {
        if (!name.equals("寿险出单") && !name.equals("体检保") && !name.equals("司庆月 老客户回馈") && !name.equals("身体健康 保费更便宜")&& mShareIv.getVisibility() == View.VISIBLE) {
            mShareIv.setVisibility(View.GONE);
        }

        if (keyBack) {
            mUIWebView.loadUrl("javascript:androidGoBack()");

        } else {
            // With backFlag 1 the first press only calls h5Controller() and resets the flag, so a
            // second press takes the normal path.
            if (backFlag == 1) {
                backFlag = 0;
                mUIWebView.loadUrl("javascript:h5Controller()");
            } else {
                if (backFlag == 2) {
                    finish();
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra(HAVE_TITLE)) && "2".equals(getIntent().getStringExtra(HAVE_TITLE))) {
                    mShareIv.setVisibility(View.VISIBLE);
                }
                if (name.equals("健康焦点")) {
                    share_url = "https://cdn.insurer.example/icon/More/link/jiankangpindao.png";
                    mShareIv.setVisibility(View.VISIBLE);
                }
                if (isBackFinish) {
                    isBackFinish = false;
                    finish();
                }
                // Steps back through WebView history while it has any and finishes the activity
                // when it is empty.
                if (mUIWebView.canGoBack()) {
                    mUIWebView.goBack();
                } else{
                    if (!name.equals("创业日") && name.equals("阳光心路")) {
                    }
                    finish();
                }
            }
        }
    }

    @Subscribe
    public void onMessageEvent(ShareContentBean shareContentBean) {
        Logger.d("event:" + shareContentBean.getChannel() + ":" + shareContentBean.getCallBackUrl());
        callThirdBack(shareContentBean);
    }

    @Subscribe
    public void onMessageEvent(AndroidGoBack androidGoBack) {
        mUIWebView.loadUrl("javascript:androidGoBack()");
    }

    @Subscribe
    public void onMessageEvent(WeShareCallback shareCallback) {
        WebviewUtils.typeOfFunc(mUIWebView, "weShareCallback", shareCallback.getCode() + "");
    }


    @Override
    public void faceIdCardInfo(String info) {
        Logger.d("身份证信息" + info);
        if ("front".equals(JSON.parseObject(info, FaceIdCardBean.class).getSide())) {
            faceIdPresenter.getFaceIdCardInfo(mFaceIDBackCardFilePath);
            mUIWebView.loadUrl("javascript:getIdCard('" + info + "','0')");
        } else {
            mUIWebView.loadUrl("javascript:getIdCard('" + info + "','1')");
        }
    }

    @Override
    public void errorInfo() {
        ToastUtils.showNormalShortToast("识别失败请重试！");
    }

    @Override
    public void getFaceIdCardInfo() {
        faceIdPresenter.getFaceIdCardInfo(mFaceIdCardFilePath);
    }

    @Override
    public void refresh() {
        if (getShareContent() != null) {
            if (getShareContent().getChannel() == 3) {
                mUIWebView.loadUrl("javascript:getMsgFromApp()");
            }
            SharedPreferencesUtil.setValue(FenmeroApplication.getContext(), NativeWebViewProxy.SHARE_DATA, "");
        }
    }

    @Override
    public void error() {
        if (getShareContent() != null) {
            if (getShareContent().getChannel() == 3) {
                mShareSuccessModelImpl.shareCallback(UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode(), UserInfo.getInstance().getLoginBean().getToken());
            }
        }
    }

    @Override
    public void zyjAction(DownloadImgBean bean) {
        if (zyjAction == 4) {
            mUIWebView.mNativeWebViewProxy.downloadImg(bean.getNewimgUrl());
        } else {
            GlideApp.with(this)
                    .asBitmap()
                    .load(bean.getNewimgUrl())
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                  if (resource != null) {
                                      if (zyjAction == 1) {
                                          ShareUtils.shareImgToWX(resource, 1);
                                      }
                                      if (zyjAction == 2) {
                                          ShareUtils.shareImgToWX(resource, 1);
                                      }
                                      if (zyjAction == 3) {
                                          ShareUtils.shareImgToWX(resource, 0);
                                      }
                                  } else {
                                      ToastUtils.showNormalShortToast("请求失败");
                                  }

                              }

                              @Override
                              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                  super.onLoadFailed(errorDrawable);
                                  ToastUtils.showNormalShortToast("请求失败");
                              }
                          }
                    );
        }
    }

    @Override
    public void zyjJinJuAction(DownloadImgBean bean) {
        zyjAction(bean);
    }

    @Override
    public void callBack(DownloadBean bean, int action) {
        zyjAction = action;
        downloadImgPresenter.getDownloadImg(bean.getPicId(), UserInfo.getInstance().getLoginBean().getToken(),
                bean.getUrl(), bean.getPlanName(), bean.getType(), bean.getPicType(), lifecycleSubject);
    }

    @Override
    public void callBack(String url, int action) {
        zyjAction = action;
        downloadImgPresenter.getDownloadImg(url, UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
    }

    @Override
    public void callJinJuBack(String url, int action) {
        zyjAction = action;
        downloadImgPresenter.getJinJuImg(url, UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
    }

    @Override
    public void cardCallBack(String url, int action) {
        zyjAction = action;
        downloadImgPresenter.getCardImg(url, UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
    }

    @Override
    public void visiable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShareIv.getVisibility() == View.GONE) {
                    mShareIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void invisiable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShareIv.getVisibility() == View.VISIBLE) {
                    mShareIv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void visiableOrHideSaveBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShareIv.getVisibility() == View.GONE) {
                    mShareIv.setVisibility(View.VISIBLE);
                    mShareIv.setText("保存");
                }
            }
        });
    }

    @Override
    public void visiableOrHideActionList() {
        actionFlag = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actionList.getVisibility() == View.GONE) {
                    actionList.setVisibility(View.VISIBLE);
                    actionList.setImageResource(R.mipmap.actions);
                }
            }
        });
    }

    @Override
    public void visiableOrHideAddBtn() {
        // Flag 2 makes the same button call toGoalmade() and swaps its icon to the add image.
        actionFlag = 2;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actionList.getVisibility() == View.GONE) {
                    actionList.setVisibility(View.VISIBLE);
                    actionList.setImageResource(R.mipmap.action_add);
                }
            }
        });
    }

    @Override
    public void showEdit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgEdit.getVisibility() == View.GONE) {
                    imgEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideEdit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgEdit.getVisibility() == View.VISIBLE) {
                    imgEdit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showSwitch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlSwitch.getVisibility() == View.INVISIBLE) {
                    rlSwitch.setVisibility(View.VISIBLE);
                } else {
                    rlSwitch.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onCompressSuccess(String base64Img) {
        if (TextUtils.isEmpty(base64Img)) {
            ToastUtils.showNormalShortToast("图片获取失败，请重试");
        } else {
            mUIWebView.loadUrl("javascript:getNewAImage('" + base64Img + "')");
        }
    }

    // 活体检测
    @Override
    public void onCompressSuccess(List<String> base64Img) {
        String livenessImg = JSON.toJSONString(base64Img);
        mUIWebView.loadUrl("javascript:getLivenessImage('" + livenessImg + "')");
    }


    @Override
    public void cardImgBack(String imgUrl) {
        if (zyjAction == 4) {
            mUIWebView.mNativeWebViewProxy.downloadImg(imgUrl);
        } else {
            GlideApp.with(this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                  if (resource != null) {
                                      if (zyjAction == 1) {
                                          ShareUtils.shareImgToWX(resource, 1);
                                      }
                                      if (zyjAction == 2) {
                                          ShareUtils.shareImgToWX(resource, 1);
                                      }
                                      if (zyjAction == 3) {
                                          ShareUtils.shareImgToWX(resource, 0);
                                      }
                                  } else {
                                      ToastUtils.showNormalShortToast("请求失败");
                                  }

                              }

                              @Override
                              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                  super.onLoadFailed(errorDrawable);
                                  ToastUtils.showNormalShortToast("请求失败");
                              }
                          }
                    );
        }
    }

    @Override
    public void retriveContact() {
        readContacts();
    }

    @Override
    public void isWifiEnvironment(boolean flag) {
        mUIWebView.loadUrl("javascript:isWifiConnected('" + flag + "')");
    }

    @Override
    public void getToken(TXBTokenBean token) {
        if (token != null) {
            url = url + "&token=" + (token.getToken() == null ? "" : token.getToken());
            mUIWebView.loadUrl(url);
        }
    }


    /**
     * Channel 2 first asks the page to open order info, and every channel then reports the share.
     */
    private void callThirdBack(ShareContentBean shareContentBean) {
        if (shareContentBean.getChannel() == 2) {
            mUIWebView.loadUrl("javascript:toOrderInfo()");
            Logger.d("执行toOrderInfo()方法");
        }
        sendThirdShareBack(shareContentBean);
    }

    /**
     * The model is created on first use. Channel 3 reports with the user code and token, and every
     * other channel posts to the bean's callback URL.
     */
    private void sendThirdShareBack(ShareContentBean shareContentBean) {
        if (mShareSuccessModelImpl == null) {
            mShareSuccessModelImpl = new ShareSuccessModelImpl(this);
        }
        if (shareContentBean.getChannel() == 3) {
            mShareSuccessModelImpl.shareCallback(UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode(), UserInfo.getInstance().getLoginBean().getToken());
        } else {
            mShareSuccessModelImpl.shareCallback(shareContentBean.getCallBackUrl());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mUIWebView != null) {
            mUIWebView.onResume();
        }
    }

    /**
     * 接受发现页面加载数据交换处理
     *
     * @param titleBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewTitleBean titleBean) {
        if (!TextUtils.isEmpty(titleBean.getTitle())) {
            if (!"电子入司".equals(getIntent().getStringExtra(APP_NAME))) {
                if (name.equals(titleBean.getTitle())) {

                } else {
                    mShareIv.setVisibility(View.GONE);
                    actionList.setVisibility(View.GONE);
                }
            }
            name = titleBean.getTitle();

            mTitleTv.setText(titleBean.getTitle());

            if ("体检保".equals(name)
                    || "身体健康 保费更便宜".equals(name) || "司庆月 老客户回馈".equals(name)) {
                mShareIv.setVisibility(View.VISIBLE);
            }

            if (name.equals("健康焦点")) {
                share_url = "https://cdn.insurer.example/icon/More/link/jiankangpindao.png";
                mShareIv.setVisibility(View.VISIBLE);
            }

            if ("科技驱动 e化先行".equals(name)) {
                toolbar.setVisibility(View.GONE);
            }
        } else {
            if (!"".equals(name)) {
                mTitleTv.setText(name);
            }
        }

    }

    /**
     * 改变title和右上角动作
     *
     * @param titleBean
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewToolbarBean titleBean) {
        if (!TextUtils.isEmpty(titleBean.getTitle())) {
            mTitleTv.setText(titleBean.getTitle());

        } else {
            mTitleTv.setText(name);
        }
        if (TextUtils.isEmpty(titleBean.getActionName())) {
            mShareIv.setVisibility(View.INVISIBLE);
        } else {
            mShareIv.setVisibility(View.VISIBLE);
            mShareIv.setText(titleBean.getActionName());

        }
        action = titleBean.getAction();
    }

    /**
     * Parses the stored share JSON on each call and returns null when it is empty or the literal
     * "undefined".
     */
    private ShareContentBean getShareContent() {
        String data = SharedPreferencesUtil.getStringValue(this, NativeWebViewProxy.SHARE_DATA);
        ShareContentBean mShareContentBean = null;
        if (!TextUtils.isEmpty(data) && !data.equals("undefined")) {
            mShareContentBean = JSON.parseObject(data, ShareContentBean.class);
        }
        return mShareContentBean;
    }

    /**
     * Reads the captured image file as base64 and hands it to the page's getOCRInfo together with
     * the OCR JSON and the flag: 0 front, 1 back, 2 bank card. An empty read only shows a toast.
     */
    private void getOCRInfo(String imgPath, String data, int flag) {
        String base64Img = Utils.fileToBase64(new File(imgPath));
        if (TextUtils.isEmpty(base64Img)) {
            ToastUtils.showNormalShortToast("图片获取失败，请重试");
        } else {
            mUIWebView.loadUrl("javascript:getOCRInfo('" + base64Img + "','" + data + "','" + flag + "')");
        }
    }

    /**
     * Asks for SEND_SMS and, once granted, opens the SMS composer. For "sms:123?body=a%20b",
     * splitting on ':' or '?' gives ["sms", "123", "body=a%20b"], so the number is "123" and the
     * decoded body is "a b". A plain denial shows a toast, and a permanent denial opens the app's
     * settings page.
     */
    protected void handleSMSLink(final String url) {
        //发短信请求动态权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.SEND_SMS).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                //都允许后执行
                if (permission.granted) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    String[] urlParts = url.split("[:?]");
                    String sendNumber = urlParts.length > 1 ? urlParts[1] : "";
                    if (!TextUtils.isEmpty(sendNumber)) {
                        sendIntent.setData(Uri.parse("smsto:" + sendNumber));
                    } else {
                        sendIntent.setData(Uri.parse("smsto:"));
                    }
                    if (url.contains("body=")) {
                        String body = url.split("body=")[1];
                        try {
                            body = URLDecoder.decode(body, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(body)) {
                            sendIntent.putExtra("sms_body", body);
                        }
                    }
                    startActivity(sendIntent);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Logger.d(permission.name + " is denied. More info should be provided.");
                    ToastUtils.showNormalLongToast("授权失败！");

                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    ToastUtils.showNormalLongToast("请授予应用权限！");
                    Logger.d(permission.name + " is denied.");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", WebViewActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length != 0 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限获取通讯录
                if (isznzyAddress) {
                    AddressBookUtils addressBookUtils = new AddressBookUtils(WebViewActivity.this);
                    addressBookUtils.readContact(WebViewActivity.this);
                } else {
                    readContacts();
                }
            } else if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionAndContact obj = new PermissionAndContact();
                obj.setList(new ArrayList<>());
                obj.setPermitted(-1);//-1记录无通讯录查询权限
                obj.setCode("333");
                final String noPermit = JSON.toJSONString(obj);
                // Posted to the web view so the script runs on the UI thread that owns it.
                mUIWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mUIWebView.loadUrl("javascript:setAddressBookInfo('" + noPermit + "')");
                    }
                });
            }
        }
    }

    /**
     * Each call makes a new reader that reports back through sendContact.
     */
    private void readContacts() {
        ContactsUtils utils = new ContactsUtils();
        utils.setSendContact(this);
        utils.readContact(this);
    }

    @Override
    public void sendContact(PermissionAndContact obj) {
        final String contactJson = escapeJs(JSON.toJSONString(obj));
        mUIWebView.post(new Runnable() {
            @Override
            public void run() {
                mUIWebView.loadUrl("javascript:setAddressBookInfo('" + contactJson + "')");
            }
        });
    }

    /**
     * 转义后放入 JS 单引号字符串
     */
    private static String escapeJs(String str) {
        return str == null ? null : str.replace("\\", "\\\\").replace("'", "\\'");
    }


    @Subscribe
    public void onEventMainThread(INotifyDataChanged notice) {
        int num = Integer.parseInt(aCache.getAsString("num"));
        if (notice.changed() == 10) {
            num++;
            aCache.put("num", "" + num);
        }
        // Only odd counts report, so of two code-10 notices in a row just the first reaches
        // shareInsert.
        if (notice.changed() == 10 && num % 2 == 1) {
            String data = SharedPreferencesUtil.getStringValue(this, NativeWebViewProxy.SHARE_DATA);
            if (!TextUtils.isEmpty(data) && !data.equals("undefined")) {
                ShareContentBean mShareContentBean = JSON.parseObject(data, ShareContentBean.class);
                shareInsert.shareInsert(UserInfo.getInstance().getLoginBean().getToken(), mShareContentBean.getShareCard(), lifecycleSubject);
            }
        }

        if (notice.changed() == 11) {
            String data = SharedPreferencesUtil.getStringValue(this, NativeWebViewProxy.SHARE_DATA);
            if (!TextUtils.isEmpty(data) && !data.equals("undefined")) {
                ShareContentBean shareBean = JSON.parseObject(data, ShareContentBean.class);
                // A null shareId or title is sent as "" so the callback always gets strings.
                shareInsert.healthCallBack(shareBean.getCallBackUrl(), UserInfo.getInstance().getLoginBean().getToken(), shareBean.getShareId() == null ? "" : shareBean.getShareId(), shareBean.getTitle() == null ? "" : shareBean.getTitle(), lifecycleSubject);
            }
        }

        // 发现（健康焦点）界面分享之后，告知服务器
        if (notice.changed() == 12) {
            if (current_url != null) {
                // Clearing share_img_url after the report keeps a later share from reusing this
                // image.
                shareInsert.healthCallBack(ApiConstants.HEALTH_FOCUS, UserInfo.getInstance().getLoginBean().getToken(), current_url, name, lifecycleSubject);
                FenmeroApplication.share_img_url = null;
            }
        }

        // 分享成功后通知H5
        if (notice.changed() == 13) {
            // Runs on the web view's thread because the notice can arrive on the poster's thread.
            // The nativeShareBury report is sent once per title-bar share, before
            // shareSuccessCallBack.
            mUIWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (isTitleAction) {
                        WebviewUtils.typeOfFunc(mUIWebView, "nativeShareBury", wxAction + "");
                        isTitleAction = false;
                    }
                    WebviewUtils.typeOfFunc(mUIWebView, "shareSuccessCallBack", "");

                }
            });
        }

        if (notice.changed() == 14) {
            mUIWebView.post(new Runnable() {
                @Override
                public void run() {
                    shareInsert.wechatCallBack(userInfo.getToken(), moduleName, name, lifecycleSubject);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (name.equals("创业日") || name.equals("阳光心路")) {
            WebviewUtils.typeOfFunc(mUIWebView, "colseMusic", "");
        }
        if (mUIWebView.canGoBack()) {
            mUIWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (mUIWebView != null) {
            mUIWebView.destroy();
        }
        if (homeAndLockReceiver != null) {
            unregisterReceiver(homeAndLockReceiver);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUIWebView != null) {
            mUIWebView.onPause();
        }
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeAndLockReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                // A null callback means nothing is waiting. A cancelled or empty result delivers
                // null, and the callback is cleared so it is answered only once.
                if (null == mUploadMessage)
                    return;
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

                break;
            case REQUEST_SELECT_FILE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uploadMessage != null) {
                    // parseResult turns the result into a Uri array, or null on cancel.
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    uploadMessage = null;
                }
                break;

            case IMAGE_PICKER:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    // Only the first picked image is compressed; its result arrives in the
                    // single-image onCompressSuccess.
                    if (data != null && requestCode == IMAGE_PICKER) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        compressImgUtils.compressImg(images.get(0).path);

                    } else {
                        ToastUtils.showNormalShortToast("没有数据");
                    }
                }

                break;
            case IMAGE_MULTI_PICKER:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null && requestCode == IMAGE_MULTI_PICKER) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        compressImgUtils.compressImg(images);

                    } else {
                        ToastUtils.showNormalShortToast("没有数据");
                    }
                }

                break;
            case PelrofenUtils.REQUEST_CAPTURE_PIC:
                // The photo is read from ImagePicker's capture file, not from the returned intent.
                if (resultCode == RESULT_OK || resultCode == ImagePicker.RESULT_CODE_ITEMS) {

                    compressImgUtils.compressImg(ImagePicker.getInstance().getTakeImageFile().getPath());
                } else {
                    ToastUtils.showNormalShortToast("没有数据");
                }
                break;
            case MegviiUtils.INTO_IDCARDSCAN_PAGE:
                // Side 0 stores the front path and any other side the back path. The image bytes
                // are base64-encoded with NO_WRAP, so no line breaks enter the JavaScript string,
                // and are sent with the side.
                if (resultCode == RESULT_OK) {
                    if (data.getIntExtra("side", 0) == 0) {
                        mFaceIdCardFilePath = data.getStringExtra("idFilePath");
                    } else {
                        mFaceIDBackCardFilePath = data.getStringExtra("idFilePath");
                    }

                    byte[] idcardImg = data.getByteArrayExtra("idcardImg");

                    byte[] output = Base64.encode(idcardImg, Base64.NO_WRAP);

                    String idCard = new String(output);
                    mUIWebView.loadUrl("javascript:getIdCard('" + idCard + "','" + data.getIntExtra("side", 0) + "')");
                }
                break;
            case MegviiUtils.INTO_BANK_CARDSCAN_PAGE:
                // The file at filePath is read as base64 and sent to getBankCard with the
                // recognised card number.
                if (resultCode == RESULT_OK) {
                    String filePath = data.getStringExtra("filePath");
                    String bankNum = data.getStringExtra("bankNum");
                    String confidence = data.getStringExtra("confidence");

                    String base64Img = Utils.fileToBase64(new File(filePath));
                    if (TextUtils.isEmpty(base64Img)) {
                        ToastUtils.showNormalShortToast("图片获取失败，请重试");
                    } else {
                        mUIWebView.loadUrl("javascript:getBankCard('" + bankNum + "','" + base64Img + "')");
                    }
                }
                break;
            // Results under request code 125 carry a "result" string that is forwarded to
            // getVoiceWords when it is non-empty.
            case 125:
                if (data != null && data.getStringExtra("result") != null) {
                    String voiceWords = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(voiceWords)) {
                        mUIWebView.loadUrl("javascript:getVoiceWords('" + voiceWords + "')");
                    }
                }
                break;
            case MegviiUtils.PAGE_INTO_LIVENESS:
                // getLivenessImage() with no argument reports a failure to the page. Success is
                // recognised when the result code equals the verify_success resource id, and the
                // images are then compressed and returned through the list onCompressSuccess.
                if (data == null) {
                    mUIWebView.loadUrl("javascript:getLivenessImage()");
                } else {
                    String livenessResult = data.getStringExtra("result");
                    Logger.d(livenessResult);
                    FaceLivenessBean faceLivenessBean = JSON.parseObject(livenessResult, FaceLivenessBean.class);
                    if (faceLivenessBean.getResultcode() == R.string.verify_success) {
                        // 压缩照片
                        compressImgUtils.compressImg(faceLivenessBean.getImgs());
                    } else {
                        mUIWebView.loadUrl("javascript:getLivenessImage()");
                    }
                }
                break;

            case PelrofenUtils.PELROFEN_INTO_IDCARDSCAN_PAGE://合合证件识别
                // pelrofenIdCardSide 0 requires the front and 1 requires the back, with a toast
                // when the wrong side is scanned; 2 sends nothing.
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
                    String base64Img = data.getStringExtra("EXTRA_KEY_RESULT_AVATAR");
                    ResultData idCardResult = (ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                    if (mUIWebView.mNativeWebViewProxy.pelrofenIdCardSide != 2) {
                        if (mUIWebView.mNativeWebViewProxy.pelrofenIdCardSide == 0) {
                            if (idCardResult.isFront()) {
                                getOCRInfo(path, JSON.toJSONString(idCardResult), mUIWebView.mNativeWebViewProxy.pelrofenIdCardSide);
                            } else {
                                ToastUtils.showNormalShortToast("请使用身份证正面");
                            }
                        }
                        if (mUIWebView.mNativeWebViewProxy.pelrofenIdCardSide == 1) {
                            if (idCardResult.isFront()) {
                                ToastUtils.showNormalShortToast("请使用身份证反面");
                            } else {
                                getOCRInfo(path, JSON.toJSONString(idCardResult), mUIWebView.mNativeWebViewProxy.pelrofenIdCardSide);
                            }
                        }
                    }
                } else {
                    ToastUtils.showNormalShortToast("识别失败");
                }
                break;
            // The bank card image is read from the fixed BANKCARD_ORG_DIR path under the app
            // folder and sent with flag 2.
            case PelrofenUtils.PELROFEN_INTO_BANK_CARDSCAN_PAGE:if (resultCode == RESULT_OK) {
                CCREngine.ResultData bankCardResult = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                String cardInsId = bankCardResult.cardInsId;
                getOCRInfo(FileUtils.getFenmeroPath(this)+File.separator+PelrofenUtils.BANKCARD_ORG_DIR, JSON.toJSONString(bankCardResult), 2);

            } else {
                ToastUtils.showNormalShortToast("识别失败");
            }
                break;
            case PelrofenUtils.PELROFEN_INTO_DL_CARDSCAN_PAGE:
                // Driving licence results are converted by changeDLData and sent to end_ocr.
                if (data != null) {
                    String path = data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
                    com.pelrofen.dlcardscansdk.ResultData dlResult =  (com.pelrofen.dlcardscansdk.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                        mUIWebView.loadUrl("javascript:end_ocr('"+ PelrofenUtils.changeDLData(dlResult)+"')");
                }
                break;
            case PelrofenUtils.PELROFEN_INTO_VL_CARDSCAN_PAGE:
                // Vehicle licence results go to end_ocr through changeVLData. Any exception,
                // including missing data, is only logged.
                try {

                    String path1 = data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
                    String base64Img = data.getStringExtra("EXTRA_KEY_RESULT_AVATAR");
                    com.pelrofen.vlcardscansdk.ResultData vlResult = (com.pelrofen.vlcardscansdk.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                    mUIWebView.loadUrl("javascript:end_ocr('"+ PelrofenUtils.changeVLData(vlResult)+"')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MegviiUtils.FACE_INTO_IMG://人脸识别
                // Both the cropped and full face images are base64-encoded into one JSON object
                // for getFaceImg. Nothing is sent when the crop is missing.
                if (data != null) {
                    byte[] crop = data.getByteArrayExtra("crop"); //裁剪的人脸图
                    if (crop != null) {
                        byte[] full = data.getByteArrayExtra("full"); //全景图
                        MegviiFaceBean megviiFaceBean = new MegviiFaceBean();
                        megviiFaceBean.setCrop(Utils.byteToBase64(crop));
                        megviiFaceBean.setFull(Utils.byteToBase64(full));
                        mUIWebView.loadUrl("javascript:getFaceImg('" + JSON.toJSONString(megviiFaceBean) + "')");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears isznzyAddress so the next contacts permission grant uses ContactsUtils, escapes the
     * JSON for a single-quoted string and posts it to the web view's thread.
     */
    public void sendAddressCallBack(final String json) {
        isznzyAddress = false;
        final String addressJson = escapeJs(json);
        mUIWebView.post(new Runnable() {
            @Override
            public void run() {
                mUIWebView.loadUrl("javascript:setAddressBookInfo('" + addressJson + "')");
            }
        });
    }



    /**
     * When true, the next toolbar back press calls the page's backcallback() and clears this flag
     * instead of navigating.
     */
    boolean ifneedH5Callback = false;
    /**
     * Updated by both onPageStarted and shouldOverrideUrlLoading; it is the page URL used for
     * title-bar shares and notice 12.
     */
    private String current_url;
    /**
     * Selects AddressBookUtils over ContactsUtils when the contacts permission is granted.
     */
    public boolean isznzyAddress = false;
    /**
     * Set by onPageStarted for URLs containing "ysviewfinish", so the toolbar back button closes
     * the activity from that page.
     */
    private boolean isBackFinish = false;

    /**
     * 按下Home键或熄屏时关闭音乐
     */
    public BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    WebviewUtils.typeOfFunc(mUIWebView, "colseMusic", "");
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                WebviewUtils.typeOfFunc(mUIWebView, "colseMusic", "");
            }
        }
    };

    /**
     * Module names this activity special-cases. They match the APP_NAME strings compared in
     * initData, setToolbarVisiable and the back and share handling.
     */
    public interface APPName {
        /**
         * 寿险出单
         */
        String APP_WTB = "寿险出单";
        /**
         * 热门产品
         */
        String APP_RMCP = "热门产品";
        /**
         * 托管信息
         */
        String APP_TGXX = "托管信息";
        /**
         * 电子入司
         */
        String APP_EE = "电子入司";
        /**
         * 移动柜面
         */
        String APP_YDGM = "移动柜面";
        /**
         * 我的薪资
         */
        String APP_WDXZ = "我的薪资";
        /**
         * 健康焦点
         */
        String APP_JKJD = "健康焦点";
        /**
         * 渠道
         */
        String APP_QD = "渠道";
        /**
         * 臻逸健康
         */
        String APP_ZYJK = "臻逸健康";
        /**
         * 体检保
         */
        String APP_TJB = "体检保";
        /**
         * 直播间
         */
        String APP_ZB = "直播间";
        /**
         * 建议书
         */
        String APP_JYS = "建议书";
        /**
         * 订单管理
         */
        String APP_CXDDGL = "订单管理";
        /**
         * 一键续保
         */
        String APP_YJXB = "一键续保";
        /**
         * 懂你保险
         */
        String APP_DN = "懂你保险";
        /**
         * 阳光心路
         */
        String APP_YGXL = "阳光心路";
        /**
         * 创业日
         */
        String APP_CYR = "创业日";
        /**
         * 司庆月 老客户回馈
         */
        String APP_SQYLKHHK = "司庆月 老客户回馈";
        /**
         * 身体健康 保费更便宜
         */
        String APP_STJKBFGPY = "身体健康 保费更便宜";
        /**
         * 科技驱动 e化先行
         */
        String APP_KJQDEHXX = "科技驱动 e化先行";
    }



    /**
     * Shows the add menu as a drop-down 100 pixels left of the edit button. Focus and outside
     * touch let a tap elsewhere dismiss it. The window dims on show through toggleBright, and the
     * dismiss listener brightens it again.
     */
    public void showPop() {
        //设置content
        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_add, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(imgEdit, -100, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        toggleBright();

    }

    float bgAlpha = 1f;
    boolean bright = false;
    /**
     * Each call animates from 0.7 to 1 over 500 ms and flips bright when it ends. With bright
     * false the alpha is 1.7 - p, running 1.0 to 0.7 and dimming the window; on the next call
     * bright is true and the alpha runs 0.7 to 1.0, restoring it.
     */
    private void toggleBright() {
        //三个参数分别为 起始值 结束值 时长
        // 那么整个动画回调过来的值就是 从0.7f--1f的
        animUtil.setValueAnimator(0.7f, 1f, 500);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (1.7f - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListener(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright;

            }
        });
        animUtil.startAnimator();
    }

    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Posted to the UI thread. The status bar colour is only applied from Lollipop on, and older
     * versions keep their default.
     */
    public void setBarColor(final int colors) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(colors);

                }
            }
        });

    }

    @Override
    public void setToolbarBackgroundColor(final int color) {
        setBarColor(color);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setBackgroundColor(color);
            }
        });
    }

    @Override
    public void getIPAddress(){
        mUIWebView.post(new Runnable() {
            @Override
            public void run() {
                mUIWebView.loadUrl("javascript:getIpAddress('"+ DeviceUtils.getIPAddress(WebViewActivity.this)+"')");
            }
        });
    }

    @Override
    public void getLongAndLatitude(){
        mUIWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!"".equals(FenmeroApplication.latitude) && !"".equals(FenmeroApplication.longitude)){
                    mUIWebView.loadUrl("javascript:getLongAndLatitude('"+FenmeroApplication.latitude+","+FenmeroApplication.longitude+"')");
                }else {
                    mUIWebView.loadUrl("javascript:getLongAndLatitude('-')");
                }

            }
        });

    }
    /**
     * Gives other components the hosted web view, for example to run scripts on it.
     */
    public UIWebView getmUIWebView() {
        return mUIWebView;
    }
}
