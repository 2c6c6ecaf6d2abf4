/*
 * Adds a nested list of the same type to the inherited icon data, so entries can form a tree of
 * groups and items.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 1 日常管理
 * 2 我的工具
 */
public class ApplicationBean extends IconBean implements IHomeBean {

    private List<ApplicationBean> list;

    public List<ApplicationBean> getList() {
        return list;
    }

    public void setList(List<ApplicationBean> list) {
        this.list = list;
    }
}
