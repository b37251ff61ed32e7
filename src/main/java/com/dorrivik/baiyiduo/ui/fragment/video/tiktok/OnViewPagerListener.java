/*
 * Deprecated callbacks reporting pager setup, page release with direction, and page selection.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.tiktok;

@Deprecated
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
