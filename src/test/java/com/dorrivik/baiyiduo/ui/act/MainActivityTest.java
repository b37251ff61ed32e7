package com.dorrivik.baiyiduo.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TabHost;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.hyzx.ZixunDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.login.LoginFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.page.ChatJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The app starts on the home tab, its 发布 sheet offers goods and video, and the bottom tabs switch; an update is offered at start; a deep link and a push tap open their pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Clicks the tab indicator the TabWidget holds at the given index, counted from 0, so 3 and 4
     * below are the fourth and fifth tabs. The settle afterwards lets the tab switch finish before
     * the caller checks the current tab or the texts.
     */
    private static void tapTab(MainActivity main, int index) {
        TabHost tabHost = main.findViewById(com.dorrivik.baiyiduo.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        AppTestSupport.settle();
    }

    /**
     * getNextStartedActivity returns null when nothing was started, and this returns null for that
     * case instead of throwing. Callers can then compare against null, or loop until null.
     */
    private static String screenOf(Intent intent) {
        return intent == null ? null : intent.getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    @Test
    public void startsAndSwitchesTabs() {
        AppTestSupport.signIn("1", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(main.getWindow().getDecorView());
        // Passing the whole text list as the message shows what the screen did show if the check
        // fails.
        assertTrue(texts.toString(), texts.contains("首页"));
        main.findViewById(com.dorrivik.baiyiduo.R.id.ivPush).performClick();
        AppTestSupport.settle();
        // The ivPush tap shows the 发布 sheet as a dialog, so its texts are read from the latest
        // dialog's window and not from the activity.
        List<String> sheet = AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.contains("发布商品") && sheet.contains("发布视频"));
        ShadowDialog.getLatestDialog().dismiss();
        // Index 4 is the fifth tab. With user 1 signed in above, its screen is expected to show
        // 花农小李.
        tapTab(main, 4);
        TabHost tabHost = main.findViewById(com.dorrivik.baiyiduo.R.id.tabhost);
        assertEquals(4, tabHost.getCurrentTab());
        texts = AppTestSupport.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("花农小李"));
    }

    @Test
    public void messageTabAsksAGuestToLogIn() {
        // No signIn call here. Tapping tab 3 must leave tab 0 selected and start a NaviActivity
        // for LoginFra instead of switching.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tapTab(main, 3);
        TabHost tabHost = main.findViewById(com.dorrivik.baiyiduo.R.id.tabhost);
        assertEquals(0, tabHost.getCurrentTab());
        assertEquals(LoginFra.class.getName(), screenOf(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newerVersionIsOfferedAtStartUntilIgnored() {
        // The server's version setting is changed in place, so the app's start-up check sees
        // versionCode 2 and offers an update carrying this updateInfo text. The finally block puts
        // back "1" so that later tests in the same JVM get no offer.
        java.util.Map<String, Object> version = (java.util.Map<String, Object>) AppTestSupport.server().store.setting("version");
        version.put("versionCode", "2");
        version.put("updateInfo", "新增视频功能");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestSupport.settle();
            android.app.Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(AppTestSupport.texts(offer.getWindow().getDecorView()).contains("新增视频功能"));
            // Tapping viDismiss ignores the offer. The rest of the test checks that this choice
            // outlives the activity.
            offer.findViewById(com.dorrivik.baiyiduo.R.id.viDismiss).performClick();
            AppTestSupport.settle();
            main.finish();
            // Clearing the dialog record first means the null check below sees only dialogs shown
            // by the second start.
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.settle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            version.put("versionCode", "1");
        }
    }

    @Test
    public void deepLinkOpensTheGoods() {
        AppTestSupport.signIn("1", "13800000001");
        // The link must resolve to MainActivity through the package manager, proving the manifest
        // routes this URI there before the activity is built with it. type=0 with id=1 is expected
        // to end in GoodsDetailFra for goods 1.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("baiyiduo://open?type=0&id=1")).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), handler.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        AppTestSupport.settle();
        Intent next;
        boolean opened = false;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            // `|=` keeps the flag true once any intent matches, while the loop still empties the
            // queue.
            opened |= GoodsDetailFra.class.getName().equals(screenOf(next)) && "1".equals(next.getBundleExtra(NaviActivity.EXTRA_BUNDLE).getString("id"));
        }
        assertTrue(opened);
    }

    @Test
    public void pushTapOpensItsPage() {
        AppTestSupport.signIn("1", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // The notification payload carries cate 38 and linkId 5. The test expects both a start of
        // MainActivity and a ZixunDetailFra whose bundle id is the linkId "5".
        JPushInterface.openNotification(main, "{\"cate\":\"38\",\"linkId\":\"5\"}");
        AppTestSupport.settle();
        Intent next;
        boolean front = false;
        boolean opened = false;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            // The component is checked for null, since an intent in the queue may name no class.
            front |= next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            opened |= ZixunDetailFra.class.getName().equals(screenOf(next)) && "5".equals(next.getBundleExtra(NaviActivity.EXTRA_BUNDLE).getString("id"));
        }
        assertTrue(front && opened);
    }

    @Test
    public void pushTapOpensItsPageWhenTheAppWasNotRunning() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        // Earlier tests' main screens never leave the bus; here no main screen exists yet.
        ChatJobsTest.dropOtherMainActivities();
        // With the application as context there is no activity to start from. The only started
        // intent, read from the application's shadow, must target MainActivity. Because main is
        // then built from that intent alone, the detail page opening afterwards shows that the
        // payload travels inside it.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), "{\"cate\":\"38\",\"linkId\":\"5\"}");
        AppTestSupport.settle();
        Intent front = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, front).setup().get();
        AppTestSupport.settle();
        Intent next;
        boolean opened = false;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            opened |= ZixunDetailFra.class.getName().equals(screenOf(next)) && "5".equals(next.getBundleExtra(NaviActivity.EXTRA_BUNDLE).getString("id"));
        }
        assertTrue(opened);
    }
}
