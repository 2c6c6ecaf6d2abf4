/*
 * Implements IHomeBean and holds a single url string, null until set.
 */
package com.fenmero.almightytreasure.model.bean;

public class HumanResource implements IHomeBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
