/*
 * Holds six icon settings: help, search, sift, interrelate, offInterrelate and removeInterrelate.
 * Each one is a boolean visibility flag paired with a callback string. Flags default to false and
 * callbacks to null, so an icon stays hidden and has no callback until both of its setters run.
 */
package com.fenmero.almightytreasure.model.bean;

/**
 * 按钮功能
 *
 */

public class ButtonFunBean {
    /**
     * 首页【帮助】图标
     */
    private boolean  isVisibleHelp;
    private String callbackHelp;

    /**
     * 白夜切换【搜索】图标
     */
    private boolean  isVisibleSearch;
   private  String callbackSearch;

    /**
     * 白夜切换【筛选】图标
     */
    private boolean  isVisibleSift;
    private  String callbackSift;
    /**
     * 活动详情【关联】图标
     */
    private boolean  isVisibleInterrelate;
    private  String callbackInterrelate;

    /**
     * 活动详情【取消关联】图标
     */
    private boolean  isVisibleOffInterrelate;
    private  String callbackOffInterrelate;


    /**
     * 活动详情【移除关联】图标
     */
    private boolean  isVisibleRemoveInterrelate;
    private  String callbackRemoveInterrelate;


    /**
     * The accessors drop the is prefix. isVisibleHelp() and setVisibleHelp() name the property
     * visibleHelp while the field is isVisibleHelp, and the same holds for the other five flags. A
     * tool that matches by field name and one that matches by accessor name therefore see
     * different keys.
     */
    public boolean isVisibleHelp() {
        return isVisibleHelp;
    }

    /**
     * Assigns without this. because the parameter name visibleHelp differs from the field name
     * isVisibleHelp, so nothing is shadowed.
     */
    public void setVisibleHelp(boolean visibleHelp) {
        isVisibleHelp = visibleHelp;
    }

    public String getCallbackHelp() {
        return callbackHelp;
    }

    public void setCallbackHelp(String callbackHelp) {
        this.callbackHelp = callbackHelp;
    }

    public boolean isVisibleSearch() {
        return isVisibleSearch;
    }

    public void setVisibleSearch(boolean visibleSearch) {
        isVisibleSearch = visibleSearch;
    }

    public boolean isVisibleSift() {
        return isVisibleSift;
    }

    public void setVisibleSift(boolean visibleSift) {
        isVisibleSift = visibleSift;
    }

    public boolean isVisibleInterrelate() {
        return isVisibleInterrelate;
    }

    public void setVisibleInterrelate(boolean visibleInterrelate) {
        isVisibleInterrelate = visibleInterrelate;
    }

    public boolean isVisibleOffInterrelate() {
        return isVisibleOffInterrelate;
    }

    public void setVisibleOffInterrelate(boolean visibleOffInterrelate) {
        isVisibleOffInterrelate = visibleOffInterrelate;
    }

    public boolean isVisibleRemoveInterrelate() {
        return isVisibleRemoveInterrelate;
    }

    public void setVisibleRemoveInterrelate(boolean visibleRemoveInterrelate) {
        isVisibleRemoveInterrelate = visibleRemoveInterrelate;
    }

    /**
     * The callback accessors for the five non-help icons are grouped here, apart from their flags,
     * so adding an icon means adding a flag pair and a callback pair in two places.
     */
    public String getCallbackSearch() {
        return callbackSearch;
    }

    public void setCallbackSearch(String callbackSearch) {
        this.callbackSearch = callbackSearch;
    }

    public String getCallbackSift() {
        return callbackSift;
    }

    public void setCallbackSift(String callbackSift) {
        this.callbackSift = callbackSift;
    }

    public String getCallbackInterrelate() {
        return callbackInterrelate;
    }

    public void setCallbackInterrelate(String callbackInterrelate) {
        this.callbackInterrelate = callbackInterrelate;
    }

    public String getCallbackOffInterrelate() {
        return callbackOffInterrelate;
    }

    public void setCallbackOffInterrelate(String callbackOffInterrelate) {
        this.callbackOffInterrelate = callbackOffInterrelate;
    }

    public String getCallbackRemoveInterrelate() {
        return callbackRemoveInterrelate;
    }

    public void setCallbackRemoveInterrelate(String callbackRemoveInterrelate) {
        this.callbackRemoveInterrelate = callbackRemoveInterrelate;
    }
}
