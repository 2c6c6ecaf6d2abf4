/*
 * Each test signs in, opens the message tab, waits for its four category cells, then taps one cell
 * and picks up the MessageCenterActivity it launches. The lists are checked against the server's
 * data. messages() reads the server's state back over HTTP, so a change made on screen can be
 * confirmed on the server. The tall 2000dp qualifier gives the list room to lay out many rows at
 * once. The main screen is destroyed after every test.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.widget.HorizontalNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category screen, opened from a category of the message tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MessageCenterActivityTest {
    private MainActivity main;

    @Before
    public void messageTab() {
        Host.freshServer();
        main = (MainActivity) Host.signIn("A1001", "Agent123");
        Host.click(main, R.id.tab_msg);
        // The grid fills only after the categories arrive, so all four cells must exist before a
        // test taps one.
        Host.waitFor("the categories", () -> grid().getChildCount() == 4);
    }

    /** Ends the main screen, so its fragments' listeners do not outlive the test. */
    @After
    public void endMainScreen() {
        // Instrumentation runs onDestroy directly, so the tab fragments' listeners are released.
        new Instrumentation().callActivityOnDestroy(main);
    }

    @Test
    public void aCategoryShowsItsMessagesAndHandlingOneOpensItsPage() {
        // Cell 1 opens the 热门活动 category, as the title check below confirms.
        MessageCenterActivity screen = open(1);
        assertEquals("热门活动", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        waitForTitle(screen, "五月健康月活动");

        row(screen).findViewById(R.id.tv_handle).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.URL).endsWith("/h5/may"));
        // Asking the server again must find no message left with readflag 0, which shows the
        // handle tap marked the message read.
        Host.waitFor("the read mark", () -> !messages("HotMsg", "").contains("\"readflag\":0"));
    }

    @Test
    public void pendingShowsSubTabsAndSelectAllThenDeleteEmptiesTheSubTabOnTheServer() {
        // Cell 0 is the pending category, whose sub-categories appear as tabs in the navigation
        // bar.
        MessageCenterActivity screen = open(0);
        waitForTitle(screen, "续期提醒");
        // The bar's first child holds one TextView per sub-tab, in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.title_hn)).getChildAt(0);
        assertEquals("续期提醒|回访待办", ((TextView) tabs.getChildAt(0)).getText() + "|"
                + ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        waitForTitle(screen, "回访待办");

        // Edit mode, then select all, then delete; the deletion is only sent once the dialog's
        // confirm button is clicked.
        Host.click(screen, R.id.cb_edit);
        Host.click(screen, R.id.cb_all);
        Host.click(screen, R.id.tv_all);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // "1条" in the toast means only the one message of the 回访待办 sub-tab was removed.
        Host.waitFor("the deletion", () -> "已删除1条消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", messages("PendingMsg", "visit"));
        // The renew sub-tab still holds m1, so the delete was limited to the selected sub-tab.
        assertTrue(messages("PendingMsg", "renew").contains("\"m1\""));
        Host.waitFor("the emptied list", () -> ((RecyclerView) screen.findViewById(R.id.swipe_target)).getChildCount() == 0);
    }

    @Test
    public void hotMessagesPageOnPastAFailedPageAndAnEmptyLastPageKeepsThemShown() {
        addHotMessages(9); // 10: one full page
        MessageCenterActivity screen = open(1);
        RecyclerView rows = screen.findViewById(R.id.swipe_target);
        // The paging layout is reached through the screen's current fragment.
        SwipeToLoadLayout swipe = screen.currentFragment.swipeToLoadLayout;
        Host.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        // A load-more sent while the server is unreachable fails. If that failed request had moved
        // the page number on, the next load would ask for page 3, get no rows and leave 10 instead
        // of 20, so the count of 20 shows the page number held.
        Host.serverReachable(false);
        MyVoucherActivityTest.loadMore(swipe);
        Host.serverReachable(true);
        addHotMessages(10); // 20: two full pages
        MyVoucherActivityTest.loadMore(swipe);
        assertEquals(20, rows.getAdapter().getItemCount());
        // An empty third page must neither drop the 20 rows nor show the ll_no_data view over
        // them.
        MyVoucherActivityTest.loadMore(swipe); // the third page is empty
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void pendingWithoutSubcategoriesOpensWithNoList() {
        // Every PendingMsg entry is removed from the server's ldcodes, so the pending category has
        // no sub-categories.
        for (Iterator<JsonElement> it = Host.serverData().getAsJsonArray("ldcodes").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("codeType").getAsString().equals("PendingMsg")) it.remove();
        }
        List<Throwable> crashes = new ArrayList<>(); // each would end the app on a device
        // RxJava errors that would otherwise reach the thread's uncaught handler are collected
        // here, and reset() in finally restores the default for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MessageCenterActivity screen = open(0);
            View bar = screen.findViewById(R.id.title_hn);
            // Host.field reads the bar's private currentIndex; the test waits until it is 0.
            Host.waitFor("the empty sub-tab bar", () -> (Integer) Host.field(bar, HorizontalNavigationBar.class, "currentIndex") == 0);
            // With no sub-tab, no list fragment is created.
            assertNull(screen.currentFragment);
        } finally {
            RxJavaPlugins.reset();
        }
        // This is checked after the reset, so a failure still leaves RxJava restored; "[]" means
        // no error was caught.
        assertEquals("[]", crashes.toString());
    }

    /** Copies of the agent's hot message, already read. */
    private static void addHotMessages(int count) {
        JsonArray messages = LoginActivityTest.serverUser("A1001").getAsJsonArray("messages");
        for (int i = 0; i < count; i++) {
            // The message at index 2 serves as the template for every copy.
            JsonObject copy = messages.get(2).deepCopy().getAsJsonObject();
            // The list size grows with each add, so the ids are distinct: if the list starts with
            // 3 entries, the copies become hot3, hot4 and so on.
            copy.addProperty("id", "hot" + messages.size());
            // Marked as read, so the copies add no unread messages.
            copy.addProperty("readflag", 1);
            messages.add(copy);
        }
    }

    private GridView grid() {
        // The message tab's fragment is looked up by the tag "tab1".
        return main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.messagetype_gv);
    }

    /** Taps a category of the message tab and launches the screen it opens. */
    private MessageCenterActivity open(int cell) {
        grid().getChildAt(cell).performClick();
        return Host.next(main, MessageCenterActivity.class);
    }

    /** The screen's first row, or null while its list shows none. */
    private static View row(MessageCenterActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.swipe_target);
        // findViewHolderForAdapterPosition gives null while position 0 is not laid out, for
        // example before the data arrives.
        RecyclerView.ViewHolder first = rows == null ? null : rows.findViewHolderForAdapterPosition(0);
        return first == null ? null : first.itemView;
    }

    private static void waitForTitle(MessageCenterActivity screen, String title) {
        Host.waitFor(title + " on the list", () -> row(screen) != null
                && title.equals(((TextView) row(screen).findViewById(R.id.tv_title)).getText().toString()));
    }

    /** The server's next answer for a category's first page (its result list as JSON). */
    private static String messages(String classification, String subcategory) {
        // Queries the local server on Host.port with the current login token for page 1 of 10. The
        // data.result field comes back as compact Gson JSON, so "[]" means empty and substrings
        // such as "readflag":0 can be matched.
        try (InputStreamReader in = new InputStreamReader(new URL("http://127.0.0.1:" + Host.port()
                + "/logmessage/logmessage?pageNum=1&pageSize=10&Classification=" + classification + "&subcategory="
                + subcategory + "&token=" + UserInfo.getInstance().getLoginBean().getToken()).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").get("result").toString();
        } catch (java.io.IOException e) {
            // An I/O failure is turned into a test failure.
            throw new AssertionError(e);
        }
    }
}
