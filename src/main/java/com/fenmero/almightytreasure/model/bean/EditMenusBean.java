/*
 * Holds two icon lists, home and more. Each setter keeps the caller's list reference rather than
 * copying it.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class EditMenusBean {
    private List<IconBean> home;
    private List<IconBean> more;

    public List<IconBean> getHome() {
        return home;
    }

    public void setHome(List<IconBean> home) {
        this.home = home;
    }

    public List<IconBean> getMore() {
        return more;
    }

    public void setMore(List<IconBean> more) {
        this.more = more;
    }
}
