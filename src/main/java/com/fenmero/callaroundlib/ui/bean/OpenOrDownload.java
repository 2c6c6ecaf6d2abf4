/*
 * Lists click-action kinds, each tied to the string code that getCode returns, such as "openApp".
 */
package com.fenmero.callaroundlib.ui.bean;

public enum OpenOrDownload {
    OPEN_APP("openApp"),DOWNLOAD_APP("downloadApp"),BANNER("banner"),ARTICLE("article");

    String code = "";

    OpenOrDownload(String code) {

        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
