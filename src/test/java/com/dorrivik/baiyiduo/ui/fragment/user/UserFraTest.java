/*
 * Robolectric tests for the profile nickname editor, the collect list and the footprint list and
 * search. Each test signs in a seed user, opens a fragment screen through AppTestSupport and
 * drives it with clicks. It calls AppTestSupport.settle() after each click so the resulting
 * requests and toasts finish before it checks anything. Checks read the shown texts, the last
 * toast and the rows in server.store. Tests that change seed rows put them back or remove what
 * they added, because the rows are edited in place in that store.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Editing the profile, collects and footprints. */
@RunWith(RobolectricTestRunner.class)
public class UserFraTest {

    /**
     * Rows are read and written straight through server.store, both to seed a case and to check
     * what a screen saved.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * The click is followed by settle() so that any request or toast it starts has finished before
     * the next assertion.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    /**
     * Gathers the texts of every view under the window's decor view, so a check can find a label
     * without knowing its id.
     */
    private static List<String> texts(Activity screen) {
        return AppTestSupport.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void nicknameIsEditedFromTheProfile() {
        AppTestSupport.signIn("2", "13800000002");
        Activity profile = AppTestSupport.open(UserInfoFra.class, new Bundle());
        assertTrue(texts(profile).toString(), texts(profile).contains("园艺王"));
        click(profile, R.id.etnickname);
        // The screen does not open the editor itself; it starts a NaviActivity whose
        // EXTRA_FRAGMENT names the editor's fragment class, and the next open() builds it from
        // that intent's bundle.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditNickNameFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));

        Activity edit = AppTestSupport.open(EditNickNameFra.class, next.getBundleExtra(NaviActivity.EXTRA_BUNDLE));
        TextView name = edit.findViewById(R.id.etContent);
        assertEquals("园艺王", name.getText().toString());
        // An empty name must be refused with a toast before any save happens.
        name.setText("");
        click(edit, R.id.navi_right_txt);
        assertEquals("请输入昵称", AppTestSupport.lastToast());
        name.setText("园艺老王");
        click(edit, R.id.navi_right_txt);
        assertEquals("保存成功！", AppTestSupport.lastToast());
        assertEquals("园艺老王", server.store.first("users", "id", "2").get("uname"));
        // Puts the seed nickname back so the store again holds the name this test checks on the
        // profile.
        server.store.first("users", "id", "2").put("uname", "园艺王");
    }

    @Test
    public void collectsListAndSelectedOnesAreDeleted() {
        AppTestSupport.signIn("1", "13800000001");
        // A collect row for user 1 and product 1, inserted before the screen opens so the first
        // load lists it.
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("uid", "1");
        mark.put("prodId", "1");
        mark.put("date", "2024-06-01 08:00:00");
        server.store.insert("collects", mark);
        Activity screen = AppTestSupport.open(UserCollectFra.class, new Bundle());
        assertTrue(texts(screen).toString(), texts(screen).contains("发财树 1.2米"));
        // Deleting with nothing selected only shows a toast.
        click(screen, R.id.tvDelete);
        assertEquals("请选择要删除的商品", AppTestSupport.lastToast());

        // tvGuanli switches the list into edit mode; only then does a row's rlAll select it.
        click(screen, R.id.tvGuanli);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.rlAll).performClick();
        // Needed here because performClick on the row bypasses the click helper, which settles.
        AppTestSupport.settle();
        click(screen, R.id.tvDelete);
        assertFalse(server.store.rows("collects").contains(mark));
        assertFalse(texts(screen).contains("发财树 1.2米"));
    }

    @Test
    public void deletingTheLastFootprintShowsTheEmptyView() {
        AppTestSupport.signIn("2", "13800000002");
        Map<String, Object> footprint = new LinkedHashMap<>();
        footprint.put("uid", "2");
        footprint.put("prodId", "1");
        footprint.put("date", "2024-06-01 08:00:00");
        server.store.insert("footprints", footprint);
        Activity screen = AppTestSupport.open(UserZuJiFra.class, new Bundle());
        assertEquals(View.GONE, screen.findViewById(R.id.llNoData).getVisibility());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.tvDelate).performClick();
        // The row's delete button only opens a confirm dialog; tvRight confirms, and nothing is
        // removed before that.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();
        assertFalse(server.store.rows("footprints").contains(footprint));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void theFootprintSearchBackIconClosesIt() {
        AppTestSupport.signIn("1", "13800000001");
        Activity search = AppTestSupport.open(ZuijiSeachFra.class, new Bundle());
        click(search, R.id.inFinish);
        // The back icon finishes the search activity rather than starting another screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void footprintsListTheViewedGoods() {
        AppTestSupport.signIn("1", "13800000001");
        Bundle goods = new Bundle();
        goods.putString("id", "2");
        // Opening goods 2 is what records the footprint, and closeAll() clears that screen before
        // the list opens.
        AppTestSupport.open(GoodsDetailFra.class, goods);
        AppTestSupport.closeAll();
        Activity screen = AppTestSupport.open(UserZuJiFra.class, new Bundle());
        assertTrue(texts(screen).toString(), texts(screen).contains("丰花月季 盆栽"));
        // This name comes from rows this test does not insert, so the list shows them along with
        // the new footprint.
        assertTrue(texts(screen).contains("发财树 1.2米"));
    }

    @Test
    public void deselectingOneCollectAfterSelectingAllKeepsTheOthersSelected() {
        AppTestSupport.signIn("2", "13800000002");
        // Inserts two collects for user 2.
        for (String prodId : new String[]{"1", "2"}) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("uid", "2");
            mark.put("prodId", prodId);
            mark.put("date", "2024-06-01 08:00:00");
            server.store.insert("collects", mark);
        }
        Activity screen = AppTestSupport.open(UserCollectFra.class, new Bundle());
        click(screen, R.id.tvGuanli);
        // cbAll selects both rows, then clicking the first row deselects only that row, so one
        // stays selected and one is deleted.
        click(screen, R.id.cbAll);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.rlAll).performClick();
        AppTestSupport.settle();
        click(screen, R.id.tvDelete);
        List<Map<String, Object>> left = server.store.where("collects", "uid", "2");
        assertEquals(1, left.size());
        // Removes the row left behind so user 2's collects are empty again.
        server.store.rows("collects").removeAll(left);
    }

    @Test
    public void collectsReloadedAfterABatchDeleteStayInEditMode() {
        AppTestSupport.signIn("3", "13800000003");
        // Inserts three collects; the test selects two of them, and one row should remain.
        for (String prodId : new String[]{"1", "2", "3"}) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("uid", "3");
            mark.put("prodId", prodId);
            mark.put("date", "2024-06-01 08:00:00");
            server.store.insert("collects", mark);
        }
        Activity screen = AppTestSupport.open(UserCollectFra.class, new Bundle());
        click(screen, R.id.tvGuanli);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.rlAll).performClick();
        list.getChildAt(1).findViewById(R.id.rlAll).performClick();
        AppTestSupport.settle();
        click(screen, R.id.tvDelete); // two ids: the list reloads
        List<Map<String, Object>> left = server.store.where("collects", "uid", "3");
        assertEquals(1, left.size());
        // llCheck and the remaining row's ivCheck still show, so the reload kept edit mode.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llCheck).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivCheck).getVisibility());
        server.store.rows("collects").removeAll(left);
    }
}
