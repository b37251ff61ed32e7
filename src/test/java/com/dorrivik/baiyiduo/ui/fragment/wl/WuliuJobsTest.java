/*
 * Drives the logistics screens under Robolectric against the shared test server's store. Each test
 * opens a fragment in a NaviActivity through AppTestSupport, acts on its views, and lets pending
 * work finish with settle. It then checks the shown texts, toasts or store rows. Tests that need
 * ownership sign in as user "1" and insert a copy of a seeded row with uid "1". The later
 * assertions read that inserted map directly, so they expect the server to update the same map in
 * place.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.opened;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.yqh.YqhFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse logistics vehicles and companies; edit and delete my vehicle posts. */
@RunWith(RobolectricTestRunner.class)
public class WuliuJobsTest {

    /**
     * The test server's store, fetched before each test so tests can seed rows and inspect them
     * after a screen acts.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.server().store;
    }

    @Test
    public void browsesVehiclesAndCompanies() {
        // Opened with no arguments; the first pager page lists vehicles.
        NaviActivity wuliu = AppTestSupport.open(WuLiuFra.class, null);
        List<String> texts = shown(wuliu);
        // The texts.toString() message shows everything on screen when the check fails.
        assertTrue(texts.toString(), texts.contains("苏A12345"));
        // Tapping the plate row starts the detail screen, and follow brings up that started
        // activity, where the same plate must appear.
        tapRow(wuliu, "苏A12345");
        assertTrue(shown(follow(wuliu)).contains("苏A12345"));

        ((ViewPager) wuliu.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTestSupport.settle();
        texts = shown(wuliu);
        assertTrue(texts.toString(), texts.contains("宁通花木物流"));
        tapRow(wuliu, "宁通花木物流");
        texts = shown(follow(wuliu));
        assertTrue(texts.toString(), texts.contains("简介：专业鲜花苗木运输"));
    }

    /** On a post or company that no longer loads, share and the publisher row do nothing. */
    @Test
    public void detailThatFailedToLoadIgnoresShareAndPublisher() {
        Bundle args = new Bundle();
        // An id the seeded store is taken not to hold, so each detail screen's load fails.
        args.putString("id", "999");
        for (Class<? extends Fragment> screen : Arrays.asList(WuliuXxDetailFra.class, WuliuGsDetailFra.class)) {
            NaviActivity detail = AppTestSupport.open(screen, args);
            detail.right.performClick();
            detail.findViewById(R.id.llUser).performClick();
            // opened gives null when no activity was started by either click.
            assertNull(opened(detail));
        }
    }

    /** My company's landline comes into its form and is saved under the name its screens read. */
    @Test
    public void savesMyCompanyLandline() {
        AppTestSupport.signIn("1", "13800000001");
        // Copies row 1 so the seeded row stays as it was, while the copy belongs to user 1.
        Map<String, Object> mine = new LinkedHashMap<>(store.first("wlgs", "id", "1"));
        mine.put("uid", "1");
        mine.put("companyName", "豫通物流");
        // The image points at the test server's own host, so the form can fetch it.
        mine.put("companyImgs", AppTestSupport.server().host + "/files/0/car.jpg");
        store.insert("wlgs", mine);
        Bundle args = new Bundle();
        args.putString("id", Store.text(mine, "id"));
        NaviActivity form = AppTestSupport.open(PushWuliuGsFra.class, args);
        EditText landline = form.findViewById(R.id.etGphone);
        // The landline is filled in from the copied row when the form opens.
        assertEquals("025-63333333", landline.getText().toString());
        landline.setText("0371-66666666");
        form.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        // Reads the "gphone" key, the name the detail screens read it under.
        assertEquals("0371-66666666", mine.get("gphone"));
    }

    /** Another company's page shows no owner panel, though its publisher's avatar is the same default as mine. */
    @Test
    public void onlyMyCompanyShowsTheOwnerPanel() {
        AppTestSupport.signIn("1", "13800000001");
        AppTestSupport.open(YqhFra.class, null); // keeps my (default) avatar
        Map<String, Object> mine = new LinkedHashMap<>(store.first("wlgs", "id", "1"));
        mine.put("uid", "1");
        store.insert("wlgs", mine);
        Bundle args = new Bundle();
        args.putString("id", "1");
        // Row 1 is not owned by user 1, so the panel stays GONE even though the avatars match.
        assertEquals(View.GONE, AppTestSupport.open(WuliuGsDetailFra.class, args).findViewById(R.id.llItem).getVisibility());
        // After the insert the copy carries its own id, distinct from "1", which is why this open
        // shows the panel.
        args.putString("id", Store.text(mine, "id"));
        assertEquals(View.VISIBLE, AppTestSupport.open(WuliuGsDetailFra.class, args).findViewById(R.id.llItem).getVisibility());
    }

    @Test
    public void editsThenDeletesMyVehiclePost() {
        AppTestSupport.signIn("1", "13800000001");
        // The vehicle post is copied and relabelled with a new plate so it is easy to find among
        // the seeded posts.
        Map<String, Object> mine = new LinkedHashMap<>(store.first("wlxx", "id", "1"));
        mine.put("uid", "1");
        mine.put("plateNo", "豫A55555");
        mine.put("imgs", AppTestSupport.server().host + "/files/0/car.jpg");
        store.insert("wlxx", mine);

        NaviActivity posts = AppTestSupport.open(MineWuliuFra.class, null);
        List<String> texts = shown(posts);
        // Matches on the joined text, so the plate is found even inside a longer string.
        assertTrue(texts.toString(), texts.toString().contains("豫A55555"));
        posts.findViewById(R.id.tvEdit).performClick();
        NaviActivity form = follow(posts);
        ((EditText) form.findViewById(R.id.etPlateNo)).setText("豫A66666");
        form.findViewById(R.id.btnPush).performClick();
        AppTestSupport.settle();
        // A successful save shows the toast, and the edit reaches the inserted map.
        assertEquals("成功", AppTestSupport.lastToast());
        assertEquals("豫A66666", mine.get("plateNo"));

        // Deleting with nothing selected only shows a toast and removes nothing.
        posts.findViewById(R.id.btnDelete).performClick();
        assertEquals("请选择要删除的物流信息", AppTestSupport.lastToast());
        posts.findViewById(R.id.btnSelectAll).performClick();
        posts.findViewById(R.id.btnDelete).performClick();
        AppTestSupport.settle();
        // Select-all followed by delete must leave no "wlxx" rows with uid "1".
        assertTrue(store.where("wlxx", "uid", "1").isEmpty());
    }
}
