// Stand-in for the live-video SDK's result callback of a request.
package com.pelvador.business.data;

public interface RequestCallback {
    void onSuccess();

    void onError(int errorCode, String msg);
}
