package com.dorrivik.baiyiduo.ui.view;

import android.view.View;

/**
 * T is the item type handed back to onRemove and onClick.
 */
public interface FloatingViewListener<T> {

    void onRemove(T o);

    void onClick(T o);

    View getLayoutView();
}
