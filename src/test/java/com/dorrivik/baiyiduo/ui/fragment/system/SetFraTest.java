/*
 * Robolectric tests of the settings screens, signed in as user 2: version check, message switch,
 * log out and deactivation. click taps a view by id and settles. tapInDialog finds, in the newest
 * dialog, the first text view whose text equals the given text, through the depth-first find, and
 * taps it. The session is checked through the stored "uid" preference, read by uid().
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.login.ZhuxiaoshibaiFra;
import com.dorrivik.baiyiduo.ui.fragment.user.SetMessageFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Version check, settings and pages, logging out and deactivating, from 我的 → 设置. */
@RunWith(RobolectricTestRunner.class)
public class SetFraTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.signIn("2", "13800000002");
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    /** Taps the view showing the text in the newest dialog. */
    private static void tapInDialog(String text) {
        // With no matching view, found is null and the click throws NullPointerException, failing
        // the test.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        found.performClick();
        AppTestSupport.settle();
    }

    /**
     * Pre-order, depth-first: a view is tested before its children, and children in index order,
     * so the first match wins. contentEquals needs the whole text to match, so "确定" does not match
     * "确定吗".
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String uid() {
        // Yields null when no uid is stored; after log out or deactivation the tests expect "".
        return SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void versionCheckOffersTheNewerVersion() {
        Activity screen = AppTestSupport.open(SetFra.class, new Bundle());
        click(screen, R.id.tvBbgx);
        assertEquals("已是最新版本！", AppTestSupport.lastToast());
        // The setting map is changed in place, so the next version check sees the raised code.
        Map<String, Object> version = (Map<String, Object>) server.store.setting("version");
        String code = (String) version.get("versionCode");
        // Version 99 is above the app's own, so the check offers an update and shows updateInfo in
        // a dialog.
        version.put("versionCode", "99");
        version.put("updateInfo", "修复若干问题");
        try {
            click(screen, R.id.tvBbgx);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("修复若干问题"));
        } finally {
            // Restored in finally so later checks see the seed version even when an assertion
            // fails.
            version.put("versionCode", code);
        }
    }

    @Test
    public void messageSwitchIsSavedOnTheServer() {
        Activity screen = AppTestSupport.open(SetMessageFra.class, new Bundle());
        // The first tap turns notices off ("0"); the second turns them back on ("1").
        click(screen, R.id.imCheck);
        assertEquals("0", server.store.first("users", "id", "2").get("messageNotice"));
        click(screen, R.id.imCheck);
        assertEquals("1", server.store.first("users", "id", "2").get("messageNotice"));
    }

    @Test
    public void logOutClearsTheSession() {
        Activity screen = AppTestSupport.open(SetFra.class, new Bundle());
        click(screen, R.id.tvTcdl);
        tapInDialog("确定");
        assertEquals("", uid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deactivationIsRefusedWhileMoneyRemainsThenDone() {
        // A user of its own, with no orders that other parts' seeds hold.
        Map<String, Object> user = new java.util.LinkedHashMap<>(server.store.first("users", "id", "2"));
        // A new phone and an empty shopId, so the copy does not sign in as user 2 or own a shop.
        user.put("uphone", "13800000099");
        user.put("shopId", "");
        server.store.insert("users", user);
        AppTestSupport.signIn((String) user.get("id"), "13800000099");
        // Put on the map after insert, where the server reads it; 3.50 is left in the account, so
        // deactivation is refused.
        user.put("balance", "3.50");
        Activity screen = AppTestSupport.open(SetFra.class, new Bundle());
        click(screen, R.id.tvZxzh);
        tapInDialog("注销");
        // The refusal opens ZhuxiaoshibaiFra and passes the reason in its bundle.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZhuxiaoshibaiFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("账户余额未提现，请提现后再注销", next.getBundleExtra(NaviActivity.EXTRA_BUNDLE).getString("reason"));

        // With a zero balance the same steps deactivate the account.
        user.put("balance", "0");
        click(screen, R.id.tvZxzh);
        tapInDialog("注销");
        assertEquals("账户注销成功", AppTestSupport.lastToast());
        // The stored user's isable becomes "2", and the session is cleared.
        assertEquals("2", user.get("isable"));
        assertEquals("", uid());
    }
}
