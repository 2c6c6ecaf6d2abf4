/*
 * Describes one search result for a module: name, URI, code, parent name, bfdCode, headFlag, type
 * name, icon address and abstract, all as strings with plain accessors; it implements ISearchBean.
 */
package com.fenmero.almightytreasure.model.bean;

public class SearchResultContentBean implements ISearchBean {

    private String moduleName;
    /**
     * The field is spelled moduelUri, and so are getModuelUri and setModuelUri; any code or
     * mapping that matches by name has to use this exact spelling, so renaming it breaks those
     * matches.
     */
    private String moduelUri;
    private String moduleCode;
    private String parentName;
    private String bfdCode;
    /**
     * headFlag is a String, not a boolean, so checks compare text, and null or empty values differ
     * from any flag value.
     */
    private String headFlag;
    private String typeName;
    private String iconUrl;
    private String moduleAbstract;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuelUri() {
        return moduelUri;
    }

    public void setModuelUri(String moduelUri) {
        this.moduelUri = moduelUri;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    public String getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(String headFlag) {
        this.headFlag = headFlag;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getModuleAbstract() {
        return moduleAbstract;
    }

    public void setModuleAbstract(String moduleAbstract) {
        this.moduleAbstract = moduleAbstract;
    }
}
