/*
 * Covers the gesture password: creating it after a password login, unlocking with it at the next
 * start, the face check on an unknown device, forgetting it, the rules for making one, and
 * changing or closing it from the settings. draw turns cell numbers into touch points on the
 * pattern view. stored reads the saved bytes from ACache under GesturePassword. createGesture
 * leaves a signed-in user with a saved pattern, and most tests start from there.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.fenmero.almightytreasure.widget.LockPatternView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture password: made after a login, asked at the next start, managed from the settings. */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginActivityTest {
    /**
     * PATTERN runs along the top row and down to cell 5; OTHER is a different four-cell pattern,
     * used wherever a drawing must be rejected.
     */
    private static final int[] PATTERN = {0, 1, 2, 5};
    private static final int[] OTHER = {0, 3, 6, 7};

    @Before
    public void setUp() {
        Host.freshServer();
        Host.grantAll();
    }

    /** Draws the cells (row * 3 + column) on the screen's pattern view with the finger. */
    static void draw(Activity screen, int... cells) {
        LockPatternView view = screen.findViewById(R.id.lockPatternView);
        // The coordinates come from the view's size, so drawing before layout would put every
        // point at the padding corner.
        Host.waitFor("the pattern's layout", () -> view.getWidth() > 0);
        float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // The grid is a square of the smaller side, split in three and centred; for a 300 by 400
        // content area, size is 100 and the top moves down by (400 - 300) / 2 = 50.
        float size = Math.min(width, height) / 3;
        float left = view.getPaddingLeft() + (width - size * 3) / 2, top = view.getPaddingTop() + (height - size * 3) / 2;
        long now = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Column is cell % 3 and row is cell / 3; cell 5 gives column 2, row 1, so with size
            // 100 the point is left + 250, top + 150.
            x = left + size * (cells[i] % 3) + size / 2;
            y = top + size * (cells[i] / 3) + size / 2;
            // One DOWN, then MOVEs at each later centre; x and y keep the last point for the UP
            // that ends the stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Host.waitFor("the drawing", () -> true);
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.messageTv)).getText().toString();
    }

    private static byte[] stored(Activity screen) {
        // Null means nothing was ever saved; the forget and close paths leave an empty array
        // instead, as the tests check.
        return ACache.get(screen).getAsBinary("GesturePassword");
    }

    /** Signs in, accepts the gesture offer and draws the pattern twice. */
    private static LoginActivity createGesture(int... pattern) throws Exception {
        LoginActivity login = LoginActivityTest.start();
        LoginActivityTest.send(login, "A1001", "Agent123");
        LoginActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        CreateGestureActivity create = Host.next(login, CreateGestureActivity.class);
        // The second drawing confirms the first; the assert below shows that a match finishes the
        // screen.
        draw(create, pattern);
        draw(create, pattern);
        assertTrue(create.isFinishing());
        return login;
    }

    @Test
    public void aGestureMadeAfterLoginSignsInAtTheNextStart() throws Exception {
        createGesture(PATTERN);
        LoginActivity login = LoginActivityTest.start();
        GestureLoginActivity gesture = Host.next(login, GestureLoginActivity.class);
        // A wrong pattern shows the error and keeps the screen; the right one then opens the main
        // screen and finishes the login below.
        draw(gesture, OTHER);
        assertEquals(gesture.getString(R.string.gesture_error), message(gesture));
        draw(gesture, PATTERN);
        Host.waitFor("the way in", gesture::isFinishing);
        Host.next(gesture, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void anOptionalUpdatePutOffLeadsToTheGesture() throws Exception {
        createGesture(PATTERN);
        // forceUpdate 0 with a higher upgradeVersion gives an update dialog with a cancel;
        // cancelling it still lets the splash lead to the gesture screen.
        Host.serverData().getAsJsonObject("version").addProperty("forceUpdate", "0");
        Host.serverData().getAsJsonObject("version").addProperty("upgradeVersion", "9.0.0");
        LoginActivity login = LoginActivityTest.launch(true);
        LoginActivityTest.dialogWith(R.id.tv_update).findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        Host.click(login, R.id.btn_count);
        Host.next(login, GestureLoginActivity.class);
    }

    @Test
    public void onANewDeviceTheGestureLoginEntersOnlyWithAnAcceptedFace() throws Exception {
        createGesture(PATTERN);
        JsonObject device = new JsonObject();
        device.addProperty("phoneId", "another-phone");
        // With a second device on the user, the gesture login asks for a face check after the
        // pattern, as the dialog below shows.
        LoginActivityTest.serverUser("A1001").getAsJsonArray("devices").add(device);
        GestureLoginActivity gesture = Host.next(LoginActivityTest.start(), GestureLoginActivity.class);
        draw(gesture, PATTERN);
        LoginActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        Intent face = shadowOf(gesture).getNextStartedActivity();
        // An OK result without a face extra is refused with the toast and the screen stays; a
        // cancelled result is tried next, and only a result carrying the face extra lets the login
        // through.
        shadowOf(gesture).receiveResult(face, Activity.RESULT_OK, new Intent());
        LoginActivityTest.toast("非业务员本人操作，不允许登录全能宝系统");
        assertFalse(gesture.isFinishing());

        draw(gesture, PATTERN);
        LoginActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        shadowOf(gesture).receiveResult(shadowOf(gesture).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        draw(gesture, PATTERN);
        LoginActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        face = shadowOf(gesture).getNextStartedActivity();
        shadowOf(gesture).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("face", "ZmFjZQ=="));
        Host.waitFor("the way in", gesture::isFinishing);
        Host.next(gesture, MainActivity.class);
    }

    @Test
    public void forgettingTheGestureReturnsToTheLoginForm() throws Exception {
        createGesture(PATTERN);
        // The controller is kept so the login screen can be paused, stopped and restarted around
        // the gesture screen.
        ActivityController<LoginActivity> start = LoginActivityTest.starting(true);
        Host.click(start.get(), R.id.btn_count);
        Intent asked = shadowOf(start.get()).peekNextStartedActivity();
        GestureLoginActivity gesture = Host.next(start.get(), GestureLoginActivity.class);
        start.pause().stop();
        Host.click(gesture, R.id.forgetGestureBtn);
        assertTrue(gesture.isFinishing());
        // Robolectric doesn't deliver results between activities, so the gesture screen's result
        // is handed back to the login screen against the intent it started.
        shadowOf(start.get()).receiveResult(asked, shadowOf(gesture).getResultCode(), null);
        start.restart().resume();
        assertNotEquals(View.VISIBLE, start.get().findViewById(R.id.loading_bg).getVisibility());
        // After forgetting, the stored gesture is an empty array and the returned login screen
        // shows the form without the splash.
        assertEquals(0, stored(gesture).length);
        Host.click(start.get(), R.id.dyna_next_btn_login);
        LoginActivityTest.dialogWith(R.id.tv_cancel);
    }

    @Test
    public void aShortPatternOrADifferentSecondDrawingIsRefused() {
        CreateGestureActivity create = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        // Three cells is too short, so the too-short message shows.
        draw(create, 0, 1, 2);
        assertEquals(create.getString(R.string.create_gesture_less_error), message(create));
        draw(create, PATTERN);
        draw(create, OTHER);
        assertEquals(create.getString(R.string.create_gesture_confirm_error), message(create));
        assertFalse(create.isFinishing());
        // After the mismatch nothing is saved, but the first drawing is kept, so one more PATTERN
        // matches it.
        assertNull(stored(create));
        draw(create, PATTERN);
        assertTrue(create.isFinishing());
    }

    @Test
    public void theSettingsChangeTheGestureAfterTheOldOneOrTurnItOff() throws Exception {
        createGesture(PATTERN);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(settings, R.id.set_lock);
        ActivityController<ManagerGestureActivity> manager = Robolectric.buildActivity(ManagerGestureActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        byte[] old = stored(settings);
        Host.click(manager.get(), R.id.rl_modify_gesture);
        CreateGestureActivity left = Host.next(manager.get(), CreateGestureActivity.class);
        draw(left, PATTERN);
        left.finish();
        // Leaving the change after only the old pattern keeps both the stored bytes and the userId
        // entry.
        assertArrayEquals(old, stored(left));
        assertEquals("A1001", ACache.get(left).getAsString("userId"));
        Host.click(manager.get(), R.id.rl_modify_gesture);
        CreateGestureActivity change = Host.next(manager.get(), CreateGestureActivity.class);
        // A change asks for the old pattern first: OTHER is refused, PATTERN accepted, then OTHER
        // drawn twice becomes the new one.
        draw(change, OTHER);
        assertEquals(change.getString(R.string.gesture_error), message(change));
        draw(change, PATTERN);
        draw(change, OTHER);
        draw(change, OTHER);
        assertTrue(change.isFinishing());
        GestureLoginActivity check = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        // A new gesture login accepting OTHER shows that it replaced PATTERN.
        draw(check, OTHER);
        Host.waitFor("the way in", check::isFinishing);

        // The pause and resume let the manager refresh; with a gesture stored, the close row
        // shows, and closing empties the bytes and hides the row.
        manager.pause().resume();
        assertEquals(View.VISIBLE, manager.get().findViewById(R.id.rl_close_gesture).getVisibility());
        Host.click(manager.get(), R.id.rl_close_gesture);
        assertEquals(0, stored(check).length);
        assertEquals(View.GONE, manager.get().findViewById(R.id.rl_close_gesture).getVisibility());
    }
}
