package com.dorrivik.baselibrary.actlink;

/**
 * A screen hosted by NaviActivity that handles the back button of the title bar (and the back key)
 * itself.
 */
public interface NaviLeftListener {

    /**
     * Returns true when the screen has handled the click; false lets NaviActivity close the screen.
     */
    boolean onLeftClicked();
}
