/*
 * Parcelable module entry that can travel inside a Bundle or Intent or be nested in another
 * parcel. writeToParcel writes sixteen fields in a fixed sequence plus authflag last, and the
 * Parcel constructor reads them back in the same sequence, so the two methods form one layout that
 * must change together. CREATOR is what the platform, and createTypedArrayList in
 * MoreMenuTypeBean, use to rebuild instances. The no-argument constructor leaves every field at
 * its default, so beans built that way are filled entirely through the setters.
 */
package com.fenmero.almightytreasure.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreMenuAttrBean implements Parcelable {

    /**
     * Boxed so that "absent" (null) can be stored; it is carried through the parcel with
     * writeValue and readValue, not writeInt, so null survives the round trip.
     */
    private Integer authflag;
    private String minIconUrl;
    private String status;
    private String cusid;
    private String userCode;
    /**
     * Primitive int, so it defaults to 0 and can never be null, unlike authflag.
     */
    private int orderNum;
    private String moduleCode;
    private String moduleName;
    private String moduelUri;
    private String iconUrl;
    private String bfdCode;
    private String moduleStatus;
    private String titleCode2;
    private String stanby1;
    private String stanby2;
    private String moduleLevel;
    private String parentBfdCode;


    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getMinIconUrl() {
        return minIconUrl;
    }

    public void setMinIconUrl(String minIconUrl) {
        this.minIconUrl = minIconUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(String moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    public String getParentBfdCode() {
        return parentBfdCode;
    }

    public void setParentBfdCode(String parentBfdCode) {
        this.parentBfdCode = parentBfdCode;
    }

    /**
     * Reads follow the write order, not the declaration order. status and minIconUrl come after
     * titleCode2, and moduleLevel, parentBfdCode and the nullable authflag come last. Moving one line here without moving
     * its writer shifts every later field into the wrong slot.
     */
    protected MoreMenuAttrBean(Parcel in) {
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
        status = in.readString();
        minIconUrl = in.readString();
        stanby1 = in.readString();
        stanby2 = in.readString();
        moduleLevel = in.readString();
        parentBfdCode = in.readString();
        authflag = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The platform looks up this field by the name CREATOR to rebuild instances; MoreMenuTypeBean
     * also passes it to createTypedArrayList for its module list.
     */
    public static final Creator<MoreMenuAttrBean> CREATOR = new Creator<MoreMenuAttrBean>() {
        @Override
        public MoreMenuAttrBean createFromParcel(Parcel in) {
            return new MoreMenuAttrBean(in);
        }

        @Override
        public MoreMenuAttrBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new MoreMenuAttrBean[size];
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

    public String getStanby1() {
        return stanby1;
    }

    public void setStanby1(String stanby1) {
        this.stanby1 = stanby1;
    }

    public String getStanby2() {
        return stanby2;
    }

    public void setStanby2(String stanby2) {
        this.stanby2 = stanby2;
    }

    /**
     * Every reference field starts as null and orderNum starts as 0; writeToParcel still works on
     * such a bean because writeString accepts null.
     */
    public MoreMenuAttrBean() {
    }

    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are in the flattened form.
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
        parcel.writeString(status);
        parcel.writeString(minIconUrl);
        parcel.writeString(stanby1);
        parcel.writeString(stanby2);
        parcel.writeString(moduleLevel);
        parcel.writeString(parentBfdCode);
        // writeValue records a type tag along with the value, which is how a null authflag comes
        // back as null instead of 0.
        parcel.writeValue(authflag);
    }
}
