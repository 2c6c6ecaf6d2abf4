/*
 * Tests the sales-folder tab and the "mine" tab of MainActivity after signing in as A1001. It
 * covers the folder header's share to the WeChat timeline, tile routing, pull-to-refresh and a
 * retry after a failed refresh, then the "mine" rows, settings and profile entry. Because WeChat
 * is absent under Robolectric, weChatRecorded swaps the application's static api field for a proxy
 * that appends each sendReq request to sentToWeChat, which the share test then reads. Each test
 * gets a fresh server and sign-in from signIn.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MainActivity;
import com.fenmero.almightytreasure.activity.MyInfoActivity;
import com.fenmero.almightytreasure.activity.SettingActivity;
import com.fenmero.almightytreasure.adapter.ZhanYeFolderAdapter;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales-folder and "mine" tabs of MainActivity, signed in as the agent. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabsTest {
    /**
     * Filled by the proxy from weChatRecorded; JUnit builds a new test instance for each test, so
     * it starts empty every time.
     */
    private final List<BaseReq> sentToWeChat = new ArrayList<>();
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        Host.freshServer();
        main = (MainActivity) Host.signIn("A1001", "Agent123");
    }

    @Test
    public void folderSharesTheGoldenSentenceOpensTilesAndRefreshes() throws Exception {
        // Installed before the share is tapped, so the app's call reaches the proxy.
        weChatRecorded();
        Host.click(main, R.id.tab_folder);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        // Two children are expected: the dated header row and the row holding the tile grid.
        Host.waitFor("the folder", () -> list.getChildCount() == 2);
        View header = list.getChildAt(0);
        assertEquals("2024-05-06", ((TextView) header.findViewById(R.id.tv_date)).getText().toString());

        header.findViewById(R.id.tv_share).performClick();
        PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        // Choosing tv_group in the share pop-up yields a timeline request, as the scene assertion
        // below checks.
        pop.getContentView().findViewById(R.id.tv_group).performClick();
        // The request may be sent after the click returns, so the test polls the list instead of
        // reading it at once.
        Host.waitFor("the picture sent to WeChat", () -> !sentToWeChat.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        GridView grid = list.getChildAt(1).findViewById(R.id.my_dynamic_grid);
        Host.waitFor("the tiles", () -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/poster"));
        // The third tile answers with the no_authority toast instead of starting a page.
        grid.getChildAt(2).performClick();
        assertEquals(main.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());

        ((ZhanYeFolderAdapter) list.getAdapter()).updateItems(new ArrayList<>());
        // Emptying the adapter just above makes the refresh observable, because the list can only
        // get back to two rows by loading them again.
        Host.waitFor("the emptied list", () -> list.getChildCount() == 0);
        ((SwipeToLoadLayout) tab.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        Host.waitFor("the refreshed folder", () -> list.getChildCount() == 2);
    }

    @Test
    public void aFolderRefreshThatFailsCanBeTriedAgain() {
        Host.click(main, R.id.tab_folder);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        SwipeToLoadLayout refresh = tab.findViewById(R.id.swipeToLoadLayout);
        Host.waitFor("the folder", () -> list.getChildCount() == 2);
        Host.serverReachable(false);
        refresh.setRefreshing(true);
        // mRefreshing is private, so it is read by reflection. Its turning false means the
        // fragment ended the refresh even though the request failed.
        Host.waitFor("the failed refresh", () -> !(Boolean) Host.field(refresh, SwipeToLoadLayout.class, "mRefreshing"));
        // With the server back, emptying the list next shows that the second refresh really
        // reloads rather than leaving the earlier rows.
        Host.serverReachable(true);
        ((ZhanYeFolderAdapter) list.getAdapter()).updateItems(new ArrayList<>());
        refresh.setRefreshing(true);
        Host.waitFor("the refreshed folder", () -> list.getChildCount() == 2);
    }

    @Test
    public void mineShowsTheUserAndOpensRowsInfoAndSettings() {
        Host.click(main, R.id.tab_mine);
        // The fragment tags tab3 and tab4 are how the folder and mine tabs are found here.
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        assertEquals("张明", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A1001", ((TextView) tab.findViewById(R.id.tv_no)).getText().toString());
        RecyclerView rows = tab.findViewById(R.id.rv_mine);
        // The server sends two rows for this user: the help centre first and the settings second.
        Host.waitFor("the rows", () -> rows.getChildCount() == 2);
        assertEquals("帮助中心", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/help"));
        rows.getChildAt(1).performClick();
        Host.next(main, SettingActivity.class);
        tab.findViewById(R.id.rl_head).performClick();
        Host.next(main, MyInfoActivity.class);
    }

    /** WeChat is not installed under Robolectric: records what the app hands to the SDK instead. */
    private void weChatRecorded() throws Exception {
        // api is a static field of FenmeroApplication, so the value is set on null and the app's
        // calls go through it from then on.
        Field api = FenmeroApplication.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sentToWeChat.add((BaseReq) args[0]);
            // sendReq is recorded but still returns true as its boolean result; methods with any
            // other return type get null.
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
    }
}
