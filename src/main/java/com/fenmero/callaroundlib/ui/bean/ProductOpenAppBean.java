/*
 * Read-only holder for one partner app entry: all four fields have getters only, so their values
 * are fixed by whatever builds the object from the page data.
 */
package com.fenmero.callaroundlib.ui.bean;

/**
 * 页面 productOpenApp 传来的合作应用：包名、打开用的 URLScheme 与未安装时的下载地址。
 */
public class ProductOpenAppBean {
    private String packageName;
    private String index;
    private String URLScheme;
    private String url;

    public String getPackageName() {
        return packageName;
    }

    public String getIndex() {
        return index;
    }

    public String getURLScheme() {
        return URLScheme;
    }

    public String getUrl() {
        return url;
    }
}
