/*
 * Walks from the card-pack web page's edit menu to the contacts screen. It checks that the screen
 * first shows the server's customer list as empty, then imports the phone's single contact and
 * reads the name and number back from the list. The test contacts provider is registered before
 * the page opens. The bridge's editShow is invoked before the edit icon is clicked.
 */
package com.fenmero.almightytreasure.activity;

import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.web.NativeWebViewProxyTest;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.web.WebViewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts screen the card pack opens: the server's customers, and the phone's contacts sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void listsTheServersCustomersAndSendsThePhonesContacts() {
        String base = Host.freshServer();
        // Registers the test's contacts provider under the system contacts authority, so the
        // import on this screen reads from it.
        Robolectric.setupContentProvider(NativeWebViewProxyTest.Contacts.class, ContactsContract.AUTHORITY);
        Host.signIn("A1001", "Agent123");
        WebViewActivity web = WebViewActivityTest.open(base + "/h5/folder", "卡包", "0");
        NativeWebViewProxyTest.bridge(web.getmUIWebView().mNativeWebViewProxy::editShow);
        Host.click(web, R.id.img_edit);
        // The popup is the latest one the application shadow recorded; its tv_2 row is the one
        // that leads to the contacts screen.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_2).performClick();
        ContactActivity contacts = Host.next(web, ContactActivity.class);
        ListView list = contacts.findViewById(R.id.lv_contact);
        // The empty view showing means the server's answer has arrived with no customers in it.
        Host.waitFor("the server's (empty) list", () -> list.getEmptyView().isShown());

        Host.click(contacts, R.id.btn_import);
        Host.waitFor("the sent contacts listed", () -> list.getAdapter().getCount() == 1);
        // getChildAt returns only rows the layout has built, so the list is measured and laid out
        // by hand; 480 by 800 gives the single row room.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("O'Neil", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13912345678", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }
}
