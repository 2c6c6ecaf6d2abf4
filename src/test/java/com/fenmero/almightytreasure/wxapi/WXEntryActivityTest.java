/*
 * Checks how WXEntryActivity handles WeChat's reply to a share that a page started. A page in
 * WebViewActivity calls a share method on its bridge, and the test then launches WXEntryActivity
 * with the intent weChatAnswer builds. The test reads the reports the server recorded through
 * shares(). setUp gives each test a fresh server and clears the static
 * FenmeroApplication.share_img_url, so a shared image does not carry over. Reports arrive later,
 * so the tests wait on the report count before comparing the entries in sorted order.
 */
package com.fenmero.almightytreasure.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.web.NativeWebViewProxy;
import com.fenmero.almightytreasure.web.NativeWebViewProxyTest;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.web.WebViewActivityTest;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answer to a share that a page started: what the page and the server hear of it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private String base;

    @Before
    public void setUp() {
        base = Host.freshServer();
        FenmeroApplication.share_img_url = null;
    }

    @Test
    public void sharedContentIsReportedToTheServer() throws Exception {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = WebViewActivityTest.open(base + "/h5/proposal", "建议书", "0");
        NativeWebViewProxyTest.bridge(() -> web.getmUIWebView().mNativeWebViewProxy.shareWeChat(
                "{\"url\":\"" + base + "/h5/card\",\"title\":\"体检卡\",\"shareCard\":\"health\",\"channel\":3}"));
        EventBus.getDefault().post((INotifyDataChanged) () -> 6); // the message tab's unread notice meanwhile
        // Error code 0 is a successful share. Here it leads to three reports: the card, the
        // forward by the agent code and the module by its name.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(0)).setup();
        Host.waitFor("the card, forward and module reports", () -> shares().size() == 3);
        // Sorted, because the reports may be recorded in any order.
        assertEquals("[card health, forward A1001, 建议书 建议书]", sorted(shares()));
        // The stored share data must end up empty once the forward report has gone through.
        Host.waitFor("the forward acknowledged", () -> SharedPreferencesUtil.getStringValue(web, NativeWebViewProxy.SHARE_DATA).isEmpty());

        NativeWebViewProxyTest.bridge(() -> web.getmUIWebView().mNativeWebViewProxy.shareTimeline(
                "{\"url\":\"" + base + "/h5/a1\",\"title\":\"文章\",\"shareId\":\"a1\",\"callBackUrl\":\""
                        + base + "/resource/healthFocus\"}"));
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(-2)).setup();
        // The page receives the error code through weShareCallback, and the typeof guard keeps
        // pages without that function from failing.
        assertEquals("javascript:if (typeof weShareCallback === 'function') {weShareCallback('-2')}",
                shadowOf(web.getmUIWebView()).getLastLoadedUrl());
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(0)).setup();
        Host.waitFor("the callback and module reports", () -> shares().size() == 5);
        // Only the two newest entries are compared: the report for the timeline share's callback
        // and the module report.
        assertEquals("[health a1 文章, 建议书 建议书]", sorted(shares().subList(3, 5)));
    }

    @Test
    public void healthFocusPageReportsTheAddressItShared() {
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = WebViewActivityTest.open(base + "/h5/health", "健康焦点", "0", base + "/img/health.png");
        WebView page = web.getmUIWebView();
        // Starting the page through the WebViewClient gives the activity the page address, which
        // the share then reports, rather than the share_url image.
        shadowOf(page).getWebViewClient().onPageStarted(page, base + "/h5/health", null);
        Host.click(web, R.id.share_iv);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wechat).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(0)).setup();
        Host.waitFor("the shared page reported", () -> shares().contains("health " + base + "/h5/health 健康焦点"));
    }

    /** What WeChat sends back to <package>.wxapi.WXEntryActivity after a share, as its SDK checks it. */
    private static Intent weChatAnswer(int errCode) {
        // Packs a SendMessageToWX.Resp with the given errCode into extras and adds the _mmessage
        // fields that WeChat's SDK reads from the intent. The SDK version number is used as it
        // stands.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp", weChat = "com.tencent.mm";
        int sdk = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", weChat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, weChat));
    }

    /** The shares the stand-in server has recorded, as "kind what". */
    private static List<String> shares() {
        // Each entry is its kind and its what, joined by one space, so a card share of health
        // reads "card health".
        List<String> out = new ArrayList<>();
        for (JsonElement s : Host.serverData().getAsJsonArray("shares")) {
            out.add(s.getAsJsonObject().get("kind").getAsString() + " " + s.getAsJsonObject().get("what").getAsString());
        }
        return out;
    }

    private static String sorted(List<String> list) {
        // Sorts a copy, because a subList passed in is backed by the caller's list and would
        // otherwise be reordered.
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy.toString();
    }
}
