// Stand-in for versionchecklib's ForceUpdateListener: marks the update as forced and hears when the user leaves it undone.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
