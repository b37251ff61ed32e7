package com.dorrivik.baiyiduo.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** J04-J08: signing in by SMS code, password, one-click and WeChat binding; registering; resetting a password. */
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

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    /** Asks for a code on the screen and types the one the stand-in "sent". */
    private void typeCode(Activity screen, String phone) {
        type(screen, R.id.etPhone, phone);
        click(screen, R.id.tvGetCode);
        List<Map<String, Object>> sent = server.store.where("sms", "phone", phone);
        type(screen, R.id.etCode, Store.text(sent.get(sent.size() - 1), "code"));
    }

    private static String uid() {
        return SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", null);
    }

    private static boolean startsMain(Activity screen) {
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
    public void wrongCodeIsRefusedAndNoOneSignsIn() {
        Activity screen = AppTestSupport.open(LoginFra.class, new Bundle());
        typeCode(screen, "13800000002");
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
        assertEquals("newpass", server.store.first("users", "id", "2").get("password"));

        Activity login = AppTestSupport.open(PswLoginFra.class, new Bundle());
        type(login, R.id.etPhone, "13800000002");
        type(login, R.id.etPsw, "123456");
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        click(login, R.id.tvLogin);
        assertEquals("账号或密码错误", AppTestSupport.lastToast());
        type(login, R.id.etPsw, "newpass");
        click(login, R.id.tvLogin);
        assertEquals("2", uid());
        assertTrue(startsMain(login));
        server.store.first("users", "id", "2").put("password", "123456");
    }

    @Test
    public void registeringCreatesTheAccount() {
        Activity screen = AppTestSupport.open(RegisterFra.class, new Bundle());
        typeCode(screen, "13900000009");
        type(screen, R.id.etPsw, "abc123");
        click(screen, R.id.tvRegister);
        assertEquals("请阅读并同意用户协议和隐私政策", AppTestSupport.lastToast());
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvRegister);
        assertEquals("abc123", server.store.first("users", "uphone", "13900000009").get("password"));
        assertTrue(screen.isFinishing());
        assertNull(uid());
    }

    @Test
    public void oneClickLoginIsUnavailableAndSignsNoOneIn() {
        Activity screen = AppTestSupport.open(ClickLoginFra.class, new Bundle());
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvLogin);
        assertNull(uid());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void weChatAccountBindsAPhoneAndSignsIn() {
        Activity login = AppTestSupport.open(LoginFra.class, new Bundle());
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        click(login, R.id.ivWx);
        assertEquals("请安装微信客户端", AppTestSupport.lastToast());

        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("uphone", "");
        wx.put("unionId", "wx-union-9");
        String id = Store.text(server.store.insert("users", wx), "id");
        Bundle args = new Bundle();
        args.putString("uid", id);
        Activity screen = AppTestSupport.open(PerfectInfoFra.class, args);
        typeCode(screen, "13900000008");
        ((CheckBox) screen.findViewById(R.id.cbAgree)).setChecked(true);
        click(screen, R.id.tvBind);
        assertEquals(id, uid());
        assertEquals("13900000008", wx.get("uphone"));
    }
}
