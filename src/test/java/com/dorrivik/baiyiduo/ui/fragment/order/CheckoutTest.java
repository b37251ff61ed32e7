/*
 * Drives delivery addresses, order confirmation and the cashier for user 2, then checks the rows
 * the server keeps and the next screen started. Screens are opened with AppTestSupport.open.
 * follow() then builds the next NaviActivity from the intent the previous screen started, while
 * screen() only peeks at that intent's fragment name. The static helpers withText, follow and
 * lastRow are shared with BuyerOrderTest. Totals are compared as two-decimal strings; for example,
 * 2 × 25.50 plus 12.00 freight gives 63.00.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.AddressListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.EditeAddressFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PaySuccessFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Delivery addresses, confirming an order and paying it at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Assigned in setUp; the tests seed and read rows through its store.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.signIn("2", "13800000002");
    }

    /** Opens the screen that the activity started last, as ActivitySwitcher's host does. */
    static NaviActivity follow(Activity from) {
        // getNextStartedActivity consumes the intent, so a second follow on the same activity sees
        // the next intent, or fails the assertion when there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // The intent is expected to target NaviActivity, which hosts the fragment named in the
        // intent's extras.
        NaviActivity next = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return next;
    }

    static String screen(Activity from) {
        // Peeking leaves the intent queued, so a later follow can still open it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. Returns the first match in
     * pre-order, or null when there is none. EditText and Button extend TextView, so they can
     * match too.
     */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editsAnAddressFromTheList() {
        // Copies the seeded address 1 so the new row has every field; only the name and the
        // default flag differ.
        Map<String, Object> address = new LinkedHashMap<>(server.store.first("addresses", "id", "1"));
        address.put("uname", "收货人甲");
        address.put("isDefault", "0");
        server.store.insert("addresses", address);
        NaviActivity list = AppTestSupport.open(AddressListFra.class, new Bundle());

        // The inserted address is expected in the list's last row.
        lastRow(list, "收货人甲").findViewById(R.id.tvEdit).performClick();
        NaviActivity edit = follow(list);
        ((EditText) edit.findViewById(R.id.etName)).setText("收货人乙");
        edit.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();

        assertEquals("保存成功！", AppTestSupport.lastToast());
        assertEquals("收货人乙", server.store.first("addresses", "id", address.get("id").toString()).get("uname"));
    }

    @Test
    public void confirmsAnOrderForDeliveryAndOpensTheCashier() {
        // Setting yunId "1" on goods 2 brings in the 12.00 freight asserted below.
        server.store.first("goods", "id", "2").put("yunId", "1");
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putString("prodId", "2");
        args.putString("specId", "");
        args.putString("buyNum", "1");
        // buyNum is "1" and num is "2"; the total follows num: 25.50 × 2 = 51.00, and adding 12.00
        // freight gives 63.00.
        args.putString("num", "2");
        args.putString("price", "25.50");
        args.putString("prodName", "丰花月季 盆栽");
        args.putString("shopId", "1");
        NaviActivity confirm = AppTestSupport.open(ConfirmOrderFra.class, args);
        // Counted before submitting, so the size check is relative to any rows left by earlier
        // tests.
        int before = server.store.rows("orders").size();

        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        List<Map<String, Object>> orders = server.store.rows("orders");
        assertEquals(before + 1, orders.size());
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("2", order.get("uid"));
        assertEquals("10", order.get("orderStatus"));
        assertEquals("12.00", order.get("yunMoney"));
        assertEquals("63.00", order.get("dactMoney"));
        // uaddress is filled without an address being picked on this screen.
        assertEquals("花市路20号", order.get("uaddress"));
        // Placing the order leads to the cashier; its fragment name is peeked, not opened.
        assertEquals(PayFra.class.getName(), screen(confirm));
    }

    @Test
    public void paysAnOrderFromTheBalanceWithThePayPassword() {
        Map<String, Object> user = server.store.first("users", "id", "2");
        // A balance of 100 minus the 30.00 payment gives the 70.00 asserted at the end.
        user.put("balance", "100");
        payPassword("2", "123456");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", "2");
        order.put("shopId", "1");
        order.put("itype", "1");
        order.put("dactMoney", "30.00");
        order.put("orderStatus", "10");
        order.put("status", "3");
        server.store.insert("orders", order);
        Bundle args = new Bundle();
        args.putString("payType", "0");
        args.putString("orderId", order.get("id").toString());
        args.putString("orderNo", "NO1");
        args.putString("payAmount", "30.00");
        NaviActivity pay = AppTestSupport.open(PayFra.class, args);

        // llYue chooses balance payment; tvPay then asks for the pay password in a dialog.
        pay.findViewById(R.id.llYue).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The password field is the first EditText in the dialog's tree.
        EditText password = findEdit(root);
        password.setText("123456");
        withText(root, "确定").performClick();
        AppTestSupport.settle();

        assertEquals("支付成功！", AppTestSupport.lastToast());
        // Paying moves the order from 10/3 to 11/1.
        assertEquals("11", order.get("orderStatus"));
        assertEquals("1", order.get("status"));
        assertEquals("70.00", user.get("balance"));
        assertEquals(PaySuccessFra.class.getName(), screen(pay));
    }

    @Test
    public void theBalanceOptionWaitsWhileTheBalanceIsUnknown() {
        // No such user: the cashier cannot read the balance.
        AppTestSupport.signIn("99", "13900000099");
        Bundle args = new Bundle();
        args.putString("payType", "0");
        args.putString("orderId", "1");
        args.putString("payAmount", "30.00");
        NaviActivity pay = AppTestSupport.open(PayFra.class, args);

        // There is no settle here: the toast must already be shown right after the click.
        pay.findViewById(R.id.llYue).performClick();

        assertEquals("正在获取账户余额，请稍候", AppTestSupport.lastToast());
    }

    @Test
    public void refusesAWrongPayPasswordAndLeavesTheOrderUnpaid() {
        Map<String, Object> user = server.store.first("users", "id", "2");
        user.put("balance", "100");
        payPassword("2", "123456");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", "2");
        order.put("dactMoney", "30.00");
        order.put("orderStatus", "10");
        server.store.insert("orders", order);
        Bundle args = new Bundle();
        args.putString("payType", "0");
        args.putString("orderId", order.get("id").toString());
        args.putString("payAmount", "30.00");
        NaviActivity pay = AppTestSupport.open(PayFra.class, args);

        pay.findViewById(R.id.llYue).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A password other than the stored 123456 is refused, and the order stays at 10.
        findEdit(root).setText("000000");
        withText(root, "确定").performClick();
        AppTestSupport.settle();

        assertEquals("APP密码错误", AppTestSupport.lastToast());
        assertEquals("10", order.get("orderStatus"));
    }

    @Test
    public void refusesADeliveryOrderWithoutAnAddress() {
        // Signs in as user 3, for whom no delivery address is selected on the confirm screen.
        AppTestSupport.signIn("3", "13800000003");
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putString("prodId", "2");
        args.putString("buyNum", "1");
        args.putString("num", "1");
        args.putString("price", "25.50");
        NaviActivity confirm = AppTestSupport.open(ConfirmOrderFra.class, args);
        int before = server.store.rows("orders").size();

        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        assertEquals("请选择收货地址", AppTestSupport.lastToast());
        // The refusal must not add an order row.
        assertEquals(before, server.store.rows("orders").size());
    }

    @Test
    public void ordersFromAPaymentSlipOfTheSellersOwnProducts() {
        AppTestSupport.signIn("1", "13800000001");
        // As user 1, the payment-slip screen must list 发财树 1.2米 and 丰花月季 盆栽 but not 藤本月季苗.
        NaviActivity slips = AppTestSupport.open(FkdFra.class, new Bundle());
        List<String> shown = AppTestSupport.texts(slips.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("发财树 1.2米"));
        assertTrue(shown.contains("丰花月季 盆栽"));
        assertTrue(!shown.contains("藤本月季苗"));

        // Switches to the buyer before confirming an order from the slip.
        AppTestSupport.signIn("2", "13800000002");
        server.store.first("goods", "id", "1").put("yunId", "1");
        Bundle args = new Bundle();
        // type 1 is used for the slip order, which passes yunMoney and shopDiscount as arguments.
        args.putInt("type", 1);
        args.putString("prodId", "1");
        args.putString("specId", "");
        args.putString("buyNum", "2");
        args.putString("price", "88.00");
        args.putString("prodName", "发财树 1.2米");
        args.putString("yunMoney", "12.00");
        args.putString("shopDiscount", "6.00");
        NaviActivity confirm = AppTestSupport.open(ConfirmOrderFra.class, args);
        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        List<Map<String, Object>> orders = server.store.rows("orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("0", order.get("isCheck"));
        assertEquals("12.00", order.get("yunMoney"));
        // 2 × 88.00 = 176.00, plus 12.00 freight, minus the 6.00 shop discount gives 182.00.
        assertEquals("182.00", order.get("dactMoney"));
        assertEquals("1", order.get("shopId"));
    }

    @Test
    public void keepsTheFreightThatThePaymentSlipCarries() {
        // With yunId blank the slip's own 5.00 freight is kept: 176.00 + 5.00 − 6.00 = 175.00.
        server.store.first("goods", "id", "1").put("yunId", "");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("prodId", "1");
        args.putString("specId", "");
        args.putString("buyNum", "2");
        args.putString("price", "88.00");
        args.putString("prodName", "发财树 1.2米");
        args.putString("yunMoney", "5.00");
        args.putString("shopDiscount", "6.00");
        NaviActivity confirm = AppTestSupport.open(ConfirmOrderFra.class, args);
        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        List<Map<String, Object>> orders = server.store.rows("orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("5.00", order.get("yunMoney"));
        assertEquals("175.00", order.get("dactMoney"));
    }

    @Test
    public void setsThePayPasswordFirstWhenNoneIsSet() {
        Map<String, Object> user = server.store.first("users", "id", "2");
        // A null pwd removes any stored password and blanks payPwd, so the cashier asks for a
        // password to be set first.
        payPassword("2", null);
        user.put("balance", "100");
        Bundle args = new Bundle();
        args.putString("payType", "0");
        args.putString("orderId", "1");
        args.putString("payAmount", "30.00");
        NaviActivity pay = AppTestSupport.open(PayFra.class, args);
        pay.findViewById(R.id.llYue).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(dialog).contains("请先设置APP密码"));
        // 确定 in the prompt starts the password screen, which follow opens.
        withText(dialog, "确定").performClick();

        NaviActivity password = follow(pay);
        password.findViewById(R.id.tvGetCode).performClick();
        AppTestSupport.settle();
        // The code is read from the latest sms row for the phone, which the tvGetCode click is
        // expected to have stored.
        List<Map<String, Object>> sms = server.store.where("sms", "phone", "13800000002");
        ((EditText) password.findViewById(R.id.etCode)).setText(sms.get(sms.size() - 1).get("code").toString());
        ((EditText) password.findViewById(R.id.etNewPsw)).setText("654321");
        ((EditText) password.findViewById(R.id.etNewPsw2)).setText("654321");
        password.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle();

        assertEquals("设置成功！", AppTestSupport.lastToast());
        assertEquals("654321", server.store.first("payPasswords", "uid", "2").get("pwd"));
        // Setting the password stores it in payPasswords and sets the user's payPwd flag to "1".
        assertEquals("1", user.get("payPwd"));
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaidUntilThePaySuccessEventArrives() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", "2");
        order.put("dactMoney", "30.00");
        order.put("orderStatus", "10");
        server.store.insert("orders", order);
        Bundle args = new Bundle();
        args.putString("payType", "0");
        args.putString("orderId", order.get("id").toString());
        args.putString("payAmount", "30.00");
        NaviActivity pay = AppTestSupport.open(PayFra.class, args);

        pay.findViewById(R.id.llWechat).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        // Choosing WeChat and tapping pay changes nothing yet: the order stays at 10 and no screen
        // is started.
        assertEquals("10", order.get("orderStatus"));
        assertEquals(null, screen(pay));

        // Posting the WxPaySuccess event on the default EventBus is what completes the payment in
        // the cashier.
        EventBus.getDefault().post(new NormalEvent("WxPaySuccess"));
        AppTestSupport.settle();
        assertEquals("支付成功！", AppTestSupport.lastToast());
        assertEquals(PaySuccessFra.class.getName(), screen(pay));
    }

    @Test
    public void deliversToTheAddressPickedFromTheList() {
        Map<String, Object> address = new LinkedHashMap<>(server.store.first("addresses", "id", "1"));
        address.put("uname", "收货人丙");
        address.put("saddress", "虎丘路1号");
        address.put("isDefault", "0");
        server.store.insert("addresses", address);
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putString("prodId", "2");
        args.putString("buyNum", "1");
        args.putString("num", "1");
        args.putString("price", "25.50");
        NaviActivity confirm = AppTestSupport.open(ConfirmOrderFra.class, args);

        confirm.findViewById(R.id.llAddress).performClick();
        // The list is started for a result. The test builds it from that same intent and feeds its
        // result back by hand with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        NaviActivity list = Robolectric.buildActivity(NaviActivity.class, pick.intent).setup().get();
        AppTestSupport.settle();
        // Clicking the row sets the list's result code and result intent.
        lastRow(list, "收货人丙").performClick();
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppTestSupport.settle();
        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        List<Map<String, Object>> orders = server.store.rows("orders");
        assertEquals("虎丘路1号", orders.get(orders.size() - 1).get("uaddress"));
    }

    @Test
    public void addsAnAddressOnlyOnceItsAreaIsPicked() {
        NaviActivity add = AppTestSupport.open(EditeAddressFra.class, new Bundle());
        ((EditText) add.findViewById(R.id.etName)).setText("新收货人");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900000009");
        ((EditText) add.findViewById(R.id.etAddress)).setText("人民路9号");
        add.findViewById(R.id.tvSave).performClick();
        // Saving without an area is refused at once, before any settle.
        assertEquals("请选择所在地区", AppTestSupport.lastToast());

        add.findViewById(R.id.tvArea).performClick();
        AppTestSupport.settle();
        // The area picker is a child fragment of the fragment in navi_content, so its view is
        // reached through the child fragment manager.
        Fragment screen = add.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        View picker = screen.getChildFragmentManager().getFragments().get(0).getView();
        // Province, city and area are chosen in that order. Each takes position 0 and settles so
        // that the next list fills.
        for (int list : new int[]{R.id.rvProvince, R.id.rvCity, R.id.rvArea}) {
            RecyclerView choices = picker.findViewById(list);
            choices.getLayoutManager().findViewByPosition(0).performClick();
            AppTestSupport.settle();
        }
        assertEquals("北京市 市辖区 东城区", ((TextView) add.findViewById(R.id.tvArea)).getText().toString());
        add.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();

        Map<String, Object> address = server.store.first("addresses", "uname", "新收货人");
        assertEquals("2", address.get("uid"));
        // sregion keeps only the last part of the picked area.
        assertEquals("东城区", address.get("sregion"));
    }

    @Test
    public void ordersForPickupAtTheChosenTimeWithoutFreight() {
        server.store.first("goods", "id", "2").put("yunId", "1");
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putString("prodId", "2");
        args.putString("buyNum", "1");
        args.putString("num", "2");
        args.putString("price", "25.50");
        args.putString("shopId", "1");
        NaviActivity confirm = AppTestSupport.open(ConfirmOrderFra.class, args);
        // rbZt switches to pickup; the first submit opens the time picker instead of placing the
        // order.
        confirm.findViewById(R.id.rbZt).performClick();
        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();
        Fragment screen = confirm.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        // tvDone in the picker accepts its time, which then shows in tvYyTime and is sent as
        // yueTime.
        screen.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvDone).performClick();
        AppTestSupport.settle();
        String time = ((TextView) confirm.findViewById(R.id.tvYyTime)).getText().toString();
        assertTrue(!time.isEmpty());
        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        List<Map<String, Object>> orders = server.store.rows("orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("2", order.get("itype"));
        assertEquals(time, order.get("yueTime"));
        // Pickup carries no freight even though goods 2 has yunId "1": 2 × 25.50 = 51.00, with
        // itype "2".
        assertEquals("51.00", order.get("dactMoney"));
    }

    /** The list's last row, scrolled into view, which must show the text. */
    static View lastRow(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Scrolling to the last position and settling makes the layout bind that row;
        // findViewByPosition returns null for rows that are not laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.settle();
        View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        // Fails here when the last row does not show the text, for example when the list orders
        // rows differently.
        assertNotNull(withText(row, text));
        return row;
    }

    /**
     * Depth-first search that returns the first EditText in pre-order, or null.
     */
    static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the user's APP pay password where WalletApi keeps it (none when pwd is null). */
    private void payPassword(String uid, String pwd) {
        // Drops any earlier password rows for the user, so at most one row remains.
        server.store.rows("payPasswords").removeIf(row -> uid.equals(row.get("uid")));
        // payPwd is a flag on the user row: "1" when a password is set, empty when not. The user
        // row must exist, or this put fails.
        server.store.first("users", "id", uid).put("payPwd", pwd == null ? "" : "1");
        if (pwd != null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", uid);
            row.put("pwd", pwd);
            server.store.insert("payPasswords", row);
        }
    }
}
