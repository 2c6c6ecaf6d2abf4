/*
 * Drives LoginActivity against the test server from a fresh start. It covers the first-run guide
 * and the splash, the maintenance and forced-update dialogs, the password's show toggle and
 * remembered form, wrong passwords leading to a captcha, a password that must be changed, and the
 * face check on a new device. The static helpers are shared with the other screen tests.
 * serverUser returns the server's user object, so tests change it to shape answers and read it to
 * see what was saved.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.megvii.activity.FaceImgActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the version check and the password and face sign-in, from LoginActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
        Host.grantAll();
    }

    /** A start of the app (a new process: the splash shows again); a returning user has seen the guide. */
    static ActivityController<LoginActivity> starting(boolean returning) throws Exception {
        // isShowLoading is static, so it is set back to true by reflection for each start to show
        // the splash; first=1 in smart skips the guide.
        Field splash = LoginActivity.class.getDeclaredField("isShowLoading");
        splash.setAccessible(true);
        splash.setBoolean(null, true);
        if (returning) {
            RuntimeEnvironment.getApplication().getSharedPreferences("smart", Context.MODE_PRIVATE)
                    .edit().putString("first", "1").commit();
        }
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    static LoginActivity launch(boolean returning) throws Exception {
        return starting(returning).get();
    }

    /** A returning user's start, the splash skipped. */
    static LoginActivity start() throws Exception {
        LoginActivity login = launch(true);
        // The count-down button skips the splash, so the returned screen is already on its form.
        Host.click(login, R.id.btn_count);
        return login;
    }

    static void send(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.pass_word_et)).setText(password);
        Host.click(login, R.id.dyna_next_btn_login);
    }

    /** Waits for the dialog that shows the view, and returns it. */
    static Dialog dialogWith(int id) {
        // The latest dialog must be showing and contain the view, since an older dialog stays the
        // latest until the new one appears.
        Host.waitFor("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text passes if
        // nothing followed it.
        Host.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static JsonObject serverUser(String usercode) {
        for (JsonElement u : Host.serverData().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("usercode").getAsString().equals(usercode)) return u.getAsJsonObject();
        }
        // An unknown usercode fails the test at once instead of returning null.
        throw new AssertionError(usercode);
    }

    /** Fails if a password travelled in a request's address, where the server's access log keeps it. */
    static void noPasswordInAnAddress() {
        for (String line : Host.accessLog()) {
            // Lower-casing catches any capitalisation of password= in the logged addresses.
            assertFalse(line, line.toLowerCase().contains("password="));
        }
    }

    @Test
    public void firstStartShowsTheGuideAndLaterStartsTheSplashWithTheGuideImageThenTheForm() throws Exception {
        LoginActivity first = launch(false);
        NavigationActivity guide = Host.next(first, NavigationActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp_welcome);
        // Three pages, and the start button shows only once the last page, index 2, is current.
        assertEquals(3, pages.getAdapter().getCount());
        assertNotEquals(View.VISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
        Host.waitFor("the guide's layout", () -> pages.getWidth() > 0);
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
        Host.click(guide, R.id.btn_start);
        assertTrue(guide.isFinishing());

        LoginActivity later = launch(true);
        TextView count = later.findViewById(R.id.btn_count);
        // While the splash is up, the count reads 1 to 4 before the skip word; the test then lets
        // it run out and checks that no other screen started.
        Host.waitFor("the count-down", () -> count.getText().toString().matches("[1-4] 跳过"));
        assertEquals(View.VISIBLE, later.findViewById(R.id.loading_bg).getVisibility());
        ImageView ad = later.findViewById(R.id.img_ad);
        Host.waitFor("the guide image from /resource/yindaoye", () -> ad.getDrawable() != null);
        Host.waitFor("the login form", () -> later.findViewById(R.id.loading_bg).getVisibility() == View.GONE);
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void maintenanceShowsItsDialogAndAForcedUpdateRefusesLogin() throws Exception {
        JsonObject version = Host.serverData().getAsJsonObject("version");
        // forceUpdate 2 gives the maintenance dialog with the server's notice; 1 with a newer
        // upgradeVersion gives an update dialog without a cancel row, and a login under it is
        // refused.
        version.addProperty("forceUpdate", "2");
        start();
        assertEquals("修复已知问题", ((TextView) dialogWith(R.id.tv_title).findViewById(R.id.tv_content)).getText().toString());

        version.addProperty("forceUpdate", "1");
        version.addProperty("upgradeVersion", "4.6.0");
        LoginActivity login = start();
        Dialog update = dialogWith(R.id.tv_update);
        assertEquals("V4.6.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.ll_cancel).getVisibility());
        send(login, "A1001", "Agent123");
        toast("请更新至最新版本后使用!");
        assertNull(shadowOf(login).getNextStartedActivity());
        update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // The commit starts the download; the installer intent is recognised by its APK MIME type.
        Host.waitFor("the downloaded update handed to the installer", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(login).getNextStartedActivity().getType());
    }

    @Test
    public void passwordLoginShowsThePasswordRemembersItAndOffersAGesture() throws Exception {
        LoginActivity login = start();
        EditText password = login.findViewById(R.id.pass_word_et);
        Host.click(login, R.id.pwd_show_img);
        // The icon toggles the field's input type, 144 after the first click and 129 after the
        // second.
        assertEquals(144, password.getInputType());
        Host.click(login, R.id.pwd_show_img);
        assertEquals(129, password.getInputType());
        send(login, "A1001", "Agent123");
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        Host.next(login, CreateGestureActivity.class);
        Host.next(login, MainActivity.class);

        LoginActivity again = start();
        assertEquals("A1001", ((EditText) again.findViewById(R.id.user_name_et)).getText().toString());
        // The remembered user code and password fill the form, so a bare click logs in; declining
        // the gesture offer goes straight to the main screen.
        assertFalse(((EditText) again.findViewById(R.id.pass_word_et)).getText().toString().isEmpty());
        Host.click(again, R.id.dyna_next_btn_login);
        dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        Host.next(again, MainActivity.class);
        noPasswordInAnAddress();
    }

    @Test
    public void turningRememberPasswordOffLeavesTheFormEmptyNextTime() throws Exception {
        LoginActivity login = start();
        // The tick turns remembering off before the login, so the next start leaves both fields
        // empty.
        Host.click(login, R.id.iv_select_state);
        send(login, "A1001", "Agent123");
        dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        LoginActivity again = start();
        assertEquals("", ((EditText) again.findViewById(R.id.user_name_et)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.pass_word_et)).getText().toString());
    }

    /** The captcha codes the server keeps per codeToken (they exist only there and in the image). */
    @SuppressWarnings("unchecked")
    static Map<String, String> captchas() {
        // Reaches into the server by reflection: the handler for POST /api/login, its first
        // declared field, then that object's captchas map keyed by codeToken.
        Object login = ((Map<?, ?>) Host.field(Host.backend(), Host.backend().getClass(), "open")).get("POST /api/login");
        Object accounts = Host.field(login, login.getClass(), login.getClass().getDeclaredFields()[0].getName());
        return (Map<String, String>) Host.field(accounts, accounts.getClass(), "captchas");
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheThirdFailureTheCaptchaRow() throws Exception {
        LoginActivity login = start();
        View captchaRow = login.findViewById(R.id.verity_rl);
        // Each wrong password must raise a new toast with the server's message while the row is
        // hidden; after the third, the row shows.
        for (int failure = 1; failure <= 3; failure++) {
            assertEquals(View.GONE, captchaRow.getVisibility());
            int toasts = ShadowToast.shownToastCount();
            send(login, "A1001", "Wrong123");
            Host.waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户名或密码错误"));
            Host.waitFor("the captcha it asks for", () -> login.findViewById(R.id.verity_img).isEnabled());
        }
        assertEquals(View.VISIBLE, captchaRow.getVisibility());
        ImageView image = login.findViewById(R.id.verity_img);
        // The server must hold exactly one captcha, under the token the app saved, so the code
        // read from the map is the one in the image.
        Host.waitFor("the captcha image", () -> image.getDrawable() != null
                && captchas().keySet().equals(Collections.singleton(SharePreUtils.getToken(login))));
        String shown = SharePreUtils.getToken(login);
        image.performClick();
        // Tapping the image gets a new token, and the server must have dropped the old entry.
        Host.waitFor("a new captcha", () -> !shown.equals(SharePreUtils.getToken(login))
                && captchas().keySet().equals(Collections.singleton(SharePreUtils.getToken(login))));
        String code = captchas().get(SharePreUtils.getToken(login));
        Host.waitFor("the new image", () -> image.isEnabled());
        ((EditText) login.findViewById(R.id.verity_et)).setText(code);
        send(login, "A1001", "Agent123");
        dialogWith(R.id.tv_cancel);
    }

    @Test
    public void anOldPasswordIsChangedFirstAndTheLoginCarriesOn() throws Exception {
        // isUpPass 1 makes the login show the too-simple tip and ask for a change before going on.
        serverUser("A1001").addProperty("isUpPass", 1);
        LoginActivity login = start();
        send(login, "A1001", "Agent123");
        Dialog tips = dialogWith(R.id.tv_confirm);
        assertEquals("您的密码太简单啦！", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        tips.findViewById(R.id.tv_confirm).performClick();
        // The request is peeked before Host.next consumes it, so its intent and request code 111
        // can be used to return the result.
        Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(111, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        LoginModifyPwdActivity modify = Host.next(login, LoginModifyPwdActivity.class);
        ((EditText) modify.findViewById(R.id.et_new_pw)).setText("Better2024");
        ((EditText) modify.findViewById(R.id.et_confirm_pw)).setText("Better2024");
        Host.click(modify, R.id.btn_submit);
        Host.waitFor("the new password", modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The OK result is handed back by hand; the login then carries on to the gesture offer,
        // and the server keeps the new password.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, null);
        dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        Host.next(login, MainActivity.class);
        assertEquals("Better2024", serverUser("A1001").get("password").getAsString());
    }

    @Test
    public void aNewDeviceNeedsAnAcceptedFacePictureBeforeTheLoginEnters() throws Exception {
        LoginActivity login = start();
        // M2001 signs in as a new device, so the password is followed by a face-check offer.
        send(login, "M2001", "Manager123");
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        Intent face = shadowOf(login).getNextStartedActivity();
        assertEquals(FaceImgActivity.class.getName(), face.getComponent().getClassName());
        // An OK result without a face extra is refused and the screen stays; the second try
        // carries the face extra and enters.
        shadowOf(login).receiveResult(face, Activity.RESULT_OK, new Intent());
        toast("非业务员本人操作，不允许登录全能宝系统");
        assertFalse(login.isFinishing());

        Host.click(login, R.id.dyna_next_btn_login);
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        face = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("face", "ZmFjZQ=="));
        Host.waitFor("the way in", login::isFinishing);
        Host.next(login, MainActivity.class);
        // After entry, the server records the device's city info as phoneInfo on the user.
        Host.waitFor("the device's city info", () -> serverUser("M2001").has("phoneInfo"));
    }
}
