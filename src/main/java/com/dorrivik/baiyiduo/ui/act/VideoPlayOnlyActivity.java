package com.dorrivik.baiyiduo.ui.act;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.BaseFragAct;

/**
 * Plays the chosen video before it is published: "video" is its path or URL, "videoImage" the
 * poster shown until it starts.
 */
public class VideoPlayOnlyActivity extends BaseFragAct {

    @BindView(R.id.jzvd)
    JzvdStd jzVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_play_only);
        ButterKnife.bind(this);
        String video = getIntent().getStringExtra("video");
        jzVideo.setUp(video, "", Jzvd.SCREEN_NORMAL);
        jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).asDrawable().load(getIntent().getStringExtra("videoImage")).into(jzVideo.posterImageView);
        jzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // A full-screen player goes back to normal size first.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
