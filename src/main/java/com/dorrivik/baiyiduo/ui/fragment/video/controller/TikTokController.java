package com.dorrivik.baiyiduo.ui.fragment.video.controller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Controller of the vertical video pages. It has no views of its own: each page's TikTokView is
 * added as a private control component and hears the player's states through it.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
