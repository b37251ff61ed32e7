package com.dorrivik.baiyiduo.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchHintFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The home feed, picking a region, the category screen and searching. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** The next screen the app started, opened in its host activity. */
    public static NaviActivity follow() {
        // Reads the application-level queue, so it picks up a start made by any activity, not only
        // the one last tapped.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NaviActivity next = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return next;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Whether a shown text holds the part, once pending frames have laid out the lists. */
    public static boolean shows(View root, String part) {
        // idleFor runs main-looper tasks already posted, plus delayed ones due within 100 ms, so
        // data that arrived has been handed to its adapters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View window = root.getRootView();
        // Measures and lays out the whole window at its current size, so RecyclerViews bind the
        // rows that texts() then reads. Without this pass, lists filled after the first layout can
        // show no children.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        for (String text : AppTestSupport.texts(root)) {
            // Matches on contains, so shows(root, "发财树") also finds "水培发财树" or "发财树 1.2米".
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown text (or the row that holds it) and lets the answers arrive. */
    public static void tap(View root, String text) {
        // find needs the whole text to match, and the loop then climbs to the first ancestor with
        // a click listener, since a row often handles the click rather than its label.
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Fails, naming the text, when it isn't shown or neither the view nor any ancestor can be
        // clicked.
        assertTrue("nothing to tap for " + text, view != null);
        view.performClick();
        AppTestSupport.settle();
    }

    private static View find(View view, String text) {
        // Skips whole invisible or gone subtrees, so a hidden copy of a text is never chosen.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match, so a text shown
            // twice resolves to the earlier one.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsCategoriesRecommendedGoodsAndMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        View root = root(main);
        assertTrue(shows(root, "推荐"));
        assertTrue(shows(root, "绿植"));
        assertTrue(shows(root, "花卉市场"));
        assertTrue(shows(root, "发财树 1.2米"));
        assertTrue(shows(root, "丰花月季 盆栽"));
    }

    private static Fragment categoryPage(FragmentManager fm, String cateId) {
        // Searches depth first through each fragment and its child manager for a HomeClassifyFra
        // whose "id" argument equals cateId, and returns null when none is found.
        for (Fragment f : fm.getFragments()) {
            Fragment page = f instanceof HomeClassifyFra && cateId.equals(f.getArguments().getString("id"))
                    ? f : categoryPage(f.getChildFragmentManager(), cateId);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void pickingACityFiltersTheCategoryPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // tvCity opens the area screen, where a province then a city is tapped and tvAllCity
        // confirms the whole city.
        main.findViewById(R.id.tvCity).performClick();
        NaviActivity area = follow();
        tap(root(area), "江苏省");
        tap(root(area), "南京市");
        area.findViewById(R.id.tvAllCity).performClick();
        AppTestSupport.settle();
        assertEquals("南京市", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());
        // The choice is also kept in the "scity" preference, which the category pages use to
        // filter by region.
        assertEquals("南京市", SharePrefUtil.getString(main, "scity", ""));
        // The 花卉 page now lists only the goods of Nanjing shops.
        View flowers = categoryPage(main.getSupportFragmentManager(), "2").getView();
        assertTrue(shows(flowers, "藤本月季苗"));
        assertFalse(shows(flowers, "丰花月季 盆栽"));
    }

    @Test
    public void theCategorySheetClosesWhenHomeIsRecreated() {
        // Keeps the controller rather than the activity, so recreate runs through the lifecycle
        // that should dismiss the sheet.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        main.get().findViewById(R.id.ivMore).performClick();
        AppTestSupport.settle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绿植"));
        main.recreate();
        AppTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCategorySheetOpensWithoutCategories() {
        // Moves every top-level category (pid "0") to pid "-" so the sheet opens with none, and
        // finally sets them back for the other tests.
        List<Map<String, Object>> top = AppTestSupport.server().store.where("categories", "pid", "0");
        top.forEach(c -> c.put("pid", "-"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestSupport.settle();
            main.findViewById(R.id.ivMore).performClick();
            AppTestSupport.settle();
            // Even with no categories loaded, the sheet must still open and show the fixed "推荐"
            // entry.
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推荐"));
        } finally {
            top.forEach(c -> c.put("pid", "0"));
        }
    }

    @Test
    public void aChildCategoryOpensItsSearch() {
        NaviActivity classify = AppTestSupport.open(ClassifyListFra.class, null);
        // The list starts on "热门"; tapping "绿植" loads its child categories, "发财树" among them.
        assertTrue(shows(root(classify), "热门"));
        tap(root(classify), "绿植");
        assertTrue(shows(root(classify), "发财树"));
        tap(root(classify), "水培发财树");
        Bundle args = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getBundleExtra(NaviActivity.EXTRA_BUNDLE);
        // The tapped child's id and name reach the started search as cateId and keyWord.
        assertEquals("5", args.getString("cateId"));
        assertEquals("水培发财树", args.getString("keyWord"));
    }

    @Test
    public void searchingAWordListsMatchingGoodsAndCountsTheWord() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        NaviActivity search = AppTestSupport.open(SearchFra.class, bundle);
        EditText word = search.findViewById(R.id.etKeyWord);
        word.setText("月季");
        AppTestSupport.settle();
        // The IME search action starts the result screen, and the word is recorded as the newest
        // row of "searches".
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NaviActivity result = follow();
        View goods = result.findViewById(R.id.recyclerView);
        assertTrue(shows(goods, "丰花月季 盆栽"));
        assertTrue(shows(goods, "藤本月季苗"));
        assertFalse(shows(goods, "发财树 1.2米"));
        List<Map<String, Object>> searches = AppTestSupport.server().store.rows("searches");
        assertEquals("月季", searches.get(searches.size() - 1).get("word"));
    }

    @Test
    public void aSearchWithoutMatchesOffersRecommendations() {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", "仙人掌");
        bundle.putInt("type", 1);
        NaviActivity result = AppTestSupport.open(SearchResultFra.class, bundle);
        // With no match, the screen shows the empty-result message and still fills the list with
        // recommended goods.
        assertTrue(shows(root(result), "您所查询的范围无数据"));
        assertTrue(shows(result.findViewById(R.id.recyclerView), "发财树 1.2米"));
    }

    @Test
    public void aPriceRangeNarrowsTheSearchAndAReversedOneIsRefused() {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", "月季");
        bundle.putInt("type", 1);
        NaviActivity result = AppTestSupport.open(SearchResultFra.class, bundle);
        assertTrue(shows(result.findViewById(R.id.recyclerView), "藤本月季苗"));
        result.findViewById(R.id.llSx).performClick();
        NaviActivity filter = follow();
        ((EditText) filter.findViewById(R.id.etBeginMoney)).setText("30");
        ((EditText) filter.findViewById(R.id.etEndMoney)).setText("20");
        filter.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请填写正确的价格区间", AppTestSupport.lastToast());
        ((EditText) filter.findViewById(R.id.etBeginMoney)).setText("20");
        ((EditText) filter.findViewById(R.id.etEndMoney)).setText("30");
        filter.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle();
        View goods = result.findViewById(R.id.recyclerView);
        // The 20 to 30 range is expected to keep "丰花月季 盆栽" and drop "藤本月季苗", which the unfiltered
        // search showed before.
        assertTrue(shows(goods, "丰花月季 盆栽"));
        assertFalse(shows(goods, "藤本月季苗"));
    }

    @Test
    public void aClearedSearchBoxDropsTheHintedCategory() {
        NaviActivity hint = AppTestSupport.open(SearchHintFra.class, new Bundle());
        EditText box = hint.findViewById(R.id.etSearch);
        // Typing shows hints that include the category "藤本月季". Clearing the box and searching must
        // not carry that category's cateId, nor leave the history preference ending in "@".
        box.setText("月季");
        AppTestSupport.settle();
        assertTrue(shows(root(hint), "藤本月季"));
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Bundle args = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getBundleExtra(NaviActivity.EXTRA_BUNDLE);
        assertNull(args.getString("cateId"));
        assertFalse(SharePrefUtil.getString(hint, "history", "").endsWith("@"));
    }

    @Test
    public void aRangeBoundOfOnlyAPointIsRefused() {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", "发财树");
        // cateId "1" gives the filter screen a list of parameter ranges in rvParams.
        bundle.putString("cateId", "1");
        bundle.putInt("type", 1);
        NaviActivity result = AppTestSupport.open(SearchResultFra.class, bundle);
        result.findViewById(R.id.llSx).performClick();
        NaviActivity filter = follow();
        RecyclerView params = filter.findViewById(R.id.rvParams);
        // Lays the list out at 1080 by 1920 so it creates its first row before that row's fields
        // are read.
        params.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        params.layout(0, 0, 1080, 1920);
        ((EditText) params.getChildAt(0).findViewById(R.id.etParams22)).setText("50");
        ((EditText) params.getChildAt(0).findViewById(R.id.etParams21)).setText(".");
        filter.findViewById(R.id.tvConfirm).performClick();
        assertEquals("高度范围值有误", AppTestSupport.lastToast());
    }
}
