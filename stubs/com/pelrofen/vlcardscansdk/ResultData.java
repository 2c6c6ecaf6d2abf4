// Stand-in for the vehicle-licence scan SDK's result: the fields the user typed on the scan screen stand-in.
package com.pelrofen.vlcardscansdk;

import java.io.Serializable;

public class ResultData implements Serializable {

    String plateNo;
    String type;
    String owner;
    String address;
    String useCharacter;
    String model;
    String vin;
    String engineNo;
    String registerDate;
    String issueDate;

    public String getPlateNo() {
        return plateNo;
    }

    public String getType() {
        return type;
    }

    public String getOwner() {
        return owner;
    }

    public String getAddress() {
        return address;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getModel() {
        return model;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }
}
