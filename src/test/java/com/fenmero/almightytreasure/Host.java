package com.fenmero.almightytreasure;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' host side: the stand-in server on one loopback port per run, and waiting for answers that
 * arrive on other threads.
 */
public final class Host {
    private static int port;

    private Host() {
    }

    /** The port the app is pointed at (system property fenmero.server), chosen once. */
    public static synchronized int port() {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("fenmero.server", "http://127.0.0.1:" + port);
        }
        return port;
    }

    /** (Re)starts the stand-in server on that port with a fresh copy of its data. */
    public static String freshServer() {
        server.Main.stop();
        return server.Main.start(port());
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
