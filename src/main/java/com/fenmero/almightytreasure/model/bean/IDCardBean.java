/*
 * Holds one identity card binding record as Strings with plain setters and getters. The record has
 * an id, a binding type, the cardholder's name, sex and number, two card image references and a
 * face image reference. No validation happens, and each setter stores its argument unchanged,
 * including null.
 */
package com.fenmero.almightytreasure.model.bean;

public class IDCardBean {

    /**
     * id : 68
     * bindingType : C1
     * cardName
     * cardSex
     * cardNo
     * idCardFPic
     * idCardZPic
     */

    private String id;
    private String bindingType;
    private String cardName;
    private String cardSex;
    private String cardNo;
    private String idCardFPic;
    private String idCardZPic;
    /**
     * Not part of the sample listed above, but it is set and read the same way as the other
     * fields. It stays null unless setBindFacePic is called.
     */
    private String bindFacePic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBindingType(String bindingType) {
        this.bindingType = bindingType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardSex(String cardSex) {
        this.cardSex = cardSex;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdCardZPic(String idCardZPic) {
        this.idCardZPic = idCardZPic;
    }

    public void setIdCardFPic(String idCardFPic) {
        this.idCardFPic = idCardFPic;
    }

    public String getBindingType() {
        return bindingType;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardSex() {
        return cardSex;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIdCardZPic() {
        return idCardZPic;
    }

    public String getIdCardFPic() {
        return idCardFPic;
    }


    public String getBindFacePic() {
        return bindFacePic;
    }

    public void setBindFacePic(String bindFacePic) {
        this.bindFacePic = bindFacePic;
    }
}
