/*
 * Models a today's-attendance reply. The top-level className, message and string code wrap a
 * DataBean, which holds a faceflag string and two lists: today's clock-in records and clock-in
 * info entries. Both nested record types are static, so they can be built without an outer
 * instance, and both extend BaseBean, which adds nothing. Values move only through setters and
 * getters, and nothing here filters or checks them.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 获取今日考勤记录的bean类
 */

public class AttendRecord {
    /**
     * code : 200
     * data : {"faceflag":"0"}
     * className :
     * message : null
     */

    private String className;
    private String message;
    /**
     * code is a String here, so a value like 200 from the example above must be compared as "200"
     * with equals, not as a number.
     */
    private String code;
    /**
     * data is null until set, so a caller reading getData().getTodayRecords() must check both
     * levels for null.
     */
    private DataBean data;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * faceflag : 0
         */

        private String faceflag;
        /**
         * Both lists start null, and each setter keeps the caller's list reference rather than a
         * copy.
         */
        private List<TodayRecordsBean> todayRecords;
        private List<ClockInInfosBean> clockInInfos;

        public String getFaceflag() {
            return faceflag;
        }

        public void setFaceflag(String faceflag) {
            this.faceflag = faceflag;
        }

        public List<TodayRecordsBean> getTodayRecords() {
            return todayRecords;
        }

        public void setTodayRecords(List<TodayRecordsBean> todayRecords) {
            this.todayRecords = todayRecords;
        }

        public List<ClockInInfosBean> getClockInInfos() {
            return clockInInfos;
        }

        public void setClockInInfos(List<ClockInInfosBean> clockInInfos) {
            this.clockInInfos = clockInInfos;
        }

        /**
         * One clock-in made today, with place, time and flag all kept as strings, so the flag is
         * compared as text such as "1" or "0".
         */
        public static class TodayRecordsBean extends BaseBean{
            /**
             *  打卡地点

             */
            private String clockInAddress;
            /**
             * 打卡时间
             */
            private String clockInTime;
            /**
             *1:正常；0:异常
             */
            private String clockInFlag;

            public String getClockInAddress() {
                return clockInAddress;
            }

            public void setClockInAddress(String clockInAddress) {
                this.clockInAddress = clockInAddress;
            }

            public String getClockInTime() {
                return clockInTime;
            }

            public void setClockInTime(String clockInTime) {
                this.clockInTime = clockInTime;
            }

            public String getClockInFlag() {
                return clockInFlag;
            }

            public void setClockInFlag(String clockInFlag) {
                this.clockInFlag = clockInFlag;
            }
        }

        /**
         * One clock-in info entry: ids and codes, a position and coordinates as strings, two
         * double distances, an int clockOffTimeCount counter and an int state. Latitude and
         * longitude are strings, so they must be parsed before any distance math.
         */
        public static class ClockInInfosBean extends BaseBean {
            /**
             *ID
             */
            private String id;
            /**
             *考勤类型(1：上班(上、下午)；2：外勤；3：值班；4：加班)
             */
            private String clockInType;
            /**
             * 班次代码（为上班、外勤必传）
             */
            private String classCode;

            /**
             *  打卡地点坐标
             */
            private String clockInPosition;
            /**
             * 打卡地点
             */
            private String clockInAddress;
            /**
             * 经度
             */
            private String longitude;
            /**
             * 纬度
             */
            private String latitude;
            /**
             * 打卡时距
             */
            private double clockInDistence;
            /**
             *  实际打卡距离
             */
            private double actualDistence;
            /**
             * 下班计时器
             */
            private int clockOffTimeCount;
            /**
             * 0未打卡 1已经上班打卡 2已经下班打卡
             */
            private int clockInState;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Type and class code are strings, so compare the type with equals against text such
             * as "1", never with ==.
             */
            public String getClockInType() {
                return clockInType;
            }

            public void setClockInType(String clockInType) {
                this.clockInType = clockInType;
            }

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public String getClockInPosition() {
                return clockInPosition;
            }

            public void setClockInPosition(String clockInPosition) {
                this.clockInPosition = clockInPosition;
            }

            public String getClockInAddress() {
                return clockInAddress;
            }

            public void setClockInAddress(String clockInAddress) {
                this.clockInAddress = clockInAddress;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            /**
             * Both distances are doubles that read as 0.0 when never set, so a real zero distance
             * cannot be told apart from a missing one.
             */
            public double getClockInDistence() {
                return clockInDistence;
            }

            public void setClockInDistence(double clockInDistence) {
                this.clockInDistence = clockInDistence;
            }

            public double getActualDistence() {
                return actualDistence;
            }

            public void setActualDistence(double actualDistence) {
                this.actualDistence = actualDistence;
            }

            /**
             * The counter defaults to 0 when never set, and this class neither counts it down nor
             * limits its range.
             */
            public int getClockOffTimeCount() {
                return clockOffTimeCount;
            }

            public void setClockOffTimeCount(int clockOffTimeCount) {
                this.clockOffTimeCount = clockOffTimeCount;
            }

            /**
             * State defaults to 0, which the field comment gives as not clocked in, so a reply
             * without this field reads exactly like an explicit 0.
             */
            public int getClockInState() {
                return clockInState;
            }

            public void setClockInState(int clockInState) {
                this.clockInState = clockInState;
            }
        }

    }
}
