/*
 * Gives a view focus and asks the input method service to show the soft keyboard for it, through
 * one shared instance obtained from with().
 */
package com.dorrivik.baiyiduo.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view.
 */
public class KeyboardManager {

    private static final KeyboardManager INSTANCE = new KeyboardManager();

    public static KeyboardManager with() {
        return INSTANCE;
    }

    public void show(View view) {
        // Focus comes first because showSoftInput acts on the focused view; when the service is
        // null, nothing is shown and nothing fails.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
