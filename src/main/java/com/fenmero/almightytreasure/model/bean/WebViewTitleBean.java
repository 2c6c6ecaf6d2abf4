package com.fenmero.almightytreasure.model.bean;

public class WebViewTitleBean {

    public WebViewTitleBean(String title) {
        this.title = title;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
