/*
 * Drives a ChuanerView attached to a signed-in Host activity under Robolectric. The test feeds it
 * recommendation JSON, opens its popup from the icon view, lets the main looper run so the pager
 * turns by itself, and then clicks app and news rows. Each click is checked through the activity's
 * next started intent. The test ends by closing the popup, feeding altered data and reopening it,
 * to pin what the already-built app list then launches.
 */
package com.fenmero.chuaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmero.almightytreasure.Host;
import com.n22.sunshine.jzyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChuanerViewTest {
    /**
     * Two apps and one news item: the test installs the first package, and the second has only a
     * downloadUrl, so the two app rows take different paths.
     */
    private static final String DATA = "{\"eventId\":\"open\",\"linker_source\":\"home\",\"appRec\":["
            + "{\"packetName\":\"com.partner.installed\",\"eventId\":\"e1\",\"nEventId\":\"n1\",\"linker_target\":\"t1\"},"
            + "{\"packetName\":\"com.partner.absent\",\"eventId\":\"e2\",\"nEventId\":\"n2\",\"linker_target\":\"t2\","
            + "\"downloadUrl\":\"http://127.0.0.1:1/download\"}],"
            + "\"informationRec\":[{\"eventId\":\"e3\",\"linker_target\":\"t3\",\"url\":\"http://127.0.0.1:1/news?id=7\"}]}";

    @Before
    public void setUp() {
        // Resets Host before each test, so only this test's installApp and signIn shape the state.
        Host.freshServer();
    }

    @Test
    public void aFedWidgetOpensItsTwoPagesWhoseAppsAndNewsOpen() {
        Host.installApp("com.partner.installed");
        Activity main = Host.signIn("A1001", "Agent123");
        final ChuanerView chuaner = new ChuanerView(main);
        main.addContentView(chuaner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The callback given to setChuanerData is what feeds DATA into the view through
        // setInitData.
        chuaner.setChuanerData(() -> chuaner.setInitData(DATA));

        View icon = chuaner.getChildAt(0);
        icon.performClick();
        // The test pins that the first tap does not create the popup, and only the second shows
        // it.
        assertNull(chuaner.mPopUpWindow);
        icon.performClick();
        assertTrue(chuaner.mPopUpWindow.isShowing());
        ViewPager pages = chuaner.mPopUpWindow.getContentView().findViewById(R.id.vp_pop_pager);
        assertEquals(0, pages.getCurrentItem());
        // Four seconds of main-looper time move the pager from page 0 to page 1 with no user
        // input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pages.getCurrentItem());

        // Page 0 holds the app list and page 1 the news list; their rows exist only after laidOut
        // measures them.
        RecyclerView apps = laidOut(pages.getChildAt(0));
        apps.getChildAt(0).findViewById(R.id.ll_pop_appContainer).performClick();
        assertEquals("com.partner.installed", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        apps.getChildAt(1).findViewById(R.id.ll_pop_appContainer).performClick();
        assertEquals("http://127.0.0.1:1/download", shadowOf(main).getNextStartedActivity().getDataString());
        laidOut(pages.getChildAt(1)).getChildAt(0).findViewById(R.id.ll_pop_container).performClick();
        // The news URL keeps its own query and gains a linker_time parameter after it, so only the
        // prefix is compared.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http://127.0.0.1:1/news?id=7&linker_time="));

        icon.performClick();
        assertFalse(chuaner.mPopUpWindow.isShowing());
        chuaner.setInitData(DATA.replace("com.partner.installed", "com.partner.other"));
        icon.performClick();
        // `apps` is the list captured before the new data, and its first row still launches
        // com.partner.installed, not com.partner.other.
        apps.getChildAt(0).findViewById(R.id.ll_pop_appContainer).performClick();
        assertEquals("com.partner.installed", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The page's list, measured and laid out so its rows exist. */
    private static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.rv);
        // Exact 1080×300 specs give the RecyclerView a real size, so layout creates visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return list;
    }
}
