/*
 * Shows a grid of media paths as square thumbnails sized so num of them fit across the screen,
 * marks videos with ivVideo, and reports taps by position. ViewHolder's views are bound by
 * ButterKnife. change swaps the backing list without notifying the adapter, so callers must
 * refresh it themselves.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter4 extends RecyclerView.Adapter<ImageAdapter4.ViewHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener onItemClickListener;
    /**
     * space is a horizontal margin in dp and num is the column count. num must be non-zero because
     * it divides the width.
     */
    private int space, num;

    public ImageAdapter4(Context context, List<String> list, int space, int num) {
        this.context = context;
        change(list);
        this.space = space;
        this.num = num;
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding never see null.
     */
    public void change( List<String> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
        // Width in pixels is (screen width − space dp − 4 dp per column) / num, using integer
        // division. Example: a 1080 px screen at 3 px per dp with space 20 and num 3 gives (1080 −
        // 60 − 36) / 3 = 328 px, and height copies it to make a square.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - AppUtil.dip2px(context, space) - AppUtil.dip2px(context, 4.0F) * num) / num;
        layoutParams.height = layoutParams.width;
        holder.ivImage.setLayoutParams(layoutParams);
        GlideUtil.setImag(context, list.get(position), holder.ivImage);

        // Visibility is set in both branches because holders are recycled.
        if (MediaFile.isVideoFileType(list.get(position))) {
            holder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        RoundedImageView ivImage;
        @BindView(R.id.ivVideo)
        AppCompatImageView ivVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
