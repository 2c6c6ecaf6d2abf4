/*
 * Holds one side string, stored and returned unchanged; null until set.
 */
package com.fenmero.almightytreasure.model.bean;

public class FaceIdCardBean {

    private String side;

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
