/*
 * Describes one module entry: codes, a name, a route, two icon addresses, a status and an int sort
 * order. Further entries of the same type nest through its list. Unlike FunctionBean, authflag is
 * held as a string here, so comparisons must use string equality. moduelOrder defaults to 0 when
 * never set.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 功能列表
 */

public class FunctionBranch implements IHomeBean {
    /**
     * 二级id
     */
    private String bfdCode;
    /**
     * 判断是否显示
     */
    private String authflag;
    private String manageCom;
    private String modID;
    /*
     * 模块ID
     * */
    private String moduleCode;
    /*
     * 接口标识
     * */
    private String picType;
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
    /*
     * mini icon地址
     * */
    private String minIconUrl;
    /*状态*/
    private String status;
    /*
     * 同一管理机构下模块的排序顺序
     * */
    private int moduelOrder;

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    /**
     * A self-typed list that lets an entry hold child entries. It stays null for an entry that was
     * never given one, and the setter stores the caller's list itself.
     */
    private List<FunctionBranch> list;

    public List<FunctionBranch> getList() {
        return list;
    }

    public void setList(List<FunctionBranch> list) {
        this.list = list;
    }

    public String getManageCom() {
        return manageCom;
    }

    public void setManageCom(String manageCom) {
        this.manageCom = manageCom;
    }

    public String getModID() {
        return modID;
    }

    public void setModID(String modID) {
        this.modID = modID;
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

    public String getMinIconUrl() {
        return minIconUrl;
    }

    public void setMinIconUrl(String minIconUrl) {
        this.minIconUrl = minIconUrl;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 for an entry whose order was never set, so such entries tie with any entry
     * explicitly set to 0 when sorted.
     */
    public int getModuelOrder() {
        return moduelOrder;
    }

    public void setModuelOrder(int moduelOrder) {
        this.moduelOrder = moduelOrder;
    }

    /**
     * Returns the flag as text, so compare it with equals, since == on two String objects checks
     * identity, not content.
     */
    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String authflag) {
        this.authflag = authflag;
    }
}
