/*
 * Plain data holder for one gift event: a message, the sender's id, name and head image URL, a
 * type string and a gift id. Each accessor just reads or writes one field with no checks, so unset
 * values stay null.
 */
package com.fenmero.almightytreasure.activity.live;

public class GiftBean {
    private String message;
    private String user_headurl;
    private String user_id;
    private String type;
    private String giftID;
    private String user_name;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUser_headurl() {
        return user_headurl;
    }

    public void setUser_headurl(String user_headurl) {
        this.user_headurl = user_headurl;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
