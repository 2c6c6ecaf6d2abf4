/*
 * Holds a raw, untyped List, an int permitted and a code string. The raw List gives no element
 * type, so callers must cast each element, and a wrong cast fails with ClassCastException only
 * when the element is read.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class PermissionAndContact {

    private List list;
    private int permitted;
    private String code;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public int getPermitted() {
        return permitted;
    }

    public void setPermitted(int permitted) {
        this.permitted = permitted;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
