/*
 * Holds one message: id, title, picUrl, description, msgDate, msgTargetUrl and readflag. Every
 * field is a String, readflag included, unlike HotAction, where readflag is an Integer. Code that
 * moves values between the two types has to convert it, and a null or non-numeric string cannot be
 * parsed as a number.
 */
package com.fenmero.almightytreasure.model.bean;

public class MsgCenter {

    private String id;
    private String title;
    private String readflag;
    private String picUrl;
    private String description;
    /**
     * Stays text and is never parsed here, so ordering by it is a string comparison.
     */
    private String msgDate;
    private String msgTargetUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadflag() {
        return readflag;
    }

    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgTargetUrl() {
        return msgTargetUrl;
    }

    public void setMsgTargetUrl(String msgTargetUrl) {
        this.msgTargetUrl = msgTargetUrl;
    }
}
