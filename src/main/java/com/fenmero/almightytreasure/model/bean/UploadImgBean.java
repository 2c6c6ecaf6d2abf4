package com.fenmero.almightytreasure.model.bean;

public class UploadImgBean {

    private String picPath;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
