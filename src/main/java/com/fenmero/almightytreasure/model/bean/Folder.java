/*
 * Groups two lists, goldenFigure entries and acquisitionclip entries, in one object that
 * implements IHomeBean. Each list starts null until set, and each setter keeps the passed list
 * itself rather than a copy.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 金像公告
 *
 */

public class Folder implements IHomeBean {
    /**
     * 金像公告
     */
    private List<GoldenFigureBean> goldenFigure;
    /**
     * 采撷专辑
     */
    private List<AcquisitionclipBean> acquisitionclip;

    public List<GoldenFigureBean> getGoldenFigure() {
        return goldenFigure;
    }

    public void setGoldenFigure(List<GoldenFigureBean> goldenFigure) {
        this.goldenFigure = goldenFigure;
    }

    public List<AcquisitionclipBean> getAcquisitionclip() {
        return acquisitionclip;
    }

    public void setAcquisitionclip(List<AcquisitionclipBean> acquisitionclip) {
        this.acquisitionclip = acquisitionclip;
    }
}
