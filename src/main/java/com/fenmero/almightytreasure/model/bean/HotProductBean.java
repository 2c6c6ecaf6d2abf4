package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * Carries a title, propagate text, a plan picture and a plan link, an Integer authflag and a list
 * of further HotProductBean objects, so an instance can act as a group of its own type; it
 * implements IHomeBean.
 */
public class HotProductBean implements IHomeBean {

    private Integer authflag;
    private String title;
    private String propagate;
    private String planPicUrl;
    private String planUrl;
    /**
     * Self-typed list: each child may hold its own list, so recursive walks need to stop where
     * list is null or empty.
     */
    private List<HotProductBean> list;

    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPropagate() {
        return propagate;
    }

    public void setPropagate(String propagate) {
        this.propagate = propagate;
    }

    public String getPlanPicUrl() {
        return planPicUrl;
    }

    public void setPlanPicUrl(String planPicUrl) {
        this.planPicUrl = planPicUrl;
    }

    public String getPlanUrl() {
        return planUrl;
    }

    public void setPlanUrl(String planUrl) {
        this.planUrl = planUrl;
    }

    public List<HotProductBean> getList() {
        return list;
    }

    public void setList(List<HotProductBean> list) {
        this.list = list;
    }
}
