/*
 * Backs a ViewPager that pages through a list of image and video URLs. instantiateItem takes a
 * page from mViewPool or inflates item_pick, then shows either a zoomable image or a video player
 * with a poster. destroyItem detaches the page, drops the preload task for its URL and returns the
 * view to the pool for reuse. Each page's save button reports its position to the listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.view.JzvdStdTikTok1;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baiyiduo.utils.cache.PreloadManager;
import com.dorrivik.baselibrary.http.L_Url;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PickAdapter extends PagerAdapter {
    private Context context;
    private List<String> videoList;  // 图片或视频URL的集合
    private OnItemClickListener onItemClickListener;


    /**
     * Holds pages detached by destroyItem until instantiateItem reuses them; each view carries its
     * ViewHolder as its tag.
     */
    private List<View> mViewPool = new ArrayList<>();

    public PickAdapter(Context context, List<String> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page View itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Replaces the stored context with the container's, which is then used for inflation and
        // the image load.
        context = container.getContext();
        View view = null;
        // Takes the first pooled view; a pooled view already holds its holder in the tag, set by
        // the ViewHolder constructor.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pick, container, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String videoUrl = videoList.get(position);
        // Both views' visibility is set on every path because a reused page may have shown the
        // other media type.
        if (!MediaFile.isVideoFileType(videoUrl)) {
            holder.ivUimg.setVisibility(View.VISIBLE);
            holder.videoplayer.setVisibility(View.GONE);
            Glide.with(context)
                    .load(videoUrl)
                    .apply(new RequestOptions().dontAnimate())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivUimg);
        } else {

            holder.ivUimg.setVisibility(View.GONE);
            holder.videoplayer.setVisibility(View.VISIBLE);
            // The poster URL is the video URL with L_Url.VideoEnd appended; the player is tagged
            // with the plain video URL.
            String imageUrl = videoUrl + L_Url.VideoEnd;
            holder.videoplayer.setTag(videoUrl);
            Glide.with(holder.videoplayer.getContext()).load(imageUrl).into(holder.videoplayer.posterImageView);



        }
        holder.mPosition = position;
        container.addView(view);

        holder.imSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

        // Cancels any preload registered for this page's URL before the view goes back to the
        // pool.
        String videoUrl = videoList.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoUrl);



        // Pooled views keep their last content until instantiateItem binds them again.
        mViewPool.add((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public class ViewHolder {
        public ImageView imSave;
        public int mPosition;
        public JzvdStdTikTok1 videoplayer;
        public PhotoView ivUimg;

        public ViewHolder(View rootView) {
            videoplayer = rootView.findViewById(R.id.videoplayer);
            ivUimg = rootView.findViewById(R.id.image);
            imSave = rootView.findViewById(R.id.imSave);
            rootView.setTag(this);
        }
    }
}
