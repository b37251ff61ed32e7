package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J76 browse flower markets; J77 apply to list one. */
@RunWith(RobolectricTestRunner.class)
public class HhscJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    static NaviActivity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        NaviActivity act = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        AppTestSupport.settle();
        return act;
    }

    /** What the screen shows, its lists laid out on a tall area first (they create their rows in layout). */
    static List<String> shown(Activity act) {
        View decor = act.getWindow().getDecorView();
        layOutLists(decor);
        return AppTestSupport.texts(decor);
    }

    private static void layOutLists(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 5000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void clickRow(Activity act, int position) {
        shown(act);
        RecyclerView list = act.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void browsesMarketsAndOpensOne() {
        NaviActivity list = AppTestSupport.open(HhscFra.class, null);
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("郑州陈砦花卉市场"));
        assertTrue(texts.toString(), texts.contains("南京花卉园艺市场"));
        clickRow(list, texts.indexOf("郑州陈砦花卉市场") < texts.indexOf("南京花卉园艺市场") ? 0 : 1);
        NaviActivity detail = follow(list);
        texts = shown(detail);
        assertTrue(texts.toString(), texts.contains("简介：中原最大的花卉集散地"));
        assertTrue(texts.toString(), texts.contains("小李花木园"));
    }

    @Test
    public void appliesAfterRealNameAndSeesTheApplicationWaiting() {
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity list = AppTestSupport.open(HhscFra.class, null);
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        NaviActivity form = follow(list);
        assertEquals(PushHhscFra.class.getName(), form.getIntent().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择位置", AppTestSupport.lastToast());

        Map<String, Object> apply = new HashMap<>();
        apply.put("uid", "1");
        apply.put("status", "1");
        AppTestSupport.server().store.insert("flowerApplies", apply);
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        assertEquals(HhscSuccessFra.class.getName(), shadowOf(list).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }
}
