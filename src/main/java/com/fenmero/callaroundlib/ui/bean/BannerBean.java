/*
 * Carries one product link from the page as four strings; only url has a setter, so a caller can
 * rewrite the link while index, banner and openType keep their received values.
 */
package com.fenmero.callaroundlib.ui.bean;

/**
 * 页面 productOpenUrl 传来的产品链接（字段名即页面 JSON 的键）。
 */
public class BannerBean {
    private String url;
    private String index;
    private String banner;
    private String openType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndex() {
        return index;
    }

    public String getBanner() {
        return banner;
    }

    public String getOpenType() {
        return openType;
    }
}
