// Stand-in for the live-video SDK's media stream: carries its options and attributes; no camera or microphone.
package com.pelvador.vhallrtc.client;

import android.content.Context;

import org.json.JSONObject;
import org.webrtc.EglBase;

public class Stream {

    public enum PelvadorStreamType {
        PelvadorStreamTypeOnlyAudio(0),
        PelvadorStreamTypeOnlyVideo(1),
        PelvadorStreamTypeAudioAndVideo(2);

        private final int value;

        PelvadorStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final JSONObject option;
    private JSONObject attributes = new JSONObject();

    /**
     * @param option   streamType, VideoWidth, VideoHeight
     * @param listener stream events (none are sent here)
     */
    public Stream(Context context, EglBase eglBase, JSONObject option, Object listener) {
        this.option = option;
    }

    public boolean hasVideo() {
        return option.optInt("streamType") != PelvadorStreamType.PelvadorStreamTypeOnlyAudio.getValue();
    }

    public void setAttributes(JSONObject attributes) {
        this.attributes = attributes;
    }

    /** No camera here, so there is nothing to switch. */
    public void switchCamera() {
    }

    public void stopStats() {
    }

    public void dispose() {
    }

    @Override
    public String toString() {
        return "Stream" + attributes;
    }
}
