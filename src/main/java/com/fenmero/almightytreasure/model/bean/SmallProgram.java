/*
 * Plain holder of five strings: launchId, path, linker_source, flag and link_path. Each accessor
 * sets or returns a single field without validation, and every field is null until set.
 */
package com.fenmero.almightytreasure.model.bean;

public class SmallProgram {
    private String launchId;
    private String path;
    /**
     * The accessor names keep the underscores, as in getLinker_source, so renaming the field also
     * means renaming both accessors and every call site.
     */
    private String linker_source;
    private String flag;
    private String link_path;

    public String getLaunchId() {
        return launchId;
    }

    public void setLaunchId(String launchId) {
        this.launchId = launchId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLinker_source() {
        return linker_source;
    }

    public void setLinker_source(String linker_source) {
        this.linker_source = linker_source;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLink_path() {
        return link_path;
    }

    public void setLink_path(String link_path) {
        this.link_path = link_path;
    }
}
