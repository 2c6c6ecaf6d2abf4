/*
 * Plain mutable holder for one message record: agent identity, bind and upload flags, and a nested
 * pair of ID-card picture URLs. Getters return exactly what the matching setter last stored, null
 * included, and no method checks or converts any value. Five fields are typed Object, so they
 * accept a value of any type and readers must check its runtime type before casting.
 */
package com.fenmero.almightytreasure.model.bean;

public class MessageCollectionBean {

    private String id;
    private String agentcode;
    private String agentName;
    private String bindflag;
    private String isornouploadidcard;
    /**
     * These Object fields are stored and handed back without any checks, so a reader cannot assume
     * a String, a number or a Boolean and should test with instanceof before casting.
     */
    private Object idcardchangeflag;
    private Object isornoface;
    /**
     * Stays null until setMaIdCard is called, so callers must null-check before reading either
     * picture URL.
     */
    private MaIdCardBean maIdCard;
    private Object bindpicurl;
    private Object message;
    private Object type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getBindflag() {
        return bindflag;
    }

    public void setBindflag(String bindflag) {
        this.bindflag = bindflag;
    }

    public String getIsornouploadidcard() {
        return isornouploadidcard;
    }

    public void setIsornouploadidcard(String isornouploadidcard) {
        this.isornouploadidcard = isornouploadidcard;
    }

    public Object getIdcardchangeflag() {
        return idcardchangeflag;
    }

    public void setIdcardchangeflag(Object idcardchangeflag) {
        this.idcardchangeflag = idcardchangeflag;
    }

    public Object getIsornoface() {
        return isornoface;
    }

    public void setIsornoface(Object isornoface) {
        this.isornoface = isornoface;
    }

    public Object getBindpicurl() {
        return bindpicurl;
    }

    public void setBindpicurl(Object bindpicurl) {
        this.bindpicurl = bindpicurl;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public MaIdCardBean getMaIdCard() {
        return maIdCard;
    }

    public void setMaIdCard(MaIdCardBean maIdCard) {
        this.maIdCard = maIdCard;
    }



    /**
     * Static nested class, so it can be created and filled without an enclosing
     * MessageCollectionBean. It holds two URL strings and applies no rule linking the two.
     */
    public static class MaIdCardBean {

        private String idcardzpicurl;
        private String idcardfpicurl;

        public String getIdcardzpicurl() {
            return idcardzpicurl;
        }

        public void setIdcardzpicurl(String idcardzpicurl) {
            this.idcardzpicurl = idcardzpicurl;
        }

        public String getIdcardfpicurl() {
            return idcardfpicurl;
        }

        public void setIdcardfpicurl(String idcardfpicurl) {
            this.idcardfpicurl = idcardfpicurl;
        }
    }
}
