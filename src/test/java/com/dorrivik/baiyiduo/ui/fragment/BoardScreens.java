package com.dorrivik.baiyiduo.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baselibrary.act.NaviActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** What the board tests share: following a screen change, reading and tapping list rows. */
public final class BoardScreens {

    private BoardScreens() {
    }

    /** Opens the screen the activity just started, and waits for its answers. */
    public static NaviActivity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        NaviActivity act = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        AppTestSupport.settle();
        return act;
    }

    /** The screen class the activity just asked to open, or null. */
    public static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    /** What the screen shows, its lists laid out first (they create their rows in layout). */
    public static List<String> shown(Activity act) {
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

    /** Taps the row of the visible list that shows the text. */
    public static void tapRow(Activity act, String text) {
        shown(act);
        if (!tap(act.getWindow().getDecorView(), text)) {
            throw new AssertionError("no row shows " + text);
        }
    }

    private static boolean tap(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
