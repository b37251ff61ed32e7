package com.dorrivik.baiyiduo.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Signing in by SMS code, password, one-click and WeChat binding; registering; resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginFraTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Settles after every tap, so responses, toasts and saved preferences are in place before the
     * next assertion.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    /** Asks for a code on the screen and types the one the stand-in "sent". */
    private void typeCode(Activity screen, String phone) {
        type(screen, R.id.etPhone, phone);
        click(screen, R.id.tvGetCode);
        // Takes the last matching row, so an older code sent to the same phone is never typed.
        List<Map<String, Object>> sent = server.store.where("sms", "phone", phone);
        type(screen, R.id.etCode, Store.text(sent.get(sent.size() - 1), "code"));
    }

    private static String uid() {
        // Reads the uid that a sign-in saves, or null when no one has signed in, which the refusal
        // tests check with assertNull.
        return SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", null);
    }

    /** Opens the screen that the given one started, as the system does. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent this activity started and builds the target from it, so the extras
        // arrive as they would on a device. The assertion fails if a different class was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        AppTestSupport.settle();
        return screen;
    }

    private static boolean startsMain(Activity screen) {
        // Reading the next started intent takes it off the shadow's queue, so a later call checks
        // a later start; null means nothing was started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginSavesSessionAndOpensMain() {
        Activity screen = AppTestSupport.open(LoginFra.class, new Bundle());
        typeCode(screen, "13800000002");
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvLogin);
        assertEquals("2", uid());
        assertTrue(startsMain(screen));
    }

    @Test
    public void smsCodeLoginTakesTheNumberWithATrailingSpace() {
        Activity screen = AppTestSupport.open(LoginFra.class, new Bundle());
        // The number is typed with a trailing space, yet the sms row is looked up under the bare
        // number, so the screen must trim the input before sending it.
        type(screen, R.id.etPhone, "13800000002 ");
        click(screen, R.id.tvGetCode);
        List<Map<String, Object>> sent = server.store.where("sms", "phone", "13800000002");
        type(screen, R.id.etCode, Store.text(sent.get(sent.size() - 1), "code"));
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvLogin);
        assertEquals("2", uid());
    }

    @Test
    public void wrongCodeIsRefusedAndNoOneSignsIn() {
        Activity screen = AppTestSupport.open(LoginFra.class, new Bundle());
        typeCode(screen, "13800000002");
        // Replaces the valid code with "x" after it was requested, so the code itself is the only
        // thing wrong.
        type(screen, R.id.etCode, "x");
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvLogin);
        assertEquals("验证码错误", AppTestSupport.lastToast());
        assertNull(uid());
    }

    @Test
    public void loginWaitsForTheAgreementDialog() {
        Activity screen = AppTestSupport.open(LoginFra.class, new Bundle());
        typeCode(screen, "13800000002");
        click(screen, R.id.tvLogin);
        assertNull(uid());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rightTv).performClick();
        AppTestSupport.settle();
        assertEquals("2", uid());
    }

    @Test
    public void forgottenPasswordIsResetThenPasswordLoginWorks() {
        Activity reset = AppTestSupport.open(FindBackPswFra.class, new Bundle());
        typeCode(reset, "13800000002");
        type(reset, R.id.etPsw, "newpass");
        click(reset, R.id.tvConfirm);
        // The reset writes the new password straight onto user 2's row.
        assertEquals("newpass", server.store.first("users", "id", "2").get("password"));

        Activity login = AppTestSupport.open(PswLoginFra.class, new Bundle());
        type(login, R.id.etPhone, "13800000002");
        type(login, R.id.etPsw, "123456");
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        click(login, R.id.tvLogin);
        // The old seeded password "123456" must now be refused with the wrong-account toast.
        assertEquals("账号或密码错误", AppTestSupport.lastToast());
        type(login, R.id.etPsw, "newpass");
        click(login, R.id.tvLogin);
        assertEquals("2", uid());
        assertTrue(startsMain(login));
        // Puts the seeded password back so later tests that sign user 2 in by password still work.
        server.store.first("users", "id", "2").put("password", "123456");
    }

    @Test
    public void registeringCreatesTheAccount() {
        Activity screen = AppTestSupport.open(RegisterFra.class, new Bundle());
        typeCode(screen, "13900000009");
        type(screen, R.id.etPsw, "abc123");
        click(screen, R.id.tvRegister);
        // A first attempt without ticking the agreement is refused with a toast and no user row.
        assertEquals("请阅读并同意用户协议和隐私政策", AppTestSupport.lastToast());
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvRegister);
        assertEquals("abc123", server.store.first("users", "uphone", "13900000009").get("password"));
        // A successful registration closes the screen but does not sign the new user in.
        assertTrue(screen.isFinishing());
        assertNull(uid());
    }

    @Test
    public void oneClickLoginSignsInTheSimNumberAndMainShowsTheUser() {
        // The one-click flow reads the SIM number from this property here, and finally clears it
        // even when an assertion fails.
        System.setProperty("sim.phone", "13900000007");
        try {
            Activity login = AppTestSupport.open(LoginFra.class, new Bundle());
            // onkey starts a NaviActivity-hosted screen that needs its own agreement tick and
            // login tap.
            click(login, R.id.onkey);
            Activity screen = follow(login, NaviActivity.class);
            ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
            click(screen, R.id.tvLogin);
            // The saved uid must be the id of the users row holding the SIM number.
            assertEquals(Store.text(server.store.first("users", "uphone", "13900000007"), "id"), uid());
            MainActivity main = follow(screen, MainActivity.class);
            TabHost tabHost = main.findViewById(R.id.tabhost);
            // The tab at index 4 shows the signed-in user, whose display name ends in the number's
            // last four digits: 13900000007 gives "用户0007".
            tabHost.getTabWidget().getChildTabViewAt(4).performClick();
            AppTestSupport.settle();
            assertTrue(AppTestSupport.texts(main.getWindow().getDecorView()).contains("用户0007"));
        } finally {
            System.clearProperty("sim.phone");
        }
    }

    @Test
    public void newWeChatProfileBindsAPhoneThenSignsInAtOnce() {
        // These three properties make up the WeChat profile the login receives, and none of them
        // is bound to a phone yet.
        System.setProperty("wechat.openid", "wx-open-9");
        System.setProperty("wechat.unionid", "wx-union-9");
        System.setProperty("wechat.name", "微信小王");
        try {
            Activity login = AppTestSupport.open(LoginFra.class, new Bundle());
            ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
            click(login, R.id.ivWx);
            // An unknown profile leads to a binding screen, where a phone is verified by code
            // before anything is saved.
            Activity bind = follow(login, NaviActivity.class);
            typeCode(bind, "13900000008");
            ((CheckBox) bind.findViewById(R.id.cbAgree)).setChecked(true);
            click(bind, R.id.tvBind);
            // Binding writes the phone and WeChat name onto the row found by unionId and signs
            // that user in at once.
            Map<String, Object> user = server.store.first("users", "unionId", "wx-union-9");
            assertEquals("13900000008", user.get("uphone"));
            assertEquals("微信小王", user.get("uname"));
            assertEquals(Store.text(user, "id"), uid());
            assertTrue(startsMain(bind));

            // The password screen asks the package manager whether WeChat is installed.
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
            Activity psw = AppTestSupport.open(PswLoginFra.class, new Bundle());
            ((CheckBox) psw.findViewById(R.id.cbAgree)).setChecked(true);
            // Once the profile is bound, a second WeChat login from the password screen goes
            // straight to MainActivity.
            click(psw, R.id.ivWx);
            assertTrue(startsMain(psw));
        } finally {
            // Clears every property set above, so no WeChat profile leaks into other tests.
            for (String field : new String[]{"openid", "unionid", "name"}) {
                System.clearProperty("wechat." + field);
            }
        }
    }
}
