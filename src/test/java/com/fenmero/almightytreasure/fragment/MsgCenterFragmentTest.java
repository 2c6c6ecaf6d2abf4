/*
 * Drives the message tab of the main screen through Robolectric, signed in as agent A1001 against
 * the local HTTP server that Host starts fresh before each test. Setup opens the tab and waits
 * until the four category cells and the message rows are laid out. Each test then taps rows,
 * checkboxes and the confirm dialog. It checks three things together: the category badges and
 * unread count on screen, the dot on the tab, and what the server returns now, read through a new
 * request in server(). The tall screen qualifier lets more rows be bound at once, which row()
 * depends on.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MainActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.assertEquals;

/** The message tab of MainActivity, signed in as the agent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MsgCenterFragmentTest {
    /**
     * The screen, the tab's root view and its message list, set in setup; one test rebuilds the
     * screen and reassigns all three, since the helpers below read these fields.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView rows;

    @Before
    public void messageTab() {
        Host.freshServer();
        // A static collection on the application, so whatever an earlier test left in it would
        // carry into this one; it is cleared before the tab loads.
        FenmeroApplication.delIds.clear();
        main = (MainActivity) Host.signIn("A1001", "Agent123");
        Host.click(main, R.id.tab_msg);
        tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        rows = tab.findViewById(R.id.swipe_target);
        // Four category cells and more than five adapter items mean both the category request and
        // the message list have been applied; every test starts from here.
        Host.waitFor("the categories and the messages", () -> grid().getChildCount() == 4
                && rows.getAdapter().getItemCount() > 5);
    }

    /** Ends the main screen, so its fragments' listeners do not outlive the test. */
    @After
    public void endMainScreen() {
        new Instrumentation().callActivityOnDestroy(main);
    }

    @Test
    public void showsCategoriesWithUnreadCountsAndMarksATappedMessageRead() {
        // Each badge reads label, a space, then the dot's text when it is visible: unread counts
        // 2, 1, none and 1 add up to the 4 in the count line, and the tab's dot is up.
        assertEquals("待办 2|热门活动 1|业绩 |系统通知 1", badges());
        assertEquals("您有未读消息4条", text(tab, R.id.count_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_msg_dot).getVisibility());

        // The tap goes to the row's ll_center child rather than to the row itself.
        row(1).findViewById(R.id.ll_center).performClick(); // m2, an unread PendingMsg
        // Polls the server until its unread count falls from 4 to 3, proving the read mark reached
        // it before the screen is checked.
        Host.waitFor("the read mark", () -> server().get("count").getAsInt() == 3);
        // Only the first category's badge drops, from 2 to 1, and the row's own dot goes away.
        assertEquals("待办 1|热门活动 1|业绩 |系统通知 1", badges());
        assertEquals("您有未读消息3条", text(tab, R.id.count_tv));
        assertEquals(View.GONE, row(1).findViewById(R.id.img_dot).getVisibility());
    }

    @Test
    public void aMessageCheckedThenUncheckedIsNotDeleted() {
        // Edit mode comes first, then select all; the wait makes sure row 0 is bound, shown and
        // checked before it is touched.
        tab.findViewById(R.id.cb_edit).performClick();
        tab.findViewById(R.id.cb_all).performClick();
        Host.waitFor("the checkboxes", () -> rows.findViewHolderForAdapterPosition(0) != null && checkbox(0).isShown() && checkbox(0).isChecked());
        // Unchecking m1 leaves four of the five selected, so the toast reports 4, the server keeps
        // only m1 and the adapter ends with one item.
        checkbox(0).performClick(); // m1 unchecked again
        tab.findViewById(R.id.tv_all).performClick();
        // Deletion only goes ahead after the confirm dialog is tapped.
        confirm();
        Host.waitFor("the deletion", () -> "已删除4条消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"m1\"]", ids(server()));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void selectAllThenDeleteEmptiesTheListAndTheServer() {
        tab.findViewById(R.id.cb_edit).performClick();
        tab.findViewById(R.id.cb_all).performClick();
        tab.findViewById(R.id.tv_all).performClick();
        confirm();
        // All five are selected, so the toast reports 5 and the server's list is empty; the child
        // views go only after the adapter updates, hence the second wait.
        Host.waitFor("the deletion", () -> "已删除5条消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", ids(server()));
        Host.waitFor("the emptied list", () -> rows.getChildCount() == 0);
    }

    @Test
    public void clearingUnreadAfterItsDialogZeroesTheCountsAndHidesTheTabDot() {
        // Clearing unread also asks for confirmation; afterwards the server count, every badge,
        // the count line and row 0's dot all read zero or hidden, and the wait watches the tab
        // dot.
        tab.findViewById(R.id.clearread_tv).performClick();
        confirm();
        Host.waitFor("the tab dot", () -> main.findViewById(R.id.img_msg_dot).getVisibility() == View.GONE);
        assertEquals(0, server().get("count").getAsInt());
        assertEquals("待办 |热门活动 |业绩 |系统通知 ", badges());
        assertEquals("您有未读消息0条", text(tab, R.id.count_tv));
        assertEquals(View.GONE, row(0).findViewById(R.id.img_dot).getVisibility());
    }

    @Test
    public void messagesTappedWhenTheCategoriesFailedAreMarkedReadAndTheLastHidesTheTabDot() {
        // Without ldcodes in the server data the category request fails, so the grid stays empty
        // while the messages still load.
        Host.serverData().remove("ldcodes");
        messages().get(0).getAsJsonObject().addProperty("readflag", 1); // m1 and m3 read: m2 and m5 are left
        messages().get(2).getAsJsonObject().addProperty("readflag", 1);
        // Setup had already loaded the tab before the data changed, so the main screen is
        // destroyed and built again, without a new sign-in, and the tab and list views are looked
        // up afresh.
        new Instrumentation().callActivityOnDestroy(main);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main, R.id.tab_msg);
        tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        rows = tab.findViewById(R.id.swipe_target);
        Host.waitFor("the messages", () -> rows.getChildCount() > 5);
        // No category cells, yet the tab dot still shows for the two unread messages.
        assertEquals(0, grid().getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_msg_dot).getVisibility());

        // Here the whole row is tapped, not ll_center, and m2's read mark must still reach the
        // server, 2 to 1; the wait also needs position 4 bound, since row() would get a null
        // holder otherwise.
        row(1).performClick(); // m2
        Host.waitFor("the first read mark", () -> server().get("count").getAsInt() == 1 && rows.findViewHolderForAdapterPosition(4) != null);
        // m5 is the last unread message, so the count reaches 0 and the tab dot has to hide even
        // though no categories were loaded.
        row(4).findViewById(R.id.ll_center).performClick(); // m5
        Host.waitFor("the tab dot and the second read mark", () -> main.findViewById(R.id.img_msg_dot).getVisibility() == View.GONE
                && server().get("count").getAsInt() == 0);
    }

    @Test
    public void aSecondPageLeftAndReturnedToIsNotShownTwice() {
        // Eight copies of the read m4, with ids old0 to old7, bring the agent to 13 messages: a
        // page of 10 and a second page of 3.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = messages().get(3).deepCopy().getAsJsonObject(); // m4, read
            copy.addProperty("id", "old" + i);
            messages().add(copy);
        }
        MsgCenterFragment fragment = (MsgCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // Refresh and load-more are started through the fragment's own layout; list sizes of 10
        // and then 13 show the second page was appended once.
        fragment.swipeToLoadLayout.setRefreshing(true);
        Host.waitFor("the full first page", () -> fragment.list.size() == 10);
        fragment.swipeToLoadLayout.setLoadingMore(true);
        Host.waitFor("the second page", () -> fragment.list.size() == 13);

        // Pausing and resuming reloads the list, which must drop back to the first page's 10
        // rather than keep the 13.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        Host.waitFor("the first page again", () -> fragment.list.size() == 10);
    }

    /** The agent's messages on the server. */
    private static JsonArray messages() {
        // Finds the agent by usercode in the server's users array and returns that user's own
        // messages array, which the tests edit to change what the server answers; a missing user
        // fails the test.
        for (JsonElement u : Host.serverData().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("usercode").getAsString().equals("A1001")) return u.getAsJsonObject().getAsJsonArray("messages");
        }
        throw new AssertionError("A1001");
    }

    private static void confirm() {
        // Takes the newest dialog and waits until it is showing before tapping its confirm view,
        // since the tap that opens it may not have shown it yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.waitFor("the confirm dialog", dialog::isShowing);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private CheckBox checkbox(int position) {
        return row(position).findViewById(R.id.cb_check);
    }

    /**
     * Lists the ids under msgCenterBo; each id is appended as a JsonElement, so strings keep their
     * quotes, giving for example ["m1"], or [] for an empty list.
     */
    private static String ids(JsonObject page) {
        StringBuilder s = new StringBuilder("[");
        for (JsonElement m : page.getAsJsonArray("msgCenterBo")) {
            // A comma is added only once something follows the opening bracket, that is, before
            // every id but the first.
            s.append(s.length() > 1 ? "," : "").append(m.getAsJsonObject().get("id"));
        }
        return s.append(']').toString();
    }

    private GridView grid() {
        return tab.findViewById(R.id.messagetype_gv);
    }

    private String badges() {
        StringBuilder s = new StringBuilder();
        // One entry per laid-out cell, joined by |; a hidden dot adds nothing after the space, so
        // a category with no unread ends in a trailing space.
        for (int i = 0; i < grid().getChildCount(); i++) {
            View cell = grid().getChildAt(i);
            TextView dot = cell.findViewById(R.id.dot);
            s.append(i == 0 ? "" : "|").append(text(cell, R.id.tv_inform)).append(' ')
                    .append(dot.getVisibility() == View.VISIBLE ? dot.getText() : "");
        }
        return s.toString();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position not bound to a view, so
        // callers wait for the position first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** What the server answers next for the messages' first page. */
    private static JsonObject server() {
        // A new GET for page 1 with page size 10 and the current token, so it reflects the
        // server's state now rather than the app's list; the data object is returned, and an IO
        // failure fails the test.
        try (InputStreamReader in = new InputStreamReader(new URL("http://127.0.0.1:" + Host.port()
                + "/logmessage/logmessageRefresh?pageNum=1&pageSize=10&token="
                + UserInfo.getInstance().getLoginBean().getToken()).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
