package com.dorrivik.baiyiduo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: the server stand-in, a signed-in seed user, opening a screen the way
 * ActivitySwitcher does, waiting for the server's answers and reading what the screen shows.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in; call it before anything loads Url or L_Url. */
    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Signs the seed user in, the way the login screens leave it: uid, phone and a session token saved. */
    public static void signIn(String uid, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SharePrefUtil.saveString(context, "uid", uid);
        SharePrefUtil.saveString(context, "phone", phone);
        SharePrefUtil.saveString(context, "token", server().store.openSession(uid));
    }

    /** Opens a screen with its bundle in the host activity, as ActivitySwitcher.startFragment does, and waits for its first answers. */
    public static NaviActivity open(Class<? extends Fragment> screen, Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, screen, args);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class, intent).setup();
        OPENED.add(controller);
        settle();
        return controller.get();
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Closes the screens opened so far, so that none of them lays out again during a later test. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main looper until the server's answers have arrived and nothing more is pending. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The newest toast's text, or null. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
