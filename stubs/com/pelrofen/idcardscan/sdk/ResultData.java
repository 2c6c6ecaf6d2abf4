// Stand-in for the ID-card scan SDK's result: the fields the user typed on the scan screen stand-in and the card image.
package com.pelrofen.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {

    boolean front;
    String name;
    String sex;
    String national;
    String birthday;
    String address;
    String id;
    String issueauthority;
    String validity;
    String trimImagePath;

    public boolean isFront() {
        return front;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNational() {
        return national;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getIssueauthority() {
        return issueauthority;
    }

    public String getValidity() {
        return validity;
    }

    public String getTrimImagePath() {
        return trimImagePath;
    }
}
