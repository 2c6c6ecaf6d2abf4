// Stand-in for versionchecklib's CustomVersionDialogListener: the app's own update dialog, whose versionchecklib_version_dialog_commit view starts the download and versionchecklib_version_dialog_cancel view closes it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
