/*
 * Bundles four parts of one home content reply: a list of PoliticsBranch entries, one MeetBranch,
 * a customized list of FunctionBranch modules, and a list of BannerBranch entries under
 * secManRotationHome. Each field is null until its setter runs, so callers must check it before
 * iterating.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 首页的内容管理返回的实体类
 */

public class HomeMenuBranch {
    private List<PoliticsBranch> decreeinfo;

    public List<PoliticsBranch> getDecreeinfo() {
        return decreeinfo;
    }

    public void setDecreeinfo(List<PoliticsBranch> decreeinfo) {
        this.decreeinfo = decreeinfo;
    }

    private MeetBranch showHomeMeet;
    /**
     * Each FunctionBranch item carries its own nested list, so this list can hold a tree of
     * modules rather than a flat row.
     */
    private List<FunctionBranch> customized;
    private List<BannerBranch> secManRotationHome;

    public MeetBranch getShowHomeMeet() {
        return showHomeMeet;
    }

    public void setShowHomeMeet(MeetBranch showHomeMeet) {
        this.showHomeMeet = showHomeMeet;
    }

    public List<FunctionBranch> getCustomized() {
        return customized;
    }

    public void setCustomized(List<FunctionBranch> customized) {
        this.customized = customized;
    }

    public List<BannerBranch> getSecManRotationHome() {
        return secManRotationHome;
    }

    public void setSecManRotationHome(List<BannerBranch> secManRotationHome) {
        this.secManRotationHome = secManRotationHome;
    }
}
