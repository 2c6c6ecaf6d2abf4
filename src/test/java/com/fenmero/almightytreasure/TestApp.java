package com.fenmero.almightytreasure;

import com.fenmero.almightytreasure.base.FenmeroApplication;

import java.io.File;

/**
 * The app's Application as the tests host it: a device always sets nativeLibraryDir, which Fresco reads;
 * Robolectric leaves it null. Loading this class also points the app at the test server's port.
 */
public class TestApp extends FenmeroApplication {
    static {
        Host.port();
    }

    @Override
    public void onCreate() {
        File libs = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        super.onCreate();
    }
}
