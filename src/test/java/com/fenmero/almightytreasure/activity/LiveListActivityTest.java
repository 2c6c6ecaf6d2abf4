/*
 * Reaches the live room list the way the web page does, by calling startLiveVideo on the
 * JavaScript interface named Native. It then checks the two rooms the server sends. The first
 * opens the watch screen for live room r1. The second opens the replay screen with its video
 * address and title.
 */
package com.fenmero.almightytreasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.watch.WatchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /** Signs in, opens the live page and calls its bridge's startLiveVideo as the page does: the list of rooms. */
    static LiveListActivity liveList() throws Exception {
        Activity main = Host.signIn("A1001", "Agent123");
        // Only the bridge on the web view is used; nothing waits for the page at this address.
        Intent page = new Intent(main, WebViewActivity.class).putExtra(WebViewActivity.URL, "http://127.0.0.1:1/live")
                .putExtra(WebViewActivity.APP_NAME, "直播间");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The shadow web view keeps the objects added as JavaScript interfaces, so the bridge is
        // fetched by name and its method invoked by reflection.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.ui_webview)).getJavascriptInterface("Native");
        bridge.getClass().getMethod("startLiveVideo").invoke(bridge);
        LiveListActivity list = Host.next(web, LiveListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.rv_live);
        // Two children means both rooms are laid out; tapRoom relies on this, since getChildAt
        // sees only laid-out rows.
        Host.waitFor("the rooms", () -> rooms.getChildCount() == 2);
        return list;
    }

    static void tapRoom(LiveListActivity list, int position) {
        ((RecyclerView) list.findViewById(R.id.rv_live)).getChildAt(position).performClick();
    }

    @Test
    public void theBridgeOpensTheServersRoomsAndEachOpensItsScreen() throws Exception {
        LiveListActivity list = liveList();
        RecyclerView rooms = list.findViewById(R.id.rv_live);
        assertEquals("周一晨会", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Room r1 goes to the watch screen, which receives r1 as the Param's watchId with type 1
        // and shows it in its room text.
        tapRoom(list, 0);
        WatchActivity watch = Host.next(list, WatchActivity.class);
        assertEquals("r1", ((Param) watch.getIntent().getSerializableExtra("param")).watchId);
        assertEquals(1, watch.getIntent().getIntExtra("type", 0));
        assertTrue(((TextView) watch.findViewById(R.id.pelvador_watch_room)).getText().toString().contains("r1"));

        tapRoom(list, 1);
        // The replay for r2 is only inspected: its video address, a length of 0 and its title.
        Intent replay = shadowOf(list).getNextStartedActivity();
        assertEquals(WatchBackActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("url").endsWith("/video/r2.mp4"));
        assertEquals(0, replay.getIntExtra("length", -1));
        assertEquals("产品解读", replay.getStringExtra("audioTitle"));
    }
}
