/*
 * Describes one function-list module: level and bfdCode identifiers, a parent bfdCode, a status, a
 * nullable Integer authflag, route and icon strings, user and customer ids, an int order and an
 * int url, plus a self-typed list for child modules. The fields are declared in several groups
 * between the accessors, but each is simply stored and returned by its pair with no checks.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 功能列表
 *
 */

public class FunctionBean implements IHomeBean {
    /**
     * 等级
     */
    private String moduleLevel;

    /**
     * 二级id
     */
    private String bfdCode;
    /**
     * 上级Id
     */
    private String parentBfdCode;


    /**
     * 备用
     */
    private String stanby1;
    /**
     * 备用2
     */
    private String stanby2;
    /**
     * 判断是否显示
     */
    private Integer authflag;

    public String getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(String moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    public String getParentBfdCode() {
        return parentBfdCode;
    }

    public void setParentBfdCode(String parentBfdCode) {
        this.parentBfdCode = parentBfdCode;
    }

    public String getStanby1() {
        return stanby1;
    }

    public void setStanby1(String stanby1) {
        this.stanby1 = stanby1;
    }

    public String getStanby2() {
        return stanby2;
    }

    public void setStanby2(String stanby2) {
        this.stanby2 = stanby2;
    }

    /**
     * Returns the boxed Integer, which is null when unset, so assigning it straight to an int
     * unboxes and throws NullPointerException in that case.
     */
    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    /*状态*/
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    /**
     * 跳转的webViewUrl
     */
    private int url;
    private String cusid;
    private String userCode;
    /**
     * orderNum is an int that defaults to 0, so modules without an order all tie at 0.
     */
    private int orderNum;
    /*
     * 模块ID
     * */
    private String moduleCode;
    /*
     * 按钮名称
     * */
    private String moduleName;
    /*
     * 访问路由
     * */
    private String moduelUri;
    /*
     * icon地址
     * */
    private String iconUrl;

    /**
     * Returns a number, not text, because url is declared int, and an unset value reads as 0.
     */
    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public String getCusid() {
        return cusid;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuelUri() {
        return moduelUri;
    }

    public void setModuelUri(String moduelUri) {
        this.moduelUri = moduelUri;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * A self-typed list, so modules nest to any depth. It is null until set, and the setter keeps
     * the caller's list, so later changes to that list show here.
     */
    private List<FunctionBean> list;

    public List<FunctionBean> getList() {
        return list;
    }

    public void setList(List<FunctionBean> list) {
        this.list = list;
    }
}
