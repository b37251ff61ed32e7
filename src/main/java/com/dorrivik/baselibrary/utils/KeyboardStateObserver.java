/*
 * Registers one global-layout listener on the activity's decor view when it is built. On every
 * layout pass the listener compares the visible frame with the root height and calls back only
 * when the state flips, so repeated layouts with the keyboard still up make no calls. A flip that
 * happens before setKeyboardVisibilityListener is still recorded in showing, but it is not
 * reported.
 */
package com.dorrivik.baselibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window and tells whether the soft keyboard is up: it is when the
 * window's visible part is more than a quarter shorter than the window.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View content;
    /**
     * The last state seen. It starts false, so a keyboard already up at the first layout is
     * reported as a show.
     */
    private boolean showing;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        content = activity.getWindow().getDecorView();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int full = content.getRootView().getHeight();
                // With a 2000 px root, the limit is 500 px. A visible height of 1200 hides 800 px,
                // which is more than 500, so the keyboard counts as up. A 100 px status bar on its
                // own does not.
                boolean up = full - r.height() > full / 4;
                if (up != showing) {
                    showing = up;
                    if (listener != null) {
                        if (up) {
                            listener.onKeyboardShow();
                        } else {
                            listener.onKeyboardHide();
                        }
                    }
                }
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }
}
