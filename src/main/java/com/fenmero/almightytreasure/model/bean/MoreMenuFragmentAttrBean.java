/*
 * Smaller Parcelable module entry with ten fields. writeToParcel and the Parcel constructor share
 * one fixed order, and CREATOR links them for the platform. The no-argument constructor and
 * setters are the other way to fill a bean. Parcels written by MoreMenuAttrBean carry extra
 * trailing fields, so they cannot be read with this class's CREATOR without leaving data unread.
 */
package com.fenmero.almightytreasure.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreMenuFragmentAttrBean implements Parcelable {

    private String cusid;
    private String userCode;
    /**
     * Primitive field, so it defaults to 0 and is written with writeInt, not writeString; its slot
     * in the parcel must stay third on both sides.
     */
    private int orderNum;
    private String moduleCode;
    private String moduleName;
    private String moduelUri;
    private String iconUrl;
    private String bfdCode;
    private String moduleStatus;
    private String titleCode2;




    /**
     * The read order matches declaration order and also the first ten entries of
     * MoreMenuAttrBean's layout. That class writes six more Strings and authflag after them, so
     * the two layouts are not interchangeable.
     */
    protected MoreMenuFragmentAttrBean(Parcel in) {
        cusid = in.readString();
        userCode = in.readString();
        orderNum = in.readInt();
        moduleCode = in.readString();
        moduleName = in.readString();
        moduelUri = in.readString();
        iconUrl = in.readString();
        bfdCode = in.readString();
        moduleStatus = in.readString();
        titleCode2 = in.readString();
    }

    /**
     * The platform uses this static CREATOR to rebuild instances; createFromParcel hands the
     * parcel straight to the protected constructor.
     */
    public static final Creator<MoreMenuFragmentAttrBean> CREATOR = new Creator<MoreMenuFragmentAttrBean>() {
        @Override
        public MoreMenuFragmentAttrBean createFromParcel(Parcel in) {
            return new MoreMenuFragmentAttrBean(in);
        }

        @Override
        public MoreMenuFragmentAttrBean[] newArray(int size) {
            // The returned array's slots are all null until the caller fills them.
            return new MoreMenuFragmentAttrBean[size];
        }
    };

    public String getCusid() {
        return cusid;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }


    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuelUri() {
        return moduelUri;
    }

    public void setModuelUri(String moduelUri) {
        this.moduelUri = moduelUri;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    public String getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(String moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public String getTitleCode2() {
        return titleCode2;
    }

    public void setTitleCode2(String titleCode2) {
        this.titleCode2 = titleCode2;
    }

    /**
     * Fields stay null and orderNum stays 0 until the setters are called.
     */
    public MoreMenuFragmentAttrBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cusid);
        parcel.writeString(userCode);
        parcel.writeInt(orderNum);
        parcel.writeString(moduleCode);
        parcel.writeString(moduleName);
        parcel.writeString(moduelUri);
        parcel.writeString(iconUrl);
        parcel.writeString(bfdCode);
        parcel.writeString(moduleStatus);
        parcel.writeString(titleCode2);
    }
}
