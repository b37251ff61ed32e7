/*
 * Robolectric tests for the wallet screens. They cover paying the deposit from the balance behind
 * an APP password dialog and the refusal of a wrong password. They also cover the three-month
 * refund rule, the balance, pending and statement screens, adding a bank card and withdrawing, an
 * overdraw, and setting the APP password by SMS code. The last two check that the deduction dialog
 * closes on recreation and that recharge offers no balance option. setUp signs in user 1, and
 * tests needing another user sign in again. Each test seeds fields on the user's row through
 * user(), acts on the screen, settles, and checks toasts and stored values. The password dialog
 * has no known ids, so enterPayPassword and find walk its view tree.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.main.DiscoveryJobsTest;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The deposit, the balance, pending settlement and statements, withdrawals and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The server whose store the tests seed before a screen opens and read afterwards.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // User 1 is signed in before each test; a test that needs user 2 or 3 calls signIn again.
        server = AppTestSupport.server();
        AppTestSupport.signIn("1", "13800000001");
    }

    /**
     * Returns the user's row from the "users" table; tests put fields into it before opening a
     * screen and read them back afterwards.
     */
    private Map<String, Object> user(String id) {
        return server.store.first("users", "id", id);
    }

    /** Types the APP password into the dialog the screen shows and confirms it. */
    static void enterPayPassword(String pwd) {
        // The dialog's content root is searched because the field and button are matched by type
        // and text, not by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        EditText field = find(root, EditText.class, null);
        field.setText(pwd);
        find(root, TextView.class, "确定").performClick();
        AppTestSupport.settle();
    }

    /**
     * Depth-first, parent before children. It returns the first view of the given type whose text
     * equals the given text when one is given, or null. A non-null text assumes the type is a
     * TextView subclass, because the view is cast to read its text.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void paysTheDepositFromTheBalance() {
        // With a balance of 1000, a paid deposit leaves 500, so the deposit costs 500 here.
        user("1").put("balance", "1000");
        String before = user("1").get("bondMoney").toString();
        NaviActivity screen = AppTestSupport.open(BaozhengFra.class, null);
        // llYue picks payment from the balance; tvPay then opens the password dialog, which
        // settle() lets appear.
        screen.findViewById(R.id.llYue).performClick();
        screen.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        enterPayPassword("123456");
        assertEquals("支付成功！", AppTestSupport.lastToast());
        assertEquals("500", user("1").get("balance"));
        // bondMoney rises by the same 500, e.g. from 0 to 500.
        assertEquals(Integer.parseInt(before) + 500, Integer.parseInt(user("1").get("bondMoney").toString()));
    }

    @Test
    public void showsTheBalanceAndTheStatements() {
        user("1").put("balance", "88.50");
        NaviActivity account = AppTestSupport.open(UserAccountFra.class, null);
        // The balance is shown exactly as stored, two decimals included.
        assertEquals("88.50", ((TextView) account.findViewById(R.id.tvBalance)).getText().toString());
        account.findViewById(R.id.tvDaijiesuan).performClick();
        View pending = DiscoveryJobsTest.root(PromotionJobsTest.next(account));
        assertTrue(DiscoveryJobsTest.shows(pending, "丰花月季 盆栽"));
        List<String> rows = AppTestSupport.texts(pending);
        // The pending row shows the amount after a 5% deduction: 88.00 × 0.95 = 83.60.
        assertTrue(rows.toString(), rows.contains("83.60") && rows.contains("（88.00元已扣除5%）") && rows.contains("48.45"));
        assertTrue(rows.toString(), rows.contains("付款时间：2024-05-03 09:02:00"));
        NaviActivity statements = AppTestSupport.open(ShouzhiFra.class, null);
        List<String> texts = AppTestSupport.texts(statements.getWindow().getDecorView());
        // The statement list shows the income line, and tapping it opens a detail screen with the
        // signed amount.
        assertTrue(texts.toString(), texts.contains("商品收入") && texts.contains("176.00"));
        DiscoveryJobsTest.tap(DiscoveryJobsTest.root(statements), "商品收入");
        assertTrue(DiscoveryJobsTest.shows(DiscoveryJobsTest.root(PromotionJobsTest.next(statements)), "+¥176.00"));
    }

    @Test
    public void addsABankCardAndWithdrawsToIt() {
        user("1").put("balance", "300");
        NaviActivity add = AppTestSupport.open(AddBankFra.class, null);
        ((EditText) add.findViewById(R.id.etBankNo)).setText("6222020200112233445");
        AppTestSupport.settle();
        // After settle() the bank name has been filled in from the typed card number.
        assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.tvBankName)).getText().toString());
        add.findViewById(R.id.btSave).performClick();
        AppTestSupport.settle();
        assertEquals("添加成功", AppTestSupport.lastToast());

        Bundle args = new Bundle();
        // The balance is passed to the withdraw screen as an argument, alongside the 300 stored on
        // the user.
        args.putString("balance", "300");
        NaviActivity withdraw = AppTestSupport.open(WithDrawFra.class, args);
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("100");
        withdraw.findViewById(R.id.tvTixian).performClick();
        AppTestSupport.settle();
        enterPayPassword("123456");
        // 300 − 100 leaves 200, and the newest withdraws row for user 1 records the 100.
        assertEquals("200", user("1").get("balance"));
        List<Map<String, Object>> withdraws = server.store.where("withdraws", "uid", "1");
        assertEquals("100", withdraws.get(withdraws.size() - 1).get("money"));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() {
        user("1").put("balance", "1000");
        // Kept as the stored object, so the check compares it unchanged rather than as a number.
        Object bond = user("1").get("bondMoney");
        NaviActivity screen = AppTestSupport.open(BaozhengFra.class, null);
        screen.findViewById(R.id.llYue).performClick();
        screen.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        enterPayPassword("000000");
        // A wrong password gives this toast, and both the balance and the bond stay as they were.
        assertEquals("APP密码错误", AppTestSupport.lastToast());
        assertEquals("1000", user("1").get("balance"));
        assertEquals(bond, user("1").get("bondMoney"));
    }

    @Test
    public void theDepositIsRefundableOnlyThreeMonthsAfterPaying() {
        AppTestSupport.signIn("2", "13800000002");
        // User 2 is given a paid deposit of 500 that is not being refunded, with status "0".
        user("2").put("bondMoney", "500");
        user("2").put("bondStatus", "0");
        Map<String, Object> paid = new java.util.LinkedHashMap<>();
        paid.put("uid", "2");
        paid.put("type", "1");
        paid.put("money", "500");
        // Dated now, so the deposit is too recent to refund.
        paid.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        server.store.insert("bonds", paid);
        NaviActivity recent = AppTestSupport.open(BaozhengFra.class, null);
        recent.findViewById(R.id.tvTuichu).performClick();
        assertTrue(dialogText().contains("保证金缴纳3个月后方可退回"));

        // The same inserted map is edited in place to an older date, and a fresh screen is opened
        // so the rule is checked again.
        paid.put("date", "2024-01-01 10:00:00");
        NaviActivity old = AppTestSupport.open(BaozhengFra.class, null);
        old.findViewById(R.id.tvTuichu).performClick();
        assertTrue(dialogText().contains("退还保证金后"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();
        assertEquals("申请成功，请等候审核", AppTestSupport.lastToast());
        // Confirming the refund dialog sets bondStatus to "1".
        assertEquals("1", user("2").get("bondStatus"));
    }

    private static String dialogText() {
        // The latest dialog's texts as one list string, so callers can test for a substring.
        return AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() {
        // The stored and passed balances are both 50, so asking for 80 must be refused before any
        // password is asked for.
        user("1").put("balance", "50");
        Bundle args = new Bundle();
        args.putString("balance", "50");
        NaviActivity withdraw = AppTestSupport.open(WithDrawFra.class, args);
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("80");
        withdraw.findViewById(R.id.tvTixian).performClick();
        AppTestSupport.settle();
        assertEquals("账户余额不足", AppTestSupport.lastToast());
        assertEquals("50", user("1").get("balance"));
    }

    @Test
    public void theCashierAsksForAnAppPasswordFirstAndItIsSetByCode() {
        // User 3 has no APP password, so the cashier shows a prompt instead of the password
        // dialog.
        AppTestSupport.signIn("3", "13800000003");
        user("3").put("balance", "800");
        NaviActivity deposit = AppTestSupport.open(BaozhengFra.class, null);
        deposit.findViewById(R.id.llYue).performClick();
        deposit.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        assertTrue(dialogText().contains("请先设置APP密码"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        NaviActivity setPwd = PromotionJobsTest.next(deposit);
        setPwd.findViewById(R.id.tvGetCode).performClick();
        AppTestSupport.settle();
        // The code is read from the newest sms row sent to user 3's phone, which tvGetCode just
        // added.
        List<Map<String, Object>> sent = server.store.where("sms", "phone", "13800000003");
        ((EditText) setPwd.findViewById(R.id.etCode)).setText(sent.get(sent.size() - 1).get("code").toString());
        ((EditText) setPwd.findViewById(R.id.etNewPsw)).setText("2468");
        ((EditText) setPwd.findViewById(R.id.etNewPsw2)).setText("2468");
        setPwd.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle();
        assertEquals("设置成功！", AppTestSupport.lastToast());
        assertEquals("2468", server.store.first("payPasswords", "uid", "3").get("pwd"));
        // Setting the password stores it in payPasswords and marks the user with payPwd "1".
        assertEquals("1", user("3").get("payPwd"));
    }

    @Test
    public void theDeductionDialogClosesWhenItsScreenIsRecreated() {
        // The screen is built by hand so the test keeps its controller, which recreate() needs.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, BaozhengListFra.class);
        ActivityController<NaviActivity> controller = Robolectric
                .buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        DiscoveryJobsTest.tap(DiscoveryJobsTest.root(controller.get()), "扣除保证金");
        AppTestSupport.settle();
        // Tapping the deduction entry opens a dialog that lists the goods.
        assertTrue(dialogText().contains("丰花月季 盆栽"));
        controller.recreate();
        AppTestSupport.settle();
        Fragment list = controller.get().getSupportFragmentManager().getFragments().get(0);
        // After recreation, the list fragment has no child fragments, so the dialog was not
        // brought back.
        assertTrue(list.getChildFragmentManager().getFragments().isEmpty());
        // Destroys the screen so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theRechargeScreenOffersNoBalancePayment() {
        NaviActivity recharge = AppTestSupport.open(RechargeFra.class, null);
        // llBalance is hidden on the recharge screen.
        assertEquals(View.GONE, recharge.findViewById(R.id.llBalance).getVisibility());
    }
}
