/*
 * Checks the Mine screen, opened through AppTestSupport.open. Signed in as user 1, it shows the
 * nickname, the ID line and three counters, and its settings row opens SetFra. With no sign-in,
 * the same row opens LoginFra instead. The expected counters are read live from the server's
 * store, and the clicked row is judged by the fragment name in the next started NaviActivity
 * intent.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.login.LoginFra;
import com.dorrivik.baiyiduo.ui.fragment.system.SetFra;
import com.dorrivik.baselibrary.act.NaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Mine tab shows the signed-in user's profile and counters; its rows need a login. */
@RunWith(RobolectricTestRunner.class)
public class MineFraTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Clicks the view and settles, then takes the next started intent. Returns the fragment class
     * name carried in EXTRA_FRAGMENT, or null when nothing was started.
     */
    private static String screenOpenedBy(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    /** How many rows of the table point at user 1 (other tests may have changed them). */
    private static String count(String table, String field) {
        // The count is taken when the assertion runs, not hard-coded, so rows added by other tests
        // still match; for example, three collects rows with uid "1" give "3".
        return String.valueOf(AppTestSupport.server().store.where(table, field, "1").size());
    }

    @Test
    public void showsProfileCountersAndOpensSettings() {
        AppTestSupport.signIn("1", "13800000001");
        Activity screen = AppTestSupport.open(MineFra.class, new Bundle());
        List<String> texts = AppTestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("花农小李"));
        assertEquals("ID:100001", ((TextView) screen.findViewById(R.id.tvId)).getText().toString());
        assertEquals(count("collects", "uid"), ((TextView) screen.findViewById(R.id.tvShoucangNum)).getText().toString());
        assertEquals(count("footprints", "uid"), ((TextView) screen.findViewById(R.id.tvZujiNum)).getText().toString());
        // Followers are counted by the did field, not uid: rows whose did is user 1.
        assertEquals(count("follows", "did"), ((TextView) screen.findViewById(R.id.tvFensiNum)).getText().toString());
        assertEquals(SetFra.class.getName(), screenOpenedBy(screen, R.id.llSet));
    }

    @Test
    public void aGuestIsSentToLogin() {
        // There is no signIn call in this test, so the screen opens as a guest and the settings
        // row leads to LoginFra.
        Activity screen = AppTestSupport.open(MineFra.class, new Bundle());
        assertEquals(LoginFra.class.getName(), screenOpenedBy(screen, R.id.llSet));
    }
}
