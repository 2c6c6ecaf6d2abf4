/*
 * Opens the second room of the live list, which plays a recording in WatchBackActivity beside a
 * paged list of posts, and walks through the replay screen. The test enlarges and closes a post
 * picture, drags the list to load the next page, and goes to VideoFullAvtivity and back to check
 * that the playback position survives both ways. drag sends a hand-timed touch sequence so the
 * list loads more without flinging.
 */
package com.fenmero.almightytreasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchBackActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void aRecordingPlaysBesideThePagedPostsAndFullScreenComesBackAtThePosition() throws Exception {
        LiveListActivity list = LiveListActivityTest.liveList();
        LiveListActivityTest.tapRoom(list, 1);
        WatchBackActivity replay = Host.next(list, WatchBackActivity.class);
        assertEquals("产品解读", ((TextView) replay.findViewById(R.id.tv_title)).getText().toString());
        VideoView video = replay.findViewById(R.id.vv_watch);
        // tapRoom with index 1 selects the room whose recording address ends in /video/r2.mp4.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/video/r2.mp4"));
        assertTrue(video.isPlaying());

        RecyclerView posts = replay.findViewById(R.id.rv_contents);
        Host.waitFor("the first page of posts", () -> posts.getChildCount() == 2);
        posts.getChildAt(0).findViewById(R.id.img_1).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        big.findViewById(R.id.img_big).performClick();
        // Tapping the enlarged image itself is what closes its dialog.
        assertFalse(big.isShowing());
        drag(posts);
        // The first page holds two posts, so a count of three means the drag loaded one more.
        Host.waitFor("the second page of posts", () -> posts.getAdapter().getItemCount() == 3);

        // The position is set before going full screen, so both screens can be checked against the
        // same 12500 ms.
        video.seekTo(12500);
        Host.click(replay, R.id.bt_full);
        VideoFullAvtivity full = Host.next(replay, VideoFullAvtivity.class);
        assertEquals(12500, ((VideoView) full.findViewById(R.id.vv_full)).getCurrentPosition());
        Host.click(full, R.id.img_back);
        WatchBackActivity back = Host.next(full, WatchBackActivity.class);
        assertEquals(12500, ((VideoView) back.findViewById(R.id.vv_watch)).getCurrentPosition());
        assertEquals("产品解读", ((TextView) back.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A slow upward drag of the list that ends at rest, as a finger would make it. */
    private static void drag(RecyclerView view) {
        // All events share down time t. The moves run from y=250 to y=-300 in steps of 50, which
        // is twelve events timed 10 ms per pixel from the start, so y=250 falls at t+500 and
        // y=-300 at t+6000. The up comes a full second after the last move at the same point, so
        // the measured speed is about zero.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int y = 250; y >= -300; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (300 - y), MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 7000, MotionEvent.ACTION_UP, 50, -300, 0));
    }
}
