/*
 * Binds a list of picture or video URLs to square cells and reports taps by position. The sizing
 * and loading live in the static bindImage, which RvImageAdapter in this package reuses. The cell
 * width comes from the screen width rather than the parent, so marginDp must match the space the
 * grid leaves free.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

/**
 * A grid of square pictures (videos show their first frame and a play mark), spanCount to a row,
 * filling the screen width less marginDp; a tap reports the position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyHolder> {

    private Context context;
    private List<String> list;
    /**
     * Horizontal space in dp not given to cells.
     */
    private int marginDp;
    /**
     * Cells per row; the screen width left after the margin is divided by it.
     */
    private int spanCount;
    private OnItemClickListener onItemClickListener;

    public ImageAdapter(Context context, List<String> list, int marginDp, int spanCount) {
        this.context = context;
        this.list = list;
        this.marginDp = marginDp;
        this.spanCount = spanCount;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_image3, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Re-sized on each bind because bindImage writes the layout params every time.
        bindImage(context, holder.ivImage, holder.imBofang, list.get(position), marginDp, spanCount);
        // Re-attached on each bind with the position captured then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    /**
     * Sizes the picture to a square of (screen width - marginDp) / spanCount and loads it.
     */
    static void bindImage(Context context, ImageView image, ImageView play, String url, int marginDp, int spanCount) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Example: screen 1080 px, marginDp 30 at density 3 (90 px), spanCount 3 gives (1080 - 90)
        // / 3 = 330 px. Integer division drops any remainder.
        params.width = (AppUtil.getScreenWidth(context) - AppUtil.dp2px(context, marginDp)) / spanCount;
        params.height = params.width;
        image.setLayoutParams(params);
        // Fills the square and crops the overflow.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        boolean video = MediaFile.isVideoFileType(url);
        play.setVisibility(video ? View.VISIBLE : View.GONE);
        if (url != null) {
            // For a video, Url.VideoEnd is appended to the URL before loading. A null url loads
            // nothing.
            GlideUtil.setImag(context, video ? url + Url.VideoEnd : url, image);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Holds the picture and the play mark that bindImage shows for videos.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, imBofang;

        MyHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            imBofang = itemView.findViewById(R.id.imBofang);
        }
    }
}
