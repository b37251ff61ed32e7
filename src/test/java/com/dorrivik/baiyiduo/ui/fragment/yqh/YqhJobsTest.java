/*
 * Drives the 优企汇 enterprise screens under Robolectric against the test server's store. One test
 * walks from list to detail and then runs keyword searches on SearchYqhFra. The other marks user 1
 * with isEnter "2" so the publish button opens the form, then seeds a listing owned by user 1 and
 * takes it through edit, the detail shown after the edit, and delete. Assertions read screen
 * texts, the last toast and the seeded map after AppTestSupport.settle has let each request
 * finish.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.opened;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse 优企汇 enterprises; publish and manage my listing. */
@RunWith(RobolectricTestRunner.class)
public class YqhJobsTest {

    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.server().store;
    }

    @Test
    public void browsesEnterprisesAndOpensOne() {
        NaviActivity list = AppTestSupport.open(YqhFra.class, null);
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("金陵园林设计有限公司"));
        tapRow(list, "金陵园林设计有限公司");
        NaviActivity detail = follow(list);
        texts = shown(detail);
        assertTrue(texts.toString(), texts.contains("金陵园林设计有限公司"));
        // The detail shows the company's qualification entry as well as its name.
        assertTrue(texts.toString(), texts.contains("园林绿化资质"));

        // Search runs as its own screen; a matching keyword keeps the company in the results and
        // an unrelated one removes it.
        NaviActivity search = AppTestSupport.open(SearchYqhFra.class, null);
        ((EditText) search.findViewById(R.id.etKeyWord)).setText("金陵");
        search.findViewById(R.id.tvSearch).performClick();
        AppTestSupport.settle();
        assertTrue(shown(search).contains("金陵园林设计有限公司"));
        ((EditText) search.findViewById(R.id.etKeyWord)).setText("物流");
        search.findViewById(R.id.tvSearch).performClick();
        AppTestSupport.settle();
        assertFalse(shown(search).contains("金陵园林设计有限公司"));
    }

    @Test
    public void certifiedUserOpensTheFormThenEditsAndDeletesTheListing() {
        AppTestSupport.signIn("1", "13800000001");
        // isEnter "2" on the user row is the state this test needs for the publish button to open
        // PushYqhFra.
        store.first("users", "id", "1").put("isEnter", "2");
        NaviActivity list = AppTestSupport.open(YqhFra.class, null);
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        assertEquals(PushYqhFra.class.getName(), opened(list));

        // Copying listing 1 and setting uid to 1 gives the signed-in user a listing; later
        // assertions read this same map.
        Map<String, Object> mine = new LinkedHashMap<>(store.first("yqh", "id", "1"));
        mine.put("uid", "1");
        mine.put("companyName", "小李绿化工程");
        // Image paths point at the test server's host so the edit form can load the logo and
        // licence.
        mine.put("companyImgs", AppTestSupport.server().host + "/files/0/logo.jpg");
        mine.put("status", "3");
        Map<String, Object> licence = new LinkedHashMap<>();
        licence.put("title", "营业执照");
        licence.put("img", AppTestSupport.server().host + "/files/0/licence.jpg");
        // zzInfo is a list of title/img maps, one per licence; here there is one.
        mine.put("zzInfo", Collections.singletonList(licence));
        store.insert("yqh", mine);
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        NaviActivity detail = follow(list);
        detail.findViewById(R.id.btnEdit).performClick();
        NaviActivity form = follow(detail);
        ((EditText) form.findViewById(R.id.etAddress)).setText("花园路1号");
        form.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        assertEquals("成功", AppTestSupport.lastToast());
        // The edited address is saved as saddress, and mainBusiness, left untouched in the form,
        // keeps its value through the save.
        assertEquals("花园路1号", mine.get("saddress"));
        assertEquals("园林设计", mine.get("mainBusiness"));

        // Opening the listing again after the edit shows the 信息已提交 notice on its detail.
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        detail = follow(list);
        assertTrue(shown(detail).contains("信息已提交，约3日内审核完成"));
        detail.findViewById(R.id.btdDelete).performClick();
        // The confirmation dialog opened by delete is the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();
        assertEquals("删除成功！", AppTestSupport.lastToast());
        // The listing map no longer matches any stored yqh row once delete has gone through.
        assertFalse(store.rows("yqh").contains(mine));
    }
}
