/*
 * Exercises the coupon screens against the shared test server. The tests cover browsing, where a
 * voided coupon is left out, and paging across a pause and resume. They also check which area
 * events an area pick posts, and the shop owner's create, void and delete flow. Tests that change
 * process-wide state restore it before they return so later tests start from the seeded data. That
 * state includes AppConsts.siteBean and AppConsts.shopStatus, extra store rows and an EventBus
 * subscriber. The private helpers reach list rows and dialogs through their view trees, and the
 * pull-up helper drives the refresh layout with raw touch events.
 */
package com.dorrivik.baiyiduo.ui.fragment.yhq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.event.ChangeCityEvent;
import com.dorrivik.baiyiduo.ui.fragment.BoardScreens;
import com.dorrivik.baiyiduo.ui.fragment.main.SelectAreaFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopJobsTest;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shop coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /** The coupon list shows the valid coupons with their shop; a voided one is left out. */
    @Test
    public void browsesCoupons() {
        StandInServer server = AppTestSupport.server();
        AppTestSupport.signIn("2", "13800000002");
        Map<String, Object> voided = new LinkedHashMap<>(server.store.first("coupons", "id", "1"));
        // The amount 777 makes the voided copy recognisable in the screen text, and status "2" is
        // the value this file treats as voided.
        voided.put("conditionMoney", "777");
        voided.put("status", "2");
        server.store.insert("coupons", voided);
        Activity act = AppTestSupport.open(YouhuiquanFra.class, new Bundle());
        List<String> texts = AppTestSupport.texts(act.getWindow().getDecorView());
        // The texts are joined with "|", so a match cannot span two neighbouring texts; "100" is
        // expected from the seeded coupon.
        assertTrue(texts.toString(), String.join("|", texts).contains("100"));
        assertTrue(texts.toString(), !String.join("|", texts).contains("777"));
    }

    /** Back on the coupon list after paging to its end, each coupon shows once and paging works again. */
    @Test
    public void couponsAreNotRepeatedOnComingBack() {
        StandInServer server = AppTestSupport.server();
        List<Map<String, Object>> copies = new ArrayList<>();
        // Eleven copies plus the seeded coupon make 12, which the test expects to span more than
        // one page. insert returns each stored map, kept here for removal at the end.
        for (int i = 0; i < 11; i++) {
            copies.add(server.store.insert("coupons", new LinkedHashMap<>(server.store.first("coupons", "id", "1"))));
        }
        // The screen is started from a plain activity and built from the intent that activity
        // started. This gives an ActivityController, so the test can pause and resume the same
        // screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, YouhuiquanFra.class, new Bundle());
        ActivityController<NaviActivity> screen = Robolectric
                .buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        pullUp(screen.get());
        pullUp(screen.get()); // past the last page: no more data
        // After the first pull the remaining page is loaded; the second pull finds nothing more,
        // and the count stays at 12.
        assertEquals(12, list.getAdapter().getItemCount());
        // Pausing and resuming mimics coming back to the list; the count must still be 12
        // afterwards, both at once and after another pull.
        screen.pause().resume();
        AppTestSupport.settle();
        pullUp(screen.get());
        assertEquals(12, list.getAdapter().getItemCount());
        // Destroys the screen and removes the copies so other tests see only the seeded coupons.
        screen.pause().stop().destroy();
        server.store.rows("coupons").removeAll(copies);
    }

    /** Picking an area with 同城 ticked sends the lists that follow the area no nationwide one. */
    @Test
    public void pickingAnAreaWithSameCityTickedSendsNoNationwideArea() {
        AppTestSupport.server();
        Activity act = AppTestSupport.open(YouhuiquanFra.class, new Bundle());
        // Ticks the checkbox for the same-city option; settle lets whatever the change triggers
        // finish.
        act.findViewById(R.id.cbTc).performClick();
        AppTestSupport.settle();
        act.findViewById(R.id.tvCity).performClick();
        // The bundle the city tap passed to the picker, which is reused to open the picker
        // directly.
        Bundle picker = shadowOf(act).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_BUNDLE);
        AppConsts.siteBean = "{\"dataList\":[]}"; // as the main screen leaves it, here with no areas
        Activity pick = AppTestSupport.open(SelectAreaFra.class, picker);
        Cities cities = new Cities();
        // Registers only around the pick, so events from the earlier tick are not counted.
        EventBus.getDefault().register(cities);
        pick.findViewById(R.id.llCity).performClick(); // the saved city
        AppTestSupport.settle();
        EventBus.getDefault().unregister(cities);
        // Restored so later tests do not see an empty area list.
        AppConsts.siteBean = null;
        assertEquals(0, cities.posted); // the pick posts none; unticking 同城 posted a nationwide one
    }

    /** Counts the ChangeCityEvents posted. */
    public static class Cities {
        /**
         * Number of events received while registered.
         */
        int posted;

        @Subscribe
        public void onEvent(ChangeCityEvent event) {
            posted++;
        }
    }

    /** Pulls up at the end of the screen's list, which asks for the next page. */
    private static void pullUp(Activity act) {
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // Scrolls to the last row so that a pull at the bottom asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        BoardScreens.shown(act);
        View refresh = act.findViewById(R.id.refreshLayout);
        // A down, move and up sequence over 20 ms drags from y 800 to y 400, an upward pull the
        // refresh layout reads as a load-more. settle then lets the page request finish.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        AppTestSupport.settle();
    }

    /** The shop owner creates a coupon, then voids and deletes it from 我的发布. */
    @Test
    public void createsVoidsAndDeletesCoupon() {
        StandInServer server = AppTestSupport.server();
        AppTestSupport.signIn("1", "13800000001");
        AppConsts.shopStatus = "2"; // as the mine tab sets it for a shop owner
        Activity act = AppTestSupport.open(ChujianyouhuiFra.class, new Bundle());
        ((EditText) act.findViewById(R.id.etConditionMoney)).setText("200");
        ((EditText) act.findViewById(R.id.etMoney)).setText("50");
        ((EditText) act.findViewById(R.id.etNum)).setText("10");
        // Opens the start-date dialog and confirms its preset value; the end date is set the same
        // way next.
        act.findViewById(R.id.llStartTime).performClick();
        ShopJobsTest.click(dialog(), "确定");
        act.findViewById(R.id.llEndTime).performClick();
        ShopJobsTest.click(dialog(), "确定");
        act.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle();
        Map<String, Object> coupon = server.store.first("coupons", "conditionMoney", "200");
        assertEquals("50", Store.text(coupon, "money"));
        // The times are compared as strings, which orders them correctly only if both use the same
        // fixed-width, most-significant-first format.
        assertTrue(Store.text(coupon, "startTime").compareTo(Store.text(coupon, "endTime")) < 0);

        View list = AppTestSupport.open(MineYouhuiFra.class, new Bundle()).getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the new coupon comes last
        AppTestSupport.settle();
        // The row is located by its condition and amount text, then its void button is tapped and
        // confirmed in the dialog.
        ShopJobsTest.click(row(list, "满200减50"), "作废");
        ShopJobsTest.click(dialog(), "确定");
        // Voiding sets status "2" on the stored map itself.
        assertEquals("2", Store.text(coupon, "status"));
        ShopJobsTest.click(row(list, "满200减50"), "删除");
        ShopJobsTest.click(dialog(), "确定");
        assertTrue(!server.store.rows("coupons").contains(coupon));
        // Reset so later tests are not treated as a shop owner.
        AppConsts.shopStatus = null;
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        View view = ShopJobsTest.find(list, text);
        // Climbs parents until the view is a direct child of the RecyclerView, which is the row;
        // the text must lie inside a list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View dialog() {
        // Returns the most recently shown dialog, so it must be called right after the click that
        // opens one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
