/*
 * Starts a JDK HttpServer on loopback that queues the URI of each request it gets, so the tests
 * can inspect what DataReport sent. Each test waits up to 10 seconds for a report, then reads its
 * query parameters and the JSON payload base64-encoded in token. One test checks a report after
 * init with SAAS: the path, event key, bu, the given fields, cv and os. The other checks a report
 * before init, which goes to the fenmero.server system property and carries the setErr text. It
 * then checks that after a PAAS init, reports carry app_id and uid.
 */
package com.pelvador.datareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataReportTest {

    private HttpServer server;
    private String address;
    private final BlockingQueue<Uri> received = new LinkedBlockingQueue<>();

    @Before
    public void startReceiver() throws Exception {
        // Port 0 lets the system pick a free port, and address is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.add(Uri.parse(exchange.getRequestURI().toString()));
            // 200 with length -1 answers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopReceiver() {
        server.stop(0);
        // Cleared so the address set by the second test cannot reach other tests.
        System.clearProperty("fenmero.server");
    }

    private JSONObject payload(Uri report) throws Exception {
        // token holds the payload JSON as base64 with no line breaks.
        return new JSONObject(new String(Base64.decode(report.getQueryParameter("token"), Base64.NO_WRAP)));
    }

    @Test
    public void aReportAfterInitReachesTheHostWithTheDeviceFacts() throws Exception {
        DataReport report = new DataReport();
        report.init(RuntimeEnvironment.getApplication(), address + "/report", "2.1", DataReport.SAAS);
        // A Chinese title with '>' characters must survive the URL and base64 round trip
        // unchanged.
        report.onCollection("live_enter", new JSONObject().put("room", "room-1").put("title", "早会>>>>>>"));

        // The report can arrive after onCollection returns, hence the wait. A timeout gives null,
        // and the next line then throws.
        Uri got = received.poll(10, TimeUnit.SECONDS);
        assertEquals("/report", got.getPath());
        assertEquals("live_enter", got.getQueryParameter("k"));
        // SAAS is sent as bu "0".
        assertEquals("0", got.getQueryParameter("bu"));
        JSONObject data = payload(got);
        assertEquals("room-1", data.getString("room"));
        assertEquals("早会>>>>>>", data.getString("title"));
        assertEquals("2.1", data.getString("cv"));
        assertNotNull(data.optString("os", null));
        assertFalse(data.has("err"));
    }

    @Test
    public void beforeInitReportsGoToTheSettingAndFailuresCarryTheError() throws Exception {
        System.setProperty("fenmero.server", address + "/early");
        DataReport report = new DataReport();
        report.setErr("camera busy");
        // This overload sends "session-9" as s. The failed report carries the setErr text, and it
        // has no cv because init has not run.
        report.onCollection("live_publish", "session-9", false, new JSONObject());
        Uri early = received.poll(10, TimeUnit.SECONDS);
        assertEquals("/early", early.getPath());
        assertEquals("session-9", early.getQueryParameter("s"));
        assertEquals("camera busy", payload(early).getString("err"));
        assertFalse(payload(early).has("cv"));

        // The PAAS init also takes an app id and a user id, which reach the payload as app_id and
        // uid.
        report.init(RuntimeEnvironment.getApplication(), address + "/late", "2.1", DataReport.PAAS, "app-7", "user-3");
        report.onCollection("live_publish", true, new JSONObject());
        JSONObject late = payload(received.poll(10, TimeUnit.SECONDS));
        assertEquals("app-7", late.getString("app_id"));
        assertEquals("user-3", late.getString("uid"));
        // A successful report after init has no err, though setErr was called earlier.
        assertFalse(late.has("err"));
    }
}
