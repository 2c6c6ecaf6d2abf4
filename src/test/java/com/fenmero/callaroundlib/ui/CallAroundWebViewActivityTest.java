package com.fenmero.callaroundlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallAroundWebViewActivityTest {
    private final List<Object[]> hostCalls = new ArrayList<>();
    /** The host side of the login handshake, answering as the home tab does. */
    private final Function host = new Function() {
        @Override
        public Object function(Object[] args) {
            hostCalls.add(args);
            if ("key_call_around_do_login".equals(String.valueOf(args[0]))) {
                ObservableManager.newInstance().notify("FUNCTION_TO", "key_call_around_do_login_finish");
            }
            return null;
        }
    };

    @Before
    public void setUp() {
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
        Host.installApp("com.partner.installed");
        CallAroundWebViewActivity activity = launch();
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");

        call(bridge, "productOpenApp", "{\"packageName\":\"com.partner.installed\",\"index\":\"3\"}");
        assertEquals("key_call_around_do_login", hostCalls.get(0)[0]);
        assertSame(activity, hostCalls.get(0)[1]);
        Intent started = awaitStarted(activity);
        assertEquals("com.partner.installed", started.getComponent().getPackageName());
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("'3','openApp'"));

        call(bridge, "productOpenApp", "{\"packageName\":\"com.partner.absent\",\"index\":\"4\",\"url\":\"http://127.0.0.1:1/dl\"}");
        started = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:1/dl", started.getDataString());
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("'4','downloadApp'"));
    }

    @Test
    public void ratingOnLeavingIsPostedOnceAndNotAskedAgain() throws Exception {
        final List<String> posts = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/evaluate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                posts.add(exchange.getRequestMethod() + " " + read(exchange.getRequestBody()));
                byte[] ok = "ok".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, ok.length);
                exchange.getResponseBody().write(ok);
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            CallAroundWebViewActivity activity = launch();
            call(shadowOf(webView(activity)).getJavascriptInterface("android"), "goBack", "P01", base);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((CallAroundFlexibleRatingBar) dialog.findViewById(R.id.call_around_rb)).setRating(4);
            dialog.findViewById(R.id.call_around_tv_confirm).performClick();
            assertTrue(activity.isFinishing());
            Intent upload = shadowOf(activity).getNextStartedService();
            assertEquals(UploadDataService.class.getName(), upload.getComponent().getClassName());
            Robolectric.buildIntentService(UploadDataService.class, upload).create().handleIntent();
            long end = System.currentTimeMillis() + 10000;
            while (!"1".equals(CallAroundDataManager.getInstance(activity).getHasEvaluted())
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, posts.size());
            String post = posts.get(0);
            assertTrue(post, post.startsWith("POST ") && post.contains("platformCode=P01")
                    && post.contains("evaluateStarts=4") && post.contains("userId=guest"));

            CallAroundWebViewActivity again = launch();
            call(shadowOf(webView(again)).getJavascriptInterface("android"), "goBack", "P01", base);
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertTrue(again.isFinishing());
            assertEquals(1, posts.size());
        } finally {
            server.stop(0);
        }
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
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
    }

    /** Waits for the pool thread's check of the package, then for what it started. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started);
        return started;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
