// Stand-in for the live-video SDK's interactive REST calls (leave the mic, switch a device): accepts each
// request; no REST server behind it.
package com.pelvador.business.data.source.remote;

import com.pelvador.business.data.RequestCallback;

public class InteractiveRemoteDataSource {

    private static final InteractiveRemoteDataSource INSTANCE = new InteractiveRemoteDataSource();

    public static InteractiveRemoteDataSource getInstance() {
        return INSTANCE;
    }

    public void onDownMic(String joinId, String webinarId, String targetId, RequestCallback callback) {
        callback.onSuccess();
    }

    public void onSwitchDevice(String joinId, String webinarId, int type, int value, String targetId,
                               RequestCallback callback) {
        callback.onSuccess();
    }
}
