package com.dorrivik.baselibrary.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.baselibrary.act.NaviActivity;

/**
 * Opens activities, and screens (fragments) inside NaviActivity, with their bundle.
 */
public class ActivitySwitcher {

    public static void start(Context context, Class<?> actClass) {
        start(context, actClass, null);
    }

    /**
     * The bundle becomes the intent's extras.
     */
    public static void start(Context context, Class<?> actClass, Bundle bundle) {
        Intent intent = new Intent(context, actClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        launch(context, intent);
    }

    public static void startFragment(Context context, Class<?> frgClass) {
        startFragment(context, frgClass, null);
    }

    /**
     * Opens the screen in NaviActivity; the bundle becomes the fragment's arguments.
     */
    public static void startFragment(Context context, Class<?> frgClass, Bundle bundle) {
        launch(context, frgIntent(context, frgClass, bundle));
    }

    public static void startFrgForResult(Activity activity, Class<?> frgClass, int requestCode) {
        startFrgForResult(activity, frgClass, null, requestCode);
    }

    /**
     * The result comes back to the activity's onActivityResult; NaviActivity hands it on to its
     * screen.
     */
    public static void startFrgForResult(Activity activity, Class<?> frgClass, Bundle bundle, int requestCode) {
        activity.startActivityForResult(frgIntent(activity, frgClass, bundle), requestCode);
    }

    private static Intent frgIntent(Context context, Class<?> frgClass, Bundle bundle) {
        Intent intent = new Intent(context, NaviActivity.class);
        intent.putExtra(NaviActivity.EXTRA_FRAGMENT, frgClass.getName());
        if (bundle != null) {
            intent.putExtra(NaviActivity.EXTRA_BUNDLE, bundle);
        }
        return intent;
    }

    private static void launch(Context context, Intent intent) {
        // Started from the application context (no activity), a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
