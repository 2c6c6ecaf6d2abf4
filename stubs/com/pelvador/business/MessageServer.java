// Stand-in for the live-video SDK's webinar message channel (chat, document and whiteboard messages): reports
// that it is connected once it has the webinar and disconnected when asked; no message server behind it.
package com.pelvador.business;

import com.pelvador.business.data.WebinarInfo;

public class MessageServer {

    public interface Callback {
        void onConnectSuccess();

        void onDisconnect();
    }

    /** One message of the channel (a document or whiteboard step). */
    public static class MsgInfo {
    }

    private Callback callback;
    private WebinarInfo webinarInfo;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
        if (callback != null) {
            callback.onConnectSuccess();
        }
    }

    public void disconnect() {
        if (webinarInfo != null && callback != null) {
            callback.onDisconnect();
        }
        webinarInfo = null;
    }
}
