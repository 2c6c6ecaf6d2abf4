package com.fenmero.almightytreasure.web;

import android.webkit.WebChromeClient;

/**类功能描述：WebChromeClient，主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
 */
public class UIWebViewChromeClient extends WebChromeClient {
}
