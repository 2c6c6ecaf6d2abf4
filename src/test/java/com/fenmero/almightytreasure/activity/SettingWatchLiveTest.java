/*
 * Signs in as agent A1001, opens the "mine" tab, taps its settings row and then the watch-live
 * row, and checks that WatchActivity receives watch id YOUR_WATCH_ID with type 1. It also checks
 * that the room label is formatted from those same two values. Each test starts from a fresh
 * server, and the settings row is found by its label text through row rather than by its position.
 */
package com.fenmero.almightytreasure.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.watch.WatchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingWatchLiveTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void theSettingsRowOpensTheLiveRoom() {
        Activity main = Host.signIn("A1001", "Agent123");
        Host.click(main, R.id.tab_mine);
        RecyclerView rows = main.findViewById(R.id.rv_mine);
        // The rows arrive from the server after the tab opens, so the click waits until a row
        // titled 设置 is bound.
        Host.waitFor("the mine rows", () -> row(rows, "设置") != null);
        row(rows, "设置").performClick();
        SettingActivity settings = Host.next(main, SettingActivity.class);
        Host.click(settings, R.id.rl_watch_live);
        WatchActivity watch = Host.next(settings, WatchActivity.class);
        assertEquals("YOUR_WATCH_ID", ((Param) watch.getIntent().getSerializableExtra("param")).watchId);
        assertEquals(1, watch.getIntent().getIntExtra("type", 0));
        TextView room = watch.findViewById(R.id.pelvador_watch_room);
        assertEquals(watch.getString(R.string.pelvador_watch_room, "YOUR_WATCH_ID", 1), room.getText().toString());
    }

    /**
     * Searches only the children the RecyclerView currently has attached, so a row scrolled out of
     * view is not found. It returns null when no row's tv_item text matches, which is the state
     * the wait above polls past.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.tv_item) instanceof TextView
                    && name.equals(((TextView) row.findViewById(R.id.tv_item)).getText().toString())) return row;
        }
        return null;
    }
}
