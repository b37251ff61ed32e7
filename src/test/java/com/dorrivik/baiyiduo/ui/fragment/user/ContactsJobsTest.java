/*
 * Exercises the contacts screen, with its tabs of follows and fans, against the server store. row
 * lays out the list before reading a child from it. confirm answers the latest dialog's right-hand
 * button, and texts gathers every shown string so a test can check which names are listed.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Follows and fans, the message blacklist, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    /**
     * The shared server whose store the tests read to check follow changes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** The n-th row of the first list with this id (laid out first). */
    static View row(Activity activity, int n) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out at 1080×1920 before reading a child, because until
        // layout a RecyclerView may have no child views and getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(n);
    }

    static void confirm() {
        // The confirm dialogs used here put their accept action on tvRight; settling afterwards
        // lets the resulting server call and list reload finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();
    }

    static List<String> texts(Activity activity) {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void followedShopIsListedAndUnfollowed() {
        AppTestSupport.signIn("3", "13800000003");
        Bundle bundle = new Bundle();
        // Tab index 0 lists what user 3 follows, both a user and a shop, here shown with its owner
        // and shop name together.
        bundle.putInt("index", 0);
        NaviActivity screen = AppTestSupport.open(TxlFra.class, bundle);
        assertTrue(texts(screen).toString(), texts(screen).contains("园艺王") && texts(screen).contains("花农小李(小李花木园)"));

        // Row 1 is the followed shop; its delete button asks for confirmation first, so nothing
        // changes until confirm runs.
        row(screen, 1).findViewById(R.id.tvDelate).performClick();
        confirm();

        // User 3 has no shop follow left afterwards, while the followed user stays listed, so only
        // that one follow was removed.
        assertTrue(server.store.where("shopFollows", "uid", "3").isEmpty());
        assertFalse(texts(screen).contains("花农小李(小李花木园)"));
        assertTrue(texts(screen).contains("园艺王"));
    }

    /** A fan not followed yet shows 回关; tapping it follows the fan back and the row turns 相互关注. */
    @Test
    public void followsAFanBack() {
        AppTestSupport.signIn("2", "13800000002");
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        NaviActivity screen = AppTestSupport.open(TxlFra.class, bundle);
        ShopJobsTest.click(screen.getWindow().getDecorView(), "回关");
        AppTestSupport.settle();
        // Following back writes a follows row from user 2 to user 3, which the test reads as the
        // first row whose did is "3".
        assertEquals("2", server.store.where("follows", "did", "3").get(0).get("uid"));
        assertTrue(texts(screen).toString(), texts(screen).contains("相互关注"));
    }

    @Test
    public void fansAreNarrowedBySearch() {
        AppTestSupport.signIn("2", "13800000002");
        // With no bundle the screen opens on its default tab, so the fans tab is chosen by tapping
        // tvFensi.
        NaviActivity screen = AppTestSupport.open(TxlFra.class, null);
        screen.findViewById(R.id.tvFensi).performClick();
        ((EditText) screen.findViewById(R.id.etSeach)).setText("平台");
        // The settle lets the search run after the text change before the list is read.
        AppTestSupport.settle();
        assertTrue(texts(screen).toString(), texts(screen).contains("平台客服"));

        ((EditText) screen.findViewById(R.id.etSeach)).setText("无此人");
        AppTestSupport.settle();
        assertFalse(texts(screen).contains("平台客服"));
    }
}
