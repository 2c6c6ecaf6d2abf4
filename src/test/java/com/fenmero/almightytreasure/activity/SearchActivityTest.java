/*
 * Robolectric tests of the search flow started from the home screen: typed input, search by voice,
 * results with the match highlighted, and the search history. Each test opens search from the main
 * screen's search bar and waits for the hot word "车险" to show. The search_recycler_view list holds
 * both hot words and history rows, so history labels are told apart by the SearchHistoryBean tag
 * they carry. View lookups reuse MoreActivityTest's waitForText and collect.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.SearchHistoryBean;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.msclib.IatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp screen height lets all hot-word and history rows be laid out as child views that
 * collect can reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void searchFromTheHomeSearchBar() {
        Activity main = Host.signIn("A1001", "Agent123");
        SearchActivity search = openSearch(main);
        View list = search.findViewById(R.id.search_recycler_view);
        EditText box = search.findViewById(R.id.et_search);
        // The text is "保单查询" five times plus one "保", 21 characters in all; the box keeps the
        // first 20 and shows the out-of-range toast.
        box.setText("保单查询保单查询保单查询保单查询保单查询保");
        assertEquals("超出可输入范围", ShadowToast.getTextOfLatestToast());
        assertEquals("保单查询保单查询保单查询保单查询保单查询", box.getText().toString());
        // While text is typed, the association list shows matches and the hot-word and history
        // list is hidden.
        box.setText("保单");
        MoreActivityTest.waitForText(search.findViewById(R.id.search_recycler_asso_view), "保单查询");
        assertEquals(View.GONE, list.getVisibility());

        Host.click(search, R.id.tv_search);
        SearchResultActivity result = Host.next(search, SearchResultActivity.class);
        TextView row = (TextView) MoreActivityTest.waitForText(result.findViewById(R.id.search_result_rlv), "保单查询");
        // The first two characters, the matched "保单", carry an opaque 0xFFFF8A00 color span.
        ForegroundColorSpan[] marks = ((Spanned) row.getText()).getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(0xFFFF8A00, marks[0].getForegroundColor());
        ((View) row.getParent()).performClick();
        Intent page = shadowOf(result).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/policy"));
        Host.click(search, R.id.iv_voice);
        // After the voice icon is tapped, the box is empty, and the earlier search is kept as the
        // only history entry.
        assertEquals("", box.getText().toString());
        Host.waitFor("the history", () -> history(search).equals(Arrays.asList("保单")));

        Host.click(main, R.id.img_audio);
        // The main screen's audio icon opens search, which in turn starts the speech screen.
        SearchActivity voice = Host.next(main, SearchActivity.class);
        IatActivity iat = Host.next(voice, IatActivity.class);
        ((EditText) iat.getWindow().getDecorView().findViewWithTag("result")).setText("不存在的功能");
        Host.click(iat, R.id.sdk_ok);
        // The speech result is returned by hand to the search screen that asked for it; the search
        // then opens results in their empty state.
        shadowOf(voice).receiveResult(shadowOf(voice).getNextStartedActivityForResult().intent,
                shadowOf(iat).getResultCode(), shadowOf(iat).getResultIntent());
        SearchResultActivity none = Host.next(voice, SearchResultActivity.class);
        Host.waitFor("the empty state", () -> none.findViewById(R.id.result_no_data_rl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirstAndRemoves() {
        SearchActivity search = openSearch(Host.signIn("A1001", "Agent123"));
        View list = search.findViewById(R.id.search_recycler_view);
        // Each hot-word tap opens a results screen, and Host.next takes it so the next tap starts
        // clean; the history goes [车险], [保单, 车险], [培训, 保单, 车险], then the second "车险" moves to the
        // front.
        for (String word : new String[]{"车险", "保单", "培训", "车险"}) {
            MoreActivityTest.waitForText(list, word).performClick();
            Host.next(search, SearchResultActivity.class);
        }
        Host.waitFor("the history", () -> history(search).equals(Arrays.asList("车险", "培训", "保单")));
        List<View> training = new ArrayList<>();
        // Only the row tagged as history counts, so a hot-word label with the same text is not
        // picked up.
        MoreActivityTest.collect(list, v -> v instanceof TextView && v.getTag() instanceof SearchHistoryBean
                && "培训".contentEquals(((TextView) v).getText()), training);
        ((View) training.get(0).getParent()).findViewById(R.id.iv_clear).performClick();
        Host.waitFor("one removed", () -> history(search).equals(Arrays.asList("车险", "保单")));
        Host.click(search, R.id.tv_clear_all);
        Host.waitFor("all removed", () -> history(search).isEmpty());
        // After clear-all, the stored "search_history" value is the empty string.
        assertEquals("", SharedPreferencesUtil.getStringValue(search, "search_history"));
    }

    /** The search page as the home search bar opens it, its hot words shown. */
    private static SearchActivity openSearch(Activity main) {
        Host.click(main, R.id.ll_search);
        SearchActivity search = Host.next(main, SearchActivity.class);
        MoreActivityTest.waitForText(search.findViewById(R.id.search_recycler_view), "车险");
        return search;
    }

    /** The history rows the search page shows, in order. */
    private static List<String> history(SearchActivity search) {
        List<View> rows = new ArrayList<>();
        MoreActivityTest.collect(search.findViewById(R.id.search_recycler_view),
                v -> v instanceof TextView && v.getTag() instanceof SearchHistoryBean && v.isShown(), rows);
        List<String> texts = new ArrayList<>();
        for (View v : rows) texts.add(((TextView) v).getText().toString());
        return texts;
    }
}
