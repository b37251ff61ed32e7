package com.dorrivik.baselibrary.actlink;

import android.view.View;

/**
 * A screen hosted by NaviActivity that wants a text button on the right of the title bar.
 */
public interface NaviRightListener {

    /**
     * String resource shown as the right-hand text of the title bar.
     */
    int rightText();

    /**
     * Called with the clicked view (id navi_right_txt or navi_right_img).
     */
    void onRightClicked(View v);
}
