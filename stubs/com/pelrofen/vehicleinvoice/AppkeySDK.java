// Stand-in for the OCR SDK's app-key licence check against the licence server: it always refuses the key.
package com.pelrofen.vehicleinvoice;

import android.app.Application;

public abstract class AppkeySDK {

    /** The licence server's answer: 102, the key is refused (CommonUtil.commentMsg gives "AppKEY错误"). */
    private static final int KEY_REFUSED = 102;

    protected int initIDCardScan(Application context, int type, String appKey) {
        return KEY_REFUSED;
    }
}
