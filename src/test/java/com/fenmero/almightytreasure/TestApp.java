package com.fenmero.almightytreasure;

import android.os.Looper;

import com.fenmero.almightytreasure.base.FenmeroApplication;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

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

    /**
     * The end of each test: the stand-in server stops, so the app's requests still under way end now and
     * their answers reach this test's screens, not the next test's (where no one is signed in).
     */
    @Override
    public void onTerminate() {
        server.Main.stop();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        super.onTerminate();
    }
}
