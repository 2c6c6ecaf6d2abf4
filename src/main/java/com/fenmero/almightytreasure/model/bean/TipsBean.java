package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class TipsBean implements IHomeBean {

    private String articleName;
    private String homeHotUrl;
    private List<TipsBean> list;

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getHomeHotUrl() {
        return homeHotUrl;
    }

    public void setHomeHotUrl(String homeHotUrl) {
        this.homeHotUrl = homeHotUrl;
    }

    public List<TipsBean> getList() {
        return list;
    }

    public void setList(List<TipsBean> list) {
        this.list = list;
    }
}
