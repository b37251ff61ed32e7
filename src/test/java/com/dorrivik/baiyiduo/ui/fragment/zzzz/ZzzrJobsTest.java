/*
 * Drives the 转租转让 board under Robolectric as signed-in user 1: filtering the list by type, opening
 * and reporting a post, a detail whose load failed, and editing and bulk-deleting the user's own
 * posts. Rows are seeded and checked directly through the test server's store, and
 * AppTestSupport.settle lets each request finish before a toast or row is read.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.system.ReportZZZRFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse 转租转让 posts and report one; edit and delete my posts. */
@RunWith(RobolectricTestRunner.class)
public class ZzzrJobsTest {

    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.server().store;
        AppTestSupport.signIn("1", "13800000001");
    }

    @Test
    public void browsesByTypeOpensAPostAndReportsIt() {
        NaviActivity list = AppTestSupport.open(ZhuanZuZhuanRangFra.class, null);
        assertTrue(shown(list).contains("花市旺铺转让"));
        // Picking rbZz hides the seeded post and picking rbZr shows it again, so the tap below
        // finds it.
        list.findViewById(R.id.rbZz).performClick();
        AppTestSupport.settle();
        assertFalse(shown(list).contains("花市旺铺转让"));
        list.findViewById(R.id.rbZr).performClick();
        AppTestSupport.settle();
        tapRow(list, "花市旺铺转让");
        List<String> texts = shown(follow(list));
        assertTrue(texts.toString(), texts.contains("花市旺铺转让"));

        // The report form is opened directly with infoId 1 rather than from the detail.
        Bundle report = new Bundle();
        report.putString("infoId", "1");
        NaviActivity form = AppTestSupport.open(ReportZZZRFra.class, report);
        // Saving with no content is refused with a toast.
        form.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入反馈的内容文字", AppTestSupport.lastToast());
        ((EditText) form.findViewById(R.id.etFankui)).setText("虚假信息");
        form.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        assertEquals("举报成功！", AppTestSupport.lastToast());
        // The saved report carries the post's infoId and the typed content.
        assertEquals("虚假信息", store.first("zzzrReports", "infoId", "1").get("content"));
    }

    @Test
    public void aPostThatFailedToLoadStillOffersTheWayHome() {
        Bundle args = new Bundle();
        // As the name says, id 999 gives a detail whose load failed; the taps below must still
        // work and end with a dialog showing.
        args.putString("id", "999");
        NaviActivity detail = AppTestSupport.open(ZhuanZuZhuanRangDetailFra.class, args);
        detail.findViewById(R.id.llUser).performClick();
        detail.img.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editsThenDeletesMyPost() {
        // A copy of post 1 owned by user 1 with its own title, so the user's post list has an
        // entry.
        Map<String, Object> mine = new LinkedHashMap<>(store.first("zzzr", "id", "1"));
        mine.put("uid", "1");
        mine.put("title", "郑州门面转租");
        store.insert("zzzr", mine);

        NaviActivity posts = AppTestSupport.open(MineZzzzFra.class, null);
        assertTrue(shown(posts).toString().contains("郑州门面转租"));
        // tvEdit on the user's post list opens the edit form as a new screen.
        posts.findViewById(R.id.tvEdit).performClick();
        NaviActivity form = follow(posts);
        ((EditText) form.findViewById(R.id.etMianj)).setText("80");
        form.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        assertEquals("成功", AppTestSupport.lastToast());
        // The new area is saved as mianj on the seeded map.
        assertEquals("80", mine.get("mianj"));

        // Select all then delete removes every post of user 1, including the seeded copy.
        posts.findViewById(R.id.btnSelectAll).performClick();
        posts.findViewById(R.id.btnDelete).performClick();
        AppTestSupport.settle();
        assertTrue(store.where("zzzr", "uid", "1").isEmpty());
    }
}
