/*
 * Implements ISearchBean and holds one name string, null until set.
 */
package com.fenmero.almightytreasure.model.bean;

public class SearchTitleBean implements ISearchBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
