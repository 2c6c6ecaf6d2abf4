package com.fenmero.almightytreasure.model.bean;

public class WebViewToolbarBean {

    public WebViewToolbarBean(String title, String actionName, String action) {
        this.title = title;
        this.actionName = actionName;
        this.action = action;
    }

    private String title;
    private String actionName;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
