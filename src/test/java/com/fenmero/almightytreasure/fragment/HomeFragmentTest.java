/*
 * Tests the home tab as agent A1001 and as branch manager M2001, against a fresh server for each
 * test. For the agent it covers every server row, the banner and tile routing, the pop-ups after
 * sign-in, the search entries and reload after a network error. For the manager it covers the face
 * check at sign-in, the second home page with its rows and the once-a-day calendar tips dialog.
 * Helpers find things in the live UI: fragment and opened look up an attached fragment or the next
 * started activity, shown and tips pick showing dialogs by a view they contain, and texts gathers
 * every row's text by scrolling. Each test must set main, because tearDown closes its tabs, and
 * server stops or restarts the backend by reflection to cut the app off from the network.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.LoginActivity;
import com.fenmero.almightytreasure.activity.MainActivity;
import com.fenmero.almightytreasure.activity.MainActivityTest;
import com.fenmero.almightytreasure.activity.MobileAttenceActivity;
import com.fenmero.almightytreasure.activity.MoreActivity;
import com.fenmero.almightytreasure.activity.SearchActivity;
import com.fenmero.almightytreasure.adapter.CheeseDynamicAdapter;
import com.fenmero.almightytreasure.model.bean.FunctionBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.megvii.activity.FaceImgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home pages: the agent's rows, pop-ups, search entries, reload, banners and grid; the branch manager's second page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by every test and read by tearDown, so a test that signs in must store its screen here.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @After
    public void tearDown() {
        // closeTabs is shared with MainActivityTest and runs after each test, whatever the test
        // did.
        MainActivityTest.closeTabs(main);
    }

    @Test
    public void theHomeShowsEveryRowTheServerSendsItsPopUpsAndReloads() throws Exception {
        main = (MainActivity) Host.signIn("A1001", "Agent123");
        HomeFragment home = (HomeFragment) fragment(HomeFragment.class);
        Host.waitFor("the banner", () -> main.findViewById(R.id.convenientBanner) != null);
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // The banner's first child is its ViewPager, whose adapter holds one page per banner, four
        // here.
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView rows = home.getView().findViewById(R.id.swipe_target);
        // texts binds every row by scrolling, so rows below the first screen are included in the
        // search.
        String shown = texts(rows);
        for (String row : new String[]{"五月健康月活动今日开启", "本周新人培训开班", "佣金宝", "更多", "开门红", "本月已承保86件",
                "东城营业部", "32000", "安心守护重疾险", "健康讲座"}) {
            assertTrue(row + " in " + shown, shown.contains(row));
        }
        rows.scrollToPosition(4);
        // Row 4 is only created once scrolled to, so the check waits for its view holder before
        // looking for the GIF view.
        Host.waitFor("the GIF row", () -> rows.findViewHolderForAdapterPosition(4) != null);
        assertTrue(rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_gif) != null);

        // Two pop-ups show after sign-in: the company greeting, found by tv_company, and a
        // promotion, found by iv_item_app. The greeting is closed before the promotion is tapped.
        Dialog wishes = shown(R.id.tv_company);
        assertEquals("北京分公司", ((TextView) wishes.findViewById(R.id.tv_company)).getText().toString());
        wishes.findViewById(R.id.bt_close).performClick();
        shown(R.id.iv_item_app).findViewById(R.id.iv_item_app).performClick();
        assertTrue(opened(WebViewActivity.class).getStringExtra("web_url").endsWith("/h5/may"));

        // Both the search bar and the microphone open SearchActivity; only the microphone adds
        // flag audio.
        Host.click(main, R.id.ll_search);
        opened(SearchActivity.class);
        Host.click(main, R.id.img_audio);
        assertEquals("audio", opened(SearchActivity.class).getStringExtra("flag"));

        // The home fragment's root holds the network-error view as its second child.
        View netError = ((ViewGroup) home.getView()).getChildAt(1);
        // With the server down, the refresh started next fails and shows the error view.
        server(false);
        ((SwipeToLoadLayout) home.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        Host.waitFor("the network-error view", () -> netError.getVisibility() == View.VISIBLE);
        server(true);
        // Emptying the adapter makes the count of 10 below prove that tapping the error view
        // reloaded the rows.
        home.mHomeAdapter.updateItems(new ArrayList<>());
        netError.performClick();
        Host.waitFor("the rows again", () -> home.mHomeAdapter.getItemCount() == 10);
        assertEquals(View.GONE, netError.getVisibility());
    }

    @Test
    public void aBannerTapRoutesByAuthorityAndTitle() {
        main = (MainActivity) Host.signIn("A1001", "Agent123");
        Host.waitFor("the banner", () -> main.findViewById(R.id.convenientBanner) != null);
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // The banner pages route differently. Page 3 answers with the no_authority toast, page 2
        // switches to the folder tab, page 0 opens its web page directly, and page 1 first asks
        // the server and opens the spokesman page from its answer.
        tapBanner(banner, 3);
        assertEquals(main.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());
        tapBanner(banner, 2);
        assertFalse(fragment(ZhanYeFolderFragment.class).isHidden());
        // The banner lives on the home tab, so the test returns there before tapping the remaining
        // pages.
        Host.click(main, R.id.tab_home);
        tapBanner(banner, 0);
        assertTrue(opened(WebViewActivity.class).getStringExtra("web_url").endsWith("/h5/may"));
        tapBanner(banner, 1);
        // The start appears only after the server answers, so it is polled with peek, which leaves
        // it queued for opened to take.
        Host.waitFor("the status answer", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(opened(WebViewActivity.class).getStringExtra("web_url").endsWith("/h5/spokesman"));
    }

    @Test
    public void aHomeTileRoutesByAuthorityModuleAndUserType() {
        main = (MainActivity) Host.signIn("A1001", "Agent123");
        // The user type is set to E after sign-in and before any tile is tapped, so the routing
        // below sees it.
        UserInfo.getInstance().getLoginBean().getAgentInfo().setUsertype("E");
        // Tile 1 carries the plus image and no code; tapping it must open MoreActivity.
        FunctionBean more = tile(null, "更多", null);
        more.setUrl(R.mipmap.plus);
        // authflag 0 makes this the locked tile; tile sets 1 on every other tile.
        FunctionBean locked = tile("car", "车险投保", "/h5/car");
        locked.setAuthflag(0);
        CheeseDynamicAdapter grid = new CheeseDynamicAdapter(main, Arrays.asList(locked, more, tile("train", "场景培训", null),
                tile("Autoinsurance", "车险", "/h5/auto"), tile("MySunshine", "我的阳光", null),
                tile("counter", "移动柜面", "/h5/counter"), tile("attendance", "移动考勤", null),
                tile("fund", "佣金宝", null), tile("policy", "保单查询", "/h5/policy")), 4);

        // Each tap checks one route, in list order: 0 locked, 1 more, 2 training, 3 car insurance,
        // 4 an app that is not installed, 5 a module this user type may not use, 6 attendance, 7
        // fund and 8 a plain page.
        tap(grid, 0);
        assertEquals(main.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());
        tap(grid, 1);
        opened(MoreActivity.class);
        tap(grid, 2);
        // The training tile switches MainActivity to WorkPlatformFragment, which must be the only
        // tab fragment left visible.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getTag() != null && tab.getTag().startsWith("tab")) {
                assertEquals(tab instanceof WorkPlatformFragment, !tab.isHidden());
            }
        }
        tap(grid, 3);
        Intent car = opened(WebViewActivity.class);
        assertEquals("/h5/auto", car.getStringExtra("web_url"));
        // This route passes no share_url at all, while the plain page at position 8 passes an
        // empty one.
        assertNull(car.getStringExtra("share_url"));
        tap(grid, 4);
        assertEquals("您还没有安装该应用", ShadowToast.getTextOfLatestToast());
        tap(grid, 5);
        assertEquals("该用户无权限使用此功能", ShadowToast.getTextOfLatestToast());
        tap(grid, 6);
        opened(MobileAttenceActivity.class);
        tap(grid, 7);
        // The fund address comes from a server call, so the test polls until the activity starts.
        // The URL then carries the agent's id as customerId.
        Host.waitFor("the fund page address", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent fund = opened(WebViewActivity.class);
        assertEquals("佣金宝", fund.getStringExtra("app_name"));
        assertTrue(fund.getStringExtra("web_url").contains("/h5/fund?customerId=A1001"));
        tap(grid, 8);
        Intent page = opened(WebViewActivity.class);
        assertEquals("/h5/policy", page.getStringExtra("web_url"));
        assertEquals("保单查询", page.getStringExtra("app_name"));
        assertEquals("", page.getStringExtra("share_url"));
    }

    @Test
    public void theBranchManagerPassesTheFaceCheckAndSeesBothHomePagesAndTheCalendarTips() throws Exception {
        // Signs in on a device not used before, so the face check runs first.
        main = signInThroughTheFaceCheck("M2001", "Manager123");
        ViewPager pages = main.findViewById(R.id.vp);
        assertEquals(2, pages.getAdapter().getCount());
        // The manager gets two pages and starts on page 1, the agent home; the right arrow turns
        // to page 0, the branch page.
        assertEquals(1, pages.getCurrentItem());
        HomeFragment agentPage = (HomeFragment) fragment(HomeFragment.class);
        Host.waitFor("the agent page's rows", () -> agentPage.mHomeAdapter.getItemCount() > 0);

        Host.click(main, R.id.img_slide_right);
        assertEquals(0, pages.getCurrentItem());
        RecyclerView rows = fragment(HomeFragmentBranch.class).getView().findViewById(R.id.swipe_target);
        Host.waitFor("the branch page's rows", () -> rows.getAdapter().getItemCount() == 6);
        String shown = texts(rows);
        for (String row : new String[]{"团队管理", "月度经营分析会", main.getString(R.string.home_digital_library),
                main.getString(R.string.home_human_resource), "关于五月活动方案的通知"}) {
            assertTrue(row + " in " + shown, shown.contains(row));
        }
        // The page requests tips each time it becomes visible, so the wait lasts until one tips
        // dialog is showing for each request in the server's log.
        Host.waitFor("a tips dialog for each tips request", () -> tips() != null && tipsShown().size() == tipsAsked());
        assertEquals(3, ((RecyclerView) tips().findViewById(R.id.rv)).getAdapter().getItemCount());
        for (Dialog each : tipsShown()) each.findViewById(R.id.tv_confirm).performClick();
        // After the tips are confirmed, turning the pages again shows no tips on the same day.
        assertNull(turnToBranchPage());
        // Storing an earlier date under today makes the page act as on a new day, and the tips
        // return.
        ACache.get(main).put("today", "2000-01-01");
        Host.waitFor("the tips the next day", () -> turnToBranchPage() != null);
        tips().findViewById(R.id.tv_cancel).performClick();
        // After cancel, even an earlier stored day brings no tips back, unlike after confirm.
        ACache.get(main).put("today", "2000-01-01");
        assertNull(turnToBranchPage());
    }

    /** A meeting sent without its count shows on the branch page, without a badge. */
    @Test
    public void aMeetingWithoutACountShowsNoBadge() throws Exception {
        // The meeting's count is removed from the server data before sign-in, so the page loads
        // the meeting without one.
        Host.serverData().getAsJsonObject("branchHome").getAsJsonObject("showHomeMeet").remove("count");
        main = signInThroughTheFaceCheck("M2001", "Manager123");
        Host.click(main, R.id.img_slide_right);
        RecyclerView rows = fragment(HomeFragmentBranch.class).getView().findViewById(R.id.swipe_target);
        Host.waitFor("the branch page's rows", () -> rows.getAdapter().getItemCount() == 6);
        assertTrue(texts(rows).contains("月度经营分析会"));
        View dot = null;
        // Scrolls row by row from the top, binding each row, until the first row that has a tv_dot
        // view.
        for (int i = 0; dot == null; i++) {
            final int row = i;
            rows.scrollToPosition(row);
            Host.waitFor("row " + row, () -> rows.findViewHolderForAdapterPosition(row) != null);
            dot = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_dot);
        }
        // The badge is hidden but keeps its space: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        Host.waitFor("the calendar tips", () -> tips() != null);
    }

    /** Turns to the agent page and back to the branch page; the tips dialog then shown, if any. */
    private Dialog turnToBranchPage() {
        // Going left and then right makes the branch page visible again, which brings a new tips
        // request.
        Host.click(main, R.id.img_slide_left);
        Host.click(main, R.id.img_slide_right);
        // Waits up to 20 rounds for an answer; null is returned when no tips dialog shows by then.
        for (int i = 0; i < 20 && tips() == null; i++) Host.waitFor("a tips answer", () -> true);
        return tips();
    }

    /** The tips dialogs showing now (the page asks again each time it becomes visible). */
    private static List<Dialog> tipsShown() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rl_tips) != null) shown.add(d);
        }
        return shown;
    }

    /** How many tips requests reached the server, by its access log. */
    private static long tipsAsked() {
        // Counts the server's log lines for the tips endpoint /activity/getActivityByType.
        return Host.accessLog().stream().filter(line -> line.contains("/activity/getActivityByType")).count();
    }

    private static Dialog tips() {
        // Only the latest dialog is considered, and only while it is showing and holds rl_tips;
        // otherwise the result is null.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.rl_tips) != null ? latest : null;
    }

    /** Signs in on a device the user has not used: the face check comes first, then the main screen. */
    private static MainActivity signInThroughTheFaceCheck(String user, String password) throws Exception {
        // The first flag is stored in the smart preferences before LoginActivity is built, so the
        // login flow starts with it set.
        RuntimeEnvironment.getApplication().getSharedPreferences("smart", Context.MODE_PRIVATE)
                .edit().putString("first", "1").commit();
        // Done before the login screen is built, so the whole flow runs with the permissions
        // already held.
        Host.grantAll();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.pass_word_et)).setText(password);
        login.findViewById(R.id.dyna_next_btn_login).performClick();
        // The face check offer is the showing dialog with an ll_tips view; confirming it starts
        // FaceImgActivity.
        Host.waitFor("the face check offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ll_tips) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // peek leaves the intent queued for Host.next while keeping it to deliver the result back
        // to login.
        Intent check = shadowOf(login).peekNextStartedActivity();
        FaceImgActivity face = Host.next(login, FaceImgActivity.class);
        // A three-byte file in the cache directory gives sdk_paths an existing path to submit.
        File picture = new File(face.getCacheDir(), "face.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ((EditText) face.findViewById(R.id.sdk_paths)).setText(picture.getPath());
        face.findViewById(R.id.sdk_ok).performClick();
        // Hands FaceImgActivity's result to LoginActivity as the answer to the original request,
        // which lets sign-in continue.
        shadowOf(login).receiveResult(check, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        Host.waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return Host.next(login, MainActivity.class);
    }

    /**
     * Every tile starts with authflag 1; a test sets 0 itself to lock one.
     */
    private static FunctionBean tile(String code, String name, String uri) {
        FunctionBean tile = new FunctionBean();
        tile.setModuleCode(code);
        tile.setModuleName(name);
        tile.setModuelUri(uri);
        tile.setAuthflag(1);
        return tile;
    }

    private void tap(CheeseDynamicAdapter grid, int position) {
        // A null convertView and a fresh parent make the adapter inflate a new item view for each
        // tap.
        grid.getView(position, null, new FrameLayout(main)).findViewById(R.id.item_function_rl).performClick();
        // The condition already holds, so this call only gives routing that finishes later a turn
        // before the test checks it.
        Host.waitFor("the tap", () -> true);
    }

    /**
     * Returns the first attached fragment of that type and fails the test when none is found.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Intent opened(Class<?> type) {
        // Takes the next started activity off the queue, so each route is checked once and the
        // next call sees the following start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The showing dialog that holds a view with this id. */
    private static Dialog shown(int id) {
        // Returns the first showing dialog that contains the view and fails the test when none
        // does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        throw new AssertionError("no dialog shows that view");
    }

    /** The texts of every row of the list, each scrolled into view and bound. */
    private static String texts(RecyclerView list) {
        // Each text is followed by '|', so neighbouring texts cannot merge into a false match.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int row = i;
            list.scrollToPosition(row);
            Host.waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
            collect(list.findViewHolderForAdapterPosition(row).itemView, all);
        }
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Walks depth-first, so texts come out in layout order, and TextView subclasses such as
        // buttons count too.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    /** Turns the banner to the page and taps it. */
    private static void tapBanner(ConvenientBanner banner, int page) {
        // setCurrentItem without animation jumps straight to the page. After layout, the child
        // whose left edge equals the pager's scroll position is the page in view, and that child
        // is the one clicked.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(page, false);
        Host.waitFor("banner page " + page, () -> !pager.isLayoutRequested());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        Host.waitFor("the tap", () -> true);
    }

    /** Takes the stand-in server off the network or back, keeping its signed-in sessions. */
    private static void server(boolean up) throws Exception {
        Object backend = Host.backend();
        // start takes the port from Host.port again, so the app's server address still reaches the
        // backend after a restart.
        Method method = up ? backend.getClass().getDeclaredMethod("start", int.class)
                : backend.getClass().getDeclaredMethod("stop");
        method.setAccessible(true);
        if (up) method.invoke(backend, Host.port()); else method.invoke(backend);
    }
}
