/*
 * Wraps a single newimgUrl string, which stays null until setNewimgUrl is called.
 */
package com.fenmero.almightytreasure.model.bean;

public class DownloadImgBean {

    private String newimgUrl;

    public String getNewimgUrl() {
        return newimgUrl;
    }

    public void setNewimgUrl(String newimgUrl) {
        this.newimgUrl = newimgUrl;
    }
}
