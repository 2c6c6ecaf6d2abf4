/*
 * Hosts a WebView that loads the training list page with cookies synced first, shows its load
 * progress in a bar, and runs a URL-specific script after each page finishes. When the page asks
 * for full-screen video, the WebView is hidden, the video view goes into a separate container, and
 * the screen orientation is flipped. Images picked or taken through ImagePicker come back in
 * onActivityResult and go to the compressor, which returns base64 through the onCompressSuccess
 * overloads; these pass it into page JavaScript functions. In the other direction, the page's
 * native proxy calls platformShare with a base64 image, which is decoded and shared. initData must
 * run before any activity result arrives, since it creates the compressor.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.utils.CompressImgUtils;
import com.fenmero.almightytreasure.utils.ShareUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.NativeWebViewProxy;
import com.fenmero.almightytreasure.web.TagUtils;
import com.fenmero.almightytreasure.web.UIWebView;
import com.fenmero.almightytreasure.web.WebviewUtils;
import com.fenmero.almightytreasure.widget.NetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkPlatformFragment extends BaseFragment implements View.OnClickListener, NativeWebViewProxy.ILearnPlatformShare, CompressImgUtils.CompressSuccess {

    private UIWebView mUIWebView;
    private ProgressBar mProgressBar;
    /**
     * Set in onShowCustomView and invoked in onHideCustomView, so the WebView learns that its
     * custom view has been taken down.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    /**
     * Holds the full-screen video view while the WebView itself is hidden.
     */
    private FrameLayout mVideoContainer;
    private CompressImgUtils compressImgUtils;
    private NetLoadingDialog.Builder mDialogBuilder;
    private NetLoadingDialog mDialogHandler;

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initData() {
        // The dialog is built only once, so calling initData again reuses the same dialog instance
        // that the compressor is given.
        if (mDialogBuilder == null) {
            mDialogBuilder = new NetLoadingDialog.Builder(getActivity());
            mDialogBuilder.setDialogContent("  请稍等...  ");
            mDialogHandler = mDialogBuilder.create();
        }
        mUIWebView = (UIWebView) findView(R.id.ui_webview);
        ImageView mBackIv = (ImageView) findView(R.id.edit_back_iv);
        mProgressBar = (ProgressBar) findView(R.id.progress_bar);
        mVideoContainer = (FrameLayout) findView(R.id.videoContainer);
        mBackIv.setOnClickListener(this);
        // Registers this fragment as the share handler, so page share requests reach
        // platformShare.
        mUIWebView.mNativeWebViewProxy.setSharePlatform(this);
        WebSettings settings = mUIWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setDisplayZoomControls(false);
        // Lets page media start playing without a tap from the user.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The compressor shows the shared loading dialog and reports back through this fragment's
        // two onCompressSuccess methods.
        compressImgUtils = new CompressImgUtils(getActivity(), mDialogHandler, this);
        settings.setJavaScriptEnabled(true);
        mUIWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any other value shows the bar again if it was hidden
                // and sets its value; for example, 40 makes the bar visible at 40.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (mProgressBar.getVisibility() == View.INVISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            //播放视频全屏
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Rotates the screen, swaps the WebView for the container holding the video view,
                // and keeps the callback for onHideCustomView.
                fullScreen();
                mUIWebView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);
            }

            //取消全屏
            @Override
            public void onHideCustomView() {
                // fullScreen toggles the orientation, so the same call here rotates back to the
                // orientation used before the video went full screen.
                fullScreen();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                mUIWebView.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        });
        //注入对象
        mUIWebView.addJavascriptInterface(new JsObject(), "onClick");
        mUIWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The cookie is read here only so it can be logged together with the URL.
                String cookie=  CookieManager.getInstance().getCookie("agentCodeQNB");
                Logger.d( "url:" + url+ ":"+cookie);
                //页面加载完成后调用
                String js = TagUtils.getJs(url);
                WebviewUtils.typeOfFunc(view, js, "");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Cookies are synced before loadUrl so that the first request already carries them.
        mUIWebView.syncCookieToWebView(ApiConstants.TRAININGLIST);
        mUIWebView.loadUrl(ApiConstants.TRAININGLIST);
    }

    @Override
    public void onCompressSuccess(String base64Img) {
        // An empty or null result means compression failed, so the user gets a toast and the page
        // is not called.
        if (TextUtils.isEmpty(base64Img)) {
            ToastUtils.showNormalShortToast("图片获取失败，请重试");
        } else {
            // The base64 text is embedded in a single-quoted JavaScript string literal and passed
            // to the page function getNewAImage.
            mUIWebView.loadUrl("javascript:getNewAImage('" + base64Img + "')");
        }
    }

    @Override
    public void onCompressSuccess(List<String> base64Img) {
        //如果是活体检测
        String livenessImg = JSON.toJSONString(base64Img);
        mUIWebView.loadUrl("javascript:getLivenessImage('" + livenessImg + "')");
    }


    private void fullScreen() {
        // Toggles orientation based on the current configuration: portrait requests landscape, and
        // anything else requests portrait.
        int screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public int getChildView() {
        return R.layout.fragment_work_platform;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_back_iv:
                setWebGoBack();
                break;
            default:
                break;
        }
    }

    public void setBarColor(int option, int colors) {
        // setStatusBarColor exists from API 21 onward, so older devices skip both steps. colors is
        // a color resource id, and option holds system UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(colors));
        }
    }

    private void setWebGoBack() {
        // Moves back only within the WebView's history; on the first page nothing happens.
        if (mUIWebView.canGoBack()) {
            mUIWebView.goBack();
        }
    }

    @Override
    public void platformShare(String platformType, String baseImg) {
        // The image is always decoded. Type "2" shares with argument 1 and type "3" with argument
        // 0; any other type decodes the image but shares nothing.
        byte[] decode = Base64.decode(baseImg, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        if ("2".equals(platformType)) {
            ShareUtils.shareImgToWX(bitmap, 1);
        } else if ("3".equals(platformType)) {
            ShareUtils.shareImgToWX(bitmap, 0);
        }
    }

    //js注入对象
    private class JsObject {

        /**
         * The annotation is what makes this method callable from page script through the onClick
         * object.
         */
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 compresses only the first picked item into a single string result; 102
        // compresses the whole list into the list overload; 304 compresses the photo file held by
        // the ImagePicker singleton.
        switch (requestCode) {
            case 101:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        compressImgUtils.compressImg(images.get(0).path);
                    } else {
                        ToastUtils.showNormalShortToast("没有数据");
                    }
                }
                break;
            case 102:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        compressImgUtils.compressImg(images);
                    } else {
                        ToastUtils.showNormalShortToast("没有数据");
                    }
                }
                break;
            case 304:

                // A camera result is accepted with either RESULT_OK or the picker's own result
                // code, and the path is read from the picker rather than from the intent.
                if (resultCode == Activity.RESULT_OK || resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    compressImgUtils.compressImg(ImagePicker.getInstance().getTakeImageFile().getPath());
                } else {
                    ToastUtils.showNormalShortToast("没有数据");
                }
                break;
            default:
                break;
        }
    }


}
