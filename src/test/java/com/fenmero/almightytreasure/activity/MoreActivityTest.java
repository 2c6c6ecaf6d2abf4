/*
 * Robolectric tests of the More screen, its edit screen and the routes its module grid opens, each
 * on a fresh server and signed in as agent A1001. Each test reaches More by tapping the "更多" label
 * on the signed-in main screen, so state written by More or by the edit screen can be checked on
 * that same main screen. The static helpers find views by walking the view tree: collect gathers
 * matches depth-first, texts reads the visible labels with an id, and waitForText waits for the
 * first visible label with a text. SearchActivityTest reuses these helpers.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.web.WebViewActivity;

import org.askerov.dynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp screen height lets more grid cells and rows be laid out as child views, which is what
 * collect and waitForText can reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MoreActivityTest {

    @Before
    public void setUp() {
        // Every test starts from a new server state, so edits saved by one test do not show up in
        // another.
        Host.freshServer();
    }

    @Test
    public void moreAndEditingTheHomeMenu() {
        Activity main = Host.signIn("A1001", "Agent123");
        MoreActivity more = openMore(main);
        // More shows two pages of module groups and six children in the my-app strip; tapping
        // "保单查询" must open the web page for /h5/policy.
        assertEquals(2, ((ViewPager) more.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(6, ((LinearLayout) more.findViewById(R.id.my_app_ll)).getChildCount());
        tap(waitForText(more.findViewById(R.id.viewpager), "保单查询"));
        Intent page = shadowOf(more).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/policy"));

        EditApplicationActivity edit = openEdit(more);
        DynamicGridView grid = edit.findViewById(R.id.more_my_dynamic_grid);
        // A long press on cell 0 starts the drag, and the move then release over cell 2 drops the
        // first icon into the third slot.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        View target = grid.getChildAt(2);
        // The drop point is the centre of cell 2: for a cell with left 200 and width 100, x is 200
        // + 100 / 2 = 250, and y is worked out the same way.
        float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Tapping "车险报价" on the pages adds it to the grid, and clicking grid cell 0 then removes
        // the icon that now leads it.
        tap(waitForText(edit.findViewById(R.id.viewpager), "车险报价"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Host.click(edit, R.id.edit_save_tv);
        // Saving finishes the edit screen; the checks below only make sense once it is closing.
        Host.waitFor("the save", edit::isFinishing);

        // This is the expected result of the drag, the add and the remove, in saved order.
        List<String> order = Arrays.asList("客户管理", "车险投保", "场景培训", "业绩报表", "佣金宝", "车险订单", "移动考勤", "车险报价");
        // The saved menu is JSON under EditApplicationActivity.MORE_MENU_DATA; its customized list
        // is parsed and compared by module name until it matches.
        Host.waitFor("More's new order", () -> order.equals(names(JSON.parseObject(SharedPreferencesUtil
                .getStringValue(more, EditApplicationActivity.MORE_MENU_DATA), MoreMenuBean.class).getCustomizedMin())));
        // The home grid shows the same eight modules with "更多" appended last, read from the
        // visible tv_icon_name labels of the main screen.
        List<String> home = new ArrayList<>(order);
        home.add("更多");
        Host.waitFor("the home menu's new order", () -> home.equals(texts(main, R.id.tv_icon_name)));
    }

    @Test
    public void moreGridRoutesLikeTheHomeGrid() {
        MoreActivity more = openMore(Host.signIn("A1001", "Agent123"));
        View pages = more.findViewById(R.id.viewpager);
        // A module without authority gives the no_authority toast, and one whose app is missing
        // gives the not-installed toast; neither starts a screen.
        tap(waitForText(pages, "一键续保"));
        assertEquals(more.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());
        tap(waitForText(pages, "客户App"));
        assertEquals("您还没有安装该应用", ShadowToast.getTextOfLatestToast());
        tap(waitForText(pages, "移动考勤"));
        // "移动考勤" starts a native screen straight away, so the next started activity can be read at
        // once.
        assertEquals(MobileAttenceActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        tap(waitForText(pages, "佣金宝"));
        // The fund page starts only after an asynchronous step, so the test waits until a started
        // activity exists before reading its URL with the agent's id.
        Host.waitFor("the fund page", () -> shadowOf(more).peekNextStartedActivity() != null);
        assertTrue(shadowOf(more).getNextStartedActivity().getStringExtra("web_url").contains("/h5/fund?customerId=A1001"));
    }

    @Test
    public void editingKeepsSevenToElevenIcons() {
        EditApplicationActivity edit = openEdit(openMore(Host.signIn("A1001", "Agent123")));
        DynamicGridView grid = edit.findViewById(R.id.more_my_dynamic_grid);
        // Both clicks try to remove cell 0, but the count ends at 7 and the toast states the
        // minimum of 7, so removal stops there.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("首页最少添加7个应用", ShadowToast.getTextOfLatestToast());
        View pages = edit.findViewById(R.id.viewpager);
        // From 7 icons, the first four taps reach 11 and the fifth is refused with the maximum
        // toast.
        for (String name : new String[]{"车险投保", "一键续保", "车险报价", "移动柜面", "客户App"}) tap(waitForText(pages, name));
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals("首页最多添加11个应用", ShadowToast.getTextOfLatestToast());
    }

    /** More brought back from its saved state, as after the system ended the app, still refuses a module without authority. */
    @Test
    public void aRestoredMoreStillRefusesAModuleWithoutAuthority() {
        Activity main = Host.signIn("A1001", "Agent123");
        tap(waitForText(main.getWindow().getDecorView(), "更多"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first instance is built by hand from the intent More was started with, so its
        // controller can save its state.
        ActivityController<MoreActivity> first = Robolectric.buildActivity(MoreActivity.class, intent).setup();
        waitForText(first.get().findViewById(R.id.viewpager), "一键续保");
        Bundle saved = new Bundle();
        // The state is saved while the activity stops, and then the activity is destroyed.
        first.pause().stop().saveInstanceState(saved).destroy();
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back flattens the state the way the system
        // does, so anything held only by object reference does not survive.
        saved.writeToParcel(parcel, 0);
        // The read must start at offset 0, where the write began.
        parcel.setDataPosition(0);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent)
                .setup(parcel.readBundle(MoreActivity.class.getClassLoader())).get();
        // The recreated More must still refuse the module without authority.
        tap(waitForText(more.findViewById(R.id.viewpager), "一键续保"));
        assertEquals(more.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());
    }

    private static MoreActivity openMore(Activity main) {
        tap(waitForText(main.getWindow().getDecorView(), "更多"));
        MoreActivity more = Host.next(main, MoreActivity.class);
        // The groups load asynchronously, so the pager has no adapter until they arrive; callers
        // rely on it being set.
        Host.waitFor("the groups", () -> ((ViewPager) more.findViewById(R.id.viewpager)).getAdapter() != null);
        return more;
    }

    private static EditApplicationActivity openEdit(MoreActivity more) {
        // This opens the edit screen from More's edit_tv and waits until its pages show at least
        // one visible edit_application_tv label.
        Host.click(more, R.id.edit_tv);
        EditApplicationActivity edit = Host.next(more, EditApplicationActivity.class);
        Host.waitFor("the pages", () -> !texts(edit, R.id.edit_application_tv).isEmpty());
        return edit;
    }

    /** Screens of earlier tests stay registered on the default EventBus (a static): start each test with a new one. */

    /** Taps the cell a grid label belongs to. */
    private static void tap(View label) {
        ((View) label.getParent()).performClick();
    }

    /**
     * Module names are kept in list order, so callers can compare the order as well as the
     * contents.
     */
    private static List<String> names(List<MoreMenuAttrBean> modules) {
        List<String> names = new ArrayList<>();
        for (MoreMenuAttrBean m : modules) names.add(m.getModuleName());
        return names;
    }

    /**
     * Only views that are shown count, so labels on hidden pages or screens are left out; every
     * match is cast to TextView.
     */
    static List<String> texts(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown(), found);
        List<String> texts = new ArrayList<>();
        for (View v : found) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /**
     * Returns the first visible TextView whose text equals the given text, in depth-first order
     * under root, waiting until one appears.
     */
    static View waitForText(View root, String text) {
        List<View> found = new ArrayList<>();
        Host.waitFor(text, () -> {
            // The list is cleared on every check, so matches from an earlier, failed check are not
            // counted again.
            found.clear();
            // contentEquals compares the characters of any CharSequence, so styled or spanned text
            // also matches.
            collect(root, v -> v instanceof TextView
                    && text.contentEquals(((TextView) v).getText()) && v.isShown(), found);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * A pre-order walk: a parent is tested before its children, and the children are visited in
     * index order.
     */
    static void collect(View view, Predicate<View> which, List<View> into) {
        if (which.test(view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), which, into);
            }
        }
    }
}
