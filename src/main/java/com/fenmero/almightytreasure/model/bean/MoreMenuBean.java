/*
 * Groups two menu collections: moreModule holds MoreMenuTypeBean sections, and customizedMin is a
 * flat list of MoreMenuAttrBean entries. Both accessors store and return the caller's list
 * reference as is.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuBean {


    /**
     * Declared as the concrete ArrayList, so its setter accepts no other List implementation,
     * unlike customizedMin.
     */
    private ArrayList<MoreMenuTypeBean> moreModule;
    private List<MoreMenuAttrBean> customizedMin;

    public List<MoreMenuAttrBean> getCustomizedMin() {
        return customizedMin;
    }

    public void setCustomizedMin(List<MoreMenuAttrBean> customizedMin) {
        this.customizedMin = customizedMin;
    }

    public ArrayList<MoreMenuTypeBean> getMoreModule() {
        return moreModule;
    }

    public void setMoreModule(ArrayList<MoreMenuTypeBean> moreModule) {
        this.moreModule = moreModule;
    }

}
