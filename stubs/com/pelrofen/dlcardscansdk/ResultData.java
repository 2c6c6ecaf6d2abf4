// Stand-in for the driving-licence scan SDK's result: the fields the user typed on the scan screen stand-in.
package com.pelrofen.dlcardscansdk;

import java.io.Serializable;

public class ResultData implements Serializable {

    String name;
    String sex;
    String national;
    String birthday;
    String address;
    String id;
    String issuedate;
    String drivetype;
    String validfrom;
    String validfor;
    String validity;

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

    public String getIssuedate() {
        return issuedate;
    }

    public String getDrivetype() {
        return drivetype;
    }

    public String getValidfrom() {
        return validfrom;
    }

    public String getValidfor() {
        return validfor;
    }

    public String getValidity() {
        return validity;
    }
}
