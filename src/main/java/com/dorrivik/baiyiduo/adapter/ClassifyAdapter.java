/*
 * Binds each sub-category's name and image to a grid or list row and reports taps by position. The
 * caller maps the position back to an entry of the same list.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ChildListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

/**
 * The sub-categories of one category, each an image above its name. A tap reports the position.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<ChildListBean> list;
    private OnItemClickListener onItemClickListener;

    public ClassifyAdapter(Context context, List<ChildListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).name);
        // The image URL in img is loaded through GlideUtil into this row.
        GlideUtil.setImag(context, list.get(position).img, holder.ivImage);
        // Set again on each bind with the position captured then. Taps before a listener is set
        // are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the two views once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        public MyHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    /**
     * Reports only the position, not the entry.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
