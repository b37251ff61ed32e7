package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.opened;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;


import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Browse flower markets; apply to list one. */
@RunWith(RobolectricTestRunner.class)
public class HhscJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void browsesMarketsAndOpensOne() {
        // Browsing needs no sign-in, and both seeded markets must appear on the list.
        NaviActivity list = AppTestSupport.open(HhscFra.class, null);
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("郑州陈砦花卉市场"));
        assertTrue(texts.toString(), texts.contains("南京花卉园艺市场"));
        tapRow(list, "郑州陈砦花卉市场");
        // follow opens the screen started by tapping the row, and that screen must show the
        // market's introduction and one of its shops.
        NaviActivity detail = follow(list);
        texts = shown(detail);
        assertTrue(texts.toString(), texts.contains("简介：中原最大的花卉集散地"));
        assertTrue(texts.toString(), texts.contains("小李花木园"));
    }

    @Test
    public void appliesAfterRealNameAndSeesTheApplicationWaiting() {
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity list = AppTestSupport.open(HhscFra.class, null);
        // Before an application exists, imPush opens the apply form, a NaviActivity hosting
        // PushHhscFra that is named in EXTRA_FRAGMENT.
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        NaviActivity form = follow(list);
        assertEquals(PushHhscFra.class.getName(), form.getIntent().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // Sending the empty form is refused with the location toast.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择位置", AppTestSupport.lastToast());

        // A flowerApplies row with status "1" for user 1 stands for a pending application.
        Map<String, Object> apply = new HashMap<>();
        apply.put("uid", "1");
        apply.put("status", "1");
        AppTestSupport.server().store.insert("flowerApplies", apply);
        // With that row in place, the same button opens HhscSuccessFra instead of the form.
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        assertEquals(HhscSuccessFra.class.getName(), opened(list));
    }
}
