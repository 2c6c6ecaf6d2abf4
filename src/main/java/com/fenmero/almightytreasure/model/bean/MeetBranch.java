/*
 * Pairs a count string with one meeting record, and implements the empty IHomeBean interface so it
 * can be held with other home items. The nested HomeListBean carries the meeting's id, title,
 * content, place, type, status text, start, end and change times, read flag and user fields, all
 * stored and returned unchanged. Dates are kept as display strings in the format shown in the
 * sample, so any ordering or time check needs parsing elsewhere.
 */
package com.fenmero.almightytreasure.model.bean;

public class MeetBranch implements IHomeBean{
    /**
     * count is text, not a number, so it can be displayed as is. Arithmetic needs
     * Integer.parseInt, which throws on null or non-digit input.
     */
    private String count;
    /**
     * Holds a single HomeListBean, not a collection, so each instance carries only one meeting.
     */
    private HomeListBean homeList;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public HomeListBean getHomeList() {
        return homeList;
    }

    public void setHomeList(HomeListBean homeList) {
        this.homeList = homeList;
    }

    public static class HomeListBean {
        /**
         * meetId : 7c221f9b55ef4bf0b01de0ad47f17c3d
         * meetContent : 申明即将开始
         * startTime : 2018年04月15日 11:24:00
         * endTime : 2018年04月15日 11:24:00
         * meetStatic : 使用中
         * meetPlace
         * meetType : 寿险产品说明会
         * midyfDate : 2018年04月15日 14:27:00
         * readFlag : 0
         * usercode
         * readUser
         * operatorManageName
         * meetTitle
         * meetUrlDet : http://meet.example;http://meet.example
         */

        private String meetId;
        private String meetContent;
        private String startTime;
        private String endTime;
        /**
         * Status is free text as in the sample, so comparisons must match the exact string.
         */
        private String meetStatic;
        private String meetPlace;
        private String meetType;
        private String midyfDate;
        /**
         * The read flag is the only primitive int in this class. If never set it reads 0, the same
         * value the sample shows.
         */
        private int readFlag;
        private String usercode;
        private String readUser;
        private String operatorManageName;
        private String meetTitle;
        /**
         * The sample shows two URLs joined by a semicolon in one string. This class does not split
         * them, so callers that need each URL must split on ';'.
         */
        private String meetUrlDet;

        public String getMeetUrlDet() {
            return meetUrlDet;
        }

        public void setMeetUrlDet(String meetUrlDet) {
            this.meetUrlDet = meetUrlDet;
        }

        public String getMeetTitle() {
            return meetTitle;
        }

        public void setMeetTitle(String meetTitle) {
            this.meetTitle = meetTitle;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public String getMeetId() {
            return meetId;
        }

        public void setMeetId(String meetId) {
            this.meetId = meetId;
        }

        public String getMeetContent() {
            return meetContent;
        }

        public void setMeetContent(String meetContent) {
            this.meetContent = meetContent;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getMeetStatic() {
            return meetStatic;
        }

        public void setMeetStatic(String meetStatic) {
            this.meetStatic = meetStatic;
        }

        public String getMeetPlace() {
            return meetPlace;
        }

        public void setMeetPlace(String meetPlace) {
            this.meetPlace = meetPlace;
        }

        public String getMeetType() {
            return meetType;
        }

        public void setMeetType(String meetType) {
            this.meetType = meetType;
        }

        public String getMidyfDate() {
            return midyfDate;
        }

        public void setMidyfDate(String midyfDate) {
            this.midyfDate = midyfDate;
        }

        public String getReadUser() {
            return readUser;
        }

        public void setReadUser(String readUser) {
            this.readUser = readUser;
        }

        public String getOperatorManageName() {
            return operatorManageName;
        }

        public void setOperatorManageName(String operatorManageName) {
            this.operatorManageName = operatorManageName;
        }
    }
}
