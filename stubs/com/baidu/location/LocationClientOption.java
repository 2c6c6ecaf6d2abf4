// Stand-in for the Baidu location SDK's options: which platform providers the LocationClient stand-in asks.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** GPS and network providers. */
        Hight_Accuracy,
        /** The network provider only. */
        Battery_Saving
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * Kept for the callers; fixes are given in the platform's coordinates, which the map and
     * DistanceUtil stand-ins use as they are.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** false drops fixes that a mock provider made. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
