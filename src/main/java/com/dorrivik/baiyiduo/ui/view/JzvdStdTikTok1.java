package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The full-screen pager's video player: a tap pauses or resumes, as in short-video apps.
 */
public class JzvdStdTikTok1 extends JzvdStd {

    public JzvdStdTikTok1(Context context) {
        super(context);
    }

    public JzvdStdTikTok1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClickUiToggle() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            startButton.performClick();
        } else {
            super.onClickUiToggle();
        }
    }
}
