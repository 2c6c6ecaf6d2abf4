// Stand-in for the live-video SDK's callback helper: hands an error to the caller's callback.
package com.pelvador.business;

import com.pelvador.business.data.RequestCallback;

public class PelvadorCallback {

    public static void ErrorCallback(RequestCallback callback, int errorCode, String msg) {
        if (callback != null) {
            callback.onError(errorCode, msg);
        }
    }
}
