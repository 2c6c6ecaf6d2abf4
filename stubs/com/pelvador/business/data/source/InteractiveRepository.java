// Stand-in for the live-video SDK's interactive repository: hands the requests on to its data source.
package com.pelvador.business.data.source;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.source.remote.InteractiveRemoteDataSource;

public class InteractiveRepository {

    private static InteractiveRepository instance;
    private final InteractiveRemoteDataSource remote;

    private InteractiveRepository(InteractiveRemoteDataSource remote) {
        this.remote = remote;
    }

    public static InteractiveRepository getInstance(InteractiveRemoteDataSource remote) {
        if (instance == null) {
            instance = new InteractiveRepository(remote);
        }
        return instance;
    }

    public void onDownMic(String joinId, String webinarId, String targetId, RequestCallback callback) {
        remote.onDownMic(joinId, webinarId, targetId, callback);
    }

    public void onSwitchDevice(String joinId, String webinarId, int type, int value, String targetId,
                               RequestCallback callback) {
        remote.onSwitchDevice(joinId, webinarId, type, value, targetId, callback);
    }
}
