/*
 * Bridges a WebView page's JavaScript to native features of the hosting activity: image picking
 * and card or face scans, WeChat link, image, video, GIF and mini-program sharing, saving images
 * to storage, phone calls, analytics events, and toolbar buttons whose clicks call back into named
 * page functions. @JavascriptInterface methods run on the WebView's bridge thread, so work that
 * touches views, Glide or permission requests is posted to the UI thread. Calls are linked by
 * shared fields: shareStr holds the last share JSON that shareWX reads, length holds the size
 * target that takePhoto sets for processPicture, and progressDialog, opened by
 * shareManyImagesToH5, is closed by toShare or shareHandler. Collaborators arrive through setters
 * and must be set before the page calls the methods that use them.
 */
package com.fenmero.almightytreasure.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baifendian.mobile.BfdAgent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.ContactActivity;
import com.fenmero.almightytreasure.activity.LiveListActivity;
import com.fenmero.almightytreasure.activity.MobileAttenceActivity;
import com.fenmero.almightytreasure.activity.MyVoucherActivity;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.constants.ApiVariableConstants;
import com.fenmero.almightytreasure.contract.DownloadImgContract;
import com.fenmero.almightytreasure.contract.FaceIdCardContract;
import com.fenmero.almightytreasure.model.bean.ButtonFunBean;
import com.fenmero.almightytreasure.model.bean.DownloadBean;
import com.fenmero.almightytreasure.model.bean.ShareBean;
import com.fenmero.almightytreasure.model.bean.ShareContentBean;
import com.fenmero.almightytreasure.model.bean.WebViewTitleBean;
import com.fenmero.almightytreasure.model.bean.WebViewToolbarBean;
import com.fenmero.almightytreasure.model.impl.FaceIdModelImpl;
import com.fenmero.almightytreasure.utils.AddressBookUtils;
import com.fenmero.almightytreasure.utils.BFDAgentUtils;
import com.fenmero.almightytreasure.utils.DownloadVideo;
import com.fenmero.almightytreasure.utils.FileUtils;
import com.fenmero.almightytreasure.utils.GlideApp;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.PelrofenUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.MegviiUtils;
import com.fenmero.almightytreasure.utils.ShareManager;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ShareUtils;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.msclib.IatActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebViewProxy {

    /**
     * Preference key under which shareWX saves the last non-empty share JSON before it parses it.
     */
    public static final String SHARE_DATA = "share_data";
    /**
     * Edge length in pixels of the square share thumbnail that getThumb and shareVideo build. A
     * 1200x600 cover is scaled to 160x160, so the aspect ratio is not kept.
     */
    public static final int THUMB_SIZE = 160;
    /**
     * mContext and mActivity refer to the same object; the constructor stores it twice, once as a
     * plain Context and once cast to BaseActivity.
     */
    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Host callback that shows or hides toolbar items such as the share, save, add, edit and
     * switch buttons. The page-facing methods call it directly, so setShareIconVisiable must run
     * before the page uses them.
     */
    private ShareIconVisiable shareIconVisiable;
    /**
     * Set by setWebView. The toolbar button methods, closeWebview, needH5callback and
     * httpSendAddressBook all read this activity's views or fields through it.
     */
    private WebViewActivity mWebViewActivity;
    /**
     * Receives shareImageToH5 calls, which pass the platform type and base64 image on unchanged.
     */
    private ILearnPlatformShare sharePlatform;
    /**
     * Host callback for contact, Wi-Fi, toolbar colour, IP address and location requests. Several
     * page methods call it directly, so setRetriveContact must run first.
     */
    private IRetriveContact retriveContact;
    /**
     * Used only by getIdCardInfo, which asks the host for the recognised card data.
     */
    private FaceIdCardContract.FaceIdCallback faceIdCallback;

    /**
     * The presenter must be set before the page calls any download* method, since each of them
     * forwards to it.
     */
    public void setDownloadImgPresenter(DownloadImgContract.DownloadCallback downloadImgPresenter) {
        this.downloadImgPresenter = downloadImgPresenter;
    }

    /**
     * Receives every download* call from the page together with the action code. What each action
     * means is left to the presenter.
     */
    private DownloadImgContract.DownloadCallback downloadImgPresenter;
    private FaceIdModelImpl mFaceIdModelImpl;
    /**
     * Byte-size target remembered from the last takePhoto call and applied by processPicture.
     * Before any takePhoto call it is 0, so processPicture then compresses down to the lowest
     * quality the loop reaches.
     */
    private int length;
    /**
     * Null until shareManyImagesToH5 first shows a dialog. The same field is dismissed later by
     * toShare, by the Glide callbacks and by shareHandler.
     */
    private ProgressDialog progressDialog;
    /**
     * Which side of the ID card the next scan is for, with a default of 2. pelrofenIdCard(int)
     * overwrites it; the no-argument overload leaves it unchanged.
     */
    public int pelrofenIdCardSide = 2;
    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * this proxy. shareWeiXin and isWifiEnvironment post work to it so they run there instead of
     * on the bridge thread.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a new ShareManager on each share() call, so only the most recent image share is
     * referenced.
     */
    private ShareManager manager;
    /**
     * Last share JSON received from the page. It is set by appShare, recommendationShareClicked,
     * showPlatform, shareWeChat(String), shareTimeline(String) and shareSessionAndTimeline, and
     * read by shareWX.
     */
    private String shareStr;
    /**
     * Closes the progress dialog when it receives message 1 and ignores other codes.
     * shareSessionOrTimeLine sends 1 on its failure paths, and share() hands this handler to
     * ShareManager.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * The context must be a BaseActivity. Any other Context makes the cast below throw a
     * ClassCastException during construction.
     */
    public NativeWebViewProxy(Context context) {
        this.mContext = context;
        this.mActivity = (BaseActivity) context;
        mFaceIdModelImpl = new FaceIdModelImpl();
    }

    public void setSharePlatform(ILearnPlatformShare sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public void setRetriveContact(IRetriveContact retriveContact) {
        this.retriveContact = retriveContact;
    }

    public void setShareIconVisiable(ShareIconVisiable shareIconVisiable) {
        this.shareIconVisiable = shareIconVisiable;
    }

    public void setFaceIdCallback(FaceIdCardContract.FaceIdCallback faceIdCallback) {
        this.faceIdCallback = faceIdCallback;
    }

    /**
     * Needed before the page uses needH5callback, closeWebview, httpSendAddressBook or any method
     * that changes the title-bar views.
     */
    public void setWebView(WebViewActivity webView) {
        mWebViewActivity = webView;
    }

//    native 给js开发的Api

    @JavascriptInterface
    public void takePhoto(int width, int height, int length) {

        // Three-argument form for pages that pass no crop flag. It always asks for cropping.
        takePhoto(width, height, length, true);
    }

    /**
     * Sets up the shared ImagePicker for a single pick with an optional rectangular crop, then
     * opens the picker grid. The picked image comes back to the host activity's onActivityResult
     * under IMAGE_PICKER; this method does not return it.
     */
    @JavascriptInterface
    public void takePhoto(int width, int height, int length, boolean crop) {
        // Stored so that processPicture, run later on the picked file, compresses to the size the
        // page asked for.
        this.length = length;
        // ImagePicker is a process-wide singleton, so options set here stay in place for later
        // pickers. That is why each entry point sets every option it depends on.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideUtils());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(crop);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);   //单选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        // The crop frame on screen is fixed at 600x600, but the saved size comes from the page.
        // For example, takePhoto(300, 300, ...) crops inside a 600x600 frame and saves a 300x300
        // image.
        imagePicker.setFocusWidth(600);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(600);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);                       //保存文件的宽度。单位像素
        imagePicker.setOutPutY(height);                      //保存文件的高度。单位像素
        // Started from mActivity, so the result goes to that activity under the IMAGE_PICKER
        // request code.
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        mActivity.startActivityForResult(intent, WebViewActivity.IMAGE_PICKER);
    }

    /*
     * app分享页面
     * */
    @JavascriptInterface
    public void appShare(String shareJson) {

        Logger.d(TextUtils.isEmpty(shareJson) ? "返回的数据为空" : shareJson);
        // Only stored here. Sharing happens when the page later calls the no-argument shareWeChat
        // or shareTimeline, which read this value through shareWX.
        shareStr = shareJson;
    }

    /*
     * 分享到微信按钮
     * */
    @JavascriptInterface
    public void recommendationShareClicked(String shareJson) {
        Logger.d(TextUtils.isEmpty(shareJson) ? "返回的数据为空" : shareJson);
        // Shows the share icon first and then keeps the JSON, so a later tap on that icon shares
        // this content.
        shareIconVisiable.visiable();
        shareStr = shareJson;
    }

    /*
     * 隐藏分享到微信按钮
     * */
    @JavascriptInterface
    public void hideShareClick() {
        // Only the host knows the icon's view, so this just asks it to hide the share icon.
        shareIconVisiable.invisiable();
    }

    /*
     * 控制保存按钮的显示和隐藏
     *
     * */
    @JavascriptInterface
    public void visiableOrHideSaveBtn() {
        // Delegates to the host callback, which owns the save button and its current state.
        shareIconVisiable.visiableOrHideSaveBtn();
    }

    /*
     * 控制动作List的显示和隐藏
     * */
    @JavascriptInterface
    public void invisiableOrHideActionList() {
        shareIconVisiable.visiableOrHideActionList();
    }

    /*
     * 显示编辑按钮
     * */
    @JavascriptInterface
    public void editShow() {
        shareIconVisiable.showEdit();
    }

    /*
     * 隐藏编辑按钮
     * */
    @JavascriptInterface
    public void editHide() {
        shareIconVisiable.hideEdit();
    }

    /*
     *显示客户拥有的保单的切换按钮
     */
    @JavascriptInterface
    public void showOrHideSwitch() {
        shareIconVisiable.showSwitch();
    }

    /*
     * 控制添加按钮的显示和隐藏
     * */
    @JavascriptInterface
    public void invisiableOrHideAddBtn() {
        shareIconVisiable.visiableOrHideAddBtn();
    }

    /*
     * 控制返回键是否监听H5或原生
     * */
    @JavascriptInterface
    public void needH5callback() {
        // Switches back-key handling to the page. Nothing in this class sets the flag back to
        // false, so it stays on for the life of the activity.
        mWebViewActivity.ifneedH5Callback = true;
    }

    /*
     * 优先分享到微信朋友
     * */
    @JavascriptInterface
    public void showPlatform(String shareJson) {
        Logger.d(TextUtils.isEmpty(shareJson) ? "返回的数据为空" : shareJson);
        // Same as shareWeChat(String): stores the JSON, then shares the link to a WeChat chat.
        shareStr = shareJson;
        shareWeChat();
    }

    /*
     *  分享到微信好友传值
     * */
    @JavascriptInterface
    public void shareWeChat(String shareJson) {
        Logger.d(TextUtils.isEmpty(shareJson) ? "返回的数据为空" : shareJson);
        // Replaces any earlier share data, then shares at once to a WeChat chat.
        shareStr = shareJson;
        shareWeChat();
    }

    /*
     *  分享到朋友圈传值
     * */
    @JavascriptInterface
    public void shareTimeline(String shareJson) {

        Logger.d(TextUtils.isEmpty(shareJson) ? "返回的数据为空" : shareJson);
        // Replaces any earlier share data, then shares at once to the WeChat timeline.
        shareStr = shareJson;
        shareTimeline();
    }

    /*
     *  优先分享到朋友圈
     * */
    @JavascriptInterface
    public void shareTimeline() {
        // Uses whatever shareStr already holds, which may come from an earlier page call, and
        // posts it to the timeline scene.
        shareWX(SendMessageToWX.Req.WXSceneTimeline);
    }

    /*
     *  优先分享到微信好友
     * */
    @JavascriptInterface
    public void shareWeChat() {
        // Uses whatever shareStr already holds and posts it to a single chat scene.
        shareWX(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 主方法
     * @param scene 发送的目标场景，可以选择发送到聊天界面，朋友圈，收藏。WXSceneSession(会话),WXSceneFavorite(收藏),WXSceneTimeline(朋友圈)
     */
    private void shareWX(int scene) {

        // Parses shareStr into a ShareContentBean and, if the bean has a URL and WeChat is
        // installed, passes it to getThumb, which fetches a thumbnail and then shares. Otherwise
        // it shows a toast and shares nothing.
        ShareContentBean mShareContentBean = null;

        if (!TextUtils.isEmpty(shareStr)) {
            // Saved before parsing, so the raw JSON is stored even when it later turns out to have
            // no URL.
            SharedPreferencesUtil.setValue(mContext, SHARE_DATA, shareStr);
            mShareContentBean = JSON.parseObject(shareStr, ShareContentBean.class);
        }
        // A URL is the minimum for a link share. For example, {"title":"a"} parses but has an
        // empty URL, so the no-data toast is shown.
        if (mShareContentBean != null && !TextUtils.isEmpty(mShareContentBean.getUrl())) {
            IWXAPI iwxapi = FenmeroApplication.getApi();
            // Checked before any thumbnail download, so no network work starts when WeChat is
            // missing.
            if (iwxapi.isWXAppInstalled()) {
                getThumb(mShareContentBean.getUrl(), mShareContentBean.getTitle(), mShareContentBean.getContent(),
                        mShareContentBean.getImagePath(), scene);
            } else {
                ToastUtils.showNormalShortToast("手机上没有安装微信");
            }
        } else {
            ToastUtils.showNormalShortToast("暂无可分享的数据");
        }
    }

    /*
     * 分享接口
     * */
    @JavascriptInterface
    public void shareLink(int action, String shareStr) {
        // Same flow as shareWX, but the JSON and the scene both come from the call. The parameter
        // hides the shareStr field, so nothing is stored or saved to preferences.
        ShareContentBean mShareContentBean = null;

        if (!TextUtils.isEmpty(shareStr)) {
            mShareContentBean = JSON.parseObject(shareStr, ShareContentBean.class);
        }
        if (mShareContentBean != null && !TextUtils.isEmpty(mShareContentBean.getUrl())) {
            IWXAPI iwxapi = FenmeroApplication.getApi();
            if (iwxapi.isWXAppInstalled()) {
                // The page's action code is used directly as the WeChat scene value.
                getThumb(mShareContentBean.getUrl(), mShareContentBean.getTitle(), mShareContentBean.getContent(),
                        mShareContentBean.getImagePath(), action);
            } else {
                ToastUtils.showNormalShortToast("手机上没有安装微信");
            }
        } else {
            ToastUtils.showNormalShortToast("暂无可分享的数据");
        }
    }

    /**
     * 从String 地址里获取Bitmap
     */
    public void getThumb(String url, String title, String desc, String thumbUrl, int scene) {
        Bitmap mThumb;
        // With no thumbnail URL, the launcher icon is decoded at once on the calling thread and
        // the share goes out without any network load.
        if (TextUtils.isEmpty(thumbUrl)) {
            mThumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            toShare(url, title, desc, mThumb, scene);
        } else {
            // Glide must be started from the main thread when loading into a target, so the load
            // is posted from the bridge thread to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.with(mContext)
                            .asBitmap()
                            .load(thumbUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Bitmap mThumb;
                                    // A loaded image is scaled to a THUMB_SIZE square. A null
                                    // resource falls back to the launcher icon so the share still
                                    // goes out.
                                    if (resource != null) {
                                        mThumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        // toShare also dismisses the dialog, so the check just
                                        // above only closes it slightly earlier.
                                        toShare(url, title, desc, mThumb, scene);
                                    } else {
                                        mThumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                                        toShare(url, title, desc, mThumb, scene);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Bitmap mThumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                                    toShare(url, title, desc, mThumb, scene);
                                }
                            });
                }
            });
        }
    }

    /**
     * Final step of every link share in this class. It closes the progress dialog if one exists
     * and passes the link, texts, thumbnail and scene to ShareUtils.shareWebToWX.
     */
    private void toShare(String url, String title, String desc, Bitmap mThumb, int scene) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ShareUtils.shareWebToWX(url, title, desc, mThumb, scene);
    }

    /*
     * 关闭 activity 页面
     * */
    @JavascriptInterface
    public void finish() {
        // Closes the hosting activity, and the WebView goes with it.
        mActivity.finish();
    }

    /**
     * 作用：下载产品演示
     */
    @JavascriptInterface
    public void downloadJYXImg(String url, int action){
        Logger.d("url地址：" + url + "：动作" + action);
        // The raw URL and action are passed to the presenter unchanged.
        downloadImgPresenter.callBack(url, action);
    }

    @JavascriptInterface
    public void downloadhaibaoImg(String json,int action){
        // Only the picture id from the parsed bean is forwarded. An unparsable or empty JSON
        // string gives the presenter no bean to work with.
        DownloadBean bean = JSON.parseObject(json, DownloadBean.class);
        downloadImgPresenter.callBack(bean.getPicId(), action);
    }

    /**
     * 作用：自定义分享内容，下载图片
     */
    @JavascriptInterface
    public void downloadJYXImgRedefined(String json, int action){
        Logger.d("url地址：" + json + "：动作" + action);
        // Unlike downloadhaibaoImg, the whole bean is forwarded, and a null parse result is
        // skipped.
        DownloadBean bean = JSON.parseObject(json, DownloadBean.class);
        if (bean != null) {
            downloadImgPresenter.callBack(bean, action);
        }
    }

    /**
     * 作用：下载巾帼榜样图片
     */
    @JavascriptInterface
    public void downloadJinJuImg(String id, String action){
        Logger.d("url地址：" + id + "：动作" + action);
        // The action comes in as text and is parsed with Integer.valueOf. For example, "3" becomes
        // 3, while text that is not a number throws NumberFormatException on the bridge thread.
        downloadImgPresenter.callJinJuBack(id, Integer.valueOf(action));
    }

    /**
     * 作用：下载分享名片
     */
    @JavascriptInterface
    public void downloadCardImg(String id, String action){
        Logger.d("url地址：" + id + "：动作" + action);
        // Same conversion as downloadJinJuImg; a card action such as "2" reaches cardCallBack as
        // 2.
        downloadImgPresenter.cardCallBack(id, Integer.valueOf(action));
    }

    /*
     * 原生下载图片到本地
     * */
    @JavascriptInterface
    public void downloadImg(String url) {
        // Asks for storage permission on the UI thread, then loads the image with Glide and writes
        // it as a JPEG into the app's picture folder. A toast reports success or failure.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                        RxPermissions rxPermissions = new RxPermissions(mActivity);
                        // requestEachCombined emits one merged Permission. It counts as granted
                        // only when every listed permission is granted, takes the rationale branch
                        // when some were denied but can still be asked for, and otherwise falls
                        // through to the settings branch.
                        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            // `permission.name` is granted.
                                            Logger.d(permission.name + " is granted.");
                                            GlideApp.with(mContext)
                                                    .asBitmap()
                                                    .load(url)
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            if (resource != null) {
                                                                // Written first and then the toast, so the success
                                                                // message appears only after writeToSdcard has
                                                                // returned.
                                                                writeToSdcard(resource);
                                                                ToastUtils.showNormalShortToast("保存成功，请到手机相册中查看");
                                                            } else {
                                                                ToastUtils.showNormalShortToast("下载失败");
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                            super.onLoadFailed(errorDrawable);
                                                            ToastUtils.showNormalShortToast("下载失败");
                                                        }
                                                    });
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // Denied permission without ask never again
                                            Logger.d(permission.name + " is denied. More info should be provided.");
                                            ToastUtils.showNormalLongToast("授权失败！");
                                        } else {
                                            // Denied permission with ask never again
                                            // Need to go to the settings
                                            ToastUtils.showNormalLongToast("请授予应用权限！");
                                            Logger.d(permission.name + " is denied.");
                                            // When the user chose never to be asked again, the app
                                            // can no longer request the permission, so the user is
                                            // sent to this app's details screen in system settings
                                            // to grant it by hand.
                                            Intent intent = new Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                            intent.setData(uri);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
            }
        });
    }

    /**
     * Saves the bitmap as a JPEG at quality 100 into the folder given by FileUtils.getFenmeroPath,
     * named after the current time, then triggers a media scan so the image shows up in gallery
     * apps.
     */
    private void writeToSdcard(Bitmap resource) {
        File picturePath = FileUtils.getFenmeroPath(mContext);  //保存 图片  sdcard 路径
        // The current time in milliseconds is the file name, so two saves in the same millisecond
        // write to the same file.
        String pictureName = System.currentTimeMillis() + ".jpg";
        File file = new File(picturePath, pictureName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scan request uses the folder path and file name separately, and saveBroadcast joins
        // them again into one file URI.
        fileScan(picturePath.getPath(), pictureName);
    }

    /**
     * 扫描MediaStore
     * filePath  //文件的绝对路径
     * fileName  //文件名称
     */
    public void fileScan(String filePath, String fileName) {
        // Thin public wrapper; the scan request itself is sent by saveBroadcast.
        saveBroadcast(filePath, fileName);
    }

    /**
     * 发送广播
     *
     * @param filePath 文件的绝对路径
     * @param fileName 文件名称
     */
    private void saveBroadcast(String filePath, String fileName) {
        // The media scanner broadcast adds this single file to the media store, which is what
        // makes it visible to gallery apps.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath, fileName))));
    }

    /**
     * Reads the image at the given path, compresses it as a JPEG toward the byte target stored in
     * length, and returns it as Base64. If the file cannot be opened, the empty starting string is
     * returned.
     */
    public String processPicture(String picturePath) {
        String str = "";
        try {
            FileInputStream input = new FileInputStream(picturePath);
            Bitmap bitmap = BitmapFactory.decodeStream(input);

            // true asks bmpToByteArray to recycle the decoded bitmap once its bytes are taken,
            // since it is not used again here.
            byte[] bytes = bmpToByteArray(bitmap, true, length);
            // NO_WRAP keeps the Base64 output on one line with no newline characters, so it can go
            // straight into a JavaScript string.
            byte[] encodeBytes = Base64.encode(bytes, Base64.NO_WRAP);
            str = new String(encodeBytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 打开pdf
     *
     * @param url
     */
    @JavascriptInterface
    public void openPdf(String url) {
        // Opens any URL with ACTION_VIEW and lets the system choose the app. If no app can handle
        // the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * 拨打电话。
     *
     * @param phone 电话号码
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public void call(final String phone) {
        // Asks for CALL_PHONE on the UI thread. Once it is granted, the call starts right away
        // instead of opening the dialer for the user to confirm.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    // ACTION_CALL dials straight away. The number is added to a
                                    // tel: URI as received, for example "10086" becomes tel:10086.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    mContext.startActivity(intent);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 功能描述: 获取token
     */
    @JavascriptInterface
    public String getToken() {
        // Returned to JavaScript as a string when the call completes, so the page reads the stored
        // token synchronously.
        return SharePreUtils.getToken(mContext);
    }

    @JavascriptInterface
    public void getTitle(String title) {
        // Sent on the default EventBus; whichever subscriber takes WebViewTitleBean updates the
        // title.
        EventBus.getDefault().post(new WebViewTitleBean(title));
    }

    @JavascriptInterface
    public void getTitle(String title, String actionName, String action) {
        // The three-argument form also passes an action label and action for the toolbar, as a
        // WebViewToolbarBean.
        EventBus.getDefault().post(new WebViewToolbarBean(title, actionName, action));
    }

    /*
     * 调用OCR 身份证识别
     * */
    @JavascriptInterface
    public void megviiIdCard(final int side) {
        // Asks for camera and storage permission on the UI thread, then starts the ID card scan
        // for the side the page passed. The scan result goes to the activity, not back through
        // this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    // side is passed through from the page unchanged.
                                    MegviiUtils.openIDCardScan(side, mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     * 银行卡OCR
     * */
    @JavascriptInterface
    public void megviiBankCard() {
        // Same permission flow as megviiIdCard, but it opens the bank card scan, which takes no
        // side.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    MegviiUtils.openBankCardScan(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  捷测 调用OCR 身份证识别
     * */
    @JavascriptInterface
    public void pelrofenIdCard() {
        // Same permission flow, opening PelrofenUtils' ID card scan. pelrofenIdCardSide keeps its
        // current value.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    PelrofenUtils.openIDCardScan(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 记录要识别的身份证面后调用OCR 身份证识别
     * @param type
     */
    @JavascriptInterface
    public void pelrofenIdCard(final int type) {
        // The side is recorded before any permission request. If the user then refuses, the field
        // has still changed and the next scan uses it.
        pelrofenIdCardSide = type;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    // Same scan call as the no-argument overload; this overload
                                    // differs only in the side it recorded first.
                                    PelrofenUtils.openIDCardScan(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  捷测 调用OCR 银行卡识别
     * */
    @JavascriptInterface
    public void pelrofenBankCard() {
        // Same camera and storage permission flow; on success it opens PelrofenUtils' bank card
        // scan.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    PelrofenUtils.openBankCardScan(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  捷测 调用OCR 行驶证识别
     * */
    @JavascriptInterface
    public void pelrofenDLCard() {
        // Same camera and storage permission flow; on success it opens PelrofenUtils' DL card
        // scan.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    PelrofenUtils.openDLCardScan(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  捷测 调用OCR 车牌识别
     * */
    @JavascriptInterface
    public void pelrofenVLCard() {
        // Same camera and storage permission flow; on success it opens PelrofenUtils' VL card
        // scan.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    PelrofenUtils.openVLCardScan(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    @JavascriptInterface
    public void getIdCardInfo() {
        // Asks the host for card data; the host decides how to return it to the page.
        faceIdCallback.getFaceIdCardInfo();
    }

    @JavascriptInterface
    public void bfdOnEvent(String bean, String eventId) {
        // Sends an analytics event with the common attribute map from BFDAgentUtils.
        BfdAgent.onEvent(mContext, bean, eventId, BFDAgentUtils.getMap());
    }

    @JavascriptInterface
    public void bfdOnEvent(String bean, String eventId, String bfdCode, String parentBfdCode) {
        // Adds the page's module codes to the common map before the event is sent: bfdCode goes
        // under moduleLevel and parentBfdCode under parentBfdCode.
        Map<String, Object> map = BFDAgentUtils.getMap();
        map.put("parentBfdCode", parentBfdCode);
        map.put("moduleLevel", bfdCode);
        BfdAgent.onEvent(mContext, bean, eventId, map);
    }

    @JavascriptInterface
    public void bfdOnPageStart(String bean, String eventId) {
        // Starts analytics page tracking under the given bean name; bfdOnPageEnd must be called
        // with the same name to close it.
        BfdAgent.onPageStart(mContext, bean);
    }

    @JavascriptInterface
    public void bfdOnPageEnd(String bean, String eventId) {
        // Ends the page-tracking span that bfdOnPageStart opened for this bean name.
        BfdAgent.onPageEnd(mContext, bean);
    }

    /*
     * 活体验证
     * */
    @JavascriptInterface
    public void megviiLiveness() {
        // Camera and storage permission, then the liveness check through MegviiUtils; its result
        // goes to the activity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    MegviiUtils.openLiveness(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  拍照功能
     * */
    @JavascriptInterface
    public void startCapture() {
        // Camera and storage permission, then a direct camera capture with no picker grid.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    // The photo comes back to mActivity's onActivityResult under
                                    // PelrofenUtils.REQUEST_CAPTURE_PIC.
                                    ImagePicker.getInstance().takePicture(mActivity, PelrofenUtils.REQUEST_CAPTURE_PIC);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  选择多张图片，只选一张时裁剪
     * */
    @JavascriptInterface
    public void takeMultiPhoto(int selectNum) {
        // Sets up the shared picker for multi-select with up to selectNum images, and turns on
        // cropping only for a single image. The results go to the host under IMAGE_MULTI_PICKER.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideUtils());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        // Cropping here only works with one image selected. For example, selectNum 1 lets the user
        // crop, while selectNum 3 returns the images as they are.
        if (selectNum == 1) {
            imagePicker.setCrop(true);
        } else {
            imagePicker.setCrop(false);
        }
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(true);   //多选
        imagePicker.setSelectLimit(selectNum);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        mActivity.startActivityForResult(intent, WebViewActivity.IMAGE_MULTI_PICKER);
    }

    /*
     *  人脸验证
     * */
    @JavascriptInterface
    public void faceImg() {
        // Camera and storage permission, then face capture through MegviiUtils.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");
                                    MegviiUtils.openFaceImg(mContext);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /*
     *  监听返回键
     * */
    @JavascriptInterface
    public void onKeyDown(boolean ifKeyDown) {
        // The page decides whether the back key is intercepted; BaseActivity stores the choice.
        mActivity.setKeyBack(ifKeyDown);
    }


    /**
     * 作用: 获取手机通讯录
     */
    @JavascriptInterface
    public void getAddressBookInfo() {
        // The host reads the contacts; this method only triggers it.
        retriveContact.retriveContact();
    }

    /**
     * 作用: 分享图片到指定平台
     */
    @JavascriptInterface
    public void shareImageToH5(String platformType,String base64) {
        // Platform type and Base64 image are passed to the host callback without checks.
        sharePlatform.platformShare(platformType,base64);
    }

    /**
     * 作用: 客户通讯录导入
     */
    @JavascriptInterface
    public void customerImportAddressBook() {
        // Starts the contact import screen from the stored context.
        mContext.startActivity(new Intent(mContext,
                ContactActivity.class));
    }

    /**
     * 作用:跳转到其他app
     */
    @JavascriptInterface
    public void checkPackInfo(String packageName) {
        // Launches another installed app by package name through InvokeStartActivityUtils.
        InvokeStartActivityUtils.startThirdApp(mContext, packageName);
    }

    /**
     *
     * @param url  分享的图片链接
     * @param action   分享到的微信类型    1、2:朋友圈   3:朋友
     */
    @JavascriptInterface
    public void shareWeiXin(String url, int action) {
        // Posted to the handler's thread because the Glide load must start from the main thread,
        // while this method runs on the bridge thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    // Actions 1 and 2 both go to the timeline scene and 3 goes to
                                    // a single chat. Any other value loads the image but shares
                                    // nothing.
                                    if (action == 1) {
                                        ShareUtils.shareImgToWX(resource, SendMessageToWX.Req.WXSceneTimeline);
                                    }
                                    if (action == 2) {
                                        ShareUtils.shareImgToWX(resource, SendMessageToWX.Req.WXSceneTimeline);
                                    }
                                    if (action == 3) {
                                        ShareUtils.shareImgToWX(resource, SendMessageToWX.Req.WXSceneSession);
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
                        });
            }
        });
    }


    /**
     *
     * @param platformType  分享到的微信类型    2:朋友圈   3:朋友
     * @param base64IMG    base64的字符串
     */
    @JavascriptInterface
    public void shareBase64WeiXin(String platformType,String base64IMG){
        // Decodes the page's Base64 image and shares it as a picture: "2" sends it to the
        // timeline, "3" to a chat, and any other value does nothing. BitmapFactory gives null for
        // bytes it cannot decode.
        byte[] bytes = Base64.decode(base64IMG,Base64.DEFAULT);
        Bitmap mThumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if ("2".equals(platformType)){
            ShareUtils.shareImgToWX(mThumb, SendMessageToWX.Req.WXSceneTimeline);
        }else if ("3".equals(platformType)){
            ShareUtils.shareImgToWX(mThumb, SendMessageToWX.Req.WXSceneSession);
        }
    }


    /*
     *进入卡券绑定页面
     * */
    @JavascriptInterface
    public void toMyCardVoucher(){
        // Opens the card and voucher screen.
        mContext.startActivity(new Intent(mContext,MyVoucherActivity.class));
    }


    /*
     *保存base64图片到本地
     * */
    @JavascriptInterface
    public void saveBase64ImgToLocal(final String baseIMG){
        // Asks for storage permission on the UI thread, then decodes the Base64 image and saves it
        // with writeToSdcard. Unlike downloadImg, no success toast is shown.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Decoding waits until permission is granted, so a refused
                                    // request does no decoding work.
                                    byte[] bytes = Base64.decode(baseIMG,Base64.DEFAULT);
                                    Bitmap mThumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    writeToSdcard(mThumb);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }



    /**
     * Shares a ShareBean link through getThumb, which closes the dialog in toShare. On the
     * not-installed and no-data paths it posts message 1 to shareHandler, so the dialog from
     * shareManyImagesToH5 does not stay on screen.
     */
    public void shareSessionOrTimeLine(ShareBean obj,int type) {
        if (obj != null && !TextUtils.isEmpty(obj.getUrl())) {
            IWXAPI iwxapi = FenmeroApplication.getApi();
            if (iwxapi.isWXAppInstalled()) {
                getThumb(obj.getUrl(), obj.getTitle(), obj.getContent(),obj.getImagePath(),type);
            } else {
                ToastUtils.showNormalShortToast("手机上没有安装微信");
                shareHandler.sendEmptyMessage(1);
            }
        } else {
            ToastUtils.showNormalShortToast("暂无可分享的数据");
            shareHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 作用: 文件分享
     *   1: 分享多张图片   2: 分享链接到朋友圈
     */
    @JavascriptInterface
    public void shareManyImagesToH5(String json) {
        // Parses the page's JSON, shows a loading dialog and copies any copy text to the
        // clipboard. Share type "2" then shares a link to the timeline and "1" shares a list of
        // images.
        ShareBean shareBean = JSON.parseObject(json, ShareBean.class);
        // The dialog appears before branching. The link path and the image path each close it
        // through their own callbacks.
        progressDialog=ProgressDialog.show(mContext, "", "数据加载中....");
        // The copy text goes to the clipboard first, so the user can paste it into WeChat's text
        // box after the share screen opens.
        if (shareBean.getCopyContent() != null
                && !TextUtils.isEmpty(shareBean.getCopyContent())){
            copyText(mContext, shareBean.getCopyContent());
        }
        if ("2".equals(shareBean.getShareType())){
            shareSessionOrTimeLine(shareBean, SendMessageToWX.Req.WXSceneTimeline);
        }else if ("1".equals(shareBean.getShareType())){
            // The image path needs a non-empty images list. Missing content is sent as an empty
            // string instead of null.
            if (shareBean != null && !shareBean.getImages().isEmpty()) {
                share(SendMessageToWX.Req.WXSceneTimeline, shareBean.getContent()==null? "": shareBean.getContent(),
                        shareBean.getImages(), "wchat");
            }
        }
    }

    /**
     * A fresh ShareManager is made for each share and given shareHandler, so ShareManager can
     * signal the handler; message 1 closes the progress dialog.
     */
    private void share(int scene, String content, List<String> images, String title) {
        manager=new ShareManager(mContext);
        manager.setShareImage(scene, images, "123", title, shareHandler);
    }

    /**
     * 复制内容到剪切板
     *
     * @param context 此处用于获取剪切板的服务
     * @param textCopy 要添加到剪切板的文本
     */
    public static void copyText(Context context, CharSequence textCopy) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip replaces whatever was on the clipboard.
        ClipData clip = ClipData.newPlainText("", textCopy);
        cmb.setPrimaryClip(clip);
    }

    /*
     * 作用：给分享到微信和朋友圈的参数
     * */
    @JavascriptInterface
    public void JSCallJavaSetValue(String shareJson) {
        // Reads title, desc, shareUrl and shareIco from the JSON and opens the share popup through
        // sharefix. If any key is missing, getString throws JSONException, so nothing is shown and
        // only the stack trace is printed.
        String title, desc, shareUrl, imgUrl;
        try {
            title = new JSONObject(shareJson).getString("title");
            desc = new JSONObject(shareJson).getString("desc");
            shareUrl = new JSONObject(shareJson).getString("shareUrl");
            imgUrl = new JSONObject(shareJson).getString("shareIco");
            // Reached only when all four keys were present. The popup's buttons pass scenes 0 and
            // 1.
            sharefix(shareUrl, title, desc, imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 功能描述: 小程序 回调链接
     */
    @JavascriptInterface
    public void OpenWXLaunchMiniProgram(final String shareJson) {
        // Opens a WeChat mini program from launchId and path in the JSON. If either key is
        // missing, getString throws and no request is sent.
        try {
            final JSONObject json = new JSONObject(shareJson);
            final String launchId = json.getString("launchId");
            final String path = json.getString("path");
            // A new API client is made here, separate from the application's shared one that the
            // other share methods use.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = launchId; //	小程序原始 ID
            req.path = path;
            //跳转到正式版本
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     *   语音转文字
     * */
    @JavascriptInterface
    public void voiceConvertWords() {
        // requestVoice creates RxPermissions and subscribes, so it is called from inside this
        // UI-thread runnable.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestVoice();
            }
        });
    }

    /**
     * Needs microphone and storage permission. Once granted, it opens the speech input screen for
     * a result under request code 125, which the host activity handles.
     */
    private void requestVoice() {
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Logger.d(permission.name + " is granted.");
                            InvokeStartActivityUtils.startActivityForResult(mActivity,
                                    IatActivity.class, null, 125);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Logger.d(permission.name + " is denied. More info should be provided.");
                            ToastUtils.showNormalLongToast("授权失败！");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            ToastUtils.showNormalLongToast("请授予应用权限！");
                            Logger.d(permission.name + " is denied.");
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // mActivity and mContext are the same object, so this settings intent
                            // matches the other methods.
                            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                            intent.setData(uri);
                            mActivity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * wifi 是否已连接
     * @return
     */
    public boolean isWifiConnected() {
        // Asks for the Wi-Fi network entry specifically, so a connected mobile network alone
        // reports false.
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    public boolean isOpenNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo gives null and the method returns false
        // instead of throwing.
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    /**
     * 是不是Wifi环境
     */
    @JavascriptInterface
    public void isWifiEnvironment() {
        // The host gets true only when an active network is available and Wi-Fi is connected. For
        // example, mobile data alone gives false, and no network at all also gives false.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isOpenNetwork()) {
                    if (isWifiConnected()) {
                        retriveContact.isWifiEnvironment(true);
                    } else {
                        retriveContact.isWifiEnvironment(false);

                    }
                } else {
                    retriveContact.isWifiEnvironment(false);
                }

            }
        });

    }

    @JavascriptInterface
    public void shareSessionAndTimeline(String shareJson) {
        // Stores the JSON first, so both popup buttons share it through shareWX when tapped.
        shareStr = shareJson;
        // The first child of the content view anchors the popup. The popup is attached at the
        // window's bottom centre.
        View mParent = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(mContext, R.layout.pop_share, null); // 加载布局
        TextView tvFriend = (TextView) popView.findViewById(R.id.tv_wechat);
        // 微信分享
        tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWeChat();
            }
        });
        TextView tvTimeLine = (TextView) popView.findViewById(R.id.tv_group);
        // 朋友圈
        tvTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTimeline();
            }
        });
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;// 屏幕宽 此处是popView的宽
        int height = mActivity.getResources().getDisplayMetrics().heightPixels;
        // The popup covers the whole screen, so taps outside the share panel fall on its own
        // layout instead of the page.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        popWindow.setAnimationStyle(R.style.pop_in_out);
        // The pop_in_out animation runs as the popup appears at the bottom centre.
        popWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置popView的位置

        RelativeLayout mCancel = (RelativeLayout) popView.findViewById(R.id.rl_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; shareStr keeps the JSON for later share calls.
                popWindow.dismiss();
            }
        });
    }

    /*
     *  分享文字到微信
     * */
    @JavascriptInterface
    public void shareTxtToWX(String title, int type) {
        // Checks that WeChat is installed, then sends plain text. type is passed to ShareUtils
        // unchanged.
        IWXAPI iwxapi = FenmeroApplication.getApi();
        if (iwxapi.isWXAppInstalled()) {
            ShareUtils.shareTxtToWX(title, type);
        } else {
            ToastUtils.showNormalShortToast("手机上没有安装微信");
        }
    }

    /**
     * 设置导航栏的背景颜色.
     * @param color
     */
    @JavascriptInterface
    public void setNavBarBackgroundColor(String color) {
        // The page sends colours without the hash, so it is added here. "ff0000" becomes #ff0000
        // and "80ff0000" an ARGB value; text Color.parseColor cannot read throws
        // IllegalArgumentException.
        if (color!=null){
            retriveContact.setToolbarBackgroundColor(Color.parseColor("#"+color));
        }
    }

    @JavascriptInterface
    public void shareGif(final String url ){
        // Asks for read and write storage permission on the UI thread, then downloads the GIF in
        // the background and sends it to a WeChat chat as an emoji.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // AsyncTask must be started from the UI thread, which the
                                    // surrounding runnable ensures.
                                    new DownLoadGif().execute(url);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 作用: 设置返回键的处理方式标记
     */
    @JavascriptInterface
    public void H5BackBreakAction(int flag){
       // backFlag is static, so the value applies to every WebViewActivity instance in the
       // process, not only this one.
       WebViewActivity.backFlag = flag;
    }

    @JavascriptInterface
    public void getIPAddress(){
        // The host finds the IP address and reports it; this method only asks.
        retriveContact.getIPAddress();
    }

    /**
     * Saves the bitmap into a folder under the external storage root and returns the full file
     * path, which WXsharePic then uses as the image path.
     */
    public String saveImageToGallery(Bitmap bmp) {
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        File appDir = new File(storePath);
        // mkdir creates only the last folder level, which is enough here because its parent is the
        // storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpeg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is built by hand with "/" and returned even if the write above failed.
        return storePath+"/"+fileName;
    }

    /**
     * Bitmap转换成byte[]并且进行压缩,尽量压缩到不大于32字节
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        // Uses a 32-byte target. No real JPEG gets that small, so in practice the loop in the
        // three-argument form runs down to its lowest quality.
        return bmpToByteArray(bitmap, needRecycle, 32);
    }

    /**
     * Bitmap转换成byte[]并且进行压缩,尽量压缩到不大于length字节
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle, int length) {
        // Compresses to JPEG at quality 100, then recompresses at lower quality until the output
        // fits length bytes or the quality floor is reached. It returns the last bytes produced
        // and optionally recycles the source.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        // Qualities tried: 100 at first, then 100, 90 and so on down to 20 while the output stays
        // too big. For length 32 that is all nine tries, after which options is 10 and the loop
        // stops with the quality-20 bytes.
        while (output.toByteArray().length > length && options != 10) {
            // reset clears the old bytes, so each attempt measures only its own output.
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        byte[] result = output.toByteArray();
        try {
            if (needRecycle) {
                // After recycling, the caller must not draw or read the bitmap again.
                bitmap.recycle();
            }
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends an image to WeChat as a file path when one is given, otherwise as the bitmap itself,
     * with a 200x200 thumbnail. type is put in front of the transaction id so requests can be told
     * apart.
     */
    public void WXsharePic(String type,int scene,Bitmap bitmap,String picPath) {

        WXImageObject object = null;
        if (!TextUtils.isEmpty(picPath)){
            object = new WXImageObject();
            object.setImagePath(picPath);
        }else {
            // With no path, the image object holds the bitmap data. The bitmap is recycled a few
            // lines below, after the thumbnail has been made from it.
            object = new WXImageObject(bitmap);
        }

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = object;

        // The thumbnail must be scaled before the source is recycled, because scaling needs the
        // source pixels.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,200 ,200, true);
        bitmap.recycle();
        // The 32-byte target drives the thumbnail to the lowest quality, and true also recycles
        // the thumbnail bitmap.
        message.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, type "img" at time 1700 gives the id "img1700".
        req.transaction = type + Long.toString(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        IWXAPI api = FenmeroApplication.getApi();
        api.sendReq(req);
    }

    @JavascriptInterface
    public void shareBigImage(final int platformType,final String base64IMG){
        // The Base64 image is decoded on the bridge thread before permission is asked, so the
        // bitmap exists even if the user refuses.
        byte[] bytes = Base64.decode(base64IMG,Base64.DEFAULT);
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Saves first so WXsharePic can share by file path.
                                    // platformType is used directly as the WeChat scene.
                                    String path = saveImageToGallery(bitmap);
                                    WXsharePic("he" + System.currentTimeMillis(), platformType, bitmap,path);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 作用: 启动视频直播
     */
    @JavascriptInterface
    public void startLiveVideo() {
        // Opens the live list screen.
        mContext.startActivity(new Intent(mContext, LiveListActivity.class));
    }

    /*
     *  向后台传递 通讯录
     * */
    @JavascriptInterface
    public void httpSendAddressBook(String url){
        // Sets the activity's address-book flag before reading, then lets AddressBookUtils read
        // the contacts and send them to the page's URL.
        mWebViewActivity.isznzyAddress = true;
        AddressBookUtils addressBookUtils = new AddressBookUtils(mWebViewActivity);
        addressBookUtils.setUrl(url);
        addressBookUtils.readContact(mActivity);
    }

    /*
     *  修改客户添加 、客户查询 、客户标签管理 的url
     * */
    @JavascriptInterface
    public void resetUrl(String customerAdd, String customerSearch, String customerLabelManage){
        // Overwrites the static API addresses for the rest of the process. A null or empty
        // argument keeps the address already stored for that field.
        if (customerAdd != null && !TextUtils.isEmpty(customerAdd)){
            ApiVariableConstants.CUSTOMER_ADD = customerAdd;
        }
        if (customerSearch != null && !TextUtils.isEmpty(customerSearch)){
            ApiVariableConstants.CUSTOMER_SEARCH = customerSearch;
        }
        if (customerLabelManage != null && !TextUtils.isEmpty(customerLabelManage)){
            ApiVariableConstants.LABEL_MANAGE = customerLabelManage;
        }
    }


    /* 获取经纬度
 * */
    @JavascriptInterface
    public void  getLongAndLatitude(){
        // The host reads the location; this method only triggers it.
        retriveContact.getLongAndLatitude();
    }


    /**
     * Shows the full-screen share popup for a link. The chat button passes scene 0 and the
     * timeline button scene 1 to getThumb; these are the values of WeChat's session and timeline
     * scenes.
     */
    public void sharefix(final String url, final String title, final String des, final String imgurl) {
        // 实例化 popupwindow 的布局
        View mParent = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(mContext, R.layout.pop_share, null); // 加载布局
        TextView tvFriend = (TextView) popView.findViewById(R.id.tv_wechat);
        // 微信分享
        tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install check runs at tap time, not when the popup opens.
                IWXAPI iwxapi = FenmeroApplication.getApi();
                if (iwxapi.isWXAppInstalled()) {
                    getThumb(url, title, des, imgurl,0);
                } else {
                    ToastUtils.showNormalShortToast("手机上没有安装微信");
                }
            }
        });
        TextView tvTimeLine = (TextView) popView.findViewById(R.id.tv_group);
        // 朋友圈
        tvTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI iwxapi = FenmeroApplication.getApi();
                if (iwxapi.isWXAppInstalled()) {
                    getThumb(url, title, des, imgurl,1);
                } else {
                    ToastUtils.showNormalShortToast("手机上没有安装微信");
                }

            }
        });
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;// 屏幕宽 此处是popView的宽
        int height = mActivity.getResources().getDisplayMetrics().heightPixels;
        // Like the popup in shareSessionAndTimeline, it fills the screen and sits at the bottom
        // centre of the content view.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        popWindow.setAnimationStyle(R.style.pop_in_out);
        popWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置popView的位置

        RelativeLayout mCancel = (RelativeLayout) popView.findViewById(R.id.rl_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup; nothing is shared.
                popWindow.dismiss();
            }
        });
    }

    /**
     * 显示标题栏右侧文字按钮
     * @param title 按钮名字
     * @param callback  回调方法
     */
    @JavascriptInterface
    public void setTitleSignText(final String title, final String callback){
        // Shows the title-bar text button with the given label. Tapping it runs the page's global
        // function named by callback.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSignTv.setVisibility(View.VISIBLE);
                mWebViewActivity.mSignTv.setText(title);
            }
        });
        // Each call replaces the listener, so only the latest callback runs. This assignment runs
        // on the bridge thread, outside the UI runnable above.
        mWebViewActivity.mSignTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebViewActivity.getmUIWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs a javascript: URL in the page. For example, callback "onSign"
                        // becomes javascript:onSign(), so callback must name a function taking no
                        // arguments.
                        mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+callback+"()");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void invisibleTitleSignText(){
        // Hides the button with GONE, which removes it from the layout; its click listener stays
        // attached.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSignTv.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void visibleMoreIcon(final String callback){
        // Shows the sift icon; tapping it runs the page function named by callback.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSiftTv.setVisibility(View.VISIBLE);
            }
        });
        mWebViewActivity.mSiftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted to the WebView so loadUrl runs on the WebView's own thread.
                mWebViewActivity.getmUIWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+callback+"()");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void invisibleMoreIcon(){
        // Hides the sift icon and keeps its listener.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSiftTv.setVisibility(View.GONE);
            }
        });

    }

    @JavascriptInterface
    public void visibleSearchIcon(final String callback){
        // Shows the search icon; tapping it runs the page function named by callback.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSearchImg.setVisibility(View.VISIBLE);
            }
        });
        mWebViewActivity.mSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebViewActivity.getmUIWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewActivity.getmUIWebView().loadUrl("javascript:"+callback+"()");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void invisibleSearchIcon(){

        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSearchImg.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void visibleInterrelateIcon(final String offCallback, final String removeCallback){
        // Shows the relation icon. Tapping it opens a menu with both items shown, which call
        // offCallback and removeCallback.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mInterrelateImg.setVisibility(View.VISIBLE);
            }
        });
        mWebViewActivity.mInterrelateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPop(true, true, offCallback, removeCallback);
            }
        });
    }

    @JavascriptInterface
    public void invisibleInterrelateIcon(){

        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mInterrelateImg.setVisibility(View.GONE);
            }
        });

    }
    @JavascriptInterface
    public void visibleSearchBar(final String callback){
        // Shows the search bar. The search button sends the trimmed text from mSearchEt to the
        // named page function.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSearchLl.setVisibility(View.VISIBLE);
            }
        });
        mWebViewActivity.mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String search = mWebViewActivity.mSearchEt.getText().toString().trim();
                // 输入内容作为 JS 字符串字面量传入，避免引号等字符破坏脚本
                mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+callback+"("+JSONObject.quote(search)+")");
            }
        });

    }

    @JavascriptInterface
    public void invisibleSearchBar(){
        // Hides the whole search bar layout.
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.mSearchLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a small menu under the relation icon, dims the window while it is open and restores it
     * when closed. Each item closes the menu and calls its own page function.
     */
    public void createPop(final boolean isOffVisible, final boolean isRemoveVisible, final String offCallback, final String removeCallback) {
        PopupWindow pop = new PopupWindow(mWebViewActivity);
        pop.setContentView(LayoutInflater.from(mWebViewActivity).inflate(R.layout.pop_interrelate,null));
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set so that touches outside the menu dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = mWebViewActivity.getWindow().getAttributes();
        // The window is dimmed to 70% opacity while the menu is open; each way of closing sets it
        // back to full opacity.
        lp.alpha = 0.7f;
        mWebViewActivity.getWindow().setAttributes(lp);

        pop.setAnimationStyle(R.style.pop_add);
        pop.setFocusable(true);//获得焦点
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // Placed 100 pixels left of and 10 pixels above the icon's lower-left corner.
        pop.showAsDropDown(mWebViewActivity.mInterrelateImg,-100,-10);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop.dismiss();
                // Runs on every dismissal, including taps outside the menu, so the dim is cleared
                // even when no item was chosen.
                lp.alpha = 1f;
                mWebViewActivity.getWindow().setAttributes(lp);
            }
        });

        TextView off = (TextView) pop.getContentView().findViewById(R.id.tv_off);
        TextView remove = (TextView) pop.getContentView().findViewById(R.id.tv_remove);
        View line = pop.getContentView().findViewById(R.id.line_view);

        // Three of the four flag combinations are handled. With both false, the items keep the
        // visibility set in the layout.
        if (isOffVisible && isRemoveVisible){
            off.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            remove.setVisibility(View.VISIBLE);
        }else if(!isOffVisible && isRemoveVisible){
            off.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            remove.setVisibility(View.VISIBLE);
        }else if (isOffVisible && !isRemoveVisible){
            off.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);
        }

        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes and the dim is cleared before the page callback runs.
                pop.dismiss();
                lp.alpha = 1f;
                mWebViewActivity.getWindow().setAttributes(lp);
                mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+offCallback+"()");
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                lp.alpha = 1f;
                mWebViewActivity.getWindow().setAttributes(lp);
                mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+removeCallback+"()");
            }
        });
    }

    @JavascriptInterface
    public void ButtonRigthFun( String json){
        // Reads which title-bar buttons to show and which page function each one calls. Visibility
        // changes on the UI thread; the click listeners are set right here.
        final ButtonFunBean buttonFunBean = JSON.parseObject(json, ButtonFunBean.class);
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each of the four buttons is set both ways, so a single JSON fully sets the title
                // bar's right-hand side.
                if (buttonFunBean.isVisibleSearch()){
                    mWebViewActivity.mSearchImg.setVisibility(View.VISIBLE);
                }else {
                    mWebViewActivity.mSearchImg.setVisibility(View.GONE);
                }

                if (buttonFunBean.isVisibleSift()){
                    mWebViewActivity.mSiftTv.setVisibility(View.VISIBLE);
                }else {
                    mWebViewActivity.mSiftTv.setVisibility(View.GONE);
                }

                if (buttonFunBean.isVisibleInterrelate()){
                    mWebViewActivity.mInterrelateImg.setVisibility(View.VISIBLE);
                }else {
                    mWebViewActivity.mInterrelateImg.setVisibility(View.GONE);
                }

                if (buttonFunBean.isVisibleHelp()){
                    mWebViewActivity.mHelpImg.setVisibility(View.VISIBLE);
                }else {
                    mWebViewActivity.mHelpImg.setVisibility(View.GONE);
                }
            }
        });

        mWebViewActivity.mSiftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebViewActivity.getmUIWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+buttonFunBean.getCallbackSift()+"()");
                    }
                });
            }
        });

        mWebViewActivity.mInterrelateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two item flags and callback names come from the same JSON, so the menu can
                // show only one item.
                createPop(buttonFunBean.isVisibleOffInterrelate(),buttonFunBean.isVisibleRemoveInterrelate(),buttonFunBean.getCallbackOffInterrelate(),buttonFunBean.getCallbackRemoveInterrelate());
            }
        });

        mWebViewActivity.mSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebViewActivity.getmUIWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+buttonFunBean.getCallbackSearch()+"()");
                    }
                });
            }
        });

        mWebViewActivity.mHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebViewActivity.getmUIWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewActivity.getmUIWebView().loadUrl( "javascript:"+buttonFunBean.getCallbackHelp()+"()");
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void closeWebview(){
        mWebViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's finishcallback first, then closes the activity.
                mWebViewActivity.getmUIWebView().loadUrl("javascript:finishcallback()");
                mWebViewActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void shareVideo(String json){
        // Shares a video link to WeChat with a thumbnail. It uses the launcher icon when there is
        // no image path; otherwise it loads the image with Glide on the UI thread and scales it to
        // THUMB_SIZE.
        final ShareContentBean shareContentBean = JSON.parseObject(json, ShareContentBean.class);
        // Both null and "" count as no image path.
        if (shareContentBean.getImagePath()==null || shareContentBean.getImagePath().equals("")){
            ShareUtils.shareVideo(shareContentBean.getUrl(),shareContentBean.getTitle(),shareContentBean.getContent(),BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),shareContentBean.getPlatformType());

        }else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.with(mContext)
                            .asBitmap()
                            .load(shareContentBean.getImagePath())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Bitmap mThumb;
                                    if (resource != null) {
                                        // The loaded cover is scaled to a 160x160 square before
                                        // sharing.
                                        mThumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                                        ShareUtils.shareVideo(shareContentBean.getUrl(),shareContentBean.getTitle(),shareContentBean.getContent(),mThumb,shareContentBean.getPlatformType());
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    } else {
                                        mThumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                                        ShareUtils.shareVideo(shareContentBean.getUrl(),shareContentBean.getTitle(),shareContentBean.getContent(),mThumb,shareContentBean.getPlatformType());
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed load still shares the video, using the launcher
                                    // icon.
                                    Bitmap mThumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                                    ShareUtils.shareVideo(shareContentBean.getUrl(),shareContentBean.getTitle(),shareContentBean.getContent(),mThumb,shareContentBean.getPlatformType());
                                }
                            });
                }
            });
        }
    }

    @JavascriptInterface
    public void downloadVideo(final String url){
        // The DownloadVideo constructor receives the activity and URL; no reference is kept here.
        new DownloadVideo(mActivity, url);
    }

    @JavascriptInterface
    public void GetMobileAttence(final boolean isShow){
        // true shows the sign button labelled for attendance and sets its tap to open the
        // attendance screen. false only hides the button and leaves its listener attached.
        if (isShow){
            mWebViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewActivity.mSignTv.setVisibility(View.VISIBLE);
                    mWebViewActivity.mSignTv.setText("移动考勤");
                }
            });
            mWebViewActivity.mSignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvokeStartActivityUtils.startActivity(mContext,MobileAttenceActivity.class,null,false);
                }
            });
        }else {
            mWebViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewActivity.mSignTv.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Host-side callback for requests the page makes through this proxy. The host returns any
     * results to the page itself, since these methods return nothing.
     */
    public interface IRetriveContact {
        void retriveContact();
        /**
         * true only when an active network is available and Wi-Fi is connected, as decided in
         * isWifiEnvironment.
         */
        void isWifiEnvironment(boolean isWifi);
        /**
         * Receives a colour int already parsed from the page's hex string.
         */
        void setToolbarBackgroundColor(int color);
        void getIPAddress();
        void getLongAndLatitude();
    }

    /**
     * Host-side handler for sharing a Base64 image to a platform the page names.
     */
    public interface ILearnPlatformShare {
        void platformShare(String platformType,String base64);
    }

    /**
     * Host callbacks that show or hide the toolbar's share, save, add, edit, switch and
     * action-list items when the page asks.
     */
    public interface ShareIconVisiable {
        void visiable();

        void invisiable();

        void visiableOrHideSaveBtn();

        void visiableOrHideAddBtn();

        void showSwitch();

        void showEdit();

        void hideEdit();

        void visiableOrHideActionList();
    }


    /**
     * Downloads a GIF into the Pictures folder on external storage and, if that works, sends it to
     * a WeChat chat as an emoji. The path it returns is null on any failure, which stops the
     * share.
     */
    class DownLoadGif extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is used.
            String downloadUrl = strings[0];//下载链接
            // The folder path ends in a slash, so storePath + fileName is a complete file path.
            String storePath= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"Pictures/";
            String fileName = System.currentTimeMillis() + ".gif";
            try {
                URL url = new URL(downloadUrl);
                InputStream is = url.openConnection().getInputStream();
                // Copied in 1 KB chunks; each write uses only the len bytes the last read
                // returned.
                byte[] data = new byte[1024];
                FileOutputStream fileOutputStream = null;
                File appDir = new File(storePath);
                File file = new File(appDir, fileName);
                try {
                    // Writes to the same path that file points to, so the scan below covers the
                    // downloaded GIF.
                    fileOutputStream = new FileOutputStream(storePath + fileName);
                    int len=0;
                    while ((len = is.read(data)) != -1) {
                        fileOutputStream.write(data, 0, len);
                    }
                } catch (IOException e) {
                    // a file that could not be written whole is not shared
                    e.printStackTrace();
                    // A partly written file is not shared: null makes onPostExecute return early.
                    return null;
                } finally {
                    // The finally block closes both streams whether the copy worked or failed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A media scan makes the new GIF show up in gallery apps.
                Uri uri = Uri.fromFile(file);
                mContext.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                is.close();
                fileOutputStream.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // On success the path is returned to onPostExecute, which runs on the UI thread.
            return storePath + fileName;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Null means the download or write failed, so nothing is sent.
            if (path == null) return;
            // A new client is made and registered here, separate from the application's shared
            // client used elsewhere.
            IWXAPI weApi = WXAPIFactory.createWXAPI(mContext, null);
            weApi.registerApp("YOUR_WX_APP_ID");
            WXEmojiObject wxEmojiObject = new WXEmojiObject();
            wxEmojiObject.emojiPath = path;

            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxEmojiObject);
            // The thumbnail comes from the net_error image and is compressed toward the 32-byte
            // target, then recycled.
            wxMediaMessage.thumbData = bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.net_error),true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "emoji";
            // GIFs always go to a single chat scene, never to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = wxMediaMessage;
            weApi.sendReq(req);
        }
    }
}
