/*
 * Groups menu sections under a title. The outer class is a plain holder and is not Parcelable,
 * while its nested MoreModuleBoEntity is Parcelable and writes a title, a code and a typed list of
 * MoreMenuAttrBean, rebuilding that list through MoreMenuAttrBean.CREATOR. Every element therefore
 * has to follow MoreMenuAttrBean's parcel layout.
 */
package com.fenmero.almightytreasure.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not implement Parcelable, even though the Parcel and Parcelable imports are here; only the
 * nested entity can be parceled.
 */
public class MoreMenuTypeBean {

    private String title;
    private ArrayList<MoreModuleBoEntity> moreModuleBo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<MoreModuleBoEntity> getMoreModuleBo() {
        return moreModuleBo;
    }

    public void setMoreModuleBo(ArrayList<MoreModuleBoEntity> moreModuleBo) {
        this.moreModuleBo = moreModuleBo;
    }

    /**
     * Static nested class, so a parcel can rebuild it through CREATOR without an outer
     * MoreMenuTypeBean instance.
     */
    public static class MoreModuleBoEntity implements Parcelable {

        private String title;
        private String titleCode2;
        private List<MoreMenuAttrBean> module;

        protected MoreModuleBoEntity(Parcel in) {
            title = in.readString();
            titleCode2 = in.readString();
            // Reads the element count written by writeTypedList, then builds each element with
            // MoreMenuAttrBean.CREATOR; a null list written on the other side comes back as null,
            // not as an empty list.
            module = in.createTypedArrayList(MoreMenuAttrBean.CREATOR);
        }

        public static final Creator<MoreModuleBoEntity> CREATOR = new Creator<MoreModuleBoEntity>() {
            @Override
            public MoreModuleBoEntity createFromParcel(Parcel in) {
                return new MoreModuleBoEntity(in);
            }

            @Override
            public MoreModuleBoEntity[] newArray(int size) {
                return new MoreModuleBoEntity[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleCode2() {
            return titleCode2;
        }

        public void setTitleCode2(String titleCode2) {
            this.titleCode2 = titleCode2;
        }

        public List<MoreMenuAttrBean> getModule() {
            return module;
        }

        public void setModule(List<MoreMenuAttrBean> module) {
            this.module = module;
        }

        /**
         * Protected, so outside this package and its subclasses an instance can only come from a
         * parcel.
         */
        protected MoreModuleBoEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(titleCode2);
            // Must remain the last write, to match the read that comes last in the constructor;
            // each element is flattened with its own writeToParcel.
            parcel.writeTypedList(module);
        }
    }

}
