/*
 * Drives WebViewActivity under Robolectric as the app uses it. Each test signs in through Host
 * against a fresh server and opens the activity with the intent extras a home tile supplies,
 * through open(). It then acts on the WebView's shadow, its Chrome and WebView clients, the page
 * bridge mNativeWebViewProxy and the activity's buttons. It checks loaded URLs, cookies, logs,
 * toasts, pop-ups and view visibility. setUp must run before each test. ShadowWebViewFactory is
 * installed only for the upload test, and tile() finds a clickable home tile by its label.
 */
package com.fenmero.almightytreasure.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.ContactActivity;
import com.fenmero.almightytreasure.constants.ApiVariableConstants;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.DeviceUtils;
import com.fenmero.almightytreasure.utils.FileUtils;
import com.peldevia.utils.MainUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page container as the home tiles open it: the page with the session, its title bar, back and reload,
 * file upload and full-screen video, and the pages that need a token or an encryptQNB first.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Server address from Host.freshServer(). Page URLs are built on it, so the cookie and
     * loaded-URL checks compare against the same host.
     */
    private String base;

    @Before
    public void setUp() {
        base = Host.freshServer();
        // The flag is static and so outlives each activity. It is reset here so that a
        // back-handling state left by one test does not reach the next.
        WebViewActivity.backFlag = 0;
    }

    @Test
    public void homeTileOpensItsPageWithTheSession() {
        // A session cookie exists before the tile opens. The check below requires it to survive
        // next to the cookies the activity adds.
        CookieManager.getInstance().setCookie(base + "/h5/car", "JSESSIONID=s1");
        Activity main = Host.signIn("A1001", "Agent123");
        // The tiles can appear after sign-in returns, so the test waits until tile() finds a
        // clickable view for this label before clicking it.
        Host.waitFor("the home tiles", () -> tile(main.getWindow().getDecorView(), "车险投保") != null);
        tile(main.getWindow().getDecorView(), "车险投保").performClick();
        WebViewActivity web = Host.next(main, WebViewActivity.class);

        assertEquals(base + "/h5/car", shadowOf(web.getmUIWebView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(base + "/h5/car");
        // All four entries must be present for the page URL: the agent code, a JSON fragment with
        // the same user code, the earlier session cookie and the platform value.
        assertTrue(cookies, cookies.contains("agentCodeQNB=A1001") && cookies.contains("\"userCode\":\"A1001\"")
                && cookies.contains("JSESSIONID=s1") && cookies.contains("platform=slup"));
        // The tile's analytics event is logged under the tag BfdAgent, with the tile's code, its
        // parent code and its module level.
        assertTrue(ShadowLog.getLogsForTag("BfdAgent").stream().anyMatch(l -> l.msg.startsWith("event 车险投保 B01 ")
                && l.msg.contains("parentBfdCode=B0") && l.msg.contains("moduleLevel=2")));
        assertEquals(View.GONE, web.findViewById(R.id.toolbar).getVisibility());
        // Besides the hidden toolbar, the page settings must refuse mixed content, so an HTTPS
        // page cannot load HTTP resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getmUIWebView().getSettings().getMixedContentMode());
    }

    @Test
    public void backGoesThroughThePageThenCloses() {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = open(base + "/h5/policy", "保单查询", "0");
        ShadowWebView page = shadowOf(web.getmUIWebView());
        // Three history entries let the shadow report that it can go back, so the first back
        // presses step through the page instead of closing it.
        page.pushEntryToHistory(base + "/h5/policy");
        page.pushEntryToHistory(base + "/h5/policy/2");
        page.pushEntryToHistory(base + "/h5/policy/3");

        Host.click(web, R.id.edit_back_iv);
        web.onBackPressed();
        // The back icon and the system back key each go back once, which makes two goBack calls
        // while history is left.
        assertEquals(2, page.getGoBackInvocations());
        // Once the bridge reports that the page handles the back key itself, the back icon calls
        // the page's androidGoBack function instead.
        web.getmUIWebView().mNativeWebViewProxy.onKeyDown(true);
        Host.click(web, R.id.edit_back_iv);
        assertEquals("javascript:androidGoBack()", page.getLastLoadedUrl());
        web.getmUIWebView().mNativeWebViewProxy.onKeyDown(false);
        // With that turned off and the back-break flag set to 1, the back icon calls the page's
        // h5Controller function instead.
        web.getmUIWebView().mNativeWebViewProxy.H5BackBreakAction(1);
        Host.click(web, R.id.edit_back_iv);
        assertEquals("javascript:h5Controller()", page.getLastLoadedUrl());
        // Reload loads the original web_url, not the javascript: URL that was loaded last.
        Host.click(web, R.id.tv_reload);
        assertEquals(base + "/h5/policy", page.getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // Unlike the back presses before the reload, this one finishes the activity, even though
        // history was pushed.
        Host.click(web, R.id.edit_back_iv);
        assertTrue(web.isFinishing());

        WebViewActivity other = open(base + "/h5/report", "业绩报表", "0");
        // The home icon calls the page's finishcallback function and finishes the activity in the
        // same step.
        Host.click(other, R.id.home_iv);
        assertEquals("javascript:finishcallback()", shadowOf(other.getmUIWebView()).getLastLoadedUrl());
        assertTrue(other.isFinishing());
    }

    /**
     * Uses ShadowWebViewFactory so that WebChromeClient.FileChooserParams can turn the chooser's
     * activity result into URIs through the provider's statics.
     */
    @Test
    @Config(shadows = ShadowWebViewFactory.class)
    public void pageUploadsAFileAndPlaysVideoFullScreen() {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = open(base + "/h5/customer", "客户管理", "0");
        WebChromeClient chrome = shadowOf(web.getmUIWebView()).getWebChromeClient();
        // A one-slot array, so that the lambda can store the URIs the page receives.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // The params give an intent for any content type. The activity must start that intent and
        // keep the callback until the result comes back.
        chrome.onShowFileChooser(web.getmUIWebView(), callback, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });
        Intent asked = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Uri file = Uri.parse("content://media/external/file/7");
        // A RESULT_OK with a data URI becomes a one-element array through the provider proxy, and
        // that array must reach the page's callback unchanged.
        shadowOf(web).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);

        View video = new View(web);
        // Entering full screen must force landscape, put the video view first in videoContainer
        // and hide the WebView. Leaving must hide the container and show the WebView again.
        chrome.onShowCustomView(video, () -> { });
        FrameLayout container = web.findViewById(R.id.videoContainer);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertEquals(video, container.getChildAt(0));
        assertEquals(View.GONE, web.getmUIWebView().getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, web.getmUIWebView().getVisibility());
    }

    @Test
    public void orderPagesFetchTheirTokenFirst() {
        Host.signIn("A1001", "Agent123");
        // The order URL already has a query, so the token must be appended with & rather than ?.
        WebViewActivity web = open(base + "/h5/order?from=app", "订单管理", "0");
        // The token is fetched before anything loads, so the test waits until any URL has been
        // loaded.
        Host.waitFor("the page with its token", () -> shadowOf(web.getmUIWebView()).getLastLoadedUrl() != null);
        // The quoted prefix is matched literally, and the token must be exactly 32 lowercase hex
        // characters.
        assertTrue(shadowOf(web.getmUIWebView()).getLastLoadedUrl().matches(
                java.util.regex.Pattern.quote(base + "/h5/order?from=app&token=") + "[0-9a-f]{32}"));
        assertTrue(shadowOf(web.getmUIWebView()).getJavascriptInterface("android") != null);
    }

    @Test
    public void isTitleChoosesTheTitleBar() {
        Host.signIn("A1001", "Agent123");
        // Each row holds the is_title extra, then the expected toolbar and share-icon visibility
        // as View constants, where 0 is VISIBLE and 8 is GONE. For example, mode 2 shows both,
        // mode 1 hides both, and the unlisted 9 hides both, as 1 does.
        String[][] modes = {{"0", "0", "8"}, {"1", "8", "8"}, {"2", "0", "0"}, {"9", "8", "8"}};
        for (String[] mode : modes) {
            WebViewActivity web = open(base + "/h5/report", "业绩报表", mode[0]);
            // The mode is used as the assertion message, so a failure names its row.
            assertEquals(mode[0], Integer.parseInt(mode[1]), web.findViewById(R.id.toolbar).getVisibility());
            assertEquals(mode[0], Integer.parseInt(mode[2]), web.findViewById(R.id.share_iv).getVisibility());
        }
    }

    @Test
    public void fiveModulesGetTheirEncryptQNB() throws Exception {
        Host.signIn("A1001", "Agent123");
        // Each module's encryptQNB must decode to the device's IP address.
        String ip = DeviceUtils.getIPAddress(RuntimeEnvironment.getApplication());
        String[] names = {"移动柜面", "建议书", "懂你保险", "直播间", "渠道"};
        // Each code pairs by index with a name in names and is passed as it stands to
        // MainUtils.decode.
        int[] codes = {1, 3, 4, 5, 6};
        for (int i = 0; i < names.length; i++) {
            // Every module opens the same URL with title mode 1, so only app_name decides whether
            // a parameter is added and which code decodes it.
            String loaded = shadowOf(open(base + "/h5/m", names[i], "1").getmUIWebView()).getLastLoadedUrl();
            String prefix = base + "/h5/m?encryptQNB=";
            assertTrue(loaded, loaded.startsWith(prefix));
            // The parameter arrives URL-encoded, so it is URL-decoded as UTF-8 before
            // MainUtils.decode.
            assertEquals(ip, MainUtils.decode(URLDecoder.decode(loaded.substring(prefix.length()), "UTF-8"), codes[i]));
        }
        // A module outside the five loads its URL without encryptQNB.
        assertEquals(base + "/h5/m", shadowOf(open(base + "/h5/m", "业绩报表", "1").getmUIWebView()).getLastLoadedUrl());
    }

    @Test
    public void shareIconAndPopUpSendThePageToWeChat() {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = open(base + "/h5/report", "业绩报表", "2");
        String share = "{\"url\":\"" + base + "/h5/report/5\",\"title\":\"五月业绩\"}";
        // The page hands its share data to the bridge first. The last check shows that the bridge
        // stores it under SHARE_DATA, and it is still there after the share attempt.
        NativeWebViewProxyTest.bridge(() -> web.getmUIWebView().mNativeWebViewProxy.appShare(share));
        Host.click(web, R.id.share_iv);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_wechat).performClick();
        // WeChat is not installed on the test device, so the share ends in a toast instead of a
        // send.
        assertEquals("手机上没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(share, SharedPreferencesUtil.getStringValue(web, NativeWebViewProxy.SHARE_DATA));
    }

    @Test
    public void postersGoldenSentencesAndCardImagesAreSavedOrSharedByAction() {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = open(base + "/h5/poster", "海报", "0");
        NativeWebViewProxy page = web.getmUIWebView().mNativeWebViewProxy;
        // Each download finishes later, so the test waits for its visible result: a toast for the
        // poster, a second file in the folder for the golden sentence, and a failed send logged by
        // WeChat's SDK for the card image.
        NativeWebViewProxyTest.bridge(() -> page.downloadJYXImg("p2", 4));
        Host.waitFor("the saved poster", () -> "保存成功，请到手机相册中查看".equals(ShadowToast.getTextOfLatestToast()));
        // The folder the poster was saved into; the golden sentence counts as its second file.
        File folder = FileUtils.getFenmeroPath(web);
        NativeWebViewProxyTest.bridge(() -> page.downloadJinJuImg("g1", "4"));
        Host.waitFor("the saved golden sentence", () -> folder.listFiles().length == 2);
        NativeWebViewProxyTest.bridge(() -> page.downloadCardImg("health", "3"));
        Host.waitFor("the card image handed to WeChat's SDK", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")
                .stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void cardPackPopUpAddsCustomersOpensContactsAndLabels() {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = open(base + "/h5/folder", "卡包", "0");
        NativeWebViewProxy page = web.getmUIWebView().mNativeWebViewProxy;
        NativeWebViewProxyTest.bridge(page::editShow);
        // resetUrl supplies the address that the first menu item loads, as the last click of the
        // test checks.
        NativeWebViewProxyTest.bridge(() -> page.resetUrl(base + "/h5/customer/new", "", ""));
        String[] pick = {"tv_1", "tv_2", "tv_3"};
        // Each of the three menu items must dismiss its pop-up. Between them they start
        // ContactActivity and load LABEL_MANAGE.
        for (String item : pick) {
            Host.click(web, R.id.img_edit);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The item ids are looked up from their resource names, so one loop covers all three
            // items.
            pop.getContentView().findViewById(web.getResources().getIdentifier(item, "id", web.getPackageName())).performClick();
            assertFalse(pop.isShowing());
        }
        assertEquals(ContactActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ApiVariableConstants.LABEL_MANAGE, shadowOf(web.getmUIWebView()).getLastLoadedUrl());
        // Choosing the first item again, after the label page has loaded, goes back to the address
        // given to resetUrl.
        Host.click(web, R.id.img_edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1).performClick();
        assertEquals(base + "/h5/customer/new", shadowOf(web.getmUIWebView()).getLastLoadedUrl());
    }

    /** The device's WebView provider, as far as a page's file chooser needs it: the file of an OK result. */
    @Implements(value = WebViewFactory.class, isInAndroidSdk = false)
    public static class ShadowWebViewFactory {
        @Implementation
        protected static WebViewFactoryProvider getProvider() {
            Object statics = Proxy.newProxyInstance(WebViewFactory.class.getClassLoader(),
                    new Class<?>[]{WebViewFactoryProvider.Statics.class}, (p, m, a) -> m.getName().equals("parseFileChooserResult")
                            && (int) a[0] == Activity.RESULT_OK ? new Uri[]{((Intent) a[1]).getData()} : null);
            return (WebViewFactoryProvider) Proxy.newProxyInstance(WebViewFactory.class.getClassLoader(),
                    new Class<?>[]{WebViewFactoryProvider.class}, (p, m, a) -> m.getName().equals("getStatics") ? statics : null);
        }
    }

    /** WebViewActivity with the extras a home tile gives it. */
    public static WebViewActivity open(String url, String name, String isTitle) {
        return open(url, name, isTitle, "");
    }

    /**
     * The bfd_code, module_level and parent_bfd_code extras are the same for every page. setup()
     * takes the activity through create, start and resume before it is returned.
     */
    public static WebViewActivity open(String url, String name, String isTitle, String shareUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_url", url).putExtra("app_name", name).putExtra("bfd_code", "B05")
                .putExtra("is_title", isTitle).putExtra("share_url", shareUrl)
                .putExtra("module_level", "2").putExtra("parent_bfd_code", "B0");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The clickable view that holds the text. */
    static View tile(View v, String text) {
        // For a TextView with exactly this text, returns the nearest view with a click listener,
        // walking up from the TextView itself. A matching TextView with no such view returns null,
        // and the search goes on in its siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = (View) p.getParent()) if (p.hasOnClickListeners()) return p;
        }
        // Searches the children depth-first, so the first match in child order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tile(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
