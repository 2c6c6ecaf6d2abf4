/*
 * Holds an id together with the picture address popURL, the name popName and the target
 * popLinkURL. All four are plain strings with no check that the URLs are well formed, and each is
 * null until set.
 */
package com.fenmero.almightytreasure.model.bean;

public class HomeAdBean {

    private String id;
    private String popURL;
    private String popName;
    private String popLinkURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPopURL() {
        return popURL;
    }

    public void setPopURL(String popURL) {
        this.popURL = popURL;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    public String getPopLinkURL() {
        return popLinkURL;
    }

    public void setPopLinkURL(String popLinkURL) {
        this.popLinkURL = popLinkURL;
    }
}
