/*
 * Exercises the Native JavaScript bridge of the page container the way a page does, one group of
 * calls per test, after signing in as A1001 and opening the customer page. Each call runs through
 * bridge() on a separate looper thread. Its effect is read back from the shadowed web view, whose
 * last loaded URL holds the javascript: callback the bridge sent, or from the activity the call
 * started. Screens opened for a result are answered in one of two ways: picked() hands back a
 * picker's intent, while standIn() runs the opened screen itself and passes its result on.
 * Contacts gives the address book one fixed contact.
 */
package com.fenmero.almightytreasure.web;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.activity.ContactActivity;
import com.fenmero.almightytreasure.activity.LiveListActivity;
import com.fenmero.almightytreasure.activity.MobileAttenceActivity;
import com.fenmero.almightytreasure.activity.MyVoucherActivity;
import com.fenmero.almightytreasure.utils.DeviceUtils;
import com.fenmero.almightytreasure.utils.FileUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's bridge (Native / toIpMainPage / AndroidFunc), group by group, called as a page calls it, in
 * the page container a home tile opened.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeWebViewProxyTest {
    /**
     * Base URL of the freshly started server; the page, the downloads and the address-book upload
     * all use paths on it.
     */
    private String base;
    private WebViewActivity web;
    private NativeWebViewProxy page;
    private ShadowWebView view;

    @Before
    public void setUp() {
        base = Host.freshServer();
        Host.signIn("A1001", "Agent123");
        // The container is opened on the server's customer page, and its Native interface and web
        // view shadow are kept for the tests.
        web = WebViewActivityTest.open(base + "/h5/customer", "客户管理", "0");
        page = (NativeWebViewProxy) shadowOf(web.getmUIWebView()).getJavascriptInterface("Native");
        view = shadowOf(web.getmUIWebView());
    }

    @Test
    public void photosPickedForThePageComeBackAsBase64() throws Exception {
        // takePhoto asks the picker with request code 101 and takeMultiPhoto asks for two with
        // 102; each answer is sent to the page as Base64, the second as a JSON array inside
        // getLivenessImage.
        bridge(() -> page.takePhoto(300, 300, 100));
        ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(101, asked.requestCode);
        shadowOf(web).receiveResult(asked.intent, ImagePicker.RESULT_CODE_ITEMS, picked(1));
        Host.waitFor("the photo in the page", () -> view.getLastLoadedUrl().startsWith("javascript:getNewAImage('/9j/"));

        bridge(() -> page.takeMultiPhoto(2));
        asked = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(102, asked.requestCode);
        shadowOf(web).receiveResult(asked.intent, ImagePicker.RESULT_CODE_ITEMS, picked(2));
        // The pattern needs exactly two quoted entries, each starting like the single photo's
        // Base64.
        Host.waitFor("the photos in the page", () -> view.getLastLoadedUrl().matches("javascript:getLivenessImage\\('\\[\"/9j/[^\"]+\",\"/9j/[^\"]+\"]'\\)"));
    }

    @Test
    public void pageSharesToWeChatChatOrMoments() {
        // One JSON object with url, title and content; the second call below reuses it, with
        // shareType and copyContent spliced in after its only opening brace.
        String share = "{\"url\":\"" + base + "/h5/customer/1\",\"title\":\"客户\",\"content\":\"名片\"}";
        bridge(() -> page.shareSessionAndTimeline(share));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Choosing the group entry fails with the no-WeChat toast, and the share JSON is saved
        // under SHARE_DATA.
        pop.getContentView().findViewById(R.id.tv_group).performClick();
        assertEquals("手机上没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(share, SharedPreferencesUtil.getStringValue(web, NativeWebViewProxy.SHARE_DATA));
        // Reset so the toast checked next can only come from the many-images share, which shows a
        // loading dialog until done and puts copyContent on the clipboard.
        ShadowToast.reset();
        bridge(() -> page.shareManyImagesToH5(share.replace("{", "{\"shareType\":\"2\",\"copyContent\":\"文案\",")));
        Host.waitFor("the loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("手机上没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("文案", ((ClipboardManager) web.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void downloadsSaveImagesAndQueueVideos() {
        // The save folder must be empty before this; each image call must add exactly one file to
        // it.
        File folder = FileUtils.getFenmeroPath(web);
        bridge(() -> page.downloadImg(base + "/img/poster-1.png"));
        Host.waitFor("the saved image", () -> "保存成功，请到手机相册中查看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, folder.listFiles().length);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The Base64 save is checked straight after the call, with no wait, so it completes within
        // the bridge call itself.
        bridge(() -> page.saveBase64ImgToLocal(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT)));
        assertEquals(2, folder.listFiles().length);
        // The video is not fetched here: it is queued with DownloadManager, whose query returns
        // the queued row with the video URL.
        bridge(() -> page.downloadVideo(base + "/files/talk.mp4"));
        DownloadManager downloads = (DownloadManager) web.getSystemService(DownloadManager.class);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToNext());
        assertEquals(base + "/files/talk.mp4", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // Broadcasting completion for that download id must show the done toast, and afterwards no
        // receiver for the completion action may remain.
        web.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        Host.waitFor("the finished download", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void titleBarAndButtonsFollowThePage() {
        // The sign text is shown and a tap sends the named callback with () added.
        bridge(() -> page.setTitleSignText("签到", "signIn"));
        TextView sign = web.findViewById(R.id.sign_tv);
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        Host.waitFor("the page's callback", () -> "javascript:signIn()".equals(view.getLastLoadedUrl()));
        bridge(() -> page.visibleSearchBar("search"));
        ((EditText) web.findViewById(R.id.search_et)).setText("寿险 '甲'");
        Host.click(web, R.id.search_tv);
        assertEquals("javascript:search(\"寿险 '甲'\")", view.getLastLoadedUrl());
        // This callback already carries its parentheses, and the tap sends it as given.
        bridge(() -> page.getTitle("我的客户", "新增", "addCustomer()"));
        assertEquals("我的客户", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
        assertEquals("新增", ((TextView) web.findViewById(R.id.share_iv)).getText().toString());
        Host.click(web, R.id.share_iv);
        assertEquals("javascript:addCustomer()", view.getLastLoadedUrl());
        // The JSON turns on both interrelate entries and names the removal callback; the icon
        // opens a popup whose remove entry is visible and calls unlink().
        bridge(() -> page.ButtonRigthFun("{\"visibleInterrelate\":true,\"visibleRemoveInterrelate\":true,"
                + "\"callbackRemoveInterrelate\":\"unlink\"}"));
        Host.click(web, R.id.img_interrelate);
        View unlink = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remove);
        assertEquals(View.VISIBLE, unlink.getVisibility());
        unlink.performClick();
        assertEquals("javascript:unlink()", view.getLastLoadedUrl());
        // The entries are paired with the callbacks in order, tv_off with offline() and tv_remove
        // with remove(), reopening the popup before each tap.
        bridge(() -> page.visibleInterrelateIcon("offline", "remove"));
        String[] callbacks = {"offline", "remove"};
        int[] entries = {R.id.tv_off, R.id.tv_remove};
        for (int i = 0; i < entries.length; i++) {
            Host.click(web, R.id.img_interrelate);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entries[i]).performClick();
            assertEquals("javascript:" + callbacks[i] + "()", view.getLastLoadedUrl());
        }
        // After needH5callback the back button calls backcallback() in the page instead of going
        // back; closeWebview then finishes the container.
        bridge(() -> page.needH5callback());
        Host.click(web, R.id.edit_back_iv);
        assertEquals("javascript:backcallback()", view.getLastLoadedUrl());
        bridge(() -> page.closeWebview());
        assertTrue(web.isFinishing());
    }

    @Test
    public void scansAndVoiceComeBackToThePage() throws Exception {
        // One 40x30 JPEG serves as every scanned picture.
        String card = image("card.jpg");
        // Both card sides are scanned; the last scan, for 1, leaves getIdCard with the image and
        // '1'.
        bridge(() -> page.megviiIdCard(0));
        standIn(card);
        bridge(() -> page.megviiIdCard(1));
        standIn(card);
        assertTrue(view.getLastLoadedUrl(), view.getLastLoadedUrl().matches("javascript:getIdCard\\('/9j/.+','1'\\)"));
        // Both scans are sent to the OCR service on the server, and getIdCard then gets a JSON
        // result that includes the back side.
        bridge(() -> page.getIdCardInfo());
        Host.waitFor("both sides read by the OCR service", () -> view.getLastLoadedUrl().matches(
                "javascript:getIdCard\\('\\{.*\"side\":\"back\".*','1'\\)"));
        bridge(() -> page.megviiLiveness());
        // The liveness screen takes two paths separated by a newline and answers with both as a
        // JSON array.
        standIn(card + "\n" + card);
        Host.waitFor("the liveness photos", () -> view.getLastLoadedUrl().startsWith("javascript:getLivenessImage('[\"/9j/"));
        bridge(() -> page.megviiBankCard());
        // Extra fields are filled by view tag; the bank number typed here comes first in
        // getBankCard, before the image.
        standIn(card, "bankNum", "6222000011112222");
        assertTrue(view.getLastLoadedUrl().startsWith("javascript:getBankCard('6222000011112222','/9j/"));
        bridge(() -> page.pelrofenIdCard(0));
        standIn(card, "name", "张明");
        assertTrue(view.getLastLoadedUrl().contains("\"name\":\"张明\""));
        bridge(() -> page.pelrofenDLCard());
        // pelrofenDLCard answers end_ocr with labelled fields separated by semicolons, starting
        // with the name.
        standIn(card, "name", "张明", "id", "110101199001011234");
        assertTrue(view.getLastLoadedUrl().startsWith("javascript:end_ocr('姓名:张明;"));
        bridge(() -> page.faceImg());
        standIn(card);
        assertTrue(view.getLastLoadedUrl().startsWith("javascript:getFaceImg('{\"crop\":\"/9j/"));
        bridge(() -> page.voiceConvertWords());
        // Voice needs no image, so null leaves the path field alone and only the result text is
        // filled; it comes back unchanged in getVoiceWords.
        standIn(null, "result", "明天拜访客户");
        assertEquals("javascript:getVoiceWords('明天拜访客户')", view.getLastLoadedUrl());
    }

    @Test
    public void deviceAndSessionInfoGoToThePage() {
        // The bridge returns the stored token directly, as 32 lowercase hex characters, rather
        // than through a javascript: callback.
        assertEquals(SharePreUtils.getToken(web), page.getToken());
        assertTrue(page.getToken().matches("[0-9a-f]{32}"));
        // Whether the test machine reports WiFi is not fixed, so either answer is accepted.
        bridge(() -> page.isWifiEnvironment());
        Host.waitFor("the network kind", () -> view.getLastLoadedUrl().matches("javascript:isWifiConnected\\('(true|false)'\\)"));
        bridge(() -> page.getIPAddress());
        assertEquals("javascript:getIpAddress('" + DeviceUtils.getIPAddress(web) + "')", view.getLastLoadedUrl());
        // With both values empty the answer is known: two empty strings joined by '-'.
        FenmeroApplication.latitude = FenmeroApplication.longitude = ""; // no fix yet in this run
        bridge(() -> page.getLongAndLatitude());
        assertEquals("javascript:getLongAndLatitude('-')", view.getLastLoadedUrl());
    }

    @Test
    public void phoneContactsGoToThePageAndTheServer() {
        // Registers Contacts under the contacts authority, so the bridge reads its one contact.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        bridge(() -> page.getAddressBookInfo());
        // The number's space and dash are dropped and permitted is 1; the name's apostrophe is
        // escaped with a backslash so it cannot close the single-quoted argument, and the replace
        // builds that escaped form.
        assertEquals("javascript:setAddressBookInfo('{\"code\":\"0\",\"list\":[{\"phone\":\"13912345678\",\"name\":\"O'Neil\"}],\"permitted\":1}')"
                .replace("O'Neil", "O\\'Neil"), view.getLastLoadedUrl());
        // Posting the address book to the server's customer path gives an answer whose code 200
        // reaches the page; customerImportAddressBook then opens ContactActivity.
        bridge(() -> page.httpSendAddressBook(base + "/customer/customerinfopi/android"));
        Host.waitFor("the server's answer", () -> view.getLastLoadedUrl().contains("\"code\":\"200\""));
        bridge(() -> page.customerImportAddressBook());
        assertEquals(ContactActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedContactsAnswerNotPermitted() {
        // With the permission denied the bridge asks for it, and the test replies as the user
        // would, with request code 1 and DENIED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        bridge(() -> page.getAddressBookInfo());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        web.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        Host.waitFor("the answer", () -> true);
        // A refusal answers code 333 with an empty list and permitted -1.
        assertEquals("javascript:setAddressBookInfo('{\"code\":\"333\",\"list\":[],\"permitted\":-1}')", view.getLastLoadedUrl());
    }

    @Test
    public void pageOpensOtherScreens() {
        bridge(() -> page.toMyCardVoucher());
        assertEquals(MyVoucherActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        bridge(() -> page.startLiveVideo());
        assertEquals(LiveListActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // This call only sets up the sign view; tapping it opens MobileAttenceActivity.
        bridge(() -> page.GetMobileAttence(true));
        Host.click(web, R.id.sign_tv);
        assertEquals(MobileAttenceActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // call dials at once, with ACTION_CALL and a tel: URI of the given number.
        bridge(() -> page.call("95510"));
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:95510", call.getAction() + " " + call.getData());
    }

    @Test
    public void pageAnalyticsReachTheAgent() {
        // Both analytics calls log under the BfdAgent tag: the event line carries name, code and
        // parent code, and the page start is logged last.
        bridge(() -> page.bfdOnEvent("续保", "E01", "B07", "B0"));
        bridge(() -> page.bfdOnPageStart("续保", "E01"));
        assertTrue(ShadowLog.getLogsForTag("BfdAgent").stream().anyMatch(l -> l.msg.startsWith("event 续保 E01 ")
                && l.msg.contains("parentBfdCode=B0")));
        assertEquals("page start 续保", ShadowLog.getLogsForTag("BfdAgent").get(ShadowLog.getLogsForTag("BfdAgent").size() - 1).msg);
    }

    /** Calls the bridge as a page does: on the WebView's own JavaBridge thread, which has a looper. */
    public static void bridge(Runnable call) {
        // A new thread for each call, started so its looper exists before the Handler is made on
        // it.
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        CountDownLatch done = new CountDownLatch(1);
        // Any throwable is kept and rethrown on the test thread; without the catch the thread
        // would die before countDown and the wait would never see the call finish.
        Throwable[] failed = new Throwable[1];
        new Handler(javaBridge.getLooper()).post(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failed[0] = t;
            }
            done.countDown();
        });
        // The test thread polls until the latch opens, then fails with the bridge's throwable, if
        // any.
        Host.waitFor("the bridge call", () -> done.getCount() == 0);
        if (failed[0] != null) throw new AssertionError(failed[0]);
    }

    /** Runs the stand-in screen the page's call opened as its user would, and gives its answer to the page. */
    private void standIn(String image, String... fields) throws Exception {
        // Builds and sets up the activity class the page's call started, with that same intent, so
        // it sees the extras the call put there.
        ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                asked.intent.getComponent().getClassName()), asked.intent).setup().get();
        // A null image leaves the path field as it is.
        if (image != null) ((EditText) screen.findViewById(R.id.sdk_paths)).setText(image);
        // fields is read in pairs, tag then text, each text set on the view with that tag; an odd
        // count runs past the end of the array.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.getWindow().getDecorView().findViewWithTag(fields[i])).setText(fields[i + 1]);
        }
        // After the OK tap, the screen's result code and data go back to the web container as its
        // activity result.
        screen.findViewById(R.id.sdk_ok).performClick();
        shadowOf(web).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Host.waitFor("the answer", () -> true);
    }

    /** The picker's answer: as many pictures of the phone as asked. */
    private static Intent picked(int count) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        // Each item points at a fresh 40x30 JPEG named photo0, photo1 and so on; its size field is
        // 1, not the file's real length.
        for (int i = 0; i < count; i++) items.add(new ImageItem(image("photo" + i + ".jpg"), 1));
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private static String image(String name) throws Exception {
        // Writes a 40x30 JPEG at quality 90 into the app's cache under the given name, replacing
        // any earlier file, and returns the path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The phone's address book: one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor uses the caller's projection as its columns and gets one row of two
            // values, so the projection must ask for exactly two columns, name first; the number
            // is stored with a space and a dash.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"O'Neil", "139 1234-5678"});
            return cursor;
        }

        /**
         * Nothing else is supported: there is no type, and insert, delete and update change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
