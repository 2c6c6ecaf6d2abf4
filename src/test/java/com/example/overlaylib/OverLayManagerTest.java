/*
 * Checks the overlay end to end under Robolectric. It installs one partner app, builds the overlay
 * through the manager's builder and finds its two windows, the web panel and the icon. It then
 * checks link handling and WebView settings, the icon-to-panel cycle after page loads, and the
 * JavaScript bridge's answers for installed and missing packages, including the hand-off to the
 * host callback.
 */
package com.example.overlaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.example.overlaylib.view.IInnerAppDeliver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OverLayManagerTest {

    @Test
    public void iconOpensTheBoardWhoseBridgeOpensInstalledAppsAndOtherwiseTheWebsiteOrTheHost() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Registering a launcher activity makes the package manager report this package as
        // installed; the absent package is never registered, so the bridge sees one of each.
        ComponentName partner = new ComponentName("com.partner.installed", "com.partner.installed.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(partner);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(partner, launcher);
        // Collects each link sent to the host delivery callback, together with its map, keyed by
        // link.
        final HashMap<String, Object> delivered = new HashMap<>();
        HashMap<String, String> bPoint = new HashMap<>();
        bPoint.put("agent", "u1");
        // An empty value that the final assertion expects to be left out of the map passed to the
        // host.
        bPoint.put("empty", "");

        // Configures the board page, the point map, the query added to outside links and the host
        // callback; init adds the overlay windows.
        OverLayManager.getInstance().with(activity).url("http://127.0.0.1:1/board").setBPointMap(bPoint)
                .setUrlPara("from=app").impInnerAppDeliver(new IInnerAppDeliver() {
                    @Override
                    public void openInnerAppWebview(String url, HashMap<String, String> map) {
                        delivered.put(url, map);
                    }
                }).init();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        View panel = null;
        View icon = null;
        // The overlay lives in separate windows, and each window is identified by the view it
        // contains.
        for (View window : windows.getViews()) {
            panel = window.findViewById(R.id.mWebview) != null ? window : panel;
            icon = window.findViewById(R.id.iv_icon) != null ? window : icon;
        }
        assertNotNull(icon);
        WebView web = panel.findViewById(R.id.mWebview);
        assertEquals("http://127.0.0.1:1/board", shadowOf(web).getLastLoadedUrl());
        // Links on the board's own host stay in the WebView (false), while links to other hosts
        // are taken over (true).
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page"));
        // File access must stay off in the panel's WebView.
        assertFalse(web.getSettings().getAllowFileAccess());
        // A finished page load followed by one second of main-looper time makes the icon visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/board");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, icon.getVisibility());

        // A click hides the icon and calls the page's callBackH5 with ICONCLICK_EVENT and the
        // URL-encoded JSON of the point map; for example, agent=u1 appears as
        // %22agent%22%3A%22u1%22.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, icon.getVisibility());
        String clicked = shadowOf(web).getLastLoadedUrl();
        assertTrue(clicked, clicked.startsWith("javascript:callBackH5('ICONCLICK_EVENT','','") && clicked.contains("%22agent%22%3A%22u1%22"));
        // After the next page load the panel shows; its close button hides the panel and brings
        // the icon back.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/board");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());

        // The bridge is registered under the name android, and its methods are called by
        // reflection, as the page would call them.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Class<?> s = String.class;
        // Comma-separated package names give comma-separated answers in the same order, sent back
        // through sendDataToHtml.
        bridge.getClass().getMethod("isAppExist", s).invoke(bridge, "com.partner.installed,com.partner.absent");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sendDataToHtml('true,false')", shadowOf(web).getLastLoadedUrl());

        // An installed package is opened through its launcher activity.
        bridge.getClass().getMethod("openAppOrWebsite", s, s, s, s, s)
                .invoke(bridge, "com.partner.installed", "http://127.0.0.1:1/p", "1", "2", "");
        assertEquals("com.partner.installed", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // A missing package opens its link with the setUrlPara query appended.
        bridge.getClass().getMethod("openAppOrWebsite", s, s, s, s, s)
                .invoke(bridge, "com.partner.absent", "http://127.0.0.1:1/p", "1", "2", "");
        assertEquals("http://127.0.0.1:1/p?from=app", shadowOf(activity).getNextStartedActivity().getDataString());
        // With openInApp as the last argument, the link goes to the host callback instead, and the
        // map arrives without the empty entry.
        bridge.getClass().getMethod("openAppOrWebsite", s, s, s, s, s)
                .invoke(bridge, "com.partner.absent", "http://127.0.0.1:1/q", "1", "2", "openInApp");
        HashMap<String, String> expected = new HashMap<>();
        expected.put("agent", "u1");
        assertEquals(expected, delivered.get("http://127.0.0.1:1/q"));
    }
}
