/*
 * Pairs a parentName with its list of SearchResultContentBean results. Unlike SearchHotBean it
 * does not implement ISearchBean, and neither accessor copies or checks its value.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class SearchBean {

    private String parentName;
    /**
     * Null until set; the getter returns the same list instance the setter received.
     */
    private List<SearchResultContentBean> result;


    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public List<SearchResultContentBean> getResult() {
        return result;
    }

    public void setResult(List<SearchResultContentBean> result) {
        this.result = result;
    }
}
