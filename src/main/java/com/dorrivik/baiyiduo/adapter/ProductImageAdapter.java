/*
 * Shows a list of media paths or URLs as image tiles and overlays a play icon when MediaFile
 * classifies an entry as video. Taps are reported by position through OnItemClickListener, which
 * must be set before the first tap, since the click handler calls it directly.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;

import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.MyHolder> {

    private Context context;
    private List<String> list;

    public ProductImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_productimage, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Glide loads each entry with ic_default as both the placeholder and the error image.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)).load(list.get(position)).into(holder.image);
        // imBofang is set in both branches because a recycled holder keeps the visibility it had
        // for its previous item.
        if (MediaFile.isVideoFileType(list.get(position))) {
            holder.imBofang.setVisibility(View.VISIBLE);
        } else {
            holder.imBofang.setVisibility(View.GONE);
        }
        // The whole tile is clickable, and it reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no items.
        if (list == null)
            return 0;
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView image, imBofang;

        public MyHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            imBofang = itemView.findViewById(R.id.imBofang);
        }
    }
}
