/*
 * Implements ISearchBean and carries one history string, stored and returned unchanged.
 */
package com.fenmero.almightytreasure.model.bean;

public class SearchHistoryBean implements ISearchBean {

    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
