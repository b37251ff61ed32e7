/*
 * Exercises ScanFra's typed-code path: scan puts a code into the screen's text field, taps its
 * button and settles. Opened with type 1 the screen acts from home, toasting plain codes and
 * opening a URL in WebFra; opened with an empty bundle it returns the code to its caller as an
 * invite code.
 */
package com.dorrivik.baiyiduo.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.act.NaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scanned code opens its page from home, or goes back to the screen that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class ScanFraTest {

    @Before
    public void setUp() {
        // Called so the test server is up before any screen opens.
        AppTestSupport.server();
    }

    private static ViewGroup content(Activity screen) {
        // The first child of navi_content is the screen's root layout.
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.navi_content)).getChildAt(0);
    }

    private static void scan(Activity screen, String code) {
        // Finds the controls by position: the text field is child 1 and the button child 2 of that
        // layout.
        ViewGroup layout = content(screen);
        ((EditText) layout.getChildAt(1)).setText(code);
        layout.getChildAt(2).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void scannedAddressOpensFromHome() {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        Activity screen = AppTestSupport.open(ScanFra.class, args);
        // An empty code is refused with a toast.
        scan(screen, "");
        assertEquals("请输入码", AppTestSupport.lastToast());
        scan(screen, "ABC-123");
        assertEquals("扫描结果：ABC-123", AppTestSupport.lastToast());
        // A URL starts NaviActivity with WebFra as its fragment and the URL under "url" in its
        // bundle.
        scan(screen, "https://example.com/shop?id=1");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("https://example.com/shop?id=1", next.getBundleExtra(NaviActivity.EXTRA_BUNDLE).getString("url"));
    }

    @Test
    public void inviteCodeGoesBackToTheCaller() {
        Activity screen = AppTestSupport.open(ScanFra.class, new Bundle());
        scan(screen, "INV888");
        // Result code 222 with the code under "inviteCode" is what the calling screen receives.
        assertEquals(222, shadowOf(screen).getResultCode());
        assertEquals("INV888", shadowOf(screen).getResultIntent().getStringExtra("inviteCode"));
    }
}
