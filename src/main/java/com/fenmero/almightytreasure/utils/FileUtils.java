package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's picture folder on external storage (created when missing), where saved and scanned
     * pictures go.
     */
    public static File getFenmeroPath(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "fenmero");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
