package com.dorrivik.baiyiduo.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The short-video jobs J69-J75, through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** J69: the 视频 tab shows the recommended feed, newest first, and records the view. */
    @Test
    public void videoTabShowsRecommendedFeed() {
        AppTestSupport.signIn("2", "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        click(main.getWindow().getDecorView(), "视频");
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("玄武湖边的绣球"));
        assertEquals(1, server.store.where("videoViews", "uid", "2").size());
    }

    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
