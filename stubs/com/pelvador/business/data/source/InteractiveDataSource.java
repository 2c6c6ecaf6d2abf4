// Stand-in for the live-video SDK's interactive data source: the callback type of its answers.
package com.pelvador.business.data.source;

public interface InteractiveDataSource {

    interface InteractiveCallback {
        void onSuccess(Object something);

        void onError(int errorCode, String msg);
    }
}
