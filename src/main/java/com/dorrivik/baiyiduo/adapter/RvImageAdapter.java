/*
 * Binds picture or video URLs to square cells, handing all sizing and loading to
 * ImageAdapter.bindImage. The shorter constructors fill in a 30 dp margin and 3 per row. Taps are
 * reported by position.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;

import java.util.List;

/**
 * The pictures of an evaluation or post: squares, spanCount (default 3) to a row across the
 * screen width less marginDp (default 30); a tap reports the position.
 */
public class RvImageAdapter extends RecyclerView.Adapter<RvImageAdapter.MyHolder> {

    private Context context;
    private List<String> list;
    private int marginDp;
    private int spanCount;
    private OnItemClickListener onItemClickListener;

    public RvImageAdapter(Context context, List<String> list) {
        // Equal to (context, list, 30, 3).
        this(context, list, 30);
    }

    public RvImageAdapter(Context context, List<String> list, int marginDp) {
        // Keeps the given margin and uses 3 per row.
        this(context, list, marginDp, 3);
    }

    public RvImageAdapter(Context context, List<String> list, int marginDp, int spanCount) {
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
        // Example with the defaults on a 1080 px screen at density 3: (1080 - 90) / 3 = 330 px
        // squares.
        ImageAdapter.bindImage(context, holder.ivImage, holder.imBofang, list.get(position), marginDp, spanCount);
        // Re-attached on each bind with the position captured then. Taps are ignored without a
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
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
