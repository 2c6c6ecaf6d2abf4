/*
 * Opens the home advert with an image, a name and a link on its intent, and checks its two exits.
 * Tapping the image starts the web page with that link as its URL and the name as its title, then
 * finishes the advert. The close button only finishes it.
 */
package com.fenmero.almightytreasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeADActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    private static HomeADActivity open() {
        // The image and the link are built on ApiConstants.SERVER, so both point at the test
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeADActivity.class)
                .putExtra(HomeADActivity.AD_URL, ApiConstants.SERVER + "/img/pop-may.png")
                .putExtra(HomeADActivity.AD_NAME, "五月健康月")
                .putExtra(HomeADActivity.AD_LINK, ApiConstants.SERVER + "/h5/may");
        return Robolectric.buildActivity(HomeADActivity.class, intent).setup().get();
    }

    @Test
    public void theAdvertOpensItsPageAndItsCloseButtonCloses() {
        HomeADActivity ad = open();
        Host.click(ad, R.id.iv_item_app);
        // The started intent is only inspected, never launched, so the page itself doesn't load
        // here.
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConstants.SERVER + "/h5/may", page.getStringExtra(WebViewActivity.URL));
        assertEquals("五月健康月", page.getStringExtra(WebViewActivity.APP_NAME));
        assertTrue(ad.isFinishing());

        // A second, new advert is needed because the first one finished after the image was
        // tapped.
        HomeADActivity again = open();
        Host.click(again, R.id.iv_item_app_close);
        assertTrue(again.isFinishing());
    }
}
