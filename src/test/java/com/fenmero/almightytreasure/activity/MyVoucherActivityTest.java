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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My vouchers, opened by a page's call of the bridge's toMyCardVoucher, and the customers of a card. */
@RunWith(RobolectricTestRunner.class)
public class MyVoucherActivityTest {

    @Before
    public void server() {
        Host.freshServer();
    }

    @Test
    public void pagesRefreshesAndOpensCustomersAndCardPages() {
        MyVoucherActivity vouchers = vouchers("A1001", "Agent123");
        RecyclerView list = vouchers.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> cards = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Host.waitFor("both pages and the footer", () -> cards.getData().size() == 12 && cards.getFooterViewsCount() == 1);
        SwipeToLoadLayout swipe = vouchers.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        Host.waitFor("the first page again", () -> cards.getData().size() == 10 && cards.getFooterViewsCount() == 0);
        swipe.setLoadingMore(true);
        Host.waitFor("the second page", () -> cards.getData().size() == 12 && cards.getFooterViewsCount() == 1);

        list.getChildAt(0).findViewById(R.id.tv_get).performClick();
        ReceiveCustomerActivity customers = Host.next(vouchers, ReceiveCustomerActivity.class);
        RecyclerView people = customers.findViewById(R.id.swipe_target);
        Host.waitFor("the card's customers", () -> people.getAdapter().getItemCount() == 3);
        assertEquals("李华", ((TextView) people.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_desc).performClick();
        Intent page = shadowOf(vouchers).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/card/health"));
        shadowOf(vouchers).receiveResult(page, Activity.RESULT_CANCELED, null);
        Host.waitFor("the reloaded list", () -> cards.getData().size() == 10 && cards.getFooterViewsCount() == 0);
    }

    @Test
    public void noVoucherShowsTheEmptyView() {
        MyVoucherActivity vouchers = vouchers("A1002", "Agent456");
        View empty = vouchers.findViewById(R.id.ll_no_data);
        Host.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(vouchers.getString(R.string.no_voucher), ((TextView) vouchers.findViewById(R.id.tv_tip)).getText().toString());
    }

    /** Signs in, opens a page from the "mine" tab and lets the page call the bridge's toMyCardVoucher. */
    private static MyVoucherActivity vouchers(String user, String password) {
        MainActivity main = (MainActivity) Host.signIn(user, password);
        Host.click(main, R.id.tab_mine);
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.rv_mine);
        Host.waitFor("the mine rows", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        WebViewActivity web = Host.next(main, WebViewActivity.class);
        ((NativeWebViewProxy) shadowOf(web.getmUIWebView()).getJavascriptInterface("Native")).toMyCardVoucher();
        return Host.next(web, MyVoucherActivity.class);
    }
}
