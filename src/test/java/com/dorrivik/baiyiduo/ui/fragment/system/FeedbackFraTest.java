package com.dorrivik.baiyiduo.ui.fragment.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Feedback about the app, and reporting a shop. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFraTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.signIn("2", "13800000002");
    }

    /**
     * Settling after the tap lets the request and its toast finish before the caller asserts.
     */
    private static void submit(Activity screen, String text) {
        ((TextView) screen.findViewById(R.id.etFankui)).setText(text);
        screen.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void feedbackIsStored() {
        Activity screen = AppTestSupport.open(FeedbackFra.class, new Bundle());
        // Empty text is refused with a toast before anything is sent; the same screen then takes
        // valid text.
        submit(screen, "");
        assertEquals("请输入反馈的内容文字", AppTestSupport.lastToast());
        submit(screen, "希望增加夜间模式");
        assertEquals("感谢您的反馈", AppTestSupport.lastToast());
        List<Map<String, Object>> rows = server.store.where("feedbacks", "uid", "2");
        // The last row is read, so rows already stored for uid 2 do not affect the check.
        assertEquals("希望增加夜间模式", Store.text(rows.get(rows.size() - 1), "content"));
        // A successful submit closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShopIsReported() {
        // The static shop id is set to the reported shop before the screen opens.
        AppConsts.jinrushopId = "1";
        Bundle args = new Bundle();
        args.putString("shopId", "1");
        args.putString("type", "1");
        Activity screen = AppTestSupport.open(FeedbackFra.class, args);
        // Type "1" turns the screen into a report form, shown by the save button's text.
        assertEquals("确认举报", ((TextView) screen.findViewById(R.id.tvSave)).getText().toString());
        submit(screen, "售卖假货");
        List<Map<String, Object>> rows = server.store.where("shopReports", "shopId", "1");
        assertEquals("售卖假货", Store.text(rows.get(rows.size() - 1), "content"));
    }
}
