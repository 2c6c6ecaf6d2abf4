/*
 * Signs in after Host.freshServer, walks the bottom tab bar and checks after each tap that exactly
 * one tab fragment is visible. On the training tab it sends the web page's photo request through
 * the image picker, then waits for the page to get a JavaScript call carrying the picked file. On
 * the message tab it clears the read marks through the confirm dialog and waits for the dot to
 * hide. The screen is kept in a field so tearDown can strip its fragments and take it off
 * EventBus, and closeTabs is public and static so other tests can reuse it.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.fragment.MineFragment;
import com.fenmero.almightytreasure.fragment.MsgCenterFragment;
import com.fenmero.almightytreasure.fragment.NewHomeFragment;
import com.fenmero.almightytreasure.fragment.WorkPlatformFragment;
import com.fenmero.almightytreasure.fragment.ZhanYeFolderFragment;
import com.fenmero.almightytreasure.web.UIWebView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after sign-in: its tab bar, the message tab's dot and the training page's picked images. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by the test itself; it stays null if the test fails before signing in, a case closeTabs
     * allows for.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        // This runs even after a failed assertion, so a half-driven screen is still detached.
        closeTabs(main);
    }

    /**
     * EventBus and the CallAround observers outlive a test: the main screen's pages are removed, as its
     * destruction would, and the screen leaves EventBus, so that no later test reaches them.
     */
    public static void closeTabs(MainActivity main) {
        if (main == null) return;
        FragmentTransaction removal = main.getSupportFragmentManager().beginTransaction();
        // Every fragment, whether or not it is a tab, is removed in one transaction.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) removal.remove(page);
        // commitNow applies the removal at once, so the fragments are torn down before the next
        // test starts; AllowingStateLoss avoids the exception a commit after saved state would
        // throw.
        removal.commitNowAllowingStateLoss();
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void theTabBarSwitchesTabsAndTheTabsReachTheScreen() throws Exception {
        Host.freshServer();
        main = (MainActivity) Host.signIn("A1001", "Agent123");
        assertShown(NewHomeFragment.class);
        // An alpha of 0 means the home tab leaves the status bar fully transparent.
        assertEquals(0, Color.alpha(main.getWindow().getStatusBarColor()));
        Host.click(main, R.id.tab_mine);
        assertShown(MineFragment.class);

        Host.click(main, R.id.tab_training);
        WorkPlatformFragment training = assertShown(WorkPlatformFragment.class);
        assertEquals(main.getResources().getColor(R.color.main_status_bar), main.getWindow().getStatusBarColor());
        UIWebView page = training.getView().findViewById(R.id.ui_webview);
        // The proxy is called directly, the way the page's JavaScript would call it; the numbers
        // are passed on unchanged.
        page.mNativeWebViewProxy.takePhoto(300, 300, 100);
        // The photo request shows up as an activity started for a result, and its intent is kept
        // so the answer can be routed back to it.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(image().getPath(), 0));
        // Sending RESULT_CODE_ITEMS with a one-item list acts as the picker returning one image.
        shadowOf(main).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // The image reaches the page asynchronously, so the test polls until the last loaded URL
        // is a javascript: call to getNewAImage.
        Host.waitFor("the picked image handed to the page",
                () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:getNewAImage('"));

        View dot = main.findViewById(R.id.img_msg_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Host.click(main, R.id.tab_msg);
        assertShown(MsgCenterFragment.class);
        Host.click(main, R.id.clearread_tv);
        // Clearing the read marks asks for confirmation first, and the dialog's confirm button
        // performs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Host.waitFor("the message dot hidden", () -> dot.getVisibility() == View.GONE);
        Host.click(main, R.id.tab_folder);
        assertShown(ZhanYeFolderFragment.class);
    }

    /** The tab of this type is shown and every other tab hidden. */
    private <T extends Fragment> T assertShown(Class<T> type) {
        T found = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only fragments whose tag starts with "tab" count as tabs; other fragments are
            // skipped.
            if (tab.getTag() == null || !tab.getTag().startsWith("tab")) continue;
            // A tab must be visible exactly when it is of the wanted type; the failure message
            // names the class of the tab that broke this.
            assertEquals(tab.getClass().getSimpleName(), type.isInstance(tab), !tab.isHidden());
            if (type.isInstance(tab)) found = type.cast(tab);
        }
        // This is null when no tab of the type exists, and a caller that uses the result would
        // then fail.
        return found;
    }

    private File image() throws Exception {
        File file = new File(main.getCacheDir(), "picked.png");
        // An 8x8 bitmap saved as PNG gives the picker result a real, decodable file; its pixels do
        // not matter.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
