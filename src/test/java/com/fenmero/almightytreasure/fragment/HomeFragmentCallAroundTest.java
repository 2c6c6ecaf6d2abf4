/*
 * Checks the CallAround floating button on the main screen and the marketplace web page it opens.
 * A drag leaves the button snapped to x 0 without opening anything, and a tap then opens
 * CallAroundWebViewActivity with the server's /wdt/ address and the agent's id. With the main
 * screen paused and stopped, the test calls the page's JavaScript bridge from a separate thread
 * via fromPage. It checks that doLogin starts nothing and that productOpenApp launches an
 * installed partner app and reports back to the page.
 */
package com.fenmero.almightytreasure.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.callaroundlib.CallAroundFloatButton;
import com.fenmero.callaroundlib.ui.CallAroundWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentCallAroundTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void theHomeButtonOpensTheMarketplaceWhosePartnerAppOpensAfterTheHomeTabLogsItIn() throws Exception {
        // The package is registered before sign-in, so productOpenApp later finds it installed.
        Host.installApp("com.partner.installed");
        Activity main = Host.signIn("A1001", "Agent123");
        CallAroundFloatButton button = main.findViewById(R.id.btn_float);
        View parent = (View) button.getParent();
        float startX = button.getX();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger position is offset by the button's own starting x plus a quarter of the
        // parent's width and the 10-pixel grab point. For example, startX 300 and a parent 400
        // wide give x = 10 - 300 + 100 = -190.
        touch(button, MotionEvent.ACTION_MOVE, 10 - startX + parent.getWidth() / 4f, 60);
        touch(button, MotionEvent.ACTION_UP, 10 - startX + parent.getWidth() / 4f, 60);
        // The main looper's clock is advanced one second so the movement after release can finish
        // before x is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, button.getX(), 0.5f);
        assertNull(shadowOf(main).getNextStartedActivity());

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // The test expects the first tap after the drag to start nothing; only the second tap
        // opens the marketplace.
        assertNull(shadowOf(main).getNextStartedActivity());
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        CallAroundWebViewActivity market = Host.next(main, CallAroundWebViewActivity.class);
        assertEquals(ApiConstants.SERVER + "/wdt/", market.getIntent().getStringExtra("url"));
        assertEquals("A1001", market.getIntent().getStringExtra("uid"));
        assertEquals("employeeId", market.getIntent().getStringExtra("idKey"));
        // Pausing and stopping the main screen puts it in the background, as it is while the
        // marketplace covers it.
        Instrumentation instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);

        WebView page = market.findViewById(com.fenmero.callaroundlib.R.id.callaround_wv);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // The page reaches the app through the object registered under the JavaScript name
        // android.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        fromPage(bridge, "doLogin", "{}");
        // The condition already holds, so this call only gives the host's answer to doLogin a turn
        // before the check below.
        Host.waitFor("the host's answer", () -> true);
        assertNull(shadowOf(market).getNextStartedActivity());
        fromPage(bridge, "productOpenApp", "{\"packageName\":\"com.partner.installed\",\"index\":\"3\"}");
        Host.waitFor("the partner app", () -> shadowOf(market).peekNextStartedActivity() != null);
        assertEquals("com.partner.installed", shadowOf(market).getNextStartedActivity().getComponent().getPackageName());
        // The launch is reported back to the page by loading a script URL that carries the index 3
        // and openApp.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("'3','openApp'"));
    }

    /** Calls the bridge as the page does: on the WebView's own bridge thread. */
    private static void fromPage(Object bridge, String name, String json) throws Exception {
        // getMethod finds only public methods; setAccessible also allows invoking a public method
        // declared in a non-public class.
        java.lang.reflect.Method method = bridge.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        // A one-element array carries a failure out of the lambda, which cannot assign to a local
        // variable.
        Throwable[] failed = new Throwable[1];
        Thread javaBridge = new Thread(() -> {
            try {
                method.invoke(bridge, json);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        javaBridge.start();
        // Joining waits for the bridge call to end before the failure is checked.
        javaBridge.join();
        // Surfaces the bridge's exception as the cause of the test failure instead of losing it on
        // the other thread.
        if (failed[0] != null) throw new AssertionError("the page's " + name + " failed", failed[0]);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, so each call delivers a single instantaneous
        // event.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
