/*
 * Holds the reply to a login: the agent's profile, a token, an error count, a data string, unread
 * message counts, a head picture URL, a face flag, a manager flag, a home group link, role names
 * and two first-login flags. Everything is stored and returned unchanged through accessor pairs.
 * The two nested classes are plain holders for the unread counts and the group URL. Boxed fields
 * (errCount, faceAI and the nested counts) are null when absent and throw NullPointerException
 * when unboxed into a primitive.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class LoginBean {

    /**
     * agentInfo : {"userId","userStatus","userType","userName","userSex","userPhone","userMobile","userEmail","userIdCode","postCode","postName"}
     * token
     * errCount : 0
     * data
     * userRoles : ["保险顾问","保险经纪人","证券从业人员","营业管理者","基本营销员","长险从业人员","其他营销员"]
     * logmessage : {"count":1,"pendingCount":1,"systemCount":0,"performanceCount":0,"hotCount":0,"msgCenterBo":[...]}
     * headPicUrl
     * faceAI : false
     * ManaController : 1
     * homegroup : {"url":""}
     */

    private UserBean agentInfo;
    private String token;
    /**
     * Integer, not int, so it is null when absent; check for null before using it in arithmetic.
     */
    private Integer errCount;
    private String data;
    private LogmessageBean logmessage;
    private String headPicUrl;
    /**
     * Boolean, not boolean. Testing with Boolean.TRUE.equals(getFaceAI()) treats null as false
     * without a NullPointerException.
     */
    private Boolean faceAI;
    /**
     * The field name starts with a capital letter, which is why setManaController assigns it
     * without this. It is a primitive int, so it reads 0 when unset.
     */
    private int ManaController;
    private HomegroupBean homegroup;
    private List<String> userRoles;
    /**
     * A String, so the codes in the trailing comment must be compared as text, for example
     * "0".equals(getIsTemp()). A null value matches neither code.
     */
    private String isTemp;//0:首次登录 ,1:非首次登录
    /**
     * Starts at 0, so an object built without this value reads as already changed, per the codes
     * in the trailing comment.
     */
    private int isUpPass=0;//是否第一次登陆需要修改密码  0:已修改 1:需要修改密码

    public int getIsUpPass() {
        return isUpPass;
    }

    public void setIsUpPass(int isUpPass) {
        this.isUpPass = isUpPass;
    }

    public String getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public int getManaController() {
        return ManaController;
    }

    public void setManaController(int manaController) {
        ManaController = manaController;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public Boolean getFaceAI() {
        return faceAI;
    }

    public void setFaceAI(Boolean faceAI) {
        this.faceAI = faceAI;
    }

    public LogmessageBean getLogmessage() {
        return logmessage;
    }

    public void setLogmessage(LogmessageBean logmessage) {
        this.logmessage = logmessage;
    }

    public List<String> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<String> userRoles) {
        this.userRoles = userRoles;
    }

    public Integer getErrCount() {
        return errCount;
    }

    public void setErrCount(Integer errCount) {
        this.errCount = errCount;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public HomegroupBean getHomegroup() {
        return homegroup;
    }

    public void setHomegroup(HomegroupBean homegroup) {
        this.homegroup = homegroup;
    }

    public UserBean getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(UserBean agentInfo) {
        this.agentInfo = agentInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    //我的消息未读消息
    public static class LogmessageBean {
        /**
         * count : 1
         * pendingCount : 1
         * systemCount : 0
         * performanceCount : 0
         * hotCount : 0
         * msgCenterBo
         */

        private Integer count;
        /**
         * Unlike count, which is private, these four counts and msgCenterBo are public. They can
         * be read or written directly as well as through the accessors.
         */
        public Integer pendingCount;
        public Integer systemCount;
        public Integer performanceCount;
        public Integer hotCount;
        /**
         * Kept as a single String here, whereas LogMessageBean holds msgCenterBo as a List, so the
         * two types do not share this field's shape.
         */
        public String msgCenterBo;

        public Integer getPendingCount() {
            return pendingCount;
        }

        public void setPendingCount(Integer pendingCount) {
            this.pendingCount = pendingCount;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Integer getSystemCount() {
            return systemCount;
        }

        public void setSystemCount(Integer systemCount) {
            this.systemCount = systemCount;
        }

        public Integer getPerformanceCount() {
            return performanceCount;
        }

        public void setPerformanceCount(Integer performanceCount) {
            this.performanceCount = performanceCount;
        }

        public Integer getHotCount() {
            return hotCount;
        }

        public void setHotCount(Integer hotCount) {
            this.hotCount = hotCount;
        }

        public String getMsgCenterBo() {
            return msgCenterBo;
        }

        public void setMsgCenterBo(String msgCenterBo) {
            this.msgCenterBo = msgCenterBo;
        }
    }

    public static class HomegroupBean {
        /**
         * url :
         */

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
