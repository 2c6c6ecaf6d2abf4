package com.fenmero.almightytreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.fenmero.almightytreasure.activity.LoginActivity;
import com.fenmero.callaroundlib.observerbal.ObservableManager;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    /**
     * (Re)starts the stand-in server on that port with a fresh copy of its data. The app's event bus, the
     * CallAround handshake registry and the file provider's folders outlive a test: the screens and folders of
     * earlier tests are taken off them.
     */
    public static String freshServer() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ObservableManager.newInstance().clear();
        server.Main.stop();
        return server.Main.start(port());
    }

    /** The next screen the activity started, launched (created, started, resumed, visible). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signs in as a returning user would: the guide already seen, the login form filled and sent, the
     * gesture offer declined. Returns the screen the login opened (MainActivity, or the next one).
     */
    public static Activity signIn(String user, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("smart", Context.MODE_PRIVATE)
                .edit().putString("first", "1").commit();
        grantAll();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.pass_word_et)).setText(password);
        login.findViewById(R.id.dyna_next_btn_login).performClick();
        waitFor("the gesture offer", () -> shadowOf(login).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null));
        Dialog offer = ShadowDialog.getLatestDialog();
        if (shadowOf(login).peekNextStartedActivity() == null) offer.findViewById(R.id.tv_cancel).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Grants every permission the manifest asks for, as a user who has said yes to each. */
    public static void grantAll() {
        try {
            Context app = RuntimeEnvironment.getApplication();
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view found by id in the activity. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
    }

    /** The running stand-in server's object (package-private to the server, reached by reflection). */
    public static Object backend() {
        return ((List<?>) field(null, server.Main.class, "STARTED")).get(0);
    }

    /** The stand-in server's data as it runs (read and changed through the server's own object). */
    public static JsonObject serverData() {
        return (JsonObject) field(backend(), backend().getClass(), "data");
    }

    /**
     * Takes the running stand-in server off its port, so that requests fail as on a lost network (false), or
     * puts it back with its data and sessions (true).
     */
    public static void serverReachable(boolean reachable) {
        try {
            Method method = reachable ? backend().getClass().getDeclaredMethod("start", int.class)
                    : backend().getClass().getDeclaredMethod("stop");
            method.setAccessible(true);
            if (reachable) method.invoke(backend(), port());
            else method.invoke(backend());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of the running stand-in server's access log: each request's method and address. */
    public static List<String> accessLog() {
        synchronized (backend()) {
            @SuppressWarnings("unchecked")
            List<String> log = (List<String>) field(backend(), backend().getClass(), "accessLog");
            return new ArrayList<>(log);
        }
    }

    /** A field of an object (or a static one, with a null owner) that its class keeps private. */
    public static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs another app with a launcher screen under this package name. */
    public static void installApp(String packageName) {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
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
