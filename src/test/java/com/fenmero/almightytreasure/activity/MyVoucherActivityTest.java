/*
 * Robolectric tests of the voucher list, which a page's bridge call opens, and of the customer
 * list of one card: paging, refreshing, empty answers and failed requests. Both screens share the
 * same pattern, a SwipeToLoadLayout around a RecyclerView with id swipe_target, so
 * pagesPastAFailedOne and loadMore work on either one. Server data is changed in place through
 * LoginActivityTest.serverUser before a screen loads or refreshes, and Host.serverReachable
 * switches failures on and off. Some waits read SwipeToLoadLayout's private mRefreshing or
 * mLoadingMore flags to know when a load has ended.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.web.NativeWebViewProxy;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My vouchers, opened by a page's call of the bridge's toMyCardVoucher, and the customers of a card. */
@RunWith(RobolectricTestRunner.class)
public class MyVoucherActivityTest {

    @Before
    public void server() {
        // Each test gets a new server, so the copies added to the voucher and customer lists do
        // not carry over between tests.
        Host.freshServer();
    }

    @Test
    public void pagesRefreshesAndOpensCustomersAndCardPages() {
        MyVoucherActivity vouchers = vouchers("A1001", "Agent123");
        RecyclerView list = vouchers.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> cards = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Host.waitFor("the first page", () -> cards.getData().size() == 10);
        SwipeToLoadLayout swipe = vouchers.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        Host.waitFor("both pages and the footer", () -> cards.getData().size() == 12 && cards.getFooterViewsCount() == 1);
        // A refresh goes back to the first page alone and removes the footer; the footer and the
        // second page come back with the next load.
        swipe.setRefreshing(true);
        Host.waitFor("the first page again", () -> cards.getData().size() == 10 && cards.getFooterViewsCount() == 0);
        swipe.setLoadingMore(true);
        Host.waitFor("the second page", () -> cards.getData().size() == 12 && cards.getFooterViewsCount() == 1);

        // The first card's tv_get opens that card's customers, three of them, with 李华 first.
        list.getChildAt(0).findViewById(R.id.tv_get).performClick();
        ReceiveCustomerActivity customers = Host.next(vouchers, ReceiveCustomerActivity.class);
        RecyclerView people = customers.findViewById(R.id.swipe_target);
        Host.waitFor("the card's customers", () -> people.getAdapter().getItemCount() == 3);
        assertEquals("李华", ((TextView) people.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_desc).performClick();
        // The card page is started for a result, and the list reloads when it returns, even on
        // RESULT_CANCELED with no data.
        Intent page = shadowOf(vouchers).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/card/health"));
        shadowOf(vouchers).receiveResult(page, Activity.RESULT_CANCELED, null);
        Host.waitFor("the reloaded list", () -> cards.getData().size() == 10 && cards.getFooterViewsCount() == 0);
    }

    @Test
    public void noVoucherShowsTheEmptyView() {
        // A1002 has no vouchers, so the empty view shows with the no_voucher tip.
        MyVoucherActivity vouchers = vouchers("A1002", "Agent456");
        View empty = vouchers.findViewById(R.id.ll_no_data);
        Host.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(vouchers.getString(R.string.no_voucher), ((TextView) vouchers.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void aPendingRefreshLeavesNoCardToScrollToAndAnEmptyAnswerShowsTheEmptyView() {
        MyVoucherActivity vouchers = vouchers("A1001", "Agent123");
        RecyclerView list = vouchers.findViewById(R.id.swipe_target);
        Host.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // Gson's add replaces the existing "vouchers" member, so the refresh gets an empty list.
        LoginActivityTest.serverUser("A1001").add("vouchers", new JsonArray());
        ((SwipeToLoadLayout) vouchers.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Scrolling while the refresh is still pending must not leave stale cards behind: the test
        // expects no child rows and the empty view.
        list.scrollBy(0, 5000); // while the answer is on its way
        Host.waitFor("the empty view", () -> vouchers.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFullLaterPageEndsItsLoad() {
        JsonArray cards = LoginActivityTest.serverUser("A1001").getAsJsonArray("vouchers");
        // A1001 starts with 12 cards; 13 copies of the first one make 25.
        for (int i = 0; i < 13; i++) cards.add(cards.get(0).deepCopy()); // 25: pages of 10, 10 and 5
        MyVoucherActivity vouchers = vouchers("A1001", "Agent123");
        pagesPastAFailedOne(vouchers, 10, 5);
    }

    @Test
    public void customersRefreshThatFailsOrComesBackEmptyLeavesNoRow() {
        addCustomers(14); // 16 of the card: a full first page of 15
        ReceiveCustomerActivity customers = customers();
        RecyclerView people = customers.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = customers.findViewById(R.id.swipeToLoadLayout);
        Host.waitFor("the first page", () -> people.getAdapter().getItemCount() == 15 && people.getChildCount() > 0);
        Host.serverReachable(false);
        swipe.setRefreshing(true);
        people.scrollBy(0, 5000); // while the answer is on its way
        // A failed refresh gives no row to wait for, so the wait reads the layout's private
        // mRefreshing flag.
        Host.waitFor("the failed refresh", () -> !(Boolean) Host.field(swipe, SwipeToLoadLayout.class, "mRefreshing"));
        assertEquals(0, people.getChildCount());

        Host.serverReachable(true);
        swipe.setRefreshing(true);
        Host.waitFor("the first page again", () -> people.getChildCount() > 0);
        // After a refresh that succeeds, the customers list is emptied, and the next refresh must
        // show the empty view with no rows.
        LoginActivityTest.serverUser("A1001").add("customers", new JsonArray());
        swipe.setRefreshing(true);
        people.scrollBy(0, 5000);
        Host.waitFor("the empty view", () -> customers.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, people.getChildCount());
    }

    @Test
    public void aFailedCustomerPageIsAskedForAgainAndAFullLaterPageEndsItsLoad() {
        addCustomers(29); // 31 of the card: pages of 15, 15 and 1
        pagesPastAFailedOne(customers(), 15, 1);
    }

    /**
     * After a full first page of the screen's list, the second page fails and is asked for again: it comes
     * full and its load ends, so the last page follows, short, with the footer.
     */
    private static void pagesPastAFailedOne(Activity screen, int page, int last) {
        RecyclerView rows = screen.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        Host.waitFor("the first page", () -> rows.getAdapter().getItemCount() == page);
        // Loading is only switched off around the first loadMore, so exactly one page request
        // fails.
        Host.serverReachable(false);
        loadMore(swipe);
        Host.serverReachable(true);
        loadMore(swipe);
        assertEquals(2 * page, rows.getAdapter().getItemCount());
        loadMore(swipe);
        assertEquals(2 * page + last + 1, rows.getAdapter().getItemCount());
    }

    /** Pulls up for the next page and waits until its load ends. */
    static void loadMore(SwipeToLoadLayout swipe) {
        // Ending the load is the signal in both cases, success or failure, so the wait reads
        // mLoadingMore instead of the row count.
        swipe.setLoadingMore(true);
        Host.waitFor("the page's load to end", () -> !(Boolean) Host.field(swipe, SwipeToLoadLayout.class, "mLoadingMore"));
    }

    /** Copies of the agent's first customer, who received the health card. */
    private static void addCustomers(int count) {
        JsonArray people = LoginActivityTest.serverUser("A1001").getAsJsonArray("customers");
        // Each copy is a deepCopy of the first customer, so the copies are separate JSON objects
        // added to the server's list.
        for (int i = 0; i < count; i++) people.add(people.get(0).deepCopy());
    }

    /** Signs in as the agent and opens the customers of the health card, as its voucher's button does. */
    private static ReceiveCustomerActivity customers() {
        // Signing in first gives the screen a user session; the intent then carries the cardType
        // and tag extras directly, with no voucher list on the way.
        Host.signIn("A1001", "Agent123");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), ReceiveCustomerActivity.class)
                .putExtra("cardType", "health").putExtra("tag", "1");
        return Robolectric.buildActivity(ReceiveCustomerActivity.class, card).setup().get();
    }

    /** Signs in, opens a page from the "mine" tab and lets the page call the bridge's toMyCardVoucher. */
    private static MyVoucherActivity vouchers(String user, String password) {
        MainActivity main = (MainActivity) Host.signIn(user, password);
        Host.click(main, R.id.tab_mine);
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.rv_mine);
        // The "mine" tab's list has two rows; the first one opens the web page.
        Host.waitFor("the mine rows", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        WebViewActivity web = Host.next(main, WebViewActivity.class);
        ((NativeWebViewProxy) shadowOf(web.getmUIWebView()).getJavascriptInterface("Native")).toMyCardVoucher();
        // Calling the "Native" interface's toMyCardVoucher from Java does what the page's script
        // call would, and it starts the voucher screen from the web activity.
        return Host.next(web, MyVoucherActivity.class);
    }
}
