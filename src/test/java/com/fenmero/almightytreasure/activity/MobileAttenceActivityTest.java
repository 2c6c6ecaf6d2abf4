/*
 * Each test resets the server, signs in as an agent and can post card and face bindings straight
 * to the server. It then taps the home grid's 移动考勤 tile and feeds a simulated network location fix
 * to the attendance screen. From there the tests clock in and off, apply for missed clock-ins,
 * bind a card and face through the scanner and face screens, and check refusals when out of range
 * or when a place lacks its position. pass() drives the SDK screens opened for a result: it fills
 * their fields, presses OK and hands their result back to the caller. tile() and texts() walk the
 * view tree, so assertions read what is shown without depending on layouts.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.megvii.MessageCollectionActivity;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.megvii.activity.FaceActivity;
import com.fenmero.megvii.activity.LivenessActivity;
import com.pelrofen.idcardscan.sdk.ISCardScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileAttenceActivityTest {

    @Before
    public void setUp() {
        // The tests change the server's data (bindings, records, places), so each one starts from
        // a fresh copy.
        Host.freshServer();
    }

    /**
     * Job 1: a bound agent near 朝阳客户中心 (no time window) sees the places with their distances, clocks in,
     * then off; today's records show each time and the button follows the place's state.
     */
    @Test
    public void boundAgentNearAPlaceClocksInAndOff() {
        MobileAttenceActivity attend = openAttendance("A1001", "Agent123", true, 39.9082, 116.4600);
        TextView bind = attend.findViewById(R.id.tv_bind), button = attend.findViewById(R.id.tv_attence);
        Host.waitFor("the places", () -> texts(attend.findViewById(R.id.lv)).contains("朝阳客户中心"));
        assertEquals("已绑定", bind.getText().toString());
        // Each place shows its address, distance and name in that order; the fix at 39.9082,
        // 116.4600 is 22.2m from the first place and 4.51km from the second.
        assertEquals(Arrays.asList("北京市朝阳区建国路88号", "距离22.2m", "朝阳客户中心", "北京市东城区东长安街1号", "距离4.51km",
                "东城营业部"), texts(attend.findViewById(R.id.lv)));
        assertTrue(button.isEnabled());
        button.performClick();
        // After the clock-in the button text changes to 识别签退 and the button is enabled again once
        // the request has finished.
        Host.waitFor("the clock-off button", () -> button.isEnabled() && "识别签退".contentEquals(button.getText()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The times are stripped by the regex, so the record matches whatever the clock reads: the
        // label "上次打卡时间 " followed by the place name.
        assertEquals(Arrays.asList("上次打卡时间 ", "朝阳客户中心"), texts(attend.findViewById(R.id.lv)).subList(0, 2)
                .stream().map(t -> t.replaceAll("\\d\\d:\\d\\d:\\d\\d", "")).collect(Collectors.toList()));
        button.performClick();
        // Clocking off grows the list to 10 texts, and the button then stays disabled, so there is
        // no further clock for the day.
        Host.waitFor("the day's end", () -> "签退成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && texts(attend.findViewById(R.id.lv)).size() == 10);
        assertFalse(button.isEnabled());
    }

    /** Job 2: the banner counts the missed clock-ins; their list applies for one, and its row turns to 待审核. */
    @Test
    public void missedClockInsAreAppliedFor() {
        MobileAttenceActivity attend = openAttendance("A1001", "Agent123", false, 39.9045, 116.4074);
        TextView lack = attend.findViewById(R.id.tv_lack_info);
        Host.waitFor("the missed clock-ins", () -> "您有2条漏打卡信息".equals(lack.getText().toString()));
        Host.click(attend, R.id.rl_lack_info);
        MobileAttenceListActivity missed = Host.next(attend, MobileAttenceListActivity.class);
        RecyclerView rows = missed.findViewById(R.id.rv);
        Host.waitFor("the rows", () -> rows.getChildCount() == 2);
        // The row's texts are printed as the failure message, so a mismatch shows what was on
        // screen.
        assertTrue(texts(rows.getChildAt(0)).toString(), texts(rows.getChildAt(0)).containsAll(
                Arrays.asList("2024-05-06", "09:00:00", "上班考勤", "未签到")));
        // Only row 0 is applied for; row 1 must keep its 未签退 state.
        rows.getChildAt(0).findViewById(R.id.tv_apply_sign).performClick();
        Host.waitFor("the applied row", () -> texts(rows.getChildAt(0)).contains("待审核"));
        assertTrue(texts(rows.getChildAt(1)).contains("未签退"));
    }

    /**
     * Job 3, and an unbound user is sent to binding: the card's two sides through the scanner, then the face;
     * the attendance screen shows 已绑定 when the user comes back (with the back key), and the binding screen then
     * shows the stored pictures.
     */
    @Test
    public void unboundAgentBindsCardAndFace() {
        MobileAttenceActivity attend = openAttendance("A1001", "Agent123", false, 39.9045, 116.4074);
        TextView bind = attend.findViewById(R.id.tv_bind);
        // An unbound agent's status reads 去绑定.
        Host.waitFor("the binding status", () -> "去绑定".equals(bind.getText().toString()));
        // For an unbound agent, the attendance tap opens a dialog, and confirming it starts the
        // binding screen for a result.
        Host.click(attend, R.id.tv_attence);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // peek leaves the request queued and keeps its intent, so the binding screen's result can
        // later be delivered against it.
        Intent asked = shadowOf(attend).peekNextStartedActivityForResult().intent;
        MessageCollectionActivity collect = Host.next(attend, MessageCollectionActivity.class);
        Host.waitFor("the capture layout", () -> collect.findViewById(R.id.ll_unindentity).isShown());
        // The front side also fills the scanner's tagged fields, as name and value pairs.
        pass(collect, R.id.img_iden_front, ISCardScanActivity.class, true, picture("front"),
                "name", "张明", "sex", "男", "id", "110101199001011234");
        pass(collect, R.id.img_iden_back, ISCardScanActivity.class, false, picture("back"));
        Host.click(collect, R.id.bt_submit);
        // Submitting the card asks for confirmation through tv_ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Host.waitFor("the bound card", () -> collect.findViewById(R.id.ll_identity).isShown());
        pass(collect, R.id.ll_face, FaceActivity.class, false, picture("face"));
        assertTrue(collect.findViewById(R.id.img_face).isShown());
        Host.click(collect, R.id.bt_binding);
        Host.waitFor("the bound face", () -> !collect.findViewById(R.id.bt_binding).isEnabled());
        // Exactly one showing dialog may contain the success text, so a duplicated success dialog
        // fails the test.
        assertEquals("one success dialog", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("人脸绑定成功")).count());
        collect.onBackPressed();
        // Results are not passed between activities here, so the binding screen's code and intent
        // are handed to the attendance screen by hand.
        shadowOf(attend).receiveResult(asked, shadowOf(collect).getResultCode(), shadowOf(collect).getResultIntent());
        Host.waitFor("the new status", () -> "已绑定".equals(bind.getText().toString()));
        // Tapping the status again reopens binding, and the new screen must load the stored card
        // and face.
        Host.click(attend, R.id.tv_bind);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        MessageCollectionActivity again = Host.next(attend, MessageCollectionActivity.class);
        Host.waitFor("the stored pictures", () -> again.findViewById(R.id.ll_identity).isShown()
                && again.findViewById(R.id.img_face).isShown() && !again.findViewById(R.id.bt_binding).isEnabled());
    }

    /** Out of range the button stays off, and a clock-in sent anyway is refused. */
    @Test
    public void outOfRangeRefusesClockIn() {
        // This fix is 5.09km from 东城营业部, as the assertion below requires, and so outside the
        // range.
        MobileAttenceActivity attend = openAttendance("A1001", "Agent123", true, 39.95, 116.4074);
        TextView button = attend.findViewById(R.id.tv_attence);
        Host.waitFor("the places", () -> texts(attend.findViewById(R.id.lv)).contains("东城营业部"));
        assertTrue(texts(attend.findViewById(R.id.lv)).toString(), texts(attend.findViewById(R.id.lv)).contains("距离5.09km"));
        assertFalse(button.isEnabled());
        // performClick runs the click listener even on a disabled view, so the clock-in is still
        // sent and the server refuses it.
        button.performClick();
        Host.waitFor("the refusal", () -> "不在考勤范围内".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(texts(attend.findViewById(R.id.lv)).toString().contains("上次打卡时间"));
    }

    /** A place sent without its position: no clock-in form can be made, so the tap tells of the failure. */
    @Test
    public void aPlaceWithoutItsPositionIsNotClockedIn() {
        // The second place loses its clockInPosition field before the screen loads the places.
        Host.serverData().getAsJsonArray("attendancePlaces").get(1).getAsJsonObject().remove("clockInPosition");
        MobileAttenceActivity attend = openAttendance("A1001", "Agent123", true, 39.9082, 116.4600);
        TextView button = attend.findViewById(R.id.tv_attence);
        // The enabled button shows that the places arrived and one of them is in range.
        Host.waitFor("the places", () -> button.isEnabled());
        button.performClick();
        Host.waitFor("the answer", () -> true);
        assertEquals("打卡失败", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(attend.findViewById(R.id.lv)).toString().contains("上次打卡时间"));
    }

    /** faceflag "1": a liveness result without two pictures does not clock in; the liveness screen's two do. */
    @Test
    public void faceClockInNeedsTwoPictures() {
        MobileAttenceActivity attend = openAttendance("A1002", "Agent456", false, 39.9045, 116.4074);
        Host.waitFor("the places", () -> attend.findViewById(R.id.tv_attence).isEnabled());
        Host.click(attend, R.id.tv_attence);
        Intent asked = shadowOf(attend).peekNextStartedActivityForResult().intent;
        // The result claims verify_success but carries only one image path, one short of the two a
        // clock-in needs.
        shadowOf(attend).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("result",
                "{resultcode:" + R.string.verify_success + ",imgs:['" + picture("one") + "']}"));
        // Gives any clock-in wrongly started by that result a second to finish before the button
        // is checked again.
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor("a second", () -> System.currentTimeMillis() > end);
        assertTrue(attend.findViewById(R.id.tv_attence).isEnabled());
        // The two paths are separated by a newline, which is how the liveness screen gets both
        // pictures.
        pass(attend, R.id.tv_attence, LivenessActivity.class, false, picture("blink") + "\n" + picture("face"));
        Host.waitFor("today's record", () -> texts(attend.findViewById(R.id.lv)).toString().contains("上次打卡时间"));
    }

    /**
     * Taps the view that opens the stand-in scanner or face screen, gives it the picture (and the side and
     * typed fields), and hands its result back to the caller.
     */
    private static void pass(Activity from, int viewId, Class<? extends Activity> type, boolean front, String paths,
                             String... fields) {
        Host.click(from, viewId);
        // The screen may be started asynchronously after the tap, so the test polls for the queued
        // request.
        Host.waitFor("the " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity screen = Host.next(from, type);
        ((EditText) screen.findViewById(R.id.sdk_paths)).setText(paths);
        ((CheckBox) screen.findViewById(R.id.sdk_front)).setChecked(front);
        // The fields come as tag and value pairs: ("name", a, "sex", b) sets two tagged EditTexts.
        // An odd count would throw at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.getWindow().getDecorView().findViewWithTag(fields[i])).setText(fields[i + 1]);
        }
        Host.click(screen, R.id.sdk_ok);
        // The SDK screen's result code and intent are delivered back to the calling activity
        // against the original request.
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Host.waitFor("the result", () -> true);
    }

    /** A small picture file in the cache folder. */
    private static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 16x10 blue PNG gives the SDK screens a real, decodable file path.
        Bitmap bitmap = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    private static MobileAttenceActivity openAttendance(String user, String password, boolean bound, double lat, double lon) {
        Activity main = Host.signIn(user, password);
        // The first JSON binds an ID card and the second a face; both are posted before the screen
        // opens, so it loads as bound.
        if (bound) bindOnServer("{bindingType:'idCard',cardNo:'110101199001011234',idCardZPic:'AAAA',idCardFPic:'AAAA'}",
                "{bindingType:'face',id:'BA1001',bindFacePic:'AAAA'}");
        // The tile appears only after the home grid has loaded.
        Host.waitFor("the attendance tile", () -> tile(main.getWindow().getDecorView()) != null);
        tile(main.getWindow().getDecorView()).performClick();
        MobileAttenceActivity attend = Host.next(main, MobileAttenceActivity.class);
        // simulateLocation sends the fix to listeners registered with LocationManager, so it is
        // sent only after the attendance screen has opened.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        return attend;
    }

    /** The agent's card and face as bound earlier, sent to the server as the binding screen sends them. */
    private static void bindOnServer(String... cards) {
        try {
            for (String card : cards) {
                // Each binding goes as the "data" form field together with the login token.
                RequestBody form = new FormBody.Builder().add("data", card)
                        .add("token", UserInfo.getInstance().getLoginBean().getToken()).build();
                // The call runs synchronously; close() releases the response, and its status is
                // not checked.
                new OkHttpClient().newCall(new Request.Builder().url(ApiConstants.SERVER
                        + "/usermanagement/addBindingInfoAndroid").post(form).build()).execute().close();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The home grid's tile named 移动考勤. */
    private static View tile(View view) {
        // A TextView reading 移动考勤 counts only if some ancestor is item_function_rl, and that
        // ancestor is returned; otherwise the search carries on.
        if (view instanceof TextView && "移动考勤".contentEquals(((TextView) view).getText())) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getId() == R.id.item_function_rl) return v;
            }
        }
        // The search is depth-first, so the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView, buttons and EditTexts included, depth-first in child
     * order, so list positions follow the screen order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}

