/*
 * Runs one long Robolectric test of the training tab after signing in as A1001. The tab's web view
 * must load the training list with the agent code in its cookie, and the back button must go back
 * inside the page's history. The Native bridge's photo and camera calls must hand pictures back to
 * the page, and an image share must reach the WeChat SDK. A custom view from the page must turn
 * the screen to landscape. Each bridge call goes through NativeWebViewProxyTest.bridge, so it runs
 * on its own looper thread as a page's call would.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.web.NativeWebViewProxy;
import com.fenmero.almightytreasure.web.NativeWebViewProxyTest;
import com.fenmero.almightytreasure.web.UIWebView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training tab: its page with the session, back in the page, photos, image shares and full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlatformFragmentTest {

    @Test
    public void trainingTabServesItsPage() throws Exception {
        Host.freshServer();
        Activity main = Host.signIn("A1001", "Agent123");
        Host.click(main, R.id.tab_training);
        UIWebView web = main.findViewById(R.id.ui_webview);
        ShadowWebView view = shadowOf(web);
        assertEquals(ApiConstants.TRAININGLIST, view.getLastLoadedUrl());
        // The cookie for the list's URL must carry the signed-in user's agent code.
        assertTrue(CookieManager.getInstance().getCookie(ApiConstants.TRAININGLIST).contains("agentCodeQNB=A1001"));

        // Two history entries let the page go back, so the back button goes back once in the web
        // view instead of leaving the screen.
        view.pushEntryToHistory(ApiConstants.TRAININGLIST);
        view.pushEntryToHistory(ApiConstants.TRAININGLIST + "/course/1");
        Host.click(main, R.id.edit_back_iv);
        assertEquals(1, view.getGoBackInvocations());

        NativeWebViewProxy page = (NativeWebViewProxy) view.getJavascriptInterface("Native");
        // takePhoto opens the picker for result with request code 101; the test answers with one
        // 20x20 JPEG it writes itself, in the item list form ImagePicker returns.
        NativeWebViewProxyTest.bridge(() -> page.takePhoto(200, 200, 100));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, asked.requestCode);
        File photo = new File(main.getCacheDir(), "course.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg.toByteArray());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(photo.getPath(), photo.length()));
        shadowOf(main).receiveResult(asked.intent, ImagePicker.RESULT_CODE_ITEMS,
                new android.content.Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The page then receives a getNewAImage call carrying the photo as Base64, seen as the web
        // view's last loaded javascript: URL.
        Host.waitFor("the photo in the page", () -> view.getLastLoadedUrl().startsWith("javascript:getNewAImage('/9j/"));
        // Kept so the camera's answer below can be told apart from this one.
        String picked = view.getLastLoadedUrl();
        // startCapture opens the camera with request code 304 and reads the file ImagePicker names
        // for the capture; a 30x10 picture is written there so its Base64 differs from the 20x20
        // one, and RESULT_OK comes back with no data.
        NativeWebViewProxyTest.bridge(page::startCapture);
        asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 304", asked.intent.getAction() + " " + asked.requestCode);
        try (FileOutputStream out = new FileOutputStream(ImagePicker.getInstance().getTakeImageFile())) {
            android.graphics.Bitmap.createBitmap(30, 10, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Host.waitFor("the camera's photo in the page", () -> !picked.equals(view.getLastLoadedUrl())
                && view.getLastLoadedUrl().startsWith("javascript:getNewAImage('/9j/"));

        // Shares the JPEG as Base64 with type 3; with no WeChat on the device the SDK logs that
        // sendReq failed, which is what the assertion looks for.
        NativeWebViewProxyTest.bridge(() -> page.shareImageToH5("3", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT)));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // A custom view from the page, as for full-screen video, must request landscape and show
        // the video container.
        view.getWebChromeClient().onShowCustomView(new View(main), () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(View.VISIBLE, main.findViewById(R.id.videoContainer).getVisibility());
    }
}
