/*
 * Carries update information as five plain strings with getters and setters; every field starts
 * null.
 */
package com.fenmero.almightytreasure.model.bean;

public class Version {

    /**
     * isNeedUpdate and forceUpdate are strings rather than booleans, so callers decide by
     * comparing text, and a missing value arrives as null, not false.
     */
    private String isNeedUpdate;
    private String upgradeVersion;
    private String forceUpdate;
    /**
     * Stored as given; no format check is made on the string here.
     */
    private String downloadUrl;
    private String publishContent;

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


}
