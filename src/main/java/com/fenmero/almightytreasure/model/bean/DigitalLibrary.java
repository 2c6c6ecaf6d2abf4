/*
 * Describes one module node: codes, names, a route, an icon address, a grade, operator and date
 * strings, a status, a nullable Integer authflag, and a self-typed lists field that nests child
 * nodes. The lists field and three accessor pairs come before the remaining fields, but every
 * field behaves the same way: it is stored and returned as given, and is null until set.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 二级列表
 *
 */

public class DigitalLibrary implements IHomeBean {

    /**
     * 判断是否显示
     */
    private Integer authflag;
    /**
     * Child nodes of the same type, so the structure can nest to any depth. A node whose list was
     * never set returns null rather than an empty list.
     */
    private List<DigitalLibrary> lists;
    /**
     * 二级id
     */
    private String bfdCode;

    public List<DigitalLibrary> getLists() {
        return lists;
    }

    public void setLists(List<DigitalLibrary> lists) {
        this.lists = lists;
    }

    /**
     * authflag is a boxed Integer, so an unset flag returns null, and unboxing it to int without a
     * null check throws NullPointerException.
     */
    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    /**
     * 上级id
     */
    private String modid;

    /**
     * 上级名
     */
    private String modulecode;
    /**
     * 模块名称
     */
    private String modulename;
    /**
     * 父级模块ID
     */
    private String parentcode;
    /**
     * 访问路由
     */
    private String modueluri;
    /**
     * icon地址
     */
    private String iconurl;
    /**
     * 1:一级;2:二级
     */
    private String grade;
    /**
     * 备用字段1
     */
    private String stanby1;
    /**
     * 备用字段2
     */
    private String stanby2;
    /**
     * 操作员
     */
    private String operator;
    /**
     * 创建日期
     */
    private String makedate;
    /**
     * 修改日期
     */
    private String modifydate;
    private String status;

    public String getModid() {
        return modid;
    }

    public void setModid(String modid) {
        this.modid = modid;
    }

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public String getModueluri() {
        return modueluri;
    }

    public void setModueluri(String modueluri) {
        this.modueluri = modueluri;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    /**
     * grade is kept as text, so level checks compare strings such as "1" and "2" with equals
     * rather than numbers.
     */
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * makedate and modifydate are strings here, so callers must parse them to compare dates. They
     * differ from the long makeDate and midyfDate values in BannerBean.
     */
    public String getMakedate() {
        return makedate;
    }

    public void setMakedate(String makedate) {
        this.makedate = makedate;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
