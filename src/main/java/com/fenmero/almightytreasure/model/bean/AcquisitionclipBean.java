/*
 * Carries a title and a list of ModelBean entries; because it implements IHomeBean, it can be held
 * wherever IHomeBean is expected, and both fields stay null until set.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class AcquisitionclipBean implements IHomeBean {

    private String title;
    private List<ModelBean> model;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public void setModel(List<ModelBean> model) {
        this.model = model;
    }
}
