/*
 * Implements ISearchBean and holds only a parentName string, the same field name that
 * SearchResultContentBean carries.
 */
package com.fenmero.almightytreasure.model.bean;

public class SearchResultTitleBean implements ISearchBean {

    private String parentName;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
