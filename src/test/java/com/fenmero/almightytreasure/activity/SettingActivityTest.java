/*
 * Robolectric tests of the settings screen reached from the "mine" tab, and of the screens it
 * opens: gesture lock, scan code, live watch, logout, the login password, the second password and
 * the device list. The settings helper stores the main screen in the main field, so tests can
 * check that logout and a password change finish it too. Device and password results are checked
 * through the UI and, where it matters, directly on the server through the REST API in stored. The
 * submit helper fills the password form used by all three password screens.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.flyco.dialog.widget.NormalDialog;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.watch.WatchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, reached from the "mine" tab, and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Set by settings() on each sign-in, and used to check that the main screen is finishing as
     * well.
     */
    private MainActivity main;

    @Before
    public void server() {
        // A new server for each test keeps passwords, second passwords and stored devices from
        // carrying over.
        Host.freshServer();
    }

    @Test
    public void opensItsScreensAndLogsOutToTheLoginForm() {
        SettingActivity settings = settings("A1001", "Agent123");
        Host.click(settings, R.id.set_lock);
        Host.next(settings, ManagerGestureActivity.class);
        Host.click(settings, R.id.rl_code);
        Host.next(settings, ScanCodeActivity.class);
        Host.click(settings, R.id.rl_watch_live);
        Intent watch = shadowOf(settings).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        // Live watch gets type 1 and a Param with a video bitrate of 500.
        assertEquals(1, watch.getIntExtra("type", 0));
        assertEquals(500, ((Param) watch.getSerializableExtra("param")).videoBitrate);

        // A gesture password is stored first, so logout can be seen clearing it.
        ACache.get(settings).put("GesturePassword", "14789");
        Host.click(settings, R.id.btn_loginout);
        // Logout empties the token and the gesture password, and finishes both main and settings
        // before opening login.
        assertEquals("", SharePreUtils.getToken(settings));
        assertEquals("", ACache.get(settings).getAsString("GesturePassword"));
        assertTrue(main.isFinishing() && settings.isFinishing());
        LoginActivity login = Host.next(settings, LoginActivity.class);
        Host.click(login, R.id.btn_count);
        assertEquals(View.GONE, login.findViewById(R.id.loading_bg).getVisibility());
    }

    @Test
    public void changedPasswordLeadsBackToLoginAndIsTheOneThatSignsIn() {
        SettingActivity settings = settings("A1001", "Agent123");
        Host.click(settings, R.id.update_pw);
        ModifyPwdctivity modify = Host.next(settings, ModifyPwdctivity.class);
        submit(modify, "Agent123", "NewPass99", "NewPass99");
        // The server's answer comes back as a NormalDialog; confirming it is what sends the user
        // back to login.
        Host.waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        // "确 定" is matched as it is written, with its space; findViewsWithText matches text
        // containing it, ignoring case.
        click(ShadowDialog.getLatestDialog(), "确 定");
        assertTrue(main.isFinishing() && settings.isFinishing() && modify.isFinishing());
        Host.next(modify, LoginActivity.class);
        // Only the new password must sign in and reach the main screen.
        assertTrue(Host.signIn("A1001", "NewPass99") instanceof MainActivity);
    }

    @Test
    public void newPasswordBreakingTheRuleIsRefusedBeforeAnyRequest() {
        // Built on its own with no sign-in: the rule is checked before any request, so none is
        // needed.
        ModifyPwdctivity modify = Robolectric.buildActivity(ModifyPwdctivity.class).setup().get();
        String rule = "密码必须是包含字母和数字八位以上的组合，可包含英文字符";
        // Letters only, then a 7-character mix; both break the rule and give the rule toast.
        submit(modify, "Agent123", "abcdefgh", "abcdefgh");
        assertEquals(rule, ShadowToast.getTextOfLatestToast());
        submit(modify, "Agent123", "abc1234", "abc1234");
        assertEquals(rule, ShadowToast.getTextOfLatestToast());
        // No dialog means the server never answered, so no request was made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondPasswordIsChangedWhenOneIsSet() {
        SettingActivity settings = settings("A1001", "Agent123");
        // A1001 already has a second password, so the row opens the change screen.
        ModifySecondPwdActivity modify = secondPassword(settings, ModifySecondPwdActivity.class);
        submit(modify, "123456", "654321", "654321");
        Host.waitFor("the change", () -> modify.isFinishing());
        assertEquals("二级密码修改成功", ShadowToast.getTextOfLatestToast());
        LoginActivityTest.noPasswordInAnAddress();
    }

    @Test
    public void secondPasswordIsAddedWhenNoneIsSetThenOnlyChanged() {
        SettingActivity settings = settings("A1002", "Agent456");
        AddSecondPwdActivity add = secondPassword(settings, AddSecondPwdActivity.class);
        // A1002 has none, so the add screen opens; it has no current-password field, which is why
        // null is passed.
        submit(add, null, "12345", "12345");
        assertEquals("密码必须是6位数字", ShadowToast.getTextOfLatestToast());
        submit(add, null, "112233", "112234");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        submit(add, null, "112233", "112233");
        Host.waitFor("the new second password", () -> add.isFinishing());
        // Once the second password is set, the same row opens the change screen, which checks the
        // 6-digit rule on the current password.
        ModifySecondPwdActivity modify = secondPassword(settings, ModifySecondPwdActivity.class);
        submit(modify, "11223", "654321", "654321");
        assertEquals("密码必须是6位数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thisDeviceIsAddedAndDeletedAfterConfirming() {
        SettingActivity settings = settings("A1001", "Agent123");
        DeviceActivity devices = reopen(settings);
        Host.click(devices, R.id.set_often);
        // The button is disabled as soon as it is tapped, before the server has answered.
        assertFalse(devices.findViewById(R.id.set_often).isEnabled());
        Host.waitFor("the device stored", () -> stored() == 1);
        DeviceActivity reopened = reopen(settings);
        RecyclerView rows = reopened.findViewById(R.id.rv);
        Host.waitFor("the stored device", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_del).performClick();
        // Deleting asks for confirmation; after confirming, the row is removed at once and the add
        // button is enabled again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(reopened.findViewById(R.id.set_often).isEnabled());
        Host.waitFor("the device deleted", () -> stored() == 0);
    }

    @Test
    public void fourthDeviceIsRefused() {
        SettingActivity settings = settings("A1001", "Agent123");
        for (int phone = 1; phone <= 4; phone++) {
            // Each pass uses a different ANDROID_ID, so the server sees a new device each time.
            Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-" + phone);
            DeviceActivity devices = reopen(settings);
            RecyclerView rows = devices.findViewById(R.id.rv);
            // listed is a separate local copy of phone - 1 so the lambdas can use it; for phone 3
            // it is 2, and the store must then reach 3.
            int listed = phone - 1;
            Host.waitFor("the stored devices", () -> rows.getAdapter().getItemCount() == listed);
            Host.click(devices, R.id.set_often);
            if (phone < 4) {
                Host.waitFor("the device stored", () -> stored() == listed + 1);
            } else {
                // The fourth device is refused: the list stays at 3, and a dialog with tv_confirm
                // stays showing.
                assertEquals(3, rows.getAdapter().getItemCount());
            }
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
    }

    /** Signs in and opens Settings from the "mine" tab's settings row. */
    private SettingActivity settings(String user, String password) {
        main = (MainActivity) Host.signIn(user, password);
        Host.click(main, R.id.tab_mine);
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.rv_mine);
        // The "mine" list has two rows; the second one opens settings.
        Host.waitFor("the mine rows", () -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        return Host.next(main, SettingActivity.class);
    }

    private static DeviceActivity reopen(SettingActivity settings) {
        Host.click(settings, R.id.device);
        return Host.next(settings, DeviceActivity.class);
    }

    /** Taps the second-password row: the server's answer decides which screen opens. */
    private static <T extends Activity> T secondPassword(SettingActivity settings, Class<T> type) {
        Host.click(settings, R.id.second_set_pw);
        // The row asks the server first, so the next screen starts asynchronously; the caller's
        // type says which screen is expected.
        Host.waitFor("the second-password check", () -> shadowOf(settings).peekNextStartedActivity() != null);
        return Host.next(settings, type);
    }

    /** The signed-in user's devices as the server lists them now. */
    private static int stored() {
        LoginBean user = UserInfo.getInstance().getLoginBean();
        // Asks the server directly, blocking for the first answer, so the count does not depend on
        // what the device screen shows.
        return Api.getRestApi().getDeviceInfo(user.getToken(), user.getAgentInfo().getUsercode()).blockingFirst().getData().size();
    }

    /** Fills the password form (the current password only where the screen has one) and sends it. */
    private static void submit(Activity form, String now, String next, String confirm) {
        // A null now skips et_now_pw, for screens that have no such field.
        if (now != null) ((EditText) form.findViewById(R.id.et_now_pw)).setText(now);
        ((EditText) form.findViewById(R.id.et_new_pw)).setText(next);
        ((EditText) form.findViewById(R.id.et_confirm_pw)).setText(confirm);
        Host.click(form, R.id.btn_submit);
    }

    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case, and clicks the first
        // one; this fails if none is found.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
