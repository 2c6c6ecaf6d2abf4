package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A temporary user's home: the learning tiles, attendance, the web pages and the logout. */
@RunWith(RobolectricTestRunner.class)
public class LearningPlatformActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void aTemporaryUserGetsTheLearningTilesAndLogsOutToTheForm() {
        LearningPlatformActivity learning = (LearningPlatformActivity) Host.signIn("T3001", "Temp1234");
        RecyclerView tiles = learning.findViewById(R.id.lv_contacts);
        Host.waitFor("the tiles", () -> tiles.getAdapter() != null && tiles.getChildCount() == 3);
        tiles.getChildAt(0).findViewById(R.id.img).performClick();
        Intent page = shadowOf(learning).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/course"));
        tiles.getChildAt(2).findViewById(R.id.img).performClick();
        Host.next(learning, MobileAttenceActivity.class);

        Host.click(learning, R.id.img_finish);
        Host.next(learning, LoginActivity.class);
        assertTrue(learning.isFinishing());
    }
}
