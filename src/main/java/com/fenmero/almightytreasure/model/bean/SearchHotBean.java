/*
 * ISearchBean holding a hot string and a list of strings in hostLists, both stored and returned
 * exactly as set.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class SearchHotBean implements ISearchBean {

    private String hot;
    /**
     * The setter keeps the given list reference, so later changes to that list show up through
     * getHostLists.
     */
    private List<String> hostLists;

    public List<String> getHostLists() {
        return hostLists;
    }

    public void setHostLists(List<String> hostLists) {
        this.hostLists = hostLists;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
