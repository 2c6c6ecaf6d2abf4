/*
 * Keeps message fields, code-list fields and three local state fields in one flat class, with
 * plain getters and setters and no logic between them. Which group of fields is filled depends on
 * the caller; unused fields stay null, false or 0. The same instance can be read by either kind of
 * list without conversion, but code must not assume that code-list fields are present on a
 * message, or the other way round.
 */
package com.fenmero.almightytreasure.model.bean;

/**
 * A message of the message centre, and also an entry of the code list (code, codeName, codeType,
 * url, otherSign). checked, visible and index are the list's own state, not sent by the server.
 */
public class HotAction {

    private String id;
    private String title;
    private String description;
    /**
     * msgDate is text, kept as received and never parsed here, so sorting by it is only a string
     * sort unless the caller parses it.
     */
    private String msgDate;
    private String msgTargetUrl;
    private String msgType;
    private String classification;
    /**
     * titleFlag and readflag are Integer, not int, so they may be null; unboxing either for a
     * comparison with an int throws NullPointerException.
     */
    private Integer titleFlag;
    private Integer readflag;
    private String code;
    private String codeName;
    private String codeType;
    private String url;
    private String otherSign;
    /**
     * checked and visible default to false and index to 0 on every new instance, so list code has
     * to set them after creating or receiving the object; an index of 0 cannot be told apart from
     * an unset one.
     */
    private boolean checked;
    private boolean visible;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgTargetUrl() {
        return msgTargetUrl;
    }

    public void setMsgTargetUrl(String msgTargetUrl) {
        this.msgTargetUrl = msgTargetUrl;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public Integer getTitleFlag() {
        return titleFlag;
    }

    public void setTitleFlag(Integer titleFlag) {
        this.titleFlag = titleFlag;
    }

    public Integer getReadflag() {
        return readflag;
    }

    public void setReadflag(Integer readflag) {
        this.readflag = readflag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOtherSign() {
        return otherSign;
    }

    public void setOtherSign(String otherSign) {
        this.otherSign = otherSign;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
