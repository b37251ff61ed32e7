/*
 * getItemCount adds one slot beyond the list while it is shorter than maxNum, and onBindViewHolder
 * treats the position equal to the list size as that slot. Picture tiles and the add tile both go
 * through ImageAdapter.bindImage with marginDp and a column count of 3. A delete asks the listener
 * to change the list, then rebinds everything so indices and the add tile are recomputed. The
 * shorter constructors fall back to 9 pictures and a margin of 92.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * The pictures picked for upload, three to a row across the screen width less marginDp, each
 * with a delete mark, and after them an add tile while fewer than maxNum are picked. The adapter
 * shows the caller's list itself; after a delete it redraws.
 */
public class UpLoadImageAdapter extends RecyclerView.Adapter<UpLoadImageAdapter.MyHolder> {

    private Context context;
    private List<String> list;
    private int maxNum;
    private int marginDp;
    private OnItemClickListener onItemClickListener;

    public UpLoadImageAdapter(Context context, List<String> list) {
        // Chains to the three-argument constructor, which adds the margin of 92.
        this(context, list, 9);
    }

    public UpLoadImageAdapter(Context context, List<String> list, int maxNum) {
        this(context, list, maxNum, 92);
    }

    public UpLoadImageAdapter(Context context, List<String> list, int maxNum, int marginDp) {
        this.context = context;
        this.list = list;
        this.maxNum = maxNum;
        this.marginDp = marginDp;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_uploadimage, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Captured once at bind time and used by the delete tap below; the full rebind after each
        // delete keeps it current.
        final int index = holder.getAdapterPosition();
        // Only reachable when getItemCount added the extra slot. With maxNum 9 and 3 pictures
        // there are 4 items and position 3 is the add tile; with 9 pictures there are 9 items and
        // none is.
        if (index == list.size()) {
            // The add tile.
            ImageAdapter.bindImage(context, holder.image, holder.imBofang, null, marginDp, 3);
            // Cancels any image load still pending on this recycled view, so it cannot later paint
            // over the add icon set next.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.mipmap.ic_add_pic);
            holder.imDelate.setVisibility(View.GONE);
            // A recycled picture holder would otherwise keep a delete listener holding its old
            // index.
            holder.imDelate.setOnClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnAddClick();
                    }
                }
            });
            return;
        }
        ImageAdapter.bindImage(context, holder.image, holder.imBofang, list.get(index), marginDp, 3);
        holder.imDelate.setVisibility(View.VISIBLE);
        // Drops the add-tile tap a recycled holder may carry, so tapping a picture itself does
        // nothing.
        holder.itemView.setOnClickListener(null);
        holder.imDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The adapter removes nothing itself; the rebind below shows whatever the
                    // listener did to the list. For example, deleting one of 9 pictures with
                    // maxNum 9 leaves 8, so 9 items again with the add tile last.
                    onItemClickListener.OnDeleteClick(index);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        // Once the list reaches maxNum the add tile disappears. A list longer than maxNum still
        // shows every picture.
        return list.size() < maxNum ? list.size() + 1 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the index in the caller's list of the picture whose delete mark was tapped.
         */
        void OnDeleteClick(int position);

        void OnAddClick();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView imDelate, imBofang;

        MyHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            imDelate = itemView.findViewById(R.id.imDelate);
            imBofang = itemView.findViewById(R.id.imBofang);
        }
    }
}
