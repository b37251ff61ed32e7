/*
 * Runs the promotion purchases (VIP, top placement, adverts) and the promotion records list
 * against the server store. Each purchase screen starts a cashier screen. next builds that screen
 * from the intent the previous one started, and payFromBalance chooses the balance option, pays
 * and enters the pay password. Tests then check the user's balance and the rows the server wrote.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Top placement, advertising and its records, VIP, all paid at the cashier from the balance. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {

    /**
     * The shared server; balances and flags are set on its user rows before each purchase.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    private Map<String, Object> user(String id) {
        return server.store.first("users", "id", id);
    }

    /** Opens the screen that the given one started, as the system would. */
    public static NaviActivity next(Activity from) {
        // Robolectric does not start activities on its own, so the recorded intent is built into a
        // real NaviActivity by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        NaviActivity screen = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return screen;
    }

    /** Pays at the cashier from the balance with the APP password. */
    static void payFromBalance(NaviActivity cashier, String pwd) {
        cashier.findViewById(R.id.llYue).performClick();
        cashier.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        // Paying from the balance asks for the pay password in a prompt, which
        // WalletJobsTest.enterPayPassword fills in.
        WalletJobsTest.enterPayPassword(pwd);
    }

    @Test
    public void opensVipMembershipFromTheBalance() {
        AppTestSupport.signIn("2", "13800000002");
        Map<String, Object> pwd = new LinkedHashMap<>();
        pwd.put("uid", "2");
        pwd.put("pwd", "654321");
        // User 2 gets a pay password row and the payPwd flag "1", so the cashier goes to the
        // password prompt with 654321.
        server.store.insert("payPasswords", pwd);
        user("2").put("payPwd", "1");
        user("2").put("balance", "500");
        NaviActivity vip = AppTestSupport.open(UserPopularizeOpenVipFra.class, null);
        vip.findViewById(R.id.tvPay).performClick();
        NaviActivity cashier = next(vip);
        payFromBalance(cashier, "654321");
        assertEquals("支付成功！", AppTestSupport.lastToast());
        assertEquals("1", user("2").get("isVip"));
        // 500 minus the VIP price leaves 202, so this purchase costs 298 from the balance.
        assertEquals("202", user("2").get("balance"));
    }

    @Test
    public void buysTopPlacementAtTheVipPrice() {
        AppTestSupport.signIn("1", "13800000001");
        user("1").put("balance", "100");
        L_DataListBean product = new L_DataListBean();
        product.id = "1";
        product.prodName = "发财树 1.2米";
        Bundle args = new Bundle();
        args.putSerializable("productBean", product);
        NaviActivity top = AppTestSupport.open(UserPopularizeZhidingPayFra.class, args);
        ((RecyclerView) top.findViewById(R.id.rySelect)).getChildAt(0).performClick();
        top.findViewById(R.id.tvPay).performClick();
        payFromBalance(next(top), "123456");
        assertEquals("1", server.store.first("goods", "id", "1").get("isTui"));
        assertEquals("76.00", user("1").get("balance"));
    }

    @Test
    public void theRecordsShowNoRowTwiceAfterReturningToThem() {
        AppTestSupport.signIn("2", "13800000002");
        // Twelve records are more than one page, so the list shows 10 at first and the rest only
        // after a load-more.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", "2");
            info.put("type", "3");
            info.put("name", (i + 1) + "天");
            info.put("money", "10");
            info.put("status", "1");
            info.put("date", "2024-06-01 08:00:00");
            server.store.insert("tuiInfos", info);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started through ActivitySwitcher and kept in a controller, because the
        // test later drives pause, resume and destroy on it.
        com.dorrivik.baselibrary.biz.ActivitySwitcher.startFragment(from, UserPopularizeMxFra.class);
        org.robolectric.android.controller.ActivityController<NaviActivity> controller = Robolectric
                .buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // Layout is needed after scrolling so that the last row is on screen and the refresh
        // layout sees the list at its end.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.View refresh = controller.get().findViewById(R.id.refreshLayout);
        // An upward drag from y 800 to 400 on the refresh layout at the list's end triggers
        // load-more.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        AppTestSupport.settle();
        assertTrue(list.getAdapter().getItemCount() > 10);

        // Pausing and resuming makes the screen reload; the count returns to exactly 10, not 10
        // plus the rows already loaded, so no row is listed twice.
        controller.pause().resume();
        AppTestSupport.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void buysAnAdvertAndSeesItInTheRecords() {
        AppTestSupport.signIn("1", "13800000001");
        user("1").put("balance", "1000");
        NaviActivity advert = AppTestSupport.open(UserPopularizeGuanggaoPayFra.class, null);
        advert.findViewById(R.id.tvPay).performClick();
        payFromBalance(next(advert), "123456");
        // 1000 minus the 200 advert price leaves 800, and the records list shows that purchase at
        // 200元.
        assertEquals("800", user("1").get("balance"));
        NaviActivity records = AppTestSupport.open(UserPopularizeMxFra.class, null);
        List<String> texts = AppTestSupport.texts(records.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("广告推广") && texts.contains("200元") && texts.contains("申请开票"));
    }

    @Test
    public void aWechatPaymentIsOnlyPreparedAndStaysUnpaid() {
        AppTestSupport.signIn("1", "13800000001");
        user("1").put("balance", "1000");
        // The record count is taken before paying, so the end of the test can show that no new
        // record appeared.
        int records = server.store.where("tuiInfos", "uid", "1").size();
        NaviActivity advert = AppTestSupport.open(UserPopularizeGuanggaoPayFra.class, null);
        advert.findViewById(R.id.tvPay).performClick();
        NaviActivity cashier = next(advert);
        cashier.findViewById(R.id.llWechat).performClick();
        cashier.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        List<Map<String, Object>> payments = server.store.rows("payments");
        Map<String, Object> last = payments.get(payments.size() - 1);
        // Choosing WeChat makes the server store a payment with payType "1" and status "0", and it
        // deducts nothing from the balance.
        assertEquals("1", last.get("payType"));
        assertEquals("0", last.get("status"));
        assertEquals("1000", user("1").get("balance"));
        assertEquals(records, server.store.where("tuiInfos", "uid", "1").size());
    }

    @Test
    public void leavingTheAdvertPageBeforeItsPosterArrivesDoesNotCrash() {
        AppTestSupport.signIn("1", "13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.dorrivik.baselibrary.biz.ActivitySwitcher.startFragment(from, UserPopularizeGuanggaoFra.class);
        org.robolectric.android.controller.ActivityController<NaviActivity> controller;
        // The server answers only once the page is gone.
        synchronized (server.store) {
            controller = Robolectric.buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        // Settling after the lock is released delivers the late answer to the destroyed page; the
        // test passes if that raises nothing.
        AppTestSupport.settle();
        assertTrue(controller.get().isDestroyed());
    }
}
