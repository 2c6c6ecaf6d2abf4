package com.fenmero.almightytreasure.model.bean;

/**
 * One live room of /resource/getliveRoomStatus. status "1" is live; a finished room may carry the
 * address of its recording.
 */
public class LiveListBean {
    private String roomId;
    private String title;
    private String anchor;
    private String status;
    private String recordUrl;

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getStatus() {
        return status;
    }

    public String getRecordUrl() {
        return recordUrl;
    }
}
