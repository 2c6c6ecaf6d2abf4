/*
 * Signs in as a temporary user, which lands on the learning screen, and works its tiles. The
 * server's learning modules become a list of tiles whose clicks open a web page or the attendance
 * screen. The back icon returns to the login screen. The server data is edited before sign-in to
 * test modules missing a name or an icon, and a longer list that is asked for again at its end.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A temporary user's home: the learning tiles, attendance, the web pages and the logout. */
@RunWith(RobolectricTestRunner.class)
public class LearningPlatformActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void aTemporaryUserGetsTheLearningTilesAndLogsOutToTheForm() {
        // The cast holds because this user's sign-in opens the learning screen rather than the
        // main one.
        LearningPlatformActivity learning = (LearningPlatformActivity) Host.signIn("T3001", "Temp1234");
        RecyclerView tiles = learning.findViewById(R.id.lv_contacts);
        // Three children means the default data's three modules are laid out: tile 0 opens
        // /h5/course and tile 2 the attendance screen.
        Host.waitFor("the tiles", () -> tiles.getAdapter() != null && tiles.getChildCount() == 3);
        tiles.getChildAt(0).findViewById(R.id.img).performClick();
        Intent page = shadowOf(learning).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/course"));
        tiles.getChildAt(2).findViewById(R.id.img).performClick();
        Host.next(learning, MobileAttenceActivity.class);

        Host.click(learning, R.id.img_finish);
        Host.next(learning, LoginActivity.class);
        assertTrue(learning.isFinishing());
    }

    /** A tile without a module name opens its page; tiles without an icon open nothing, also in rows reused from others. */
    @Test
    public void tilesWithoutANameOrAnIcon() {
        JsonArray sent = Host.serverData().getAsJsonArray("learning");
        // Module 1 loses its name and six iconless copies of module 0 are added, nine tiles in
        // all, so reaching the last one needs scrolling.
        sent.get(1).getAsJsonObject().remove("modulename");
        for (int i = 0; i < 6; i++) {
            JsonObject bare = sent.get(0).deepCopy().getAsJsonObject();
            bare.remove("iconurl");
            sent.add(bare);
        }
        LearningPlatformActivity learning = (LearningPlatformActivity) Host.signIn("T3001", "Temp1234");
        RecyclerView tiles = learning.findViewById(R.id.lv_contacts);
        Host.waitFor("the tiles", () -> tiles.getAdapter() != null && tiles.getChildCount() > 2);
        tiles.getChildAt(1).findViewById(R.id.img).performClick();
        assertTrue(shadowOf(learning).getNextStartedActivity().getStringExtra("web_url").endsWith("/h5/exam"));
        // Scrolls 50 pixels per pass until position 8, the ninth tile, is bound.
        Host.waitFor("the last tiles", () -> {
            tiles.scrollBy(0, 50);
            return tiles.findViewHolderForAdapterPosition(8) != null;
        });
        for (int i = 0; i < tiles.getChildCount(); i++) tiles.getChildAt(i).findViewById(R.id.img).performClick();
        assertNull(shadowOf(learning).getNextStartedActivity());
    }

    @Test
    public void theListAskedForAgainAtItsEndStaysWhereTheUserLeftIt() {
        JsonArray modules = Host.serverData().getAsJsonArray("learning");
        // Twenty copies give 23 modules, more than fit; one more is added at the end, so a second
        // answer makes 24.
        for (int i = 0; i < 20; i++) modules.add(modules.get(0).deepCopy());
        LearningPlatformActivity learning = (LearningPlatformActivity) Host.signIn("T3001", "Temp1234");
        RecyclerView tiles = learning.findViewById(R.id.lv_contacts);
        Host.waitFor("the tiles", () -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
        tiles.scrollToPosition(22);
        Host.waitFor("the list's end", () -> !tiles.canScrollVertically(1));
        modules.add(modules.get(0).deepCopy()); // tells the second answer from the first
        // The tiny scroll and its stop let the list come to rest at the end, which is where it
        // asks again.
        tiles.smoothScrollBy(0, 1); // the user's scroll comes to rest at the end
        tiles.stopScroll();
        Host.waitFor("the second answer", () -> tiles.getAdapter().getItemCount() == 24);
        // A first visible position above 0 shows the new answer didn't send the list back to its
        // top.
        assertTrue(((LinearLayoutManager) tiles.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }
}
