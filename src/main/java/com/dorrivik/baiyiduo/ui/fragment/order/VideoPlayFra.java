/*
 * Plays one video whose URL comes from the "video" argument. It sets up the JzvdStd player, loads
 * that same URL into the poster image with Glide, hides the fullscreen button and starts playback
 * at once. Destroying the view releases all players.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.fragment.TitleFragment;

public class VideoPlayFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.jzvd)
    JzvdStd jzVideo;
    Unbinder unbinder;

    private String video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_videoplay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        video = getArguments().getString("video");
        jzVideo.setUp(video,"",0);
        jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        jzVideo.fullscreenButton.setVisibility(View.GONE);
        // The poster source is the same video URL, loaded as a drawable into the player's poster
        // view.
        Glide.with(this).asDrawable().load(video).into(jzVideo.posterImageView);
        jzVideo.startVideo();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releaseAllVideos is static and stops every JzvdStd player, not only this one.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public String getTitleName() {
        return "视频详情";
    }

    @Override
    public void onClick(View v) {

    }
}
