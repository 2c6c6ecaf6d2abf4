/*
 * Plain data holder for one live stream: picture and link strings, flv and hls strings, streamer
 * id, name and picture, a like count, integer type and flag values, an organ code, a list of
 * integer gift entries, and a list of time segments. Each accessor only reads or writes one field,
 * with no validation or copying. Unset strings and lists stay null and unset ints stay 0, so
 * readers must allow for both.
 */
package com.fenmero.almightytreasure.activity.live;

import java.util.List;

public class LiveBean {
    private String code_url;
    private String show_pic;
    private String objectId;
    private String cover_pic;

    /**
     * These accessors sit above the field declarations they use; Java resolves fields regardless
     * of declaration order, so moving them is harmless.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    private String flv;

    public String getUser_pic() {
        return user_pic;
    }

    private String user_pic;
    private String user_name;
    private String hls;
    /**
     * getSegments and setSegments hand over the same list object, so a caller who changes the
     * returned list changes this bean's data too.
     */
    private List<SegmentsBean> segments;
    private String ip_name;
    /**
     * like_num, type and is_nq are primitives, so a bean whose values were never set reports 0
     * rather than null.
     */
    private int like_num;
    private int type;
    private int is_nq;
    private String organ_code;
    private String user_id;
    /**
     * Like segments, giftInfo is shared by reference with whoever set or read it.
     */
    private List<Integer> giftInfo;

    public String getIp_name() {
        return ip_name;
    }

    public void setIp_name(String ip_name) {
        this.ip_name = ip_name;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getShow_pic() {
        return show_pic;
    }

    public void setShow_pic(String show_pic) {
        this.show_pic = show_pic;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }


    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public String getHls() {
        return hls;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIs_nq(int is_nq) {
        this.is_nq = is_nq;
    }

    public int getIs_nq() {
        return is_nq;
    }

    public void setOrgan_code(String organ_code) {
        this.organ_code = organ_code;
    }

    public String getOrgan_code() {
        return organ_code;
    }

    public List<Integer> getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(List<Integer> giftInfo) {
        this.giftInfo = giftInfo;
    }

    /**
     * Static nested, so segments can be created without an enclosing LiveBean instance.
     */
    public static class SegmentsBean {
        /**
         * Start and end times are kept as raw strings; nothing here parses or orders them, so any
         * format passed to the setters is stored as is.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String start_time) {
            this.startTime = start_time;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String end_time) {
            this.endTime = end_time;
        }
    }

    public List<SegmentsBean> getSegments() {
        return segments;
    }

    public void setSegments(List<SegmentsBean> segments) {
        this.segments = segments;
    }
}
