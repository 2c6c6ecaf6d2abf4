package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * Carries picture, link and title text, an Integer authflag and a list of more GifBean objects, so
 * one instance can hold child entries of its own type; it implements IHomeBean.
 */
public class GifBean implements IHomeBean {

    /**
     * Integer, so an absent flag is null; comparing it with == against an int unboxes it and
     * throws NullPointerException when it is null.
     */
    private Integer authflag;
    private String picUrl;
    private String picLink;
    private String titleName;
    private List<GifBean> list;

    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<GifBean> getList() {
        return list;
    }

    public void setList(List<GifBean> list) {
        this.list = list;
    }
}
