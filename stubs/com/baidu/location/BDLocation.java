// Stand-in for the Baidu location SDK's fix: a platform fix with the address found for it.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from cached data, made without the network. */
    public static final int TypeOffLineLocation = 66;
    /** A fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made: no provider could be asked, for example without the location permission. */
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String country;
    private String city;
    private String district;
    private String street;
    private String addrStr;

    BDLocation(int locType) {
        this.locType = locType;
    }

    private BDLocation(Parcel in) {
        locType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        country = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        addrStr = in.readString();
    }

    void setAddress(String country, String city, String district, String street, String addrStr) {
        this.country = country;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    /** The platform's Geocoder gives no city code. */
    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(addrStr);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
