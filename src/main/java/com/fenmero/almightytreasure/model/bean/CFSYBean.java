/*
 * Holds one page of ListBean entries plus hasNextPage; hasNextPage is a primitive boolean, so when
 * it was never set it reads false and a caller would treat the page as the last.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class CFSYBean {

    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * One entry with an operator, text content and a list of picture strings; picList is null, not
     * empty, when never set, so check it before iterating.
     */
    public static class ListBean {

        private String operator;
        private String content;
        private List<String> picList;

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
