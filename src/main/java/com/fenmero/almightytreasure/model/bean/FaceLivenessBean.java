/*
 * Pairs an int resultcode with a list of image strings; resultcode reads 0 when never set, and
 * imgs stays null rather than empty.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class FaceLivenessBean {

    private int resultcode;
    private List<String> imgs;

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
