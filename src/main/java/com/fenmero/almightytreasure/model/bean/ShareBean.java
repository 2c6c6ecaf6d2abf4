/*
 * Groups what one share needs: url, title, content, imagePath, copyContent, shareType and a list
 * of image strings. Nothing links shareType to which fields are filled, and imagePath and images
 * are separate fields, so a caller has to decide which one to read.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class ShareBean {

    private String url;
    private String title;
    private String content;
    private String imagePath;
    private String copyContent;
    private String shareType;
    /**
     * images is null, not empty, when never set, and the getter returns the stored list itself, so
     * edits made through it change this bean.
     */
    private List<String> images;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
