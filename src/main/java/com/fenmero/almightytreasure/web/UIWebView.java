/*
 * Subclasses WebView to configure its settings at construction and to let pages call native code
 * through a shared proxy object. syncCookieToWebView reads the stored login JSON and builds a
 * UserInfo from the account and device fields. It keeps any existing JSESSIONID cookie for the URL
 * and clears all cookies. It then writes the user cookies either for the exact URL, when the host
 * is an IP literal, or for the dotted host so that subdomains share them, and finally persists the
 * store. Call it before loading the URL so the page sees these cookies.
 */
package com.fenmero.almightytreasure.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.model.bean.UserInfo;
import com.fenmero.almightytreasure.utils.GetDeviceId;
import com.fenmero.almightytreasure.utils.SharePreUtils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class UIWebView extends WebView {

    /**
     * Created once in initWebViewSetting and exposed to JavaScript under three names; it is public
     * so hosts can reach the same instance the page calls.
     */
    public NativeWebViewProxy mNativeWebViewProxy;

    public UIWebView(Context context) {
        super(context);
        // Every constructor runs the same setup, so the view is configured however it is created.
        initWebViewSetting();
    }

    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSetting();
    }

    public UIWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSetting();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings wSet = this.getSettings();
        //WebView加载web资源
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        //解决排版问题
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //缓存相关
        wSet.setAppCacheEnabled(true);
        wSet.setDatabaseEnabled(true);
        wSet.setDomStorageEnabled(true);
        //特定接口需要提前获取地理位置
        wSet.setGeolocationEnabled(true);
        //设置访问文件权限
        wSet.setAllowFileAccess(true);
        //设置WebView推荐使用的窗口
        wSet.setUseWideViewPort(true);
        //设置WebView加载页面的模式
        wSet.setLoadWithOverviewMode(true);
        //默认缓存模式
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置字体缩放比例
        wSet.setTextZoom(100);
        //设置混合模式，https页面不加载http资源
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // On Lollipop and later, an HTTPS page never loads HTTP subresources, while older
            // versions keep the platform default.
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // One object serves Native, toIpMainPage and AndroidFunc, so script calls through any of
        // the three names reach the same instance and its state.
        mNativeWebViewProxy = new NativeWebViewProxy(getContext());
        this.addJavascriptInterface(mNativeWebViewProxy, "Native");
        this.addJavascriptInterface(mNativeWebViewProxy, "toIpMainPage");
        this.addJavascriptInterface(mNativeWebViewProxy, "AndroidFunc");

    }

    @SuppressWarnings("deprecation")
    public void syncCookieToWebView(String url) {
        // Requires user_info to hold the LoginBean JSON stored at login, because loginBean is
        // dereferenced directly below.
        LoginBean loginBean = JSON.parseObject(SharePreUtils.getUserInfo(getContext()), LoginBean.class);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();

        // When agent info is missing, every agent field is set to an empty string instead of being
        // left unset.
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(loginBean.getToken() == null ? "" : loginBean.getToken());
        if (loginBean.getAgentInfo() != null) {
            UserBean bean = loginBean.getAgentInfo();
            userInfo.setUserCode(bean.getUsercode() == null ? "" : bean.getUsercode());
            userInfo.setManagecom(bean.getManagecom() == null ? "" : bean.getManagecom());
            userInfo.setManagecomName(bean.getBranchname() == null ? "" : bean.getBranchname());
            userInfo.setUserName(bean.getUsername() == null ? "" : bean.getUsername());
            userInfo.setMobile(bean.getMobile() == null ? "" : bean.getMobile());
            userInfo.setAgentLevel(bean.getAgentlevelcode() + "");
            userInfo.setGradeName(bean.getGradecode() == null ? "" : bean.getGradecode());
            userInfo.setPicStr(bean.getProfilephoto() == null ? "" : bean.getProfilephoto());
            userInfo.setUserType(bean.getUsertype() == null ? "" : bean.getUsertype());
            // Overwrites the branchname value set above, so managecomName ends up holding
            // getManageComName.
            userInfo.setManagecomName(bean.getManageComName() == null ? "" : bean.getManageComName());
            userInfo.setFgsName(bean.getFgsName() == null ? "" : bean.getFgsName());
        } else {
            userInfo.setUserCode("");
            userInfo.setManagecom("");
            userInfo.setManagecomName("");
            userInfo.setUserName("");
            userInfo.setMobile("");
            userInfo.setAgentLevel("");
            userInfo.setGradeName("");
            userInfo.setPicStr("");
            userInfo.setUserType("");
            userInfo.setManagecomName("");
            userInfo.setFgsName("");
        }
        userInfo.setPlatform("slup");
        userInfo.setPackageName("com.n22.sunshine.jzyx");
        userInfo.setPhoneId(GetDeviceId.getDeviceId(getContext()));
        userInfo.setVersion("4.5.7");
        // Read before the clear below so the server session survives. For example, "a=1;
        // JSESSIONID=abc" yields "JSESSIONID=abc", and when there is no match the value stays
        // empty.
        String cookieStr = cookieManager.getCookie(url);
        String jsessionCookie = "";
        if (!TextUtils.isEmpty(cookieStr)) {
            String[] cookieLists = cookieStr.split(";");
            for (int i = 0; i < cookieLists.length; i++) {
                if (cookieLists[i].trim().startsWith("JSESSIONID=")) {
                    jsessionCookie = cookieLists[i].trim();
                    break;
                }
            }
        }
        // Clears every cookie in the store, not just this URL's, so cookies for other sites are
        // dropped too; before Lollipop, CookieSyncManager has to be created first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }

        URL u=null;
        String ip="";
        try {
             u = new URL(url);
             ip = InetAddress.getByName(u.getHost()).getHostAddress().toLowerCase();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null agent info gives an empty agentCodeQNB value.
        String agentCode = loginBean.getAgentInfo() == null ? "" : loginBean.getAgentInfo().getUsercode();
        if (u != null && ip.equals(u.getHost().toLowerCase())) {
            //目标路径是ip：只能为该目标连接设置cookie，不能为域名设置cookie，后续连接到该路径的不能共享cookie
            cookieManager.setCookie(url, "agentCodeoc=" + loginBean.getToken());
            cookieManager.setCookie(url, "agentCodeQNB=" + agentCode);
            cookieManager.setCookie(url, "userinfo=" + JSON.toJSONString(userInfo));
            cookieManager.setCookie(url, jsessionCookie);
            cookieManager.setCookie(url, "platform=slup");
        } else {

            try {
                //目标路径是域名   使用如下设置，该域名的所有子域名都能共享该cookie
                cookieManager.setCookie("." + new URL(url).getHost(), String.format("domain=%s", new URL(url).getHost()));
                cookieManager.setCookie("." + new URL(url).getHost(), "userinfo=" + JSON.toJSONString(userInfo));
                cookieManager.setCookie("." + new URL(url).getHost(), "agentCodeoc=" + loginBean.getToken());
                cookieManager.setCookie("." + new URL(url).getHost(), "agentCodeQNB=" + agentCode);
                cookieManager.setCookie("." + new URL(url).getHost(), jsessionCookie);
                cookieManager.setCookie("." + new URL(url).getHost(), "platform=slup");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // Persists the new cookies to storage; older platforms sync through CookieSyncManager, and
        // newer ones flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }
}
