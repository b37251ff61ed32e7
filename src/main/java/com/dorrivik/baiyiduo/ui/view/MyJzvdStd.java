/*
 * Extends the JzvdStd player so it reports to one listener: during playback it sends the whole
 * seconds remaining, and after a tap it sends the marker -2.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The list's video player. It reports the seconds left while playing, and -2 when the video is
 * tapped.
 */
public class MyJzvdStd extends JzvdStd {

    private OnItemClickListener onItemClickListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (onItemClickListener != null && duration > 0) {
            // Remaining seconds use integer division, which truncates. For example, duration 65400
            // ms and position 10000 ms give 55. Nothing is sent while duration is 0 or negative.
            onItemClickListener.OnItemClickListener((int) ((duration - position) / 1000));
        }
    }

    @Override
    public void onClickUiToggle() {
        // The player's own UI toggle runs first, then the -2 marker is sent.
        super.onClickUiToggle();
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClickListener(-2);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int time);
    }
}
