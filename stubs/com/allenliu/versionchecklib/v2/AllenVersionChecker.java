// Stand-in for versionchecklib's AllenVersionChecker: starts a DownloadBuilder for a known new version.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {

    private static AllenVersionChecker sInstance;

    public static synchronized AllenVersionChecker getInstance() {
        if (sInstance == null) {
            sInstance = new AllenVersionChecker();
        }
        return sInstance;
    }

    /** A builder that offers and downloads the version uiData describes, without asking a server first. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
