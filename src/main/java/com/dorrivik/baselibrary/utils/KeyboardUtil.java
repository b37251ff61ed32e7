/*
 * Shows and hides the soft keyboard through InputMethodManager, and estimates whether it is up
 * from the window's visible frame.
 */
package com.dorrivik.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void showKeyboard(EditText editText) {
        // The field is made focusable and given focus first, because showSoftInput acts on the
        // view that has input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view of the window will do, since hiding goes by the window token and not by the
        // field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the token, so the call still reaches the
        // window.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    /** True while the keyboard covers more than a third of the window. */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // With a 2400 px decor, a visible bottom below 1600 counts as the keyboard being up.
        return decor.getHeight() * 2 / 3 > rect.bottom;
    }
}
