/*
 * Tests CallAroundWebViewActivity against Host's server, running under the plain Application. A
 * Function registered as FUNCTION_FROM on ObservableManager acts as the host app. It records each
 * call and answers a login request by notifying FUNCTION_TO with the login-finished key, which
 * lets the handshake go on. Tests launch the activity with fixed extras, call its android
 * JavaScript bridge by reflection, and check started activities and services, dialogs and the
 * evaluations the server stored. setUp clears the observer registry and the stored data before
 * registering the host, and tearDown removes the host again.
 */
package com.fenmero.callaroundlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.callaroundlib.CallAroundFlexibleRatingBar;
import com.fenmero.callaroundlib.R;
import com.fenmero.callaroundlib.common.CallAroundDataManager;
import com.fenmero.callaroundlib.observerbal.Function;
import com.fenmero.callaroundlib.observerbal.ObservableManager;
import com.fenmero.callaroundlib.service.UploadDataService;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallAroundWebViewActivityTest {
    /**
     * Every argument array the host received, in order. Element 0 is the key and element 1 is the
     * caller.
     */
    private final List<Object[]> hostCalls = new ArrayList<>();
    /** The host side of the login handshake, answering as the home tab does. */
    private final Function host = new Function() {
        @Override
        public Object function(Object[] args) {
            hostCalls.add(args);
            // String.valueOf lets a null key compare as "null" instead of throwing.
            if ("key_call_around_do_login".equals(String.valueOf(args[0]))) {
                ObservableManager.newInstance().notify("FUNCTION_TO", "key_call_around_do_login_finish");
            }
            return null;
        }
    };

    @Before
    public void setUp() {
        Host.freshServer();
        // Cleared before registering, so observers from earlier tests cannot answer too. cleanData
        // makes each test start without a stored rating.
        ObservableManager.newInstance().clear();
        CallAroundDataManager.getInstance(RuntimeEnvironment.getApplication()).cleanData();
        ObservableManager.newInstance().registerObserver("FUNCTION_FROM", host);
    }

    @After
    public void tearDown() {
        ObservableManager.newInstance().removeObserver(host);
    }

    @Test
    public void handshakeOpensAnInstalledPartnerAppAndSendsAMissingOneToItsDownloadPage() throws Exception {
        // Only this package is installed; the second call names a package that is absent.
        Host.installApp("com.partner.installed");
        CallAroundWebViewActivity activity = launch();
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");

        call(bridge, "productOpenApp", "{\"packageName\":\"com.partner.installed\",\"index\":\"3\"}");
        // The bridge asks the host to log in first and passes the activity itself.
        assertEquals("key_call_around_do_login", hostCalls.get(0)[0]);
        assertSame(activity, hostCalls.get(0)[1]);
        Intent started = awaitStarted(activity);
        assertEquals("com.partner.installed", started.getComponent().getPackageName());
        // The page hears the index and the outcome through a loaded URL, here openApp.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("'3','openApp'"));

        // An absent package opens its url with ACTION_VIEW and reports downloadApp instead.
        call(bridge, "productOpenApp", "{\"packageName\":\"com.partner.absent\",\"index\":\"4\",\"url\":\"http://127.0.0.1:1/dl\"}");
        started = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:1/dl", started.getDataString());
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("'4','downloadApp'"));
    }

    @Test
    public void ratingOnLeavingReachesTheServerOnceAndIsNotAskedAgain() throws Exception {
        String base = "http://127.0.0.1:" + Host.port() + "/wdt";
        CallAroundWebViewActivity activity = launch();
        // goBack with a platform code and the address to post to opens the rating dialog before
        // leaving.
        call(shadowOf(webView(activity)).getJavascriptInterface("android"), "goBack", "P01", base);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CallAroundFlexibleRatingBar) dialog.findViewById(R.id.call_around_rb)).setRating(4);
        dialog.findViewById(R.id.call_around_tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        // Robolectric does not run started services by itself, so the test takes the started
        // intent and has UploadDataService handle it directly.
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadDataService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(UploadDataService.class, upload).create().handleIntent();
        // After a successful post the stored has-evaluated value becomes "1". That value is what
        // later launches read.
        Host.waitFor("the rating posted", () -> "1".equals(CallAroundDataManager.getInstance(activity).getHasEvaluted()));
        JsonArray ratings = Host.serverData().getAsJsonArray("evaluations");
        // Exactly one evaluation, with the platform code from goBack and the star count sent as a
        // string.
        assertEquals("[{\"userId\":\"guest\",\"platformCode\":\"P01\",\"evaluateStarts\":\"4\"}]", ratings.toString());

        CallAroundWebViewActivity again = launch();
        call(shadowOf(webView(again)).getJavascriptInterface("android"), "goBack", "P01", base);
        // No new dialog was shown, because the latest is still the first one. The stored value
        // skips the rating and the activity just finishes.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertEquals(1, ratings.size());
    }

    @Test
    public void aRatingConfirmedBeforeThePageGaveItsAddressClosesWithoutSending() {
        CallAroundWebViewActivity activity = launch();
        // judgeBack is called without any goBack, so no platform code or address has been given,
        // and confirming only finishes the activity.
        activity.judgeBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CallAroundFlexibleRatingBar) dialog.findViewById(R.id.call_around_rb)).setRating(3);
        dialog.findViewById(R.id.call_around_tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    private static CallAroundWebViewActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallAroundWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:1/market").putExtra("uid", "u1").putExtra("idKey", "employeeId");
        return Robolectric.buildActivity(CallAroundWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.callaround_wv);
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        // One String parameter for each argument, so getMethod finds the bridge overload with that
        // arity.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // setAccessible lets the call go through even when the bridge's own class is not public.
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
    }

    /** Waits for the pool thread's check of the package, then for what it started. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls for up to ten seconds in 20 ms steps. It then idles the main looper, so work
        // posted there, such as the page's outcome URL, has run before the caller checks it.
        long end = System.currentTimeMillis() + 10000;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started);
        return started;
    }
}
